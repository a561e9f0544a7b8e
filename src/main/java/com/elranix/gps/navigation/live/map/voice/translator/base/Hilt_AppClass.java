/*
 * Base Android application that gets a generated component through its component manager and, once
 * per instance, copies three dependencies from that component into fields of the AppClass subclass
 * before the superclass onCreate runs.
 */
package com.elranix.gps.navigation.live.map.voice.translator.base;

import N6.f;

import P6.b_2;

import Q6.a_2;

import android.app.Application;

import i0.j_2;

import kotlinx.coroutines.CoroutineScope;

import q6.c_2;
import q6.q_2;

public abstract class Hilt_AppClass extends Application implements b_2 {

    private final f componentManager = new f(new j_2((Object) this));
    private boolean injected = false;

    public b_2 componentManager() {
        return getComponentManager();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final f getComponentManager() {
        return componentManager;
    }

    public void hiltInternalInject() {
        // The flag makes repeat calls do nothing, so the fields are assigned only once.
        if (!injected) {
            injected = true;
            // The cast throws ClassCastException unless this instance is an AppClass.
            AppClass appClass = (AppClass) this;
            q_2 component = (q_2) ((c_2) generatedComponent());
            appClass.mySharedPreference = component.a();
            appClass.coroutineScope = (CoroutineScope) component.d.get();
            appClass.openAppAdController = a_2.a(component.h);
        }
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so the fields are already set by then.
        hiltInternalInject();
        super.onCreate();
    }

}
