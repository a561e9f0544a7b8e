// Stand-in for Firebase Remote Config (not served): what ensureInitialized() completes with. The app reads
// none of its members.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
}
