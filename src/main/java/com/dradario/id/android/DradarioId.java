/*
 * Holds an identifier as a UUID string plus its creation time in milliseconds. Equality and
 * hashing cover both fields, so two instances holding the same pair compare equal and hash alike.
 */
package com.dradario.id.android;

import kotlin.jvm.internal.Intrinsics;

public final class DradarioId {
   private final String uuid;
   private final long timeCreatedInMillis;

   public DradarioId(String uuid, long timeCreatedInMillis) {
      Intrinsics.checkNotNullParameter(uuid, "uuid");
      this.uuid = uuid;
      this.timeCreatedInMillis = timeCreatedInMillis;
   }

   public final long getTimeCreatedInMillis() {
      return this.timeCreatedInMillis;
   }

   public final String getUuid() {
      return this.uuid;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof DradarioId) {
            DradarioId otherId = (DradarioId) other;
            // Both fields must match, so the same uuid with a different creation time counts as a
            // different id.
            if (Intrinsics.areEqual(this.uuid, otherId.uuid) && this.timeCreatedInMillis == otherId.timeCreatedInMillis) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      String uuid = this.uuid;
      int result;
      if (uuid != null) {
         result = uuid.hashCode();
      } else {
         result = 0;
      }
      long time = this.timeCreatedInMillis;
      // Folds the 64-bit time into an int by XOR-ing its high and low halves, then mixes it with
      // the uuid hash using the multiplier 31.
      return result * 31 + (int) (time ^ time >>> 32);
   }

   @Override
   public String toString() {
      return "DradarioId(uuid=" + this.uuid + ", timeCreatedInMillis=" + this.timeCreatedInMillis + ")";
   }
}
