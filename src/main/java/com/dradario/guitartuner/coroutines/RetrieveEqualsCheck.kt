/*
 * Tests a value against the expected one with ==, so null matches only null.
 */
package com.dradario.guitartuner.coroutines

internal class RetrieveEqualsCheck(private val expected: Any?) {
    fun create(value: Any?): Boolean = value == expected
}
