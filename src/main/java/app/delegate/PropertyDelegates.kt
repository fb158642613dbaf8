/*
 * Factory functions for delegates. notNull returns a NotNullProperty. observable and vetoable
 * build anonymous ObservableProperty subclasses that route a single hook to the caller's lambda.
 */
package app.delegate

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object PropertyDelegates {
    fun <T : Any> notNull(): ReadWriteProperty<Any?, T> = NotNullProperty()

    fun <T> observable(
        initialValue: T,
        onChange: (property: KProperty<*>, oldValue: T, newValue: T) -> Unit,
    ): ReadWriteProperty<Any?, T> = object : ObservableProperty<T>(initialValue) {
        // The lambda sees each accepted write, because the inherited beforeChange always allows
        // it.
        override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) =
            onChange(property, oldValue, newValue)
    }

    fun <T> vetoable(
        initialValue: T,
        onChange: (property: KProperty<*>, oldValue: T, newValue: T) -> Boolean,
    ): ReadWriteProperty<Any?, T> = object : ObservableProperty<T>(initialValue) {
        // The lambda's Boolean decides the write, and false keeps the old value in place.
        override fun beforeChange(property: KProperty<*>, oldValue: T, newValue: T) =
            onChange(property, oldValue, newValue)
    }
}
