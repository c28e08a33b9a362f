/*
 * Static setters that a dependency-injection graph calls to place each dependency into the
 * matching field of an already-built BaseActivity, one method per field. Each method only assigns
 * its argument, with no null check, so the value is stored as passed and a second call replaces
 * the first.
 */
package com.dradario.guitartuner;

import app.analytics.AnalystExtension;
import com.dradario.custoppromos.helper.ConfigHelper;

import com.dradario.guitartuner.navigation.ScreenRouter;
import com.dradario.guitartuner.permission.PermissionResolver;
import com.dradario.guitartuner.platform.AudioDataSource;

import dagger.MembersInjector;

public final class BaseActivityMembersInjector {
	public static void injectPermissionResolver(
		com.dradario.guitartuner.BaseActivity instance,
		PermissionResolver permissionResolver
	) {
		instance.permissionResolver = permissionResolver;
	}

	/**
	 * The AudioDataSource argument is stored in the field named assetsResolver.
	 */
	public static void injectAssetsResolver(
		com.dradario.guitartuner.BaseActivity instance,
		AudioDataSource assetsResolver
	) {
		instance.assetsResolver = assetsResolver;
	}

	/**
	 * The AnalystExtension argument is stored under the name tunerCommonEventHandler.
	 */
	public static void injectTunerCommonEventHandler(
		com.dradario.guitartuner.BaseActivity instance,
		AnalystExtension tunerCommonEventHandler
	) {
		instance.tunerCommonEventHandler = tunerCommonEventHandler;
	}

	public static void injectConfigHelper(
		com.dradario.guitartuner.BaseActivity instance,
		ConfigHelper configHelper
	) {
		instance.configHelper = configHelper;
	}

	public static void injectPreferences(
		com.dradario.guitartuner.BaseActivity instance,
		AppPreferences preferences
	) {
		instance.preferences = preferences;
	}

	/**
	 * The ScreenRouter argument is stored in screenNavigator.
	 */
	public static void injectScreenNavigator(
		com.dradario.guitartuner.BaseActivity instance,
		ScreenRouter screenNavigator
	) {
		instance.screenNavigator = screenNavigator;
	}
}
