package app.core.features

/**
 * A config feature, bound from the config section named by its key.
 */
interface Feature {
    val key: String
}
