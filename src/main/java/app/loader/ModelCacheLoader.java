/*
 * Model loader for URL models: it passes each incoming URL through an optional LRU cache so equal
 * URLs share one instance. It then builds load data whose HTTP fetcher takes its timeout from the
 * loader options.
 */
package app.loader;

import app.adapter.DataLoader;
import app.adapter.LoadEntry;
import app.adapter.ModelKey;
import app.adapter.ModelLruCache;
import app.adapter.UrlModel;
import app.bridge2.ResourceDelegate;
import app.options.LoaderOption;
import app.options.LoaderOptions;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import java.util.ArrayDeque;

public final class ModelCacheLoader implements DataLoader {
    /**
     * Read in buildLoadData; defaults to 2500, which HttpUrlFetcher takes as milliseconds.
     */
    public static final LoaderOption timeoutOption = LoaderOption.of(
            "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);
    public final ResourceDelegate modelCache;

    public ModelCacheLoader(ResourceDelegate modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public final boolean handles(Object obj) {
        UrlModel url = (UrlModel) obj;
        // Accepts every model; only the cast can fail, on input that is not a UrlModel.
        return true;
    }

    @Override
    public final LoadEntry buildLoadData(Object obj, int i, int i2, LoaderOptions options) {
        UrlModel url = (UrlModel) obj;
        ResourceDelegate resourceDelegate = this.modelCache;
        // Without a cache, the incoming URL is used as is.
        if (resourceDelegate != null) {
            ModelKey key = ModelKey.of(url);
            ModelLruCache cache = (ModelLruCache) resourceDelegate.target;
            Object cached = cache.get(key);
            // Return the lookup key to the shared pool.
            ArrayDeque keyPool = ModelKey.pool;
            // The key pool is a static deque shared across threads, so the offer is synchronized
            // on it.
            synchronized (keyPool) {
                keyPool.offer(key);
            }
            UrlModel cachedUrl = (UrlModel) cached;
            if (cachedUrl == null) {
                // A fresh key is built for put because the lookup key is already back in the pool
                // and may be reused.
                cache.put(ModelKey.of(url), url);
            } else {
                url = cachedUrl;
            }
        }
        // Unboxing assumes the options yield a value for this option, at least its default.
        int timeout = ((Integer) options.get(timeoutOption)).intValue();
        return new LoadEntry(url, new HttpUrlFetcher(url, timeout));
    }
}
