/*
 * Shared holder whose INSTANCE is built once during class initialization; the three objects its
 * constructor creates with fixed arguments are then shared by every user of INSTANCE.
 */
package ads.client;

import com.google.android.gms.internal.ads.a7_2;
import com.google.android.gms.internal.ads.qq;

public final class GlobalHolder {
    public static final GlobalHolder INSTANCE;

    public final qq workQueue;
    public final com.google.android.gms.internal.ads.m_2 bufferPool;
    public final a7_2 idlePool;

    static {
        GlobalHolder holder = new GlobalHolder();
        INSTANCE = holder;
    }

    public GlobalHolder() {
        qq queue = new qq(6);
        com.google.android.gms.internal.ads.m_2 pool = new com.google.android.gms.internal.ads.m_2(24);
        a7_2 idlePool = new a7_2();
        this.workQueue = queue;
        this.bufferPool = pool;
        this.idlePool = idlePool;
    }
}
