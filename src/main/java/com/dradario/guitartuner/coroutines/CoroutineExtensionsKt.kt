@file:JvmName("CoroutineExtensionsKt")

package com.dradario.guitartuner.coroutines

import kotlinx.coroutines.channels.ReceiveChannel
import kotlin.coroutines.CoroutineContext

/**
 * Returns context unchanged when other is null, so callers can pass an optional extra context.
 */
fun CoroutineContext.plusIfNotNull(other: CoroutineContext?): CoroutineContext {
    return if (other != null) plus(other) else this
}

fun <E> ReceiveChannel<E>.pollAndCancel(): E? {
    val element = tryReceive().getOrNull()
    cancel()
    return element
}
