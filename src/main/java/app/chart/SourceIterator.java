/*
 * Iterates over a Token3, returning source.getValue() while source.isEmpty() reports true. hasNext
 * sets pending so the following next() returns the value. next() returns null when nothing is
 * pending and isEmpty is false. remove is unsupported.
 */
package app.chart;

import java.util.Iterator;

public class SourceIterator implements Iterator {
   public final Token3 source;
   public boolean pending = false;

   public SourceIterator(Token3 source) {
      this.source = source;
   }

   public boolean hasNext() {
      if (this.pending) {
         return true;
      } else if (this.source.isEmpty()) {
         this.pending = true;
         return true;
      } else {
         return false;
      }
   }

   public Object next() {
      if (this.pending) {
         this.pending = false;
      } else if (!this.source.isEmpty()) {
         return null;
      }

      return this.source.getValue();
   }

   public void remove() {
      throw new UnsupportedOperationException();
   }
}
