package types

import reflect.types.p_2

/**
 * Function over a list of types: instances 0 and 1 return a value read from
 * the first type, any other instance returns the list itself.
 */
class TypeListSupplier(
    val callback: Int,
    val selector: List<@JvmSuppressWildcards Any?>
) : () -> Any? {

    override fun invoke(): Any? {
        return when (callback) {
            // The list must be non-empty and its first element a p_2, or this throws.
            0, 1 -> (selector[0] as p_2).c()
            else -> selector
        }
    }

}
