/*
 * Static setters that place the analytics, event logging, session and preference dependencies into
 * an existing GuitarTunerApplication, one field per method. They only assign, without null checks,
 * so a repeated call replaces the stored value.
 */
package com.dradario.guitartuner;

import app.analytics.Analyst;
import app.analytics.tracking.events.CommonEventLogger;
import app.user.session.UserSessionManager;

import dagger.MembersInjector;

public final class GuitarTunerApplicationMembersInjector {
	public static void injectAnalyst(
		com.dradario.guitartuner.GuitarTunerApplication instance,
		Analyst analyst
	) {
		instance.analyst = analyst;
	}

	public static void injectCommonEventLogger(
		com.dradario.guitartuner.GuitarTunerApplication instance,
		CommonEventLogger commonEventLogger
	) {
		instance.commonEventLogger = commonEventLogger;
	}

	public static void injectUserSessionManager(
		com.dradario.guitartuner.GuitarTunerApplication instance,
		UserSessionManager userSessionManager
	) {
		instance.userSessionManager = userSessionManager;
	}

	public static void injectPreferences(
		com.dradario.guitartuner.GuitarTunerApplication instance,
		AppPreferences preferences
	) {
		instance.preferences = preferences;
	}
}
