/*
 * Decoded subscription-check reply: JSON "status" fills success, and a missing subscribed or error
 * defaults to false or null.
 */
package com.dradario.multisubscription.client

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubscribedStatusResponse(
    @SerialName("status")
    val success: Boolean,
    val subscribed: Boolean = false,
    val error: String? = null
)
