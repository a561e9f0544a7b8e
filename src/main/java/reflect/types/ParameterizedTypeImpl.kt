package reflect.types

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList

class ParameterizedTypeImpl(
	@JvmField val rawType: Class<*>,
	@JvmField val ownerType: Type?,
	typeArguments: ArrayList<Type>) : ParameterizedType, Type {

	/**
	 * Copied to an array, so later changes to the passed list are not seen here.
	 */
	val typeArguments = typeArguments.toTypedArray()

	override fun getActualTypeArguments() = typeArguments
	override fun getOwnerType() = ownerType
	override fun getRawType(): Type = rawType
	@Suppress("UNCHECKED_CAST")
	override fun getTypeName() = buildString {
		// With an owner, the name is the owner's name, then '$', then the raw type's simple name.
		if (ownerType != null) {
			append (TypeNames.typeToString(ownerType))
			append ('$')
			append (rawType.simpleName)
		}
		else {
			append (TypeNames.typeToString(rawType))
		}

		if (typeArguments.isNotEmpty()) {
			// A limit of -1 joins every argument with no truncation.
			typeArguments.joinTo(this, ", ", "<", ">", -1, "...", TypeToStringFunction.instance as (Type) -> CharSequence)
		}
	}

	/**
	 * A null ownerType hashes to 0.
	 */
	override fun hashCode(): Int = rawType.hashCode() xor ownerType.hashCode() xor typeArguments.contentHashCode()

	override fun equals(other: Any?): Boolean =
		other is ParameterizedType
				&& rawType == other.rawType
				&& ownerType == other.ownerType
				&& typeArguments.contentEquals(other.actualTypeArguments)

	override fun toString() = typeName
}
