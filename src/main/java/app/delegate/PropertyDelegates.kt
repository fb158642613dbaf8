package app.delegate

import kotlin.properties.ReadWriteProperty as PropertyDelegate
import kotlin.reflect.KProperty as PropertyRef

object PropertyDelegates {
    /**
     * Reading before the first write throws IllegalStateException.
     */
    fun <T : Any> notNull(): PropertyDelegate<Any?, T> = NotNullProperty()

    fun <T> observable(
        initialValue: T,
        onChange: (property: PropertyRef<*>, oldValue: T, newValue: T) -> Unit,
    ): PropertyDelegate<Any?, T> = object : ObservableProperty<T>(initialValue) {
        // Called after the new value is stored.
        override fun afterChange(property: PropertyRef<*>, oldValue: T, newValue: T) =
            onChange(property, oldValue, newValue)
    }

    fun <T> vetoable(
        initialValue: T,
        onChange: (property: PropertyRef<*>, oldValue: T, newValue: T) -> Boolean,
    ): PropertyDelegate<Any?, T> = object : ObservableProperty<T>(initialValue) {
        // Called before storing; returning false keeps the old value.
        override fun beforeChange(property: PropertyRef<*>, oldValue: T, newValue: T) =
            onChange(property, oldValue, newValue)
    }
}
