/*
 * Sends log messages to Android's Log, choosing debug, warning or error output by LogLevel, and
 * sends throwables to the error log together with their stack trace.
 */
package com.dradario.guitartuner;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class AndroidLogger implements Logger {
	
	@Override
	public void log(String tag, String message, LogLevel logLevel) {
		Intrinsics.checkNotNullParameter(tag, "tag");
		Intrinsics.checkNotNullParameter(message, "message");
		Intrinsics.checkNotNullParameter(logLevel, "logLevel");
	
		// Each LogLevel constant maps to one Log call, and there is no default branch, so a level
		// added to the enum without a case here would be logged nowhere.
		switch (logLevel) {
			
			case DEBUG:
				Log.d(
					tag,
					message
				);
				break;
			case WARNING:
				Log.w(
					tag,
					message
				);
				break;
			case ERROR:
				Log.e(
					tag,
					message
				);
				break;
		}
	}

	@Override
	public void logThrowable(String tag, String message, Throwable throwable) {
		Intrinsics.checkNotNullParameter(tag, "tag");
		Intrinsics.checkNotNullParameter(message, "message");
		
		// Only tag and message are null-checked; the throwable is handed to Log.e as given.
		Log.e(
			tag,
			message,
			throwable
		);
	}
}
