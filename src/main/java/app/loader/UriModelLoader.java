/*
 * Loader for media-store URIs on Android 10 and later. It accepts such URIs and builds load data
 * keyed by the URI. An IconTextViewHolder gets the primary and fallback loaders, the requested
 * size, the options and the model class.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import app.adapter.DataLoader;
import app.adapter.LoadEntry;
import app.keys.CacheKey;
import app.media.UriChecks;
import app.options.LoaderOptions;

public final class UriModelLoader implements DataLoader {
    public final Context appContext;
    public final DataLoader fallbackLoader;
    public final Class modelClass;
    public final DataLoader primaryLoader;

    public UriModelLoader(Context context, DataLoader primaryLoader, DataLoader fallbackLoader, Class cls) {
        // Keeps the application context so the loader never holds on to an activity context.
        this.appContext = context.getApplicationContext();
        this.primaryLoader = primaryLoader;
        this.fallbackLoader = fallbackLoader;
        this.modelClass = cls;
    }

    @Override
    public final LoadEntry buildLoadData(Object obj, int i, int i2, LoaderOptions options) {
        Uri uri = (Uri) obj;
        return new LoadEntry(new CacheKey(uri), new IconTextViewHolder(this.appContext, this.primaryLoader,
                this.fallbackLoader, uri, i, i2, options, this.modelClass));
    }

    @Override
    public final boolean handles(Object obj) {
        Uri uri = (Uri) obj;
        // SDK 29 is Android 10; earlier versions and non-media-store URIs are rejected here.
        return Build.VERSION.SDK_INT >= 29 && UriChecks.isMediaStoreUri(uri);
    }
}
