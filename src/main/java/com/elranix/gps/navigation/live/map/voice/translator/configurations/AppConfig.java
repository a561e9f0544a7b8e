package com.elranix.gps.navigation.live.map.voice.translator.configurations;

/**
 * Values the other version's screens read.
 */
public class AppConfig {
}
