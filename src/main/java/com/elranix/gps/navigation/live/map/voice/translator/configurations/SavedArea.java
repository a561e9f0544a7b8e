package com.elranix.gps.navigation.live.map.voice.translator.configurations;

import com.elranix.gps.navigation.live.map.voice.translator.domain.models.AreaModel;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * A saved area of the other version's screens: a row of the main version's area_bookmark_history (AreaModel),
 * under the names those screens read.
 */
public class SavedArea {
    public final AreaModel model;
    public final long id;
    public final String areaInfo;
    public final String area;
    public final String dateTime;
    public final List<LatLng> points;

    public SavedArea(AreaModel model) {
        this.model = model;
        this.id = model.getId();
        this.areaInfo = model.getTitle();
        this.area = model.getTotalArea();
        this.dateTime = model.getDateTime();
        this.points = model.getAreaLatLngList();
    }
}
