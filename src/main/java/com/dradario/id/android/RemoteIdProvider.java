/*
 * Collects identifiers published by apps installed on the device. It scans each installed
 * package's content providers, queries only those whose authority contains a fixed marker, and
 * reads uuid and creation-time rows from each match. Results are appended in package order with
 * duplicates kept, and the manager then picks the oldest. A failure in one provider is swallowed
 * and does not stop the scan.
 */
package com.dradario.id.android;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RemoteIdProvider {
   private final Application application;

   public RemoteIdProvider(Application application) {
      Intrinsics.checkNotNullParameter(application, "application");
      this.application = application;
   }

   // Any failure while querying or reading the provider yields an empty list.
   private final List<DradarioId> queryProviderIds(String authority) {
      try {
         Cursor cursor = this.application.getContentResolver()
               .query(new Uri.Builder().authority(authority).scheme("content").build(),
                     new String[]{"g_uuid", "g_time_created"}, null, null, null);
         // Stays null when the resolver returns no cursor, which falls through to an empty list.
         List<DradarioId> ids = null;
         if (cursor != null) {
            Throwable failure = null;
            try {
               ids = new ArrayList<>();
               int uuidIndex = cursor.getColumnIndex("g_uuid");
               int timeCreatedIndex = cursor.getColumnIndex("g_time_created");
               while (cursor.moveToNext()) {
                  String uuid = cursor.getString(uuidIndex);
                  // A null uuid throws here and aborts this whole provider instead of skipping the
                  // row.
                  Intrinsics.checkNotNullExpressionValue(uuid, "it.getString(uuidIndex)");
                  long timeCreated = cursor.getLong(timeCreatedIndex);
                  ids.add(new DradarioId(uuid, timeCreated));
               }
            } catch (Throwable e) {
               failure = e;
               // Rethrown so that closeFinally closes the cursor with the failure attached. The
               // outer catch then returns an empty list, dropping any rows already read.
               throw e;
            } finally {
               CloseableKt.closeFinally(cursor, failure);
            }
         }

         if (ids != null) {
            return ids;
         }
         return CollectionsKt.emptyList();
      } catch (Throwable e) {
         return CollectionsKt.emptyList();
      }
   }

   @SuppressLint("QueryPermissionsNeeded")
   public final List<DradarioId> getAllIds() {
      // 8 requests the providers of each package
      List<PackageInfo> installedPackages = this.application.getPackageManager().getInstalledPackages(8);
      Intrinsics.checkNotNullExpressionValue(installedPackages, "application.packageManag\u2026ageManager.GET_PROVIDERS)");
      ArrayList<DradarioId> ids = new ArrayList<>();

      for (PackageInfo info : installedPackages) {
         ProviderInfo[] providers = info.providers;
         // A package that declares no providers gives null here, which is treated as an empty
         // array.
         if (providers == null) {
            providers = new ProviderInfo[0];
         }

         ArrayList<String> authorities = new ArrayList<>();
         int length = providers.length;

         for (int i = 0; i < length; ++i) {
            String authority = providers[i].authority;
            // Providers without an authority cannot be addressed by URI, so they are skipped.
            if (authority != null) {
               authorities.add(authority);
            }
         }

         ArrayList<DradarioId> packageIds = new ArrayList<>();

         for (String authority : authorities) {
            // The match is a case-sensitive substring test, so an authority such as
            // "app.com.dradario.id.provider.x" is queried too. Non-matching authorities contribute
            // nothing.
            CollectionsKt.addAll(packageIds, StringsKt.contains(authority, "com.dradario.id.provider", false)
                  ? this.queryProviderIds(authority)
                  : CollectionsKt.<DradarioId>emptyList());
         }

         // Each package's ids are appended to the overall list with no deduplication across
         // packages.
         CollectionsKt.addAll(ids, packageIds);
      }

      return ids;
   }
}
