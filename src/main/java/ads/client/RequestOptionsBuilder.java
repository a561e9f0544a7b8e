/*
 * Mutable collector of request settings that RequestOptions reads. All collections start empty and
 * are final, so callers fill them in place rather than replacing them.
 */
package ads.client;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class RequestOptionsBuilder {
    public final HashSet keywords;
    public final Bundle networkExtras;
    public final HashMap customTargeting;
    public final HashSet testDeviceIds;
    public final Bundle pluginExtras;
    public final HashSet ignoredIds;
    public final ArrayList customEvents;
    public boolean manualImpressions;
    public final int timeoutMillis;
    public int tagForChildDirected;

    public RequestOptionsBuilder() {
        HashSet hashSet = new HashSet();
        this.keywords = hashSet;
        this.networkExtras = new Bundle();
        this.customTargeting = new HashMap();
        this.testDeviceIds = new HashSet();
        this.pluginExtras = new Bundle();
        this.ignoredIds = new HashSet();
        this.customEvents = new ArrayList();
        // tagForChildDirected starts at -1, and timeoutMillis stays 60000 because it is final and
        // set only here.
        this.tagForChildDirected = -1;
        this.timeoutMillis = 60000;
    }

}
