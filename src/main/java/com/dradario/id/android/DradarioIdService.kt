/*
 * Declares a service that cannot be bound, because onBind always returns null.
 */
package com.dradario.id.android

import android.app.Service
import android.content.Intent
import android.os.IBinder

class DradarioIdService : Service() {
    override fun onBind(intent: Intent): IBinder? = null
}
