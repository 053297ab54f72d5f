/*
 * Views a field code's switches as the sequence of numeric format codes carried by its '\*'
 * switches that have values. The iterator skips every other switch and parses each matching
 * switch's text through the number-format table. The count, the indexed lookup and the membership
 * test each walk the whole switch list again.
 */
package app.layout;

import app.codec2.IteratorAdapter;
import app.codec2.StringUtil;
import java.util.Iterator;

public class CharIterable implements Iterable<Integer> {
   public FieldCode source;

   public CharIterable(FieldCode source) {
      this.source = source;
   }

   /**
    * A switch counts only when its name matches the '\*' pattern and it carries a value.
    */
   public static boolean isWildcard(ControlWord c) {
      return StringUtil.matches(c.name, "\\*") && c.hasValue();
   }

   public int getCount() {
      int count = 0;
      Iterator iterator = this.iterator();

      while(iterator.hasNext()) {
         Object ignored = iterator.next();
         ++count;
      }

      return count;
   }

   @Override
   public Iterator<Integer> iterator() {
      return new CharIterable.WildcardIterator(this.source.switches.iterator());
   }

   /**
    * Walks all switches, counting only wildcards, and parses the text of the one at the given
    * position.
    */
   public int getWildcardCode(int index) {
      int count = 0;
      Iterator iterator = this.source.switches.iterator();

      while(iterator.hasNext()) {
         ControlWord c = (ControlWord)iterator.next();
         if (isWildcard(c)) {
            if (count == index) {
               return NumberFormatTable.parseFormatCode(c.getValue().getText());
            }

            ++count;
         }
      }

      // An index at or past the number of wildcards yields 0.
      return 0;
   }

   /**
    * getCount and getWildcardCode each rescan the switch list on every step of this loop, so the
    * cost grows with the square of the switch count.
    */
   public final boolean hasWildcardCode(int code) {
      for(int i = 0; i < this.getCount(); ++i) {
         int wc = this.getWildcardCode(i);
         if (wc == code) {
            return true;
         }
      }

      return false;
   }

   /**
    * Returns the first code whose native format id is not 255, or 0 when every code maps to 255 or
    * there are none.
    */
   public final int firstNonMaskedCode() {
      Iterator<Integer> i = this.iterator();

      int x;
      boolean isMasked;
      do {
         if (!i.hasNext()) {
            return 0;
         }

         x = i.next();
         int maskedId = NumberFormatTable.toNativeFormatId(x);
         isMasked = maskedId != 255;
      } while(!isMasked);

      return x;
   }

   /**
    * Adapts the switch iterator so that it yields the parsed codes of wildcard switches only.
    */
   public static final class WildcardIterator implements Iterator {
      public IteratorAdapter<ControlWord> peeker;

      public WildcardIterator(Iterator<ControlWord> source) {
         this.peeker = new IteratorAdapter<>(source);
      }

      /**
       * hasNext moves the adapter forward until it reaches a wildcard, so exactly one hasNext call
       * must come before each next.
       */
      @Override
      public final boolean hasNext() {
         while(this.peeker.advance()) {
            if (CharIterable.isWildcard(this.peeker.current)) {
               return true;
            }
         }

         return false;
      }

      /**
       * Parses the switch that hasNext left as current, and rethrows any failure as an unchecked
       * exception.
       */
      @Override
      public final Object next() {
         try {
            return NumberFormatTable.parseFormatCode(this.peeker.current.getValue().getText());
         } catch (Exception e) {
            throw new RuntimeException(e);
         }
      }

      @Override
      public final void remove() {
         throw new UnsupportedOperationException();
      }
   }
}
