/*
 * Wraps Class.getComponentType as a `(Any?) -> Any?` function object; invoke casts its argument to
 * Class and throws ClassCastException for anything else.
 */
package reflect.types

import kotlin.jvm.internal.FunctionReferenceImpl

class ComponentTypeFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
  FunctionReferenceImpl(arity, owner, name, signature, flags), (Any?) -> Any? {
  override fun invoke(p: Any?): Any? = (p as Class<*>).componentType

  companion object {
    @JvmField
    val instance = ComponentTypeFunction (1, Class::class.java, "getComponentType",
      "getComponentType()Ljava/lang/Class;", 0)
  }
}
