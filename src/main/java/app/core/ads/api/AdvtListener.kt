package app.core.ads.api

/**
 * Ad events; override the ones of interest.
 */
abstract class AdvtListener {
    open fun onAdvtLoaded(advt: Advt) {}
    open fun onAdvtFailed(advt: Advt, error: AdvtError) {}
    open fun onAdvtShown(advt: Advt) {}
    open fun onAdvtClicked(advt: Advt) {}
    open fun onAdvtClosed(advt: Advt) {}
    open fun onAdvtCompleted(advt: Advt) {}
}
