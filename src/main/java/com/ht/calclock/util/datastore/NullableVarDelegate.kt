/*
 * Does the same as NonNullVarDelegate, but it is typed T?. The default may be null and a null
 * value can be passed to saveSync. How null is stored is up to DataStoreUtil.
 */
package com.ht.calclock.util.datastore

import com.ht.calclock.util.datastore.DataStoreUtil.getSync
import com.ht.calclock.util.datastore.DataStoreUtil.saveSync
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 属性代理, 对属性的set和get反射到DataStore的save和load函数
 *
 * @param provider DataStore所属类
 * @param name DataStore的Key
 * @param defaultValue Get数据默认值
 */
class NullableVarDelegate<T>(
    private val provider: DataStoreProvider,
    private val name: String?,
    private val defaultValue: T?,
) :
    ReadWriteProperty<Any, T?> {

    override fun getValue(thisRef: Any, property: KProperty<*>): T? =
        provider.dataStore.getSync(name ?: property.name, defaultValue)

    /**
     * The provider's dataStore is read again on each write instead of being cached here.
     */
    override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) =
        provider.dataStore.saveSync(name ?: property.name, value)
}
