/*
 * Copies an AreaModel's id, title, total area and point list into final fields at construction and
 * keeps the model itself. dateOf formats the time stamp and is shared with SavedBookmark.
 */
package com.elranix.gps.navigation.live.map.voice.translator.configurations;

import com.elranix.gps.navigation.live.map.voice.translator.domain.models.AreaModel;
import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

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
        this.dateTime = dateOf(model);
        this.points = model.getAreaLatLngList();
    }

    /** The row's save time as the main version's history list shows it; empty when none was recorded. */
    static String dateOf(AreaModel model) {
        // Formats in the device's default locale on a 12-hour clock, so a time of 14:05 shows as
        // 02:05 PM after the dd-MM-yy day; a zero or negative time stamp gives an empty string.
        return model.getTimeStamp() > 0 ? new SimpleDateFormat("dd-MM-yy, hh:mm a", Locale.getDefault()).format(new Date(model.getTimeStamp())) : "";
    }
}
