/*
 * MY_LOCATION has ordinal 0 and TRAFFIC_FINDER has ordinal 1, so reordering them changes the
 * settings that are chosen.
 */
package app.speech

/**
 * What a screen shows on the map; LocationMapSetup picks the map settings by the ordinal. Only
 * the modes the screens pass are listed.
 */
enum class MapMode {
    MY_LOCATION,
    TRAFFIC_FINDER
}
