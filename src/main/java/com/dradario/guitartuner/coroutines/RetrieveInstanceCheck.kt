/*
 * Tests whether a value is an instance of the target class; null never matches.
 */
package com.dradario.guitartuner.coroutines

internal class RetrieveInstanceCheck(private val targetClass: Class<*>) {
    fun create(value: Any?): Boolean = targetClass.isInstance(value)
}
