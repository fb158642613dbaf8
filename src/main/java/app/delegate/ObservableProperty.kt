package app.delegate

import kotlin.properties.ReadWriteProperty as PropertyDelegate
import kotlin.reflect.KProperty as PropertyRef

abstract class ObservableProperty<V>(initialValue: V) : PropertyDelegate<Any?, V> {
    private var value = initialValue

    // Returning false keeps the old value and skips afterChange
    open fun beforeChange(
        property: PropertyRef<*>,
        oldValue: V,
        newValue: V,
    ): Boolean = true

    open fun afterChange(
        property: PropertyRef<*>,
        oldValue: V,
        newValue: V,
    ) {
    }

    override fun getValue(thisRef: Any?, property: PropertyRef<*>): V =
        value

    /**
     * The old value is read first, so both hooks see the value before this write.
     */
    override fun setValue(thisRef: Any?, property: PropertyRef<*>, value: V) {
        val oldValue = this.value

        if (!beforeChange(property, oldValue, value)) {
            return
        }

        this.value = value

        afterChange(property, oldValue, value)
    }

    override fun toString(): String =
        "ObservableProperty(value=$value)"
}
