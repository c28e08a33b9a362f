/*
 * Turns an exception raised while setting a number picker's selection divider color into a log
 * message; INSTANCE is one shared, stateless instance of this one-argument function.
 */
package com.dradario.guitartuner.coroutines;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DividerColorErrorFormatter extends Lambda<String> implements Function1<Exception, String> {
   public static final DividerColorErrorFormatter INSTANCE = new DividerColorErrorFormatter();

   DividerColorErrorFormatter() {
      super(1);
   }

   @Override
   public final String invoke(Exception e) {
      Intrinsics.checkNotNullParameter(e, "e");
      // If the exception has no message, string concatenation appends the text "null".
      return "exception during setting selection divider color for number picker: " + e.getMessage();
   }
}
