// Stand-in for com.google.android.gms.maps.model.Marker (Google Maps SDK, play-services-maps; Google Play
// services is absent here): a marker the map stand-in keeps in memory. Only the members the app calls.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
    private final Collection<Marker> owner;
    private final LatLng position;
    private Object tag;

    /** Made by the map stand-in, which keeps its markers in owner. */
    public Marker(MarkerOptions options, Collection<Marker> owner) {
        this.owner = owner;
        // The icon in options is dropped; only the position is kept.
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        owner.remove(this);
    }
}
