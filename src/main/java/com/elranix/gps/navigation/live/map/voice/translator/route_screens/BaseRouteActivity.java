package com.elranix.gps.navigation.live.map.voice.translator.route_screens;

import app.ads.controller.BaseAdActivity;

/**
 * Base of the other version's languages, driving-route and traffic screens: the main version's ad screen base
 * under the name these screens use.
 */
public abstract class BaseRouteActivity extends BaseAdActivity {
}
