/*
 * Lists a fixed set of known apps, each an object that pairs an Android package name with a
 * display name, plus a Custom case for any other package. The companion gathers the objects by
 * reflection and looks apps up by package name. getOrThrow throws on an unknown package,
 * findOrCustom wraps it in Custom, and findOrDefault takes the fallback from the caller.
 */
package com.dradario.promo.crosspromo

@Suppress("unused")
sealed class CrossPromoApp {
    object Guitar : CrossPromoApp() {
        override val packageName: String = "com.dradario.guitar"
        override val name: String = "Real Guitar"
    }

    object GuitarPlay : CrossPromoApp() {
        override val packageName: String = "com.dradario.guitar.game.player"
        override val name: String = "Guitar Play"
    }

    object Tuner : CrossPromoApp() {
        override val packageName: String = "com.dradario.guitar.tuner"
        override val name: String = "Tuner"
    }

    object Ukulele : CrossPromoApp() {
        override val packageName: String = "com.dradario.ukulelefree"
        override val name: String = "Ukulele"
    }

    object Piano : CrossPromoApp() {
        override val packageName: String = "com.dradario.realpianofree"
        override val name: String = "Piano"
    }

    object PianoCrush : CrossPromoApp() {
        override val packageName: String = "com.dradario.piano.games.music.keyboard"
        override val name: String = "Piano Crush"
    }

    object WeDrum : CrossPromoApp() {
        override val packageName: String = "com.dradario.realdrum2free"
        override val name: String = "WeDrum"
    }

    object BeatMakerGo : CrossPromoApp() {
        override val packageName: String = "com.dradario.drum.pads.machine"
        override val name: String = "Beat Maker Go"
    }

    object BeatMakerStar : CrossPromoApp() {
        override val packageName: String = "com.dradario.beat.maker.star.dancing.rhythm.game"
        override val name: String = "Beat Maker Star"
    }

    object Metronome : CrossPromoApp() {
        override val packageName: String = "com.dradario.metronomefree"
        override val name: String = "Metronome"
    }

    object Karaoke : CrossPromoApp() {
        override val packageName: String = "com.dradario.karaoke"
        override val name: String = "Karaoke Face"
    }

    object MusicZen : CrossPromoApp() {
        override val packageName: String = "com.dradario.relax"
        override val name: String = "Music Zen"
    }

    /**
     * Covers any package that no object matches. The name defaults to the package name, so
     * Custom("a.b") shows "a.b".
     */
    class Custom(
        override val packageName: String,
        override val name: String = packageName
    ) : CrossPromoApp()

    abstract val name: String

    abstract val packageName: String

    @Suppress("unused", "MemberVisibilityCanBePrivate")
    companion object {

        // All object subclasses of this sealed class, read on first use: a subclass object touched
        // first initializes this class while its own instance is not set yet
        private val values: List<CrossPromoApp> by lazy {
            // Custom is a class, not an object, so its objectInstance is null and mapNotNull drops
            // it; the list holds only the twelve objects.
            CrossPromoApp::class.sealedSubclasses.mapNotNull { it.objectInstance }
        }

        /**
         * The exception is created inside the default lambda, so a known package never constructs
         * it.
         */
        fun getOrThrow(packageName: String): CrossPromoApp =
            findOrDefault(packageName) { throw UnknownPackageException(packageName) }

        /**
         * Scans the objects in turn, and default runs only on a miss. For example,
         * "com.dradario.relax" returns MusicZen without calling default.
         */
        fun findOrDefault(
            packageName: String,
            default: () -> CrossPromoApp
        ): CrossPromoApp = values.firstOrNull { it.packageName == packageName } ?: default()

        /**
         * Never throws. Each call for an unknown package builds a new Custom, and because Custom
         * is not a data class, two such results are not equal.
         */
        fun findOrCustom(packageName: String): CrossPromoApp =
            findOrDefault(packageName) { Custom(packageName) }

        /**
         * Custom apps made by findOrCustom never appear in this list.
         */
        fun getApps(): List<CrossPromoApp> = values
    }
}
