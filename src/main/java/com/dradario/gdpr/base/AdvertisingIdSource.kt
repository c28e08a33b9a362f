package com.dradario.gdpr.base

interface AdvertisingIdSource {
    /** Blocking: call it off the main thread. */
    fun getAdvertisingId(): String
}
