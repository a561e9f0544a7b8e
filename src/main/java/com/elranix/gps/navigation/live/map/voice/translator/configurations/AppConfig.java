package com.elranix.gps.navigation.live.map.voice.translator.configurations;

/**
 * Values the other version's screens read.
 */
public class AppConfig {

    // The Maps API key; AppUtils.loadApiKey fills it when it is empty.
    public static String apiKey = "";
}
