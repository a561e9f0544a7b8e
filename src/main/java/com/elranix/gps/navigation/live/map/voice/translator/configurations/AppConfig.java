package com.elranix.gps.navigation.live.map.voice.translator.configurations;

/**
 * Values the other version's screens read.
 */
public class AppConfig {

    /** The emergency grid: the main version's six services, in its order. */
    public static java.util.List<EmergencyItem> emergencyItems = java.util.Arrays.asList(
            new EmergencyItem(com.elranix.gps.navigation.live.map.voice.translator.R.string.number_police, com.elranix.gps.navigation.live.map.voice.translator.R.drawable.ic_police),
            new EmergencyItem(com.elranix.gps.navigation.live.map.voice.translator.R.string.number_fire, com.elranix.gps.navigation.live.map.voice.translator.R.drawable.ic_fire),
            new EmergencyItem(com.elranix.gps.navigation.live.map.voice.translator.R.string.number_ambulance, com.elranix.gps.navigation.live.map.voice.translator.R.drawable.ic_ambulance),
            new EmergencyItem(com.elranix.gps.navigation.live.map.voice.translator.R.string.number_disaster, com.elranix.gps.navigation.live.map.voice.translator.R.drawable.ic_disaster),
            new EmergencyItem(com.elranix.gps.navigation.live.map.voice.translator.R.string.number_women_helpline, com.elranix.gps.navigation.live.map.voice.translator.R.drawable.ic_women_helpline),
            new EmergencyItem(com.elranix.gps.navigation.live.map.voice.translator.R.string.number_child_helpline, com.elranix.gps.navigation.live.map.voice.translator.R.drawable.ic_child_helpline));

    /** The other version's remote value; while it is empty, its screens fetch the remote config (AppUtils.loadRemoteConfig). */
    public static String remoteConfig;
}
