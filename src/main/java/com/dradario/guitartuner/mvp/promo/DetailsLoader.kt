package com.dradario.guitartuner.mvp.promo

import com.dradario.guitartuner.mvp.promo.details.SubscriptionDetails

interface DetailsLoader {
    /**
     * Suspending call that returns the details once they are loaded.
     */
    suspend fun loadDetails(): SubscriptionDetails
}
