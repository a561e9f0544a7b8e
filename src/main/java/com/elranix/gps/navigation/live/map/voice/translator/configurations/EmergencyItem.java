/*
 * Holds two resource ids per emergency entry, a string id and a drawable id, both fixed at
 * construction.
 */
package com.elranix.gps.navigation.live.map.voice.translator.configurations;

/**
 * One service of the emergency grid: its text (the number) and its icon.
 */
public class EmergencyItem {
    public final int nameRes;
    public final int iconRes;

    public EmergencyItem(int nameRes, int iconRes) {
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }
}
