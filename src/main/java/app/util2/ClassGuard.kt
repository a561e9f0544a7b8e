package app.util2

import kotlin.reflect.KClass

abstract class ClassGuard {

    /**
     * A guard of any other subclass makes checkClass throw ClassCastException.
     */
    companion object {
        // Only verifies that the guard is a ClassGuardImpl; the class itself is not used.
        fun checkClass(guard: ClassGuard, kClass: KClass<*>) {
            (guard as ClassGuardImpl).javaClass
        }
    }
}
