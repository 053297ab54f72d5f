/*
 * Keeps, for each sheet, a reverse index from the cells and ranges that entities read to the
 * entities that read them, so a change can find every dependent and reset it. Each entity is
 * addressed by its row in the sheet's item pool and owns a Slot that records what it was
 * registered under. chunks maps a row key and a short column key to sorted sets of packed entity
 * refs, and entities maps a first-row key to TrackedTarget ranges holding their readers' refs.
 * addTarget writes into the target sheet's map and notes the target in the slot, while unregister
 * walks the slot to take the ref out of every map it entered, on any sheet, and then drops the
 * slot. collectTrackedIds looks a cell up in both maps and hands each ref to an Untracker, which
 * resets that entity and recurses through the tracker of the entity's own sheet.
 */
package app.chart;

import java.util.Arrays;

public class EntityTracker {
   /**
    * Item pool whose entries are indexed by entityRow; its owner is the worksheet this tracker
    * serves, and its items length sets the slot capacity.
    */
   public IndexedItemPool world;
   /**
    * One slot per entity row, null until something is registered for that row and null again after
    * unregister.
    */
   public EntityTracker.Slot[] slots;
   /**
    * Row key to column key to a sorted set of packed entity refs; unregister removes refs here
    * using the row and column packed into a slot id.
    */
   public EntityTracker.NestedMap chunks;
   /**
    * First-row key to the range targets on this sheet; trackers on other sheets add their own
    * readers here through addTarget.
    */
   public EntityTracker.TargetMap entities;

   /**
    * Registers the entity at entityRow as reading a block on sheet sheetPosition whose first key
    * is chunkKey and last key is lastChunk, with Y bounds minEntityY..maxEntityY cut to short. The
    * target goes into the target sheet's map first and is then noted in the slot, so unregister
    * can find it again; nothing is recorded when ensureSlot returns false.
    */
   public void addTarget(int entityRow, int sheetPosition, int chunkKey, int minEntityY, int lastChunk, int maxEntityY) {
      if (this.ensureSlot(entityRow)) {
         Worksheet owner = this.world.owner;
         // Own-sheet targets go straight into this.entities; any other sheet's map is reached
         // through the workbook and that sheet's tracker.
         EntityTracker.TargetMap map = sheetPosition == owner.index
            ? this.entities
            : ((Worksheet)owner.workbook.workbook.sheets.get(sheetPosition)).cells.rowTable.listener.entities;
         // The reader's ref always packs this tracker's sheet, because the reader lives here even
         // when the range it reads is on another sheet.
         long key = PackedCellKey.pack(this.world.owner.index, entityRow);
         EntityTracker.TrackedTarget target = map.getOrAdd(chunkKey, (short)minEntityY, lastChunk, (short)maxEntityY, key);
         // Slot.add takes the sheet position first, so the PendingUpdate keeps it in its chunkKey
         // field and the map key in sectionKey, which is how unregister reads them back.
         this.slots[entityRow].add(sheetPosition, chunkKey, target);
      }
   }

   /** A formula is about to be calculated again: the targets it read last time are dropped, its calculation records them anew. */
   public void notifyCalc(ByteValue entity) {
      this.unregister(entity);
   }

   /**
    * Removes every trace of the entity: its ref leaves each chunks set named by the slot ids and
    * each TrackedTarget on the slot's pending list, targets left empty are taken out of their
    * TargetMap, and the slot is cleared. A row past the end of slots, or one with no slot, is a
    * no-op.
    */
   public void unregister(ByteValue entity) {
      int entityRow = entity.index;
      if (entityRow < this.slots.length && this.slots[entityRow] != null) {
         EntityTracker.Slot slot = this.slots[entityRow];
         int sheetPosition = this.world.owner.index;
         Workbook workbook = this.world.owner.workbook.workbook;
         // Must equal the key addTarget packed, or the ref would not be found in any set.
         long entityRef = PackedCellKey.pack(sheetPosition, entityRow);
         int idCount = slot.size();
         if (idCount > 0) {
            long[] ids = slot.ids;

            // Each slot id carries its own sheet, so these removals may touch another sheet's
            // chunks map.
            for (int id = idCount - 1; id > -1; id--) {
               long packed = ids[id];
               int entitySheet = PackedCellKey.sheetOf(packed);
               EntityTracker.NestedMap map = sheetPosition == entitySheet
                  ? this.chunks
                  : workbook.getSheet(entitySheet).cells.rowTable.listener.chunks;
               map.removeEntry(PackedCellKey.rowOf(packed), PackedCellKey.columnOf(packed), entityRef);
            }
         }

         int pendingCount = slot.pendingSize();
         if (slot.pendingSize() > 0) {
            EntityTracker.PendingUpdate[] pending = slot.pending;

            for (int target = pendingCount - 1; target > -1; target--) {
               EntityTracker.PendingUpdate update = pending[target];
               EntityTracker.TrackedTarget tracked = update.target;
               // a target is only taken out of its map once it holds no more ids
               boolean emptied;
               // A target that already holds no ids counts as emptied.
               if (tracked.count == 0) {
                  emptied = true;
               } else if (tracked.count == 1) {
                  // With a single id, the target empties only when that id is this ref; otherwise
                  // the id belongs to another reader and the target stays.
                  emptied = tracked.ids[0] == entityRef;
                  if (emptied) {
                     tracked.count = 0;
                  }
               } else {
                  long[] ids = tracked.ids;
                  // With several ids the ref is cut out by shifting the tail left; for example ids
                  // [4, 7, 9] minus 7 leave count 2 and [4, 9]. At least one reader remains, so
                  // the target stays mapped.
                  int idIx = Arrays.binarySearch(ids, 0, tracked.count, entityRef);
                  if (idIx >= 0) {
                     tracked.count--;
                     int remaining = tracked.count;
                     System.arraycopy(ids, idIx + 1, ids, idIx, remaining - idIx);
                  }

                  emptied = false;
               }

               if (emptied) {
                  // update.chunkKey holds the sheet position and update.sectionKey the TargetMap
                  // key, as stored through addTarget.
                  EntityTracker.TargetMap targetMap = workbook.getSheet(update.chunkKey).cells.rowTable.listener.entities;
                  int key = update.sectionKey;
                  int mapItr = 0;
                  // An empty map has nothing to remove; a one-entry map needs only a key compare,
                  // and a mismatch moves on to the next pending update.
                  if (targetMap.size != 0) {
                     if (targetMap.size == 1) {
                        if (targetMap.keys[0] != key) {
                           continue;
                        }
                     } else {
                        // A negative result means the key is absent, and the removal below is
                        // skipped.
                        mapItr = BinarySearchUtil.search(targetMap, key, 0, targetMap.size - 1);
                     }

                     if (mapItr >= 0) {
                        EntityTracker.TrackedTarget[] bucket = targetMap.buckets[mapItr];
                        int targetItr = targetMap.counts[mapItr];
                        // When the target is the bucket's only member, the whole key entry is
                        // removed by shifting keys, counts and buckets left together and nulling
                        // the freed last bucket.
                        if (targetItr == 1) {
                           if (bucket[0] == tracked) {
                              targetMap.size--;
                              System.arraycopy(targetMap.keys, mapItr + 1, targetMap.keys, mapItr, targetMap.size - mapItr);
                              System.arraycopy(targetMap.counts, mapItr + 1, targetMap.counts, mapItr, targetMap.size - mapItr);
                              System.arraycopy(targetMap.buckets, mapItr + 1, targetMap.buckets, mapItr, targetMap.size - mapItr);
                              targetMap.buckets[targetMap.size] = null;
                           }
                        } else {
                           // Otherwise the bucket is scanned from the end for the same object,
                           // compared by identity and not by bounds; the gap is closed and the
                           // vacated tail cell nulled.
                           targetItr--;

                           for (int targetCount = targetItr; targetCount > -1; targetCount--) {
                              if (bucket[targetCount] == tracked) {
                                 targetMap.counts[mapItr]--;
                                 System.arraycopy(bucket, targetCount + 1, bucket, targetCount, targetItr - targetCount);
                                 bucket[targetItr] = null;
                                 break;
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

         // Clearing the slot lets the next addTarget for this row start from a fresh ActiveSlot.
         this.slots[entityRow] = null;
      }
   }

   /**
    * Finds the entities that depend on the cell at chunkKey and sectionKey on this sheet and
    * passes each to an Untracker: first the exact-cell readers in chunks, then every range target
    * whose first key is at most chunkKey, whose last key is at least chunkKey and whose Y span
    * holds sectionKey. Example: a target keyed 3 with chunk 8, minY 2 and maxY 5 is hit by (6, 4)
    * but not by (9, 4), which is past its end, or by (6, 1), which is left of its span.
    */
   public void collectTrackedIds(int chunkKey, int sectionKey) {
      // One Untracker serves the whole call; untrackEntity calls back into collectTrackedIds, so
      // the walk is recursive and can cross sheets.
      EntityTracker.Untracker untracker = this.new Untracker(this.world.owner.workbook.workbook);
      EntityTracker.LongSetMap entityMap = null;
      EntityTracker.NestedMap chunkMap = this.chunks;
      int chunkx;
      if (chunkMap.size >= 1) {
         chunkx = BinarySearchUtil.search(chunkMap, chunkKey, 0, chunkMap.size - 1);
         if (chunkx >= 0) {
            entityMap = chunkMap.children[chunkx];
         }
      }

      if (entityMap != null && entityMap.size >= 1) {
         chunkx = BinarySearchUtil.search(entityMap, sectionKey, 0, entityMap.size - 1);
         if (chunkx >= 0) {
            long[] ids = entityMap.buckets[chunkx];

            for (int countx = entityMap.counts[chunkx] - 1; countx > -1; countx--) {
               untracker.untrackEntity(ids[countx]);
            }
         }
      }

      EntityTracker.TrackedTarget[] targets;
      EntityTracker.TargetMap ownTargets = this.entities;
      if (ownTargets.size > 0) {
         EntityTracker.TargetMap targetMap = ownTargets;
         // The column key is compared as a short, the same width the target bounds are stored in.
         short minY = (short)sectionKey;
         if (targetMap.size >= 1) {
            // keys are sorted, so only entries starting at or before the chunk can cover it
            for (chunkx = 0; chunkx < targetMap.size && targetMap.keys[chunkx] <= chunkKey; chunkx++) {
               int count = targetMap.counts[chunkx];
               if (count >= 1) {
                  targets = targetMap.buckets[chunkx];

                  for (int i = 0; i < count; i++) {
                     EntityTracker.TrackedTarget target = targets[i];
                     if (target.chunk >= chunkKey && target.minY <= minY && target.maxY >= minY) {
                        for (int ii = 0; ii < target.count; ii++) {
                           untracker.untrackEntity(target.ids[ii]);
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Sizes slots to the pool's current item count; chunks and entities start empty with room for
    * 16 keys each.
    */
   public EntityTracker(IndexedItemPool destination) {
      this.world = destination;
      this.slots = new EntityTracker.Slot[destination.items.length];
      this.chunks = this.new NestedMap();
      this.entities = this.new TargetMap();
   }

   /**
    * Makes sure row index has a slot and says whether targets may be recorded: a newly made slot
    * gives true, and an existing one answers through isActive. An index past slots grows the array
    * to world.items.length, so the pool must already be large enough to cover index.
    */
   public final boolean ensureSlot(int index) {
      if (index < this.slots.length) {
         if (this.slots[index] == null) {
            this.slots[index] = this.new ActiveSlot();
            return true;
         }

         return this.slots[index].isActive();
      }

      EntityTracker.Slot[] copy = new EntityTracker.Slot[this.world.items.length];
      System.arraycopy(this.slots, 0, copy, 0, this.slots.length);
      this.slots = copy;
      this.slots[index] = this.new ActiveSlot();
      return true;
   }

   /**
    * Slot that accepts records: ids is a sorted set whose first size entries are live, and pending
    * is a list of pendingCount updates with repeats skipped.
    */
   public class ActiveSlot extends EntityTracker.Slot {
      public int size;
      public int pendingCount;

      public ActiveSlot() {
         super();
      }

      @Override
      public boolean isActive() {
         return true;
      }

      @Override
      public int size() {
         return this.size;
      }

      @Override
      public int pendingSize() {
         return this.pendingCount;
      }

      @Override
      public void add(int sectionKey, int chunkKey, EntityTracker.TrackedTarget target) {
         if (this.pendingCount == 0) {
            // The first update allocates room for two, so the second needs no growth.
            this.pending = new EntityTracker.PendingUpdate[]{EntityTracker.this.new PendingUpdate(sectionKey, chunkKey, target), null};
            this.pendingCount = 1;
         } else if (this.pendingCount == 1) {
            EntityTracker.PendingUpdate firstElement = this.pending[0];
            // A repeat is the same sheet, key and target object; skipping it keeps each target on
            // the list only once.
            if (firstElement.chunkKey == sectionKey && firstElement.sectionKey == chunkKey && firstElement.target == target) {
               return;
            }

            this.pending[1] = EntityTracker.this.new PendingUpdate(sectionKey, chunkKey, target);
            this.pendingCount = 2;
         } else {
            for (int i = this.pendingCount - 1; i > -1; i--) {
               EntityTracker.PendingUpdate pending = this.pending[i];
               if (pending.chunkKey == sectionKey && pending.sectionKey == chunkKey && pending.target == target) {
                  return;
               }
            }

            // A full list doubles its capacity, for example 2 to 4 to 8.
            if (this.pendingCount == this.pending.length) {
               EntityTracker.PendingUpdate[] grown = new EntityTracker.PendingUpdate[this.pendingCount << 1];
               System.arraycopy(this.pending, 0, grown, 0, this.pendingCount);
               this.pending = grown;
            }

            this.pending[this.pendingCount] = EntityTracker.this.new PendingUpdate(sectionKey, chunkKey, target);
            this.pendingCount++;
         }
      }

      @Override
      public void addId(long id) {
         // Keeps ids sorted and free of repeats so later adds can use binary search; sizes 0 and 1
         // are handled by hand before Arrays.binarySearch takes over.
         if (this.size == 0) {
            this.ids = new long[]{id, 0L};
            this.size = 1;
         } else if (this.size == 1) {
            if (this.ids[0] > id) {
               this.ids[1] = this.ids[0];
               this.ids[0] = id;
            } else {
               // Here ids[0] is not greater than id, so this test holds only when they are equal,
               // and the repeat is ignored.
               if (this.ids[0] >= id) {
                  return;
               }

               this.ids[1] = id;
            }

            this.size = 2;
         } else {
            int ix = Arrays.binarySearch(this.ids, 0, this.size, id);
            if (ix > -1) {
               return;
            }

            // Decodes the insertion point from the negative search result; for example -3 gives
            // index 2.
            ix = -ix - 1;
            // When the array is full it doubles, and the two copies leave a gap at ix in the same
            // pass.
            if (this.size == this.ids.length) {
               long[] grown = new long[this.size << 1];
               if (ix > 0) {
                  System.arraycopy(this.ids, 0, grown, 0, ix);
               }

               if (ix < this.size) {
                  System.arraycopy(this.ids, ix, grown, ix + 1, this.size - ix);
               }

               this.ids = grown;
            } else if (ix < this.size) {
               System.arraycopy(this.ids, ix, this.ids, ix + 1, this.size - ix);
            }

            this.size++;
            this.ids[ix] = id;
         }
      }
   }

   /**
    * Per-entity record read by unregister: ids holds packed keys whose sheet, row and column
    * locate a chunks entry, and pending holds the range targets; only the first size() and
    * pendingSize() entries of each are live.
    */
   public abstract class Slot {
      public long[] ids;
      public EntityTracker.PendingUpdate[] pending;

      public abstract boolean isActive();

      public abstract int size();

      public abstract int pendingSize();

      public abstract void add(int sheetIndex, int key, EntityTracker.TrackedTarget target);

      public abstract void addId(long id);
   }

   /**
    * Sorted short keys, each with a sorted set of longs in buckets whose first counts entries are
    * live; as a ValueLookup2 it lets BinarySearchUtil search its keys.
    */
   public class LongSetMap implements ValueLookup2 {
      public int size = 0;
      public short[] keys = new short[2];
      public int[] counts = new int[2];
      public long[][] buckets = new long[2][];

      @Override
      public int getCount() {
         return this.size;
      }

      @Override
      public int getValue(int index) {
         return this.keys[index];
      }

      /**
       * Adds addValue under sectionKey and does nothing if the value is already there; sectionKey
       * is stored as a short, so it is cut to 16 bits.
       */
      public void addEntry(int sectionKey, long addValue) {
         int keyIx;
         // An empty map skips the search and falls through to create its first key at index 0.
         if (this.size < 1) {
            keyIx = 0;
            this.size++;
         } else {
            keyIx = BinarySearchUtil.search(this, sectionKey, 0, this.size - 1);
            if (keyIx > -1) {
               long[] buckets = this.buckets[keyIx];
               int count = this.counts[keyIx];
               int innerIx = Arrays.binarySearch(buckets, 0, count, addValue);
               if (innerIx > -1) {
                  return;
               }

               innerIx = -innerIx - 1;
               if (count == buckets.length) {
                  long[] bucket = new long[count << 1];
                  if (innerIx > 0) {
                     System.arraycopy(buckets, 0, bucket, 0, innerIx);
                  }

                  if (innerIx < count) {
                     System.arraycopy(buckets, innerIx, bucket, innerIx + 1, count - innerIx);
                  }

                  this.buckets[keyIx] = bucket;
                  buckets = bucket;
               } else if (innerIx < count) {
                  System.arraycopy(buckets, innerIx, buckets, innerIx + 1, count - innerIx);
               }

               this.counts[keyIx] = count + 1;
               buckets[innerIx] = addValue;
               return;
            }

            // A missing key is inserted at its sorted position; keys, counts and buckets must move
            // together, or a key would end up paired with another key's bucket.
            keyIx = -keyIx - 1;
            if (this.keys.length == this.size) {
               short[] keysx = new short[this.size << 1];
               int[] countsx = new int[this.size << 1];
               long[][] bucketsx = new long[this.size << 1][];
               if (keyIx > 0) {
                  System.arraycopy(this.keys, 0, keysx, 0, keyIx);
                  System.arraycopy(this.counts, 0, countsx, 0, keyIx);
                  System.arraycopy(this.buckets, 0, bucketsx, 0, keyIx);
               }

               if (keyIx < this.size) {
                  System.arraycopy(this.keys, keyIx, keysx, keyIx + 1, this.size - keyIx);
                  System.arraycopy(this.counts, keyIx, countsx, keyIx + 1, this.size - keyIx);
                  System.arraycopy(this.buckets, keyIx, bucketsx, keyIx + 1, this.size - keyIx);
               }

               this.keys = keysx;
               this.counts = countsx;
               this.buckets = bucketsx;
            } else if (keyIx < this.size) {
               System.arraycopy(this.keys, keyIx, this.keys, keyIx + 1, this.size - keyIx);
               System.arraycopy(this.counts, keyIx, this.counts, keyIx + 1, this.size - keyIx);
               System.arraycopy(this.buckets, keyIx, this.buckets, keyIx + 1, this.size - keyIx);
            }

            this.size++;
         }

         // Every new key starts with one value in a bucket of capacity two.
         this.keys[keyIx] = (short)sectionKey;
         this.counts[keyIx] = 1;
         this.buckets[keyIx] = new long[2];
         this.buckets[keyIx][0] = addValue;
      }
   }

   /**
    * Sorted int keys, each owning a LongSetMap, so that a pair of chunk and section keys leads to
    * a set of longs.
    */
   public class NestedMap implements ValueLookup2 {
      public int size = 0;
      public int[] keys = new int[16];
      public EntityTracker.LongSetMap[] children = new EntityTracker.LongSetMap[16];

      @Override
      public int getCount() {
         return this.size;
      }

      @Override
      public int getValue(int index) {
         return this.keys[index];
      }

      /**
       * Removes entry from the set at chunkKey and sectionKey, deleting the section when its last
       * value goes and the chunk when its last section goes, so no empty child remains to be
       * searched. Absent keys or values leave the map unchanged.
       */
      public void removeEntry(int chunkKey, int sectionKey, long entry) {
         if (this.size < 1) {
            return;
         }

         boolean removed = false;
         int chunkX = BinarySearchUtil.search(this, chunkKey, 0, this.size - 1);
         if (chunkX < 0) {
            return;
         }

         EntityTracker.LongSetMap chunk = this.children[chunkX];
         int keyIx = BinarySearchUtil.search(chunk, sectionKey, 0, chunk.size - 1);
         if (keyIx >= 0) {
            // With several values the section keeps its key even when only one value is left.
            if (chunk.counts[keyIx] > 1) {
               long[] ids = chunk.buckets[keyIx];
               int entryIx = Arrays.binarySearch(ids, 0, chunk.counts[keyIx], entry);
               if (entryIx > -1) {
                  chunk.counts[keyIx]--;
                  if (entryIx < chunk.counts[keyIx]) {
                     System.arraycopy(ids, entryIx + 1, ids, entryIx, chunk.counts[keyIx] - entryIx);
                  }

                  removed = true;
               }
            } else if (chunk.buckets[keyIx][0] == entry) {
               chunk.size--;
               if (keyIx < chunk.size) {
                  System.arraycopy(chunk.keys, keyIx + 1, chunk.keys, keyIx, chunk.size - keyIx);
                  System.arraycopy(chunk.buckets, keyIx + 1, chunk.buckets, keyIx, chunk.size - keyIx);
                  System.arraycopy(chunk.counts, keyIx + 1, chunk.counts, keyIx, chunk.size - keyIx);
               }

               chunk.buckets[chunk.size] = null;
               removed = true;
            }
         }

         // drop the chunk entry once its last section is gone
         if (removed && this.children[chunkX].size < 1) {
            this.size--;
            if (chunkX < this.size) {
               System.arraycopy(this.keys, chunkX + 1, this.keys, chunkX, this.size - chunkX);
               System.arraycopy(this.children, chunkX + 1, this.children, chunkX, this.size - chunkX);
            }

            this.children[this.size] = null;
         }
      }

      /**
       * Adds addValue under chunkKey and then sectionKey, creating the chunk's LongSetMap when
       * chunkKey is new; the child ignores a value it already holds.
       */
      public void addEntry(int chunkKey, int sectionKey, long addValue) {
         int chunkX;
         EntityTracker.LongSetMap chunk;
         if (this.size < 1) {
            chunkX = 0;
            this.size++;
         } else {
            chunkX = BinarySearchUtil.search(this, chunkKey, 0, this.size - 1);
            if (chunkX > -1) {
               chunk = this.children[chunkX];
               chunk.addEntry(sectionKey, addValue);
               return;
            }

            chunkX = -chunkX - 1;
            if (this.keys.length == this.size) {
               int[] keysx = new int[this.size << 1];
               EntityTracker.LongSetMap[] childrenx = new EntityTracker.LongSetMap[this.size << 1];
               if (chunkX > 0) {
                  System.arraycopy(this.keys, 0, keysx, 0, chunkX);
                  System.arraycopy(this.children, 0, childrenx, 0, chunkX);
               }

               if (chunkX < this.size) {
                  System.arraycopy(this.keys, chunkX, keysx, chunkX + 1, this.size - chunkX);
                  System.arraycopy(this.children, chunkX, childrenx, chunkX + 1, this.size - chunkX);
               }

               this.keys = keysx;
               this.children = childrenx;
            } else if (chunkX < this.size) {
               System.arraycopy(this.keys, chunkX, this.keys, chunkX + 1, this.size - chunkX);
               System.arraycopy(this.children, chunkX, this.children, chunkX + 1, this.size - chunkX);
            }

            this.size++;
         }

         this.keys[chunkX] = chunkKey;
         this.children[chunkX] = EntityTracker.this.new LongSetMap();
         chunk = this.children[chunkX];
         chunk.addEntry(sectionKey, addValue);
      }
   }

   /**
    * One range target an entity was registered under; as filled through ActiveSlot.add, chunkKey
    * holds the sheet position and sectionKey the TargetMap key.
    */
   public class PendingUpdate {
      public int chunkKey;
      public int sectionKey;
      public EntityTracker.TrackedTarget target;

      public PendingUpdate(int chunkKey, int sectionKey, EntityTracker.TrackedTarget target) {
         this.chunkKey = chunkKey;
         this.sectionKey = sectionKey;
         this.target = target;
      }
   }

   /**
    * Sorted int keys, each with an unsorted bucket of TrackedTarget objects whose first counts
    * entries are live; searched through ValueLookup2.
    */
   public class TargetMap implements ValueLookup2 {
      public int size = 0;
      public int[] keys = new int[16];
      public int[] counts = new int[16];
      public EntityTracker.TrackedTarget[][] buckets = new EntityTracker.TrackedTarget[16][];

      @Override
      public int getCount() {
         return this.size;
      }

      @Override
      public int getValue(int index) {
         return this.keys[index];
      }

      /**
       * Returns the target under chunkKey whose minY, chunk and maxY equal the given ones, after
       * adding entityRef to it, or else creates a target holding only entityRef. Sizes 0 and 1 are
       * settled without a search.
       */
      public EntityTracker.TrackedTarget getOrAdd(int chunkKey, short minY, int lastChunk, short maxY, long entityRef) {
         int index;
         if (this.size == 0) {
            this.size = 1;
            this.keys[0] = chunkKey;
            this.counts[0] = 1;
            this.buckets[0] = new EntityTracker.TrackedTarget[]{EntityTracker.this.new TrackedTarget(lastChunk, minY, maxY, entityRef), null};
            return this.buckets[0][0];
         } else if (this.size == 1) {
            // Key arrays start at 16 and only grow, so index 1 can be written without growing
            // them.
            if (this.keys[0] < chunkKey) {
               this.size = 2;
               this.keys[1] = chunkKey;
               this.counts[1] = 1;
               this.buckets[1] = new EntityTracker.TrackedTarget[]{EntityTracker.this.new TrackedTarget(lastChunk, minY, maxY, entityRef), null};
               return this.buckets[1][0];
            }

            if (this.keys[0] > chunkKey) {
               this.size = 2;
               this.keys[1] = this.keys[0];
               this.counts[1] = this.counts[0];
               this.buckets[1] = this.buckets[0];
               this.keys[0] = chunkKey;
               this.counts[0] = 1;
               this.buckets[0] = new EntityTracker.TrackedTarget[]{EntityTracker.this.new TrackedTarget(lastChunk, minY, maxY, entityRef), null};
               return this.buckets[0][0];
            }

            // An equal key falls through and its bucket at index 0 is searched.
            index = 0;
         } else {
            index = BinarySearchUtil.search(this, chunkKey, 0, this.size - 1);
         }

         if (index > -1) {
            EntityTracker.TrackedTarget[] sectionBucket = this.buckets[index];
            int setCount = this.counts[index];
            if (setCount == 1) {
               if (sectionBucket[0].minY == minY && sectionBucket[0].chunk == lastChunk && sectionBucket[0].maxY == maxY) {
                  sectionBucket[0].addId(entityRef);
                  return sectionBucket[0];
               }
            } else {
               for (int i = setCount - 1; i > -1; i--) {
                  if (sectionBucket[i].minY == minY && sectionBucket[i].chunk == lastChunk && sectionBucket[i].maxY == maxY) {
                     sectionBucket[i].addId(entityRef);
                     return sectionBucket[i];
                  }
               }
            }

            if (setCount == sectionBucket.length) {
               EntityTracker.TrackedTarget[] grown = new EntityTracker.TrackedTarget[setCount << 1];
               System.arraycopy(sectionBucket, 0, grown, 0, setCount);
               sectionBucket = grown;
               this.buckets[index] = grown;
            }

            sectionBucket[setCount] = EntityTracker.this.new TrackedTarget(lastChunk, minY, maxY, entityRef);
            this.counts[index]++;
            return sectionBucket[setCount];
         } else {
            // With the insertion point encoded as -(point)-1, keys [3, 9] and chunkKey 5 give -2
            // and so index 1; 9 moves to slot 2 and 5 takes slot 1.
            index = -index - 1;
            if (this.keys.length == this.size) {
               int[] keysx = new int[this.size << 1];
               int[] countsx = new int[this.size << 1];
               EntityTracker.TrackedTarget[][] bucketsx = new EntityTracker.TrackedTarget[this.size << 1][];
               if (index > 0) {
                  System.arraycopy(this.keys, 0, keysx, 0, index);
                  System.arraycopy(this.counts, 0, countsx, 0, index);
                  System.arraycopy(this.buckets, 0, bucketsx, 0, index);
               }

               if (index < this.size) {
                  System.arraycopy(this.keys, index, keysx, index + 1, this.size - index);
                  System.arraycopy(this.counts, index, countsx, index + 1, this.size - index);
                  System.arraycopy(this.buckets, index, bucketsx, index + 1, this.size - index);
               }

               this.keys = keysx;
               this.counts = countsx;
               this.buckets = bucketsx;
            } else if (index < this.size) {
               System.arraycopy(this.keys, index, this.keys, index + 1, this.size - index);
               System.arraycopy(this.counts, index, this.counts, index + 1, this.size - index);
               System.arraycopy(this.buckets, index, this.buckets, index + 1, this.size - index);
            }

            this.size++;
            this.keys[index] = chunkKey;
            this.counts[index] = 1;
            this.buckets[index] = new EntityTracker.TrackedTarget[2];
            this.buckets[index][0] = EntityTracker.this.new TrackedTarget(lastChunk, minY, maxY, entityRef);
            return this.buckets[index][0];
         }
      }
   }

   /**
    * A range read by one or more entities: its TargetMap key is the first key, chunk the last key,
    * minY..maxY the Y span, and ids the sorted refs of its readers.
    */
   public class TrackedTarget {
      public int chunk;
      public short minY;
      public short maxY;
      public int count = 0;
      public long[] ids;

      public TrackedTarget(int chunk, short minY, short maxY, long id) {
         this.ids = new long[2];
         this.chunk = chunk;
         this.minY = minY;
         this.maxY = maxY;
         this.count = 1;
         this.ids[0] = id;
      }

      // ids are kept sorted so they can be found by binary search
      public void addId(long id) {
         // A count of 0 reuses the existing array, which always has room for at least two.
         if (this.count == 0) {
            this.count = 1;
            this.ids[0] = id;
         } else if (this.count == 1) {
            if (this.ids[0] == id) {
               return;
            }

            this.count = 2;
            if (this.ids[0] > id) {
               this.ids[1] = this.ids[0];
               this.ids[0] = id;
            } else {
               this.ids[1] = id;
            }
         } else {
            // From two ids on, the sorted order lets Arrays.binarySearch both find a repeat and
            // give the insertion point.
            int ix = Arrays.binarySearch(this.ids, 0, this.count, id);
            if (ix > -1) {
               return;
            }

            ix = -ix - 1;
            if (this.count == this.ids.length) {
               long[] grown = new long[this.count << 1];
               if (ix > 0) {
                  System.arraycopy(this.ids, 0, grown, 0, ix);
               }

               if (ix < this.count) {
                  System.arraycopy(this.ids, ix, grown, ix + 1, this.count - ix);
               }

               this.ids = grown;
            } else if (ix < this.count) {
               System.arraycopy(this.ids, ix, this.ids, ix + 1, this.count - ix);
            }

            this.count++;
            this.ids[ix] = id;
         }
      }
   }

   /**
    * Resets the entities reached from a changed cell and spreads the reset to their own readers;
    * level is the workbook used to resolve sheets from packed refs.
    */
   public class Untracker {
      public Workbook level;

      public Untracker(Workbook level) {
         this.level = level;
      }

      /**
       * Only an entity in state 2 is handled, and its state becomes 0 before anything else, so a
       * ref reached a second time, through shared readers or a cycle, stops at the check and the
       * recursion ends.
       */
      public void untrackEntity(long entityRef) {
         int entitySheetPosition = PackedCellKey.sheetOf(entityRef);
         IndexedItemPool pool = this.level.getSheet(entitySheetPosition).cells.rowTable;
         int entityRow = PackedCellKey.rowOf(entityRef);
         ByteValue entity = pool.items[entityRow];
         if (entity.getState() == 2) {
            entity.setState((byte)0);
            // The value at the entity's path is reset only when the entity is pending and the path
            // is not empty.
            if (entity.isPending()) {
               CellRect source = entity.getRef().rect;
               if (!source.isEmpty()) {
                  pool.owner.cells.findCell(source, source.firstRow, source.firstCol, new ValueHandler(0), false, false);
               }
            }

            // Recurses through the tracker of the entity's own sheet, using its row and col as the
            // chunk and section keys.
            pool.listener.collectTrackedIds(entity.row, entity.col);
         }
      }
   }
}
