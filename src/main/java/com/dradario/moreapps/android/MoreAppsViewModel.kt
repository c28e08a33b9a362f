package com.dradario.moreapps.android

import androidx.lifecycle.ViewModel
import app.moreapps.MoreAppsPresenter
import java.lang.ref.WeakReference

/**
 * Survives configuration changes, keeping the presenter and its listener across recreation.
 */
class MoreAppsViewModel : ViewModel() {

    var cards: MoreAppsPresenter? = null
    var cardsListener: MoreAppsHandler? = null
    /** The fragment that shows the cards now; the retained listener hands selections to it. */
    var fragment: WeakReference<MoreAppsFragment>? = null
}
