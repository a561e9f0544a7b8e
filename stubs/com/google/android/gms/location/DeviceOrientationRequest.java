// Stand-in for com.google.android.gms.location.DeviceOrientationRequest (fused orientation,
// play-services-location; Google Play services is absent here). Only the members the app calls.
package com.google.android.gms.location;

public final class DeviceOrientationRequest {
    private final long samplingPeriodMicros;

    private DeviceOrientationRequest(long samplingPeriodMicros) {
        this.samplingPeriodMicros = samplingPeriodMicros;
    }

    public long getSamplingPeriodMicros() {
        return samplingPeriodMicros;
    }

    public static final class Builder {
        private final long samplingPeriodMicros;

        public Builder(long samplingPeriodMicros) {
            this.samplingPeriodMicros = samplingPeriodMicros;
        }

        public DeviceOrientationRequest build() {
            return new DeviceOrientationRequest(samplingPeriodMicros);
        }
    }
}
