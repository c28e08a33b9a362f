/*
 * Declares the logging contract with three severity levels, plus static helpers that fill in
 * omitted arguments from a bit mask before delegating to a Logger.
 */
package com.dradario.guitartuner;

public interface Logger {
	void log(String tag, String message, LogLevel logLevel);
	
	void logThrowable(String tag, String message, Throwable throwable);
	
	enum LogLevel {
		DEBUG,
		WARNING,
		ERROR
	}
	
	// Fills in the default tag, message and level for omitted arguments.
	final class LoggerDefaults {
		
		public static void log$default(
			Logger logger,
			String tag,
			String message,
			LogLevel logLevel,
			int mask,
			Object handler
		) {
			// A non-null handler makes the call fail at once instead of logging.
			if (handler != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: log");
			}
			// Bit 1 of mask marks an omitted tag, which becomes "TunerLogger"; bit 4 marks an
			// omitted level, which becomes DEBUG. Bit 2 is not tested, so message always passes
			// through unchanged. Example: mask 5 logs at DEBUG under "TunerLogger" whatever tag
			// and level were passed.
			if ((mask & 1) != 0) {
				tag = "TunerLogger";
			}
			if ((mask & 4) != 0) {
				logLevel = LogLevel.DEBUG;
			}
			logger.log(
				tag,
				message,
				logLevel
			);
		}
		
		public static void logThrowable$default(
			Logger logger,
			String tag,
			String message,
			Throwable throwable,
			int mask,
			Object handler
		) {
			if (handler != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: log");
			}
			if ((mask & 1) != 0) {
				tag = "TunerLogger";
			}
			// Here bit 2 is honoured: an omitted message becomes the empty string.
			if ((mask & 2) != 0) {
				message = "";
			}
			logger.logThrowable(
				tag,
				message,
				throwable
			);
		}
	}
}
