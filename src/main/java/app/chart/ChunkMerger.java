package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;

public class ChunkMerger {
   public int baseIndex = 0;
   public short colLead = 0;
   public byte kind = 0;
   public CellRect bounds;
   public Object payload;
   public int depth;
   public Formattable anchor;
   public int extra;

    /**
     * Insert a chunk into the appropriate slot in the circular buffer's element
     * array.
     *
     * <p>If the chunk can merge with one or more existing buffer elements,
     * overwrite the first such element in place and remove the rest if any, and
     * return the index of that element. If the chunk cannot be merged, leave the
     * buffer unchanged and return -1.</p>
     *
     * @param chunk a newly created chunk
     * @param that  the buffer in which to insert the chunk
     * @param removable  a reusable list of chunks to be removed
     * @return the index of the chunk in the buffer, or -1 if
     * the chunk cannot be inserted
     */
   public static int insertAt(ChunkMerger chunk, CircularBuffer that, ArrayList removable) {
      // Determine which if any existing chunks can be merged with
      // the newly created chunk.
      ChunkMerger firstFound = null;

      CircularBuffer.CircularIterator it = that.new CircularIterator(that);

      while(it.hasNext()) {
         ChunkMerger chunk1 = (ChunkMerger) it.next();
         if (chunk1.depth == chunk.depth &&
             chunk1.extra == chunk.extra &&
             chunk.bounds.relationTo(chunk1.bounds) == 4 &&
             chunk.canMergeWith(chunk1)) {
            if (firstFound == null) {
               firstFound = chunk1;
            } else {
               // The list is allocated only when a second mergeable chunk appears; anything
               // already in it is removed too.
               if (removable == null) removable = new ArrayList<>(4);
               removable.add(chunk1);
            }
         }
      }

      // If no existing chunk can merge with the newly created chunk, it cannot
      // be inserted.
      if (firstFound == null) {
         // The buffer is left untouched here.
         return -1;
      } else
      // Replace the first such chunk with the newly created chunk, and
      // remove all subsequent existing chunks that can merge.
      {
         // Place the newly created chunk into the first found chunk's slot in
         // the circular buffer's element array so that the chunks listed
         // before and after (if any) remain unchanged.
         int idx = that.indexOf(firstFound);
         Object[] elements = that.elements;
         // The index is relative to head, so the slot wraps: head 6, idx 3 and length 8 give slot
         // 1.
         elements[(that.head + idx) % elements.length] = chunk;

         if (removable != null) {
            if (removable.size() > 1) that.removeAll(removable);
            else if (removable.size() > 0) that.removeElement(removable.get(0));
         }

         // Return the index of the newly created chunk in the buffer.
         return idx;
      }
   }

   /**
    * Combine an array of values into a single value expression.
    *
    * @param elements an array of values to combine; references are replaced
    * by the values they resolve to
    * @return a combined value expression, or null if a reference is not of
    * the kind that can be resolved
    */
    public static ValueMatrix combine(Formattable[] elements) {
        boolean isReference = true;
        boolean isBoolean = true;
        int type = 5;
        boolean isInteger = false;

        for (int i = 0; i < elements.length; ++i) {
            Formattable e = elements[i];

            // Elements are replaced in place, so earlier entries may already be resolved when null
            // is returned.
            if (e.getCount() == 22) {
                SheetRef ref = (SheetRef) e;
                if (ref.address.getKind() != 2) return null;
                // Only while the elements still share one type is e updated, because later checks
                // read it.
                if (isReference) {
                    e = ref.address.resolve();
                    elements[i] = e;
                } else elements[i] = ref.address.resolve();
            }

            // This branch runs once, taking the first element's type.
            if (isBoolean) {
                type = e.getCount();
                if (type == 1) {
                    isInteger = ((NumberValue) e).isInteger();
                } else if (type != 3) isReference = false;
                isBoolean = false;
            } else if (isReference) {
                if (e.getCount() != type) {
                    isReference = false;
                } else if (isInteger) {
                    if (!((NumberValue) e).isInteger()) isInteger = false;
                }
            }
        }

        // An empty array builds a zero-length matrix of type 5.
        return isReference ? ByteUtil.createMatrix(elements, 0, elements.length, null, type, isInteger) : new ElementArray(elements);
    }
}
