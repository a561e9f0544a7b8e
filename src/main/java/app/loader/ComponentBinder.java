/*
 * Concrete BaseComponentBinder that only forwards the context and class to its superclass.
 */
package app.loader;

import android.content.Context;

import app.binder.BaseComponentBinder;

public final class ComponentBinder extends BaseComponentBinder {

    public ComponentBinder(Context context, Class cls) {
        super(context, cls);
    }
}
