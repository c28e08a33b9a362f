package com.dradario.moreapps.android

import androidx.lifecycle.ViewModel
import app.moreapps.MoreAppsPresenter

/**
 * Survives configuration changes, keeping the presenter and its listener across recreation.
 */
class MoreAppsViewModel : ViewModel() {

    var cards: MoreAppsPresenter? = null
    var cardsListener: MoreAppsHandler? = null
}
