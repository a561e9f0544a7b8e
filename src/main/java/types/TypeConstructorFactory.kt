/*
 * Builds a result from a class and its type-argument list through b_2.o, passing b_2.r over the
 * arguments and a TypeListSupplier of the same mode; mode 1 also maps any non-null result through
 * H7.b_2.f.
 */
package types

import A3.b_2
import app.util2.c_2

/**
 * Function taking a class and its list of type arguments;
 * [nullableInstance] wraps a non-null result.
 */
class TypeConstructorFactory(
    val callback: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(klass: Any?, parameterTypes: Any?): Any? {
        when (callback) {
            0 -> {
                // The !! throws NullPointerException when b_2.r returns null, before b_2.o runs.
                return b_2.o(
                    klass as d7.c_2<*>,
                    b_2.r(
                        c_2.a, parameterTypes as List<d7.p_2>, true
                    )!!,
                    TypeListSupplier(0, parameterTypes)
                )
            }

            else -> {
                // A null from b_2.o is returned as is, so H7.b_2.f is skipped.
                return b_2.o(
                        klass as d7.c_2<*>,
                        b_2.r(
                            c_2.a, parameterTypes as List<d7.p_2>, true
                        )!!, TypeListSupplier(1, parameterTypes)
                    )?.let { H7.b_2.f(it) }
            }
        }
    }

    /**
     * Any callback other than 0 takes the else branch, so it acts like nullableInstance.
     */
    companion object {

        val plainInstance = TypeConstructorFactory(0)
        val nullableInstance = TypeConstructorFactory(1)

    }
}
