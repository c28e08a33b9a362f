/*
 * Holds one process-wide Logger in a public static field; getLogger throws until setLogger has
 * stored one.
 */
package com.dradario.guitartuner;

import kotlin.jvm.internal.Intrinsics;

public final class GlobalLogger {
	public static Logger logger;
	
	public static final void setLogger(Logger value) {
		Intrinsics.checkNotNullParameter(value, "<set-?>");
		logger = value;
	}
	
	
	public static final Logger getLogger() {
		Logger current = logger;
		if (current != null) {
			return current;
		}
		// Reached only when no logger was ever set; the exception names the property.
		Intrinsics.throwUninitializedPropertyAccessException("logger");
		throw null;
	}
}
