package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.collection.ClassKeyMap
import app.di.ComponentBuilder
import app.keys.ExtrasKey
import kotlin.reflect.KClass

/**
 * [ViewModelProvider.Factory] that creates the ViewModel classes contained in [factories]
 * through [viewModelHelper] and all other classes through [fallbackFactory].
 *
 * Classes contained in [factories] can only be created through the extras-based path.
 *
 * @param factories Keys of the ViewModel classes that are created by [viewModelHelper].
 * @param fallbackFactory Factory used for all other ViewModel classes.
 * @param viewModelComponentBuilder Passed on to [viewModelHelper].
 */
class ViewModelFactory(
    @JvmField val factories: ClassKeyMap,
    @JvmField val fallbackFactory: ViewModelProvider.Factory,
    viewModelComponentBuilder: ComponentBuilder,
) : ViewModelProvider.Factory {
    @JvmField
    val viewModelHelper = ViewModelHelper(0, viewModelComponentBuilder)

    companion object {
        @JvmField
        val defaultExtras = ExtrasKey(6)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Classes in factories can only be built by viewModelHelper, which needs CreationExtras.
        // This path refuses them rather than letting the fallback build them.
        if (factories.containsKey(modelClass)) {
            throw UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.")
        }
        return fallbackFactory.create(modelClass)
    }

    /**
     * Creates a ViewModel instance using the extras-based creation path.
     *
     * Classes contained in [factories] are created by [viewModelHelper],
     * all others by [fallbackFactory].
     *
     * @param modelClass The ViewModel class to create.
     * @param extras CreationExtras passed on to the creating factory.
     * @return The created ViewModel instance.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras,
    ): T {
        // This is the same membership test as the no-extras overload, so both paths agree on which
        // classes go to the fallback.
        return if (factories.containsKey(modelClass)) {
            viewModelHelper.create(
                modelClass,
                extras,
            ) as T
        } else {
            fallbackFactory.create(modelClass, extras)
        }
    }

    /**
     * KClass requests are routed to the overloads above.
     */
    override fun <T : ViewModel> create(
        modelClass: KClass<T>,
        extras: CreationExtras,
    ): T = create(modelClass.java, extras)
}
