package com.elranix.gps.navigation.live.map.voice.translator.configurations;

/**
 * Values the other version's screens read.
 */
public class AppConfig {

    /** The other version's remote value; while it is empty, its screens fetch the remote config (AppUtils.loadRemoteConfig). */
    public static String remoteConfig;
}
