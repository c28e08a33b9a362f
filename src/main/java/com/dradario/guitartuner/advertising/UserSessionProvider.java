/*
 * Supplies the ad layer's session id by reading the current session from UserSessionManager on
 * every call, so the value follows session changes instead of being cached.
 */
package com.dradario.guitartuner.advertising;

import app.ads.core.SessionIdProvider;
import app.user.session.UserSessionManager;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class UserSessionProvider implements SessionIdProvider {
	private final UserSessionManager userSessionManager;
	
	@Inject
	public UserSessionProvider(UserSessionManager userSessionManager) {
		Intrinsics.checkNotNullParameter(userSessionManager, "userSessionManager");
		this.userSessionManager = userSessionManager;
	}
	
	@Override
	public int getSessionId() {
		return userSessionManager.getSession().getId();
	}
}
