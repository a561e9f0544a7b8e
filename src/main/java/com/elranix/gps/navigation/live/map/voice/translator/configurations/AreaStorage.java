package com.elranix.gps.navigation.live.map.voice.translator.configurations;

import android.content.Context;

/**
 * Saved areas and bookmarks of the other version's screens, on the main version's Room data.
 */
public class AreaStorage {

    private final Context context;

    public AreaStorage(Context context) {
        this.context = context;
    }
}
