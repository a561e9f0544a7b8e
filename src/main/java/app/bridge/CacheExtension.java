/*
 * Lists the cache file suffixes; each constant holds its literal extension, which toString
 * returns.
 */
package app.bridge;

public enum CacheExtension {
    JSON(".json"),
    ZIP(".zip"),
    GZIP(".gz");

    public final String extension;

    CacheExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public final String toString() {
        return extension;
    }
}
