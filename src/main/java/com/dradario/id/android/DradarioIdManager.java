/*
 * Process-wide singleton that resolves one identifier. It returns the cached id if there is one;
 * otherwise it takes the oldest id reported by matching content providers, or creates a new id
 * when none is reported, then saves that id locally and caches it. init must run first, because
 * getId and getLocalStorage throw while the storage, provider and factory fields are unset.
 * requestId runs getId on a thread pool and passes the uuid to the callback there.
 */
package com.dradario.id.android;

import android.app.Application;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DradarioIdManager {
   public static final DradarioIdManager INSTANCE;
   private static Application application;
   private static DradarioIdFactory idFactory;
   private static DradarioId cachedId;
   private static DradarioIdStorage localStorage;
   private static RemoteIdProvider remoteStorages;
   /**
    * A cached pool, so each request runs on a new or reused worker thread.
    */
   private static final ExecutorService executor;

   static {
      DradarioIdManager manager = new DradarioIdManager();
      INSTANCE = manager;
      executor = Executors.newCachedThreadPool();
   }

   private DradarioIdManager() {
   }

   public final String getId() {
      // Locking on the singleton serializes resolution, so concurrent callers cannot each scan
      // providers and save different ids.
      synchronized (this) {
         DradarioId id = cachedId;
         String uuid;
         if (id == null || (uuid = id.getUuid()) == null) {
            RemoteIdProvider remote = remoteStorages;
            if (remote == null) {
               Intrinsics.throwUninitializedPropertyAccessException("remoteStorages");
               throw null;
            }

            // the oldest id exposed by any provider wins
            Iterator<DradarioId> iterator = remote.getAllIds().iterator();
            DradarioId oldest;
            if (!iterator.hasNext()) {
               oldest = null;
            } else {
               oldest = iterator.next();
               long oldestTime = oldest.getTimeCreatedInMillis();
               while (iterator.hasNext()) {
                  DradarioId candidate = iterator.next();
                  long candidateTime = candidate.getTimeCreatedInMillis();
                  // The comparison is strict, so on equal times the earlier-seen id is kept. For
                  // example, times 500, 300, 300 keep the second entry.
                  if (oldestTime > candidateTime) {
                     oldest = candidate;
                     oldestTime = candidateTime;
                  }
               }
            }

            // No provider reported any id, so a new one is generated.
            if (oldest == null) {
               DradarioIdFactory factory = idFactory;
               if (factory == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("idFactory");
                  throw null;
               }
               oldest = factory.create();
            }

            DradarioIdStorage storage = localStorage;
            if (storage == null) {
               Intrinsics.throwUninitializedPropertyAccessException("localStorage");
               throw null;
            }
            // The id is saved before it is cached. saveId commits synchronously, so this blocks
            // the calling thread while holding the lock.
            storage.saveId(oldest);
            cachedId = oldest;
            uuid = oldest.getUuid();
         }

         return uuid;
      }
   }

   public final DradarioIdStorage getLocalStorage() {
      DradarioIdStorage storage = localStorage;
      if (storage == null) {
         Intrinsics.throwUninitializedPropertyAccessException("localStorage");
         throw null;
      }

      return storage;
   }

   public final void init(Application application) {
      Intrinsics.checkNotNullParameter(application, "application");
      synchronized (this) {
         // Only the first call takes effect; later calls, even with another Application, are
         // ignored.
         if (DradarioIdManager.application == null) {
            DradarioIdManager.application = application;
            localStorage = new DradarioIdStorage(application);
            remoteStorages = new RemoteIdProvider(application);
            idFactory = new DradarioIdFactory();
         }
      }
   }

   public final void requestId(Function1<? super String, Unit> callback) {
      Intrinsics.checkNotNullParameter(callback, "callback");
      // Returns at once. The callback receives the uuid on an executor thread, not the caller's
      // thread.
      executor.execute(new IdCallbackTask(callback));
   }
}
