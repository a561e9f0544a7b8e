package com.elranix.gps.navigation.live.map.voice.translator.configurations;

import android.content.Context;
import android.location.Location;

import app.component.ComponentProvider;
import app.location.AppComponentImpl;
import app.location2.AreaRepository;
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.AreaModel;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Saved areas and bookmarks of the other version's screens, on the main version's Room data.
 */
public class AreaStorage {

    private final Context context;

    public AreaStorage(Context context) {
        this.context = context;
    }

    // The main version's repository of area_bookmark_history (binding contactRepository).
    private AreaRepository repository() {
        AppComponentImpl component = (AppComponentImpl) ((ComponentProvider) context.getApplicationContext()).getComponent();
        return (AreaRepository) component.contactRepository.get();
    }

    /**
     * Saves a bookmark as the main version's My location does (title, address, point) and waits for Room's
     * insert off the main thread. True when a row was written.
     */
    public boolean saveLocation(String name, String address, Location location) throws InterruptedException {
        AreaModel bookmark = new AreaModel(0L, name, "", address, true, "", System.currentTimeMillis(),
                new LatLng(location.getLatitude(), location.getLongitude()), new ArrayList<>());
        Long id = BuildersKt.runBlocking(Dispatchers.getIO(), (scope, continuation) -> repository().insertHistory(bookmark, continuation));
        return id != null && id > 0;
    }
}
