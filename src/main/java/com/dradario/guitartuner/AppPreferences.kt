package com.dradario.guitartuner

/**
 * The app's persistent preferences, implemented by TunerPreferences. Java callers see the
 * properties as getters and setters (isPremium()/setPremium(), getSessionCounter() ...).
 */
interface AppPreferences {
    var isNewUser: Boolean

    var sessionCounter: Int

    var currentTuningName: String

    var guitarTuningName: String

    var ukuleleTuningName: String

    var isFirstMicPermissionRequest: Boolean

    var isPremium: Boolean

    var isMultisubscriptionEnabled: Boolean

    var isOnboardingCompleted: Boolean

    /**
     * True when the user subscribed here or to a sibling app.
     */
    val isAdFree: Boolean

    /**
     * Bucket of days since install ("0", "1-3", "4-6", "7-14"), or null past 14 days.
     */
    val installDateRange: String?

    fun isTrialActive(): Boolean

    fun checkInstallDate(): Boolean

    fun checkAndMarkInterval(interval: String): Boolean

    fun migrateOldPrefs()
}
