/*
 * Property delegate that keeps a fragment's value in its arguments Bundle under the property name,
 * so the value stays with the fragment's arguments. A write creates the Bundle if needed and
 * dispatches on the runtime type to the matching put call. A read fetches the key and casts it
 * unchecked to T.
 */
package com.lormevio.ui.base

import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import androidx.core.app.BundleCompat
import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Stores a fragment argument under the property's name. The first read, and each write, is cached
 * in value.
 */
@Suppress("UNCHECKED_CAST")
class FragmentArgument<T : Any> : ReadWriteProperty<Fragment, T> {

    var value: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // A cached null and a missing key look the same, so the Bundle is read again until a
        // non-null value turns up; an absent key ends in the error below.
        if (value == null) {
            val arguments = thisRef.arguments
                ?: error("Cannot read property ${property.name} if no arguments have been set")

            // The cast is unchecked, so a stored value of another type fails only where the caller
            // uses it as T.
            value = arguments.get(property.name) as T
        }

        return value ?: error("Property ${property.name} could not be read")
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
        if (thisRef.arguments == null) {
            thisRef.arguments = Bundle()
        }

        with(requireNotNull(thisRef.arguments)) {
            // Order matters where types overlap: a String matches before CharSequence and so goes
            // through putString.
            when (value) {
                is String ->
                    putString(property.name, value)
                is Int ->
                    putInt(property.name, value)
                is Short ->
                    putShort(property.name, value)
                is Long ->
                    putLong(property.name, value)
                is Byte ->
                    putByte(property.name, value)
                is ByteArray ->
                    putByteArray(property.name, value)
                is Char ->
                    putChar(property.name, value)
                is CharArray ->
                    putCharArray(property.name, value)
                is CharSequence ->
                    putCharSequence(property.name, value)
                is Float ->
                    putFloat(property.name, value)
                is Bundle ->
                    putBundle(property.name, value)
                is Binder ->
                    BundleCompat.putBinder(this, property.name, value as IBinder)
                is Parcelable ->
                    putParcelable(property.name, value)
                is Serializable ->
                    putSerializable(property.name, value)
                else ->
                    error("Type ${value::class.java.canonicalName} of property ${property.name} is not supported")
            }
        }
    }

}
