/*
 * Static setters that place injected dependencies into the fields of an existing FreeActivity, one
 * field per method. Each only assigns its argument without checking it, so calling one again
 * overwrites the earlier value.
 */
package com.dradario.guitartuner;

import com.dradario.custoppromos.promos.interceptors.CustomPromoProxyInterceptor;

import com.dradario.guitartuner.feature.InterstitialPromoHandler;
import com.dradario.guitartuner.lifecycle.LifecycleManager;
import com.dradario.guitartuner.platform.PlaybackController;

import dagger.MembersInjector;

public final class FreeActivityMembersInjector {
	/**
	 * The PlaybackController argument is stored in the field named consentResolver.
	 */
	public static void injectConsentResolver(
		com.dradario.guitartuner.FreeActivity instance,
		PlaybackController consentResolver
	) {
		instance.consentResolver = consentResolver;
	}

	public static void injectLifecycleManager(
		com.dradario.guitartuner.FreeActivity instance,
		LifecycleManager lifecycleManager
	) {
		instance.lifecycleManager = lifecycleManager;
	}

	/**
	 * The InterstitialPromoHandler argument is stored in interstitialInterceptor.
	 */
	public static void injectInterstitialInterceptor(
		com.dradario.guitartuner.FreeActivity instance,
		InterstitialPromoHandler interstitialInterceptor
	) {
		instance.interstitialInterceptor = interstitialInterceptor;
	}

	public static void injectCustomPromoInterceptor(
		com.dradario.guitartuner.FreeActivity instance,
		CustomPromoProxyInterceptor customPromoInterceptor
	) {
		instance.customPromoInterceptor = customPromoInterceptor;
	}
}
