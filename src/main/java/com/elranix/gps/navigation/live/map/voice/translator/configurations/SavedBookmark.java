/*
 * Copies a bookmark AreaModel's id, title, description and coordinates into final fields. dateTime
 * is formatted by SavedArea.dateOf, so bookmarks and areas show their times the same way.
 */
package com.elranix.gps.navigation.live.map.voice.translator.configurations;

import com.elranix.gps.navigation.live.map.voice.translator.domain.models.AreaModel;

/**
 * A bookmark of the other version's screens: a bookmark row of the main version's area_bookmark_history
 * (AreaModel with isBookmark), under the names those screens read.
 */
public class SavedBookmark {
    public final long id;
    public final String locationInfo;
    public final String dateTime;
    public final String address;
    public final double latitude;
    public final double longitude;

    public SavedBookmark(AreaModel model) {
        this.id = model.getId();
        this.locationInfo = model.getTitle();
        this.dateTime = SavedArea.dateOf(model);
        this.address = model.getAnyDes();
        // Latitude and longitude come from the row's single point, not from its point list.
        this.latitude = model.getLatLng().latitude;
        this.longitude = model.getLatLng().longitude;
    }
}
