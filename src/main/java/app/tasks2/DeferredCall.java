/*
 * Defers one read against the Store held by an Owner's AnalyticsCore service until call() runs.
 * Each kind calls checkReady on the service and checkStore on the store first, then passes the
 * three strings in constructor order. Kinds 0 and 2 call query, while kind 1 and any other kind
 * call queryAll.
 */
package app.tasks2;

import java.util.concurrent.Callable;

public final class DeferredCall implements Callable {
    public final int kind;
    /**
     * The three strings reach the store as appId, origin, key, matching the constructor's str,
     * str2, str3.
     */
    public final String appId;
    public final String origin;
    public final String key;
    public final Owner owner;

    public DeferredCall(Owner owner, String str, String str2, String str3, int key) {
        this.kind = key;
        this.appId = str;
        this.origin = str2;
        this.key = str3;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        // Kind 0 reads the fields directly while the other cases copy them into locals first; the
        // values passed are the same.
        int key = this.kind;
        Store store;
        String origin;
        String str;
        String str2;
        switch (key) {
            case 0:
                Owner owner = this.owner;
                // checkReady is called before the store is read from the service and checked.
                owner.service.checkReady();
                AnalyticsCore service = owner.service;
                Store store2 = service.store;
                AnalyticsCore.checkStore(store2);
                return store2.query(this.appId, this.origin, this.key);
            case 1:
                owner = this.owner;
                owner.service.checkReady();
                service = owner.service;
                store = service.store;
                AnalyticsCore.checkStore(store);
                origin = this.appId;
                str = this.origin;
                str2 = this.key;
                return store.queryAll(origin, str, str2);
            case 2:
                owner = this.owner;
                owner.service.checkReady();
                service = owner.service;
                store = service.store;
                AnalyticsCore.checkStore(store);
                origin = this.appId;
                str = this.origin;
                str2 = this.key;
                return store.query(origin, str, str2);
            default:
                owner = this.owner;
                owner.service.checkReady();
                service = owner.service;
                store = service.store;
                AnalyticsCore.checkStore(store);
                origin = this.appId;
                str = this.origin;
                str2 = this.key;
                return store.queryAll(origin, str, str2);
        }
    }
}
