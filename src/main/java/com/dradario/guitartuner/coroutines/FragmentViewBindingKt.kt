/*
 * Lazily builds a fragment's view binding on the first property read and returns that same binding
 * for later reads while the view stays the same.
 */
@file:JvmName("FragmentViewBindingKt")

package com.dradario.guitartuner.coroutines

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

// The binding is cached as a tag on the fragment's view, keyed by the property name's hash code.
fun <T : ViewBinding> Fragment.viewBinding(init: (View) -> T): ReadOnlyProperty<Fragment, T> {
    val fragment = this
    return object : ReadOnlyProperty<Fragment, T> {
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            // Reading before the fragment has a view, or after it is destroyed, throws, because
            // view is null then.
            val view = fragment.view!!
            // A recreated view carries no tag, so the first read after recreation builds a fresh
            // binding.
            val cached = view.getTag(property.name.hashCode()) as? ViewBinding
            if (cached != null) {
                return cached as T
            }

            val binding = init.invoke(fragment.view!!)
            fragment.view!!.setTag(property.name.hashCode(), binding)
            return binding
        }
    }
}
