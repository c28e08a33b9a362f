/*
 * Persists one identifier in a private SharedPreferences file under two keys, one for the uuid and
 * one for the creation time. The preferences are opened lazily, through PreferencesInitializer, on
 * the first read or write.
 */
package com.dradario.id.android;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.SharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class DradarioIdStorage {
   private final Lazy<SharedPreferences> preferences$delegate;

   public DradarioIdStorage(Application application) {
      Intrinsics.checkNotNullParameter(application, "application");
      this.preferences$delegate = LazyKt.lazy(new PreferencesInitializer(application));
   }

   private final SharedPreferences getPreferences() {
      return (SharedPreferences)this.preferences$delegate.getValue();
   }

   public final DradarioId getId() {
      String uuid = this.getPreferences().getString("g_uuid", (String)null);
      long timeCreated = this.getPreferences().getLong("g_time_created", 0L);
      DradarioId id;
      // A missing uuid or a stored time of 0 both count as nothing saved, and null is returned. An
      // id created at time 0 would therefore read back as absent.
      if (uuid != null && timeCreated != 0L) {
         id = new DradarioId(uuid, timeCreated);
      } else {
         id = null;
      }

      return id;
   }

   @SuppressLint({"ApplySharedPref"})
   public final void saveId(DradarioId id) {
      Intrinsics.checkNotNullParameter(id, "id");
      SharedPreferences.Editor editor = this.getPreferences().edit();
      editor.putString("g_uuid", id.getUuid());
      editor.putLong("g_time_created", id.getTimeCreatedInMillis());
      // commit writes synchronously, which is why the lint warning about preferring apply is
      // suppressed.
      editor.commit();
   }
}
