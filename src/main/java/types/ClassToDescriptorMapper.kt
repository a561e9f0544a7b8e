package types

import A3.b_2

/**
 * Function mapping a class to its lookup result;
 * [nullableInstance] wraps a non-null result.
 */
class ClassToDescriptorMapper(
    val callback: Int
) : (Any?) -> Any? {

    override fun invoke(klass: Any?): Any? {
        // Any callback other than 0 behaves like nullableInstance.
        when (callback) {
            0 -> {
                return b_2.p(klass as d7.c_2<*>)
            }

            else -> {
                // A null p result is returned unchanged; only non-null results go to H7.b_2.f.
                return b_2.p(klass as d7.c_2<*>)?.let { H7.b_2.f(it) }
            }
        }
    }

    companion object {

        val plainInstance = ClassToDescriptorMapper(0)
        val nullableInstance = ClassToDescriptorMapper(1)

    }
}
