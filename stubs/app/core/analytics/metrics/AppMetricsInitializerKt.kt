// Stand-in for the AppMetrica helper that tells the app's main process from its helper processes.
@file:JvmName("AppMetricsInitializerKt")
package app.core.analytics.metrics

import android.app.ActivityManager
import android.content.Context
import android.os.Process

fun isMainProcess(context: Context): Boolean {
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
    val name = manager?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    return name == null || name == context.packageName
}
