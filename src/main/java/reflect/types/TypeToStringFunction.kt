/*
 * Wraps TypeNames.typeToString as a `(Any?) -> Any?` function object, which ParameterizedTypeImpl
 * uses to render each type argument; invoke casts its argument to Type.
 */
package reflect.types

import java.lang.reflect.Type
import kotlin.jvm.internal.FunctionReferenceImpl

class TypeToStringFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
  FunctionReferenceImpl(arity, owner, name, signature, flags), (Any?) -> Any? {
  override fun invoke(p: Any?): Any? = TypeNames.typeToString(p as Type)

  companion object {
    @JvmField
    val instance = TypeToStringFunction (1, TypeNames::class.java, "typeToString",
      "typeToString(Ljava/lang/reflect/Type;)Ljava/lang/String;", 1)
  }
}
