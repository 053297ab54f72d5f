/*
 * Holds integer-keyed entries, set through setEntryFlag, alongside inherited items, and produces
 * copies whose entry list is rebuilt instead of shared. copyEntries clones the object, then walks
 * the source list's slots by index. It skips slots with negative hash codes, re-puts each live key
 * and value into a fresh list, and finally reassigns items from getItems(). A change to the
 * source's version counter during the walk stops the copy with an exception.
 */
package app.layout;

import app.codec2.DisposableList;

public final class EntryFlagHolder extends ItemHolder implements Cloneable {

   public DisposableList<Object> entries = new DisposableList<>(0);

   public final EntryFlagHolder copyEntries() {
      Object copy;
      try {
         copy = this.clone();
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }

      EntryFlagHolder result = (EntryFlagHolder)copy;
      // When entries is null the clone keeps that null and only items is reassigned.
      if (this.entries != null) {
         result.entries = new DisposableList<>(0);
         DisposableList<Object> source = this.entries;
         // Snapshot of the version counter; the outer loop runs only while it is unchanged, so a
         // change to the source between steps ends the loop and throws below.
         int expectedModCount = source.version;
         int index = -1;

         while(expectedModCount == source.version) {
            boolean found;
            while(true) {
               ++index;
               if (index >= source.count) {
                  index = -1;
                  found = false;
                  break;
               }

               // Slots with a negative hash code are unused and skipped.
               if (source.hashCodes[index] >= 0) {
                  found = true;
                  break;
               }
            }

            if (!found) {
               result.items = this.getItems();
               return result;
            }

            DisposableList<Object> target = result.entries;
            if (index == -1) {
               throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
            }

            int key = source.keys[index];
            if (index == -1) {
               throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
            }

            target.put(key, source.values.get(index), true);
         }

         throw new IllegalStateException("The dictionary has been changed, the enumeration can not proceed.");
      }

      result.items = this.getItems();
      return result;
   }

   public final void setEntryFlag(int key, boolean flag) {
      this.entries.put(key, flag, false);
   }
}
