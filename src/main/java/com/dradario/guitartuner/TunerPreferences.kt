/*
 * Persists tuner settings, counters, flags and purchase state in one SharedPreferences file,
 * exposing each as a property backed by PrefDelegate, which reads or writes its key on every
 * access and keeps no cached copy. Derived values such as isAdFree and installDateRange are
 * recomputed from those stored properties on each read. checkInstallDate must have stored a date
 * before installDateRange can return a bucket, and migrateOldPrefs copies tuning names from a
 * legacy preferences file until its flag is set.
 */
package com.dradario.guitartuner

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.reflect.KProperty

/**
 * Class for putting and getting values from SharedPreferences
 *
 * @param context: A context required for accessing SharedPreferences.
 */
class TunerPreferences(context: Context) : AppPreferences {
    /**
     * Held weakly and read only by migrateOldPrefs; the preferences object below is obtained from
     * the context at construction, so it does not depend on this reference.
     */
    private val contextRef: WeakReference<Context>                                   =  WeakReference(context)

    private val preferences = context.getSharedPreferences("com.dradario.guitartuner.c", 0)
    override var isNewUser: Boolean by PrefDelegate(preferences, "new_user", false)
    /**
     * Passes commitNow, so each write is committed synchronously instead of being applied in the
     * background.
     */
    override var sessionCounter: Int by PrefDelegate(preferences, "session", 0, true)

    private var hasMoreAppsShown: Boolean by PrefDelegate(preferences, "hasMoreAppsShown", false)
    private var moreAppsEnters: Int by PrefDelegate(preferences, "enters", 0)
    private var isFirstCheck: Boolean by PrefDelegate(preferences, "firstCheck", true)

    override var currentTuningName: String by PrefDelegate(preferences, "tuning", "")
    override var guitarTuningName: String by PrefDelegate(preferences, "tuning_guitar", "")
    override var ukuleleTuningName: String by PrefDelegate(preferences, "tuning_ukulele", "")
    override var isFirstMicPermissionRequest: Boolean by PrefDelegate(preferences, "KEY_IS_FIRST_TIME_ASKING_PERMISSION", true, true)

    /**
     * Whether the tunings from the old "Guitar Tuner" preferences were migrated.
     */
    private var isOldPrefsMigrated: Boolean by PrefDelegate(preferences, "KEY_OLD_TUNINGS_PREFS_MIGRATED", false)

    /**
     * -1L marks a date that has not been stored yet; checkInstallDate replaces it with the current
     * time.
     */
    private var installDate: Long by PrefDelegate(preferences, "install_date", -1L)
    override var isPremium: Boolean by PrefDelegate(preferences, "is_premium", false)
    override var isMultisubscriptionEnabled: Boolean by PrefDelegate(preferences, "is_multisubscription", false)
    override var isOnboardingCompleted: Boolean by PrefDelegate(preferences, "is_onboarding_passed", false)

    private fun saveBoolean(sharedPreferences: SharedPreferences, s: String, b: Boolean) {
        with(sharedPreferences.edit()) {
            putBoolean(s, b)
            apply()
        }
    }

    /**
     * True when either stored flag is set, and read from preferences on every access.
     */
    override val isAdFree: Boolean
        get() = isMultisubscriptionEnabled || isPremium

    override fun isTrialActive() = isAdFree

    override val installDateRange: String?
        get() {
            // If installDate is still -1L, the difference is the current time plus one
            // millisecond, far past 14 days, so the result is null.
            val timeSinceInstall = System.currentTimeMillis() - installDate

            return when {

                // Bounds are inclusive: exactly 24 hours since install gives "0", and 2 days gives
                // "1-3" because it is over one day but not over three.
                timeSinceInstall <= TimeUnit.DAYS.toMillis(1) -> "0"
                timeSinceInstall <= TimeUnit.DAYS.toMillis(3) -> "1-3"
                timeSinceInstall <= TimeUnit.DAYS.toMillis(6) -> "4-6"
                timeSinceInstall <= TimeUnit.DAYS.toMillis(14) -> "7-14"
                else -> null

            }
        }

    /**
     * Stores the install date if it is not set yet; returns whether it was already set.
     */
    override fun checkInstallDate() =
        if (installDate == -1L) {
            installDate = System.currentTimeMillis()
            false
        } else {
            true
        }

    /**
     * Returns whether the interval was already marked and marks it.
     */
    override fun checkAndMarkInterval(interval: String): Boolean {
        // Example: interval "7-14" uses key "7-14_1"; the first call reads false and stores true,
        // so each later call returns true.
        val key = "${interval}_1"
        val result = preferences.getBoolean(key, false)
        saveBoolean(preferences, key, true)
        return result
    }

    override fun migrateOldPrefs() {
        if (!isOldPrefsMigrated) {
            // If the context has been collected, the method returns before the migrated flag is
            // set, so a later call tries the migration again.
            val oldPrefs = contextRef.get()?.getSharedPreferences("Guitar Tuner", Context.MODE_PRIVATE) ?: return

            // When an old key is absent, the current value is kept.
            oldPrefs.getString("tuning", null)?.let { currentTuningName = it }
            oldPrefs.getString("tuning_guitar", null)?.let { guitarTuningName = it }
            oldPrefs.getString("tuning_ukulele", null)?.let { ukuleleTuningName = it }

            // Set only after the copies, so once this is stored the legacy file is not read again.
            isOldPrefsMigrated = true
        }
    }

    /**
     * Property delegate that maps one key to the SharedPreferences getter and setter chosen by the
     * runtime type of the value; types other than Boolean, String, Int, Long, Float or Set throw
     * IllegalArgumentException.
     */
    private class PrefDelegate<T : Any>(
            private val preferences: SharedPreferences,
            private val key: String,
            private val defaultValue: T,
            private val commitNow: Boolean = false,
            private val transform: ((T) -> T)? = null
    ) {

        /**
         * The default is passed as the missing-key value, so an absent key reads as the default
         * without anything being written.
         */
        @Suppress("unchecked_cast")
        operator fun getValue(thisRef: Any?, property: KProperty<*>): T =
                when (defaultValue) {
                    is Boolean -> preferences.getBoolean(key, defaultValue)
                    is String -> preferences.getString(key, defaultValue)
                    is Int -> preferences.getInt(key, defaultValue)
                    is Long -> preferences.getLong(key, defaultValue)
                    is Float -> preferences.getFloat(key, defaultValue)
                    is Set<*> -> preferences.getStringSet(key, defaultValue as Set<String>)
                    else -> throw IllegalArgumentException("Invalid type for shared preferences!")
                } as T

        /**
         * commitNow selects Editor.commit, which writes synchronously, over Editor.apply, which
         * writes to disk in the background.
         */
        @SuppressLint("ApplySharedPref")
        @Suppress("unchecked_cast")
        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            val edit = preferences.edit()
            // When a transform is supplied, its result is what gets stored; otherwise the value is
            // stored as given.
            when (val newValue = transform?.invoke(value) ?: value) {
                is Boolean -> edit.putBoolean(key, newValue)
                is String -> edit.putString(key, newValue)
                is Int -> edit.putInt(key, newValue)
                is Long -> edit.putLong(key, newValue)
                is Float -> edit.putFloat(key, newValue)
                is Set<*> -> edit.putStringSet(key, newValue as Set<String>)
                else -> throw IllegalArgumentException("Invalid type for shared preferences!")
            }.apply { if (commitNow) commit() else apply() }
        }
    }
}
