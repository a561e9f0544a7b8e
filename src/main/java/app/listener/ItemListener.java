/*
 * Abstract callback with one hook that takes a text message and one that takes a TypedDispatcher.
 */
package app.listener;

import app.loader.TypedDispatcher;

public abstract class ItemListener {
    public abstract void dispatchMessage(String text);

    public abstract void handleItem(TypedDispatcher controller);
}
