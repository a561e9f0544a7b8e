/*
 * Captures a RequestOptionsBuilder's settings in its constructor; every field but timestamp, which
 * starts at 0, is final.
 */
package ads.client;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public final class RequestOptions {
    public final ArrayList customEvents;
    public final Set keywords;
    public final Bundle networkExtras;
    public final boolean manualImpressions;
    public final int tagForChildDirected;
    public final Set testDeviceIds;
    public final Bundle pluginExtras;
    public final Set ignoredIds;
    public final int timeoutMillis;

    public long timestamp;

    public RequestOptions(RequestOptionsBuilder builder) {
        this.timestamp = 0L;
        // getClass() makes a null builder fail here with a NullPointerException.
        builder.getClass();
        this.customEvents = builder.customEvents;
        // The unmodifiable sets are views over the builder's sets, and the bundles and custom
        // event list are the builder's own objects, so later changes to the builder remain visible
        // here.
        this.keywords = Collections.unmodifiableSet(builder.keywords);
        this.networkExtras = builder.networkExtras;
        Collections.unmodifiableMap(builder.customTargeting);
        this.tagForChildDirected = builder.tagForChildDirected;
        this.testDeviceIds = Collections.unmodifiableSet(builder.testDeviceIds);
        this.pluginExtras = builder.pluginExtras;
        this.ignoredIds = Collections.unmodifiableSet(builder.ignoredIds);
        this.manualImpressions = builder.manualImpressions;
        this.timeoutMillis = builder.timeoutMillis;
    }

}
