package app.core.ads.api

/**
 * Why an ad failed to load or show.
 */
sealed class AdvtError {
    object NetworkError : AdvtError()
    object InternalError : AdvtError()
    object UnspecifiedError : AdvtError()
    object NoFillError : AdvtError()
    data class UnknownError(val name: String) : AdvtError()
}
