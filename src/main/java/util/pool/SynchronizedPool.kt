/*
 * Pool whose acquire and release run under one shared lock, so threads take turns.
 */
package util.pool

class SynchronizedPool<T>(maxPoolSize: Int):Pool<T>(maxPoolSize ){
    private val lock = Object()

    override fun acquire(): T? {
        synchronized(lock) {
            return super.acquire()
        }
    }

    override fun release(instance: T): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }
}
