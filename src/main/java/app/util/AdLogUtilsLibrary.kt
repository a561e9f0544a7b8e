/*
 * Holds three static helpers and one abstract hook. buildJsonConfig copies every default from
 * o7.b_2.d into a fresh o7.g_2 builder, lets the caller's action change it, and validates the
 * discriminator and indent. It then passes the fields to o7.i and wraps that together with the b
 * value of o7.b_2.d in o7.q_2. collectionToString renders a slice of an array in list style.
 * findSerializer resolves a serializer for a type reference, first by direct lookup and then
 * through the polymorphic path.
 */
package app.util

// Decompiled library internals moved unchanged out of AdLogUtils.kt (this file stays out of the
// build): a view-pivot hook of an unknown library, kotlinx.serialization's Json builder and
// serializer lookup, and the kotlin collections builders' toString. Nothing in the app uses them
// but HttpClientHolder's buildJsonConfig call, whose real form is kotlinx.serialization's Json { }.
abstract class AdLogUtilsLibrary
{
    abstract fun applyPivot(view: W1.b_2,index1: Float,index2: Float)

    companion object
    {
        // Every field the action leaves alone keeps its default, because the builder is filled
        // before the action runs.
        @JvmStatic
        fun buildJsonConfig(builderAction: X6.l_2): o7.q_2
        {
            val from = o7.b_2.d
            val builder_ = o7.g_2()
            val defaults = from.a
            builder_.a = defaults.a
            // builder_.b holds defaults.f and is passed sixth to o7.i below. Every builder field
            // returns to the position of the default it was copied from, so keep the two orders in
            // step when adding a field.
            builder_.b = defaults.f
            builder_.c = defaults.b
            builder_.d = defaults.c
            builder_.e = defaults.d
            builder_.f = defaults.e
            val prettyPrintIndent = defaults.g
            builder_.g = prettyPrintIndent
            builder_.h = defaults.h
            builder_.i = defaults.i_2
            val classDiscriminator = defaults.j
            builder_.j = classDiscriminator
            builder_.k = defaults.k
            builder_.l = defaults.l
            // Unlike the other fields, m is read from from itself rather than from its a.
            builder_.m = from.b
            builderAction.invoke(builder_)
            // The checks below look at the values copied before the builder action ran
            if (builder_.i && classDiscriminator != "type") throw IllegalArgumentException(
                "Class discriminator should not be specified when array polymorphism is specified"
            )
            // With pretty printing on, the indent may be anything made only of space, tab, CR and
            // LF; "\t" passes and "  x" fails. With it off, the indent must stay the default four
            // spaces.
            if (builder_.f) {
                // An indent of exactly four spaces skips the loop. Any other indent is checked one
                // character at a time, and the first bad character makes require throw
                // IllegalArgumentException.
                if (prettyPrintIndent != "    ")
                {
                    for (element in prettyPrintIndent)
                    {
                        require(element == ' ' || element == '\t' || element == '\r' || element == '\n') {
                            "Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had $prettyPrintIndent"}
                    }
                }
            } else require(prettyPrintIndent == "    ") { "Indent should not be specified when default printing mode is used" }
            val configuration = o7.i(
                builder_.a,
                builder_.c,
                builder_.d,
                builder_.e,
                builder_.f,
                builder_.b,
                builder_.g,
                builder_.h,
                builder_.i,
                builder_.j,
                builder_.k,
                builder_.l,
            )
            // from.b travels with the configuration without going through validation.
            return o7.q_2(configuration, builder_.m)
        }

        // Renders array[fromIndex] through array[fromIndex + rangeSize - 1] as a list. For
        // example, array [a, b, c, d] with fromIndex 1 and rangeSize 2 gives "[b, c]". A rangeSize
        // of 0 gives "[]", and a slice running past the array's end throws
        // ArrayIndexOutOfBoundsException.
        @JvmStatic
        fun collectionToString(
            array: Array<Any?>,
            fromIndex: Int,
            rangeSize: Int,
            collection: L6.e_2,
        ): String
        {
            // Room for the brackets plus about three characters per element; the builder grows if
            // more is needed.
            val sb = StringBuilder(2 + rangeSize * 3)
            sb.append("[")
            for (index in 0..<rangeSize)
            {
                if (index > 0) {
                    sb.append(", ")
                }
                val element = array[fromIndex + index]
                // Compared by identity so a collection that holds itself prints a marker instead
                // of calling its own toString again.
                if (element === collection) {
                    sb.append("(this Collection)")
                } else {
                    // StringBuilder.append writes a null element as the text null and uses
                    // toString for any other element.
                    sb.append(element)
                }
            }
            sb.append("]")
            return sb.toString()
        }

        // Lookup order is the direct lookup keyed by kClass, then the polymorphic path through
        // classDiscriminator. The direct lookup uses table a or b of j7.j_2 depending on whether
        // the type is marked nullable. The first non-null result wins, and null means nothing was
        // found.
        @JvmStatic
        fun findSerializer(
            classDiscriminator: q7.b_2,
            typeRef: d7.p_2,
            shouldCache: Boolean,
        ): j7.b_2? {
            val kClass = n7.Z_2.f(typeRef)
            val isMarkedNullable = typeRef.b()
            val typeArgumentRefs = typeRef.a() as Iterable<*>
            val typeArguments = ArrayList<Any?>(L6.n_2.v(typeArgumentRefs, 10))
            val iterator = typeArgumentRefs.iterator()
            if (iterator.hasNext()) {
                throw o_2.q(iterator)
            }
            val nullableLookupResult: j7.b_2?
            if (typeArguments.isEmpty()) {
                // For example, a type not marked nullable and with no arguments is looked up
                // through j7.j_2.a, while a nullable one goes through j7.j_2.b.
                nullableLookupResult = if (!isMarkedNullable) j7.j_2.a.j(kClass) else j7.j_2.b.j(kClass)
            } else {
                val lookup: Any? = if (!isMarkedNullable) {
                    j7.j_2.c.p(kClass, typeArguments)
                } else {
                    j7.j_2.d.p(kClass, typeArguments)
                }
                // With shouldCache, a K6.i lookup result counts as not found. Otherwise any value
                // that K6.j_2.a reports ends the search with null.
                if (shouldCache) {
                    nullableLookupResult = (if (lookup is K6.i) null else lookup) as j7.b_2?
                } else {
                    if (K6.j_2.a(lookup) != null) {
                        return null
                    }
                    nullableLookupResult = lookup as j7.b_2?
                }
            }
            if (nullableLookupResult != null) {
                return nullableLookupResult
            }
            val findPolymorphicSerializerOrNull: j7.b_2?
            if (typeArguments.isEmpty()) {
                // With no type arguments, the polymorphic step only calls q7.b_2.a and then gives
                // null.
                q7.b_2.a(classDiscriminator, kClass)
                findPolymorphicSerializerOrNull = null
            } else {
                // A null from A3.b_2.r ends the search with null at once.
                val serializers = A3.b_2.r(classDiscriminator, typeArguments, shouldCache) ?: return null
                findPolymorphicSerializerOrNull = A3.b_2.o(kClass, serializers, C0.x_2(9, typeArguments))
            }
            return if (findPolymorphicSerializerOrNull != null) {
                // Only the polymorphic result is wrapped with H7.b_2.f for nullable types here.
                // Lookup results return unwrapped above.
                if (isMarkedNullable) H7.b_2.f(findPolymorphicSerializerOrNull) else findPolymorphicSerializerOrNull
            } else {
                null
            }
        }

    }
}
