// Stand-in for com.google.android.gms.location.CurrentLocationRequest (fused location, play-services-location; its provider is
// Google Play services, absent here).
// Only the members the app calls.
package com.google.android.gms.location;

public final class CurrentLocationRequest {
    private final int priority;
    private final long maxUpdateAgeMillis;
    private final long durationMillis;

    private CurrentLocationRequest(int priority, long maxUpdateAgeMillis, long durationMillis) {
        this.priority = priority;
        this.maxUpdateAgeMillis = maxUpdateAgeMillis;
        this.durationMillis = durationMillis;
    }

    public int getPriority() {
        return priority;
    }

    public long getMaxUpdateAgeMillis() {
        return maxUpdateAgeMillis;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public static final class Builder {
        private int priority = 102; // balanced power accuracy, the default of the real builder
        private long maxUpdateAgeMillis = 60_000L;
        private long durationMillis = Long.MAX_VALUE;

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setMaxUpdateAgeMillis(long maxUpdateAgeMillis) {
            this.maxUpdateAgeMillis = maxUpdateAgeMillis;
            return this;
        }

        public Builder setDurationMillis(long durationMillis) {
            // The duration is taken as it is, unlike the library's builder, which rejects a
            // duration that is not greater than zero.
            this.durationMillis = durationMillis;
            return this;
        }

        public CurrentLocationRequest build() {
            return new CurrentLocationRequest(priority, maxUpdateAgeMillis, durationMillis);
        }
    }
}
