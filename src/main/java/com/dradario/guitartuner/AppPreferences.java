package com.dradario.guitartuner;

public interface AppPreferences {
	String getLanguage();
	
	int getMode();
	
	String getUserId();
	
	boolean hasKey(String key);
	
	boolean isAdsEnabled();
	
	boolean isNotificationsEnabled();
	
	boolean isPremium();
	
	boolean isRated();
	
	boolean isSoundEnabled();
	
	boolean isTermsAccepted();
	
	void setAdsEnabled(boolean enabled);
	
	void setFirstLaunch(boolean firstLaunch);
	
	void setLanguage(String language);
	
	void setMode(int mode);
	
	void setNotificationsEnabled(boolean enabled);
	
	void setSoundEnabled(boolean enabled);
	
	void setTermsAccepted(boolean accepted);
	
	void setToken(String token);
	
	void setUserId(String userId);
	
	String getCurrentTuningName();
	
	void setCurrentTuningName(String name);
	
	String getGuitarTuningName();
	
	void setGuitarTuningName(String name);
	
	String getUkuleleTuningName();
	
	void setUkuleleTuningName(String name);
	
	boolean isFirstMicPermissionRequest();
	
	void setFirstMicPermissionRequest(boolean first);
	/**
	 * Holder for a single instance; it has no members.
	 */
	final class PreferencesSingleton {
		static final PreferencesSingleton $$INSTANCE = new PreferencesSingleton();
		
		private PreferencesSingleton() {
		}
	}
	
	
	String getDeviceId();
	
	String getSessionKey();
	
	void clear();
	
	final class PreferencesHelper {
		/**
		 * True only when getMode() returns exactly 1.
		 */
		public static boolean isModeOne(AppPreferences appPreferences) {
			return appPreferences.getMode() == 1;
		}
	}
	
	
	/**
	 * Evaluated once when the interface is initialised, which creates PreferencesSingleton; the
	 * value is always true.
	 */
	boolean initialized = initialize();
	
	static boolean initialize() {
		PreferencesSingleton preferencesSingleton = PreferencesSingleton.$$INSTANCE;
		return true;
	}
}
