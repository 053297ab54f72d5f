package app.layout;

import java.util.Iterator;

public final class SiblingRange implements Iterable<Span> {
   public int minDepth;
   public Span endNode;
   public int maxDepth;
   public int level;
   public int savedDepth;
   public Span startNode;
   /** The fitted size of the range's parts (Span.getBaseSize); Integer.MIN_VALUE while not computed. */
   public int size = Integer.MIN_VALUE;
   /** The font scale the range's text is laid out with (TextNodeState.getFont into TextStyle3.createLayout, 1 = the style's own size); Integer.MIN_VALUE while unset. */
   public int styleIndex = Integer.MIN_VALUE;

   @Override
   public final Iterator<Span> iterator() {
      return new RangeIterator(this.startNode, this.endNode);
   }

   public SiblingRange(Span startNode, Span endNode, int level) {
      this.level = level;
      this.startNode = startNode;
      this.endNode = endNode;
   }

   /**
    * Type codes the range logic works with.
    */
   public static boolean isRelevantType(int typeCode) {
      return VersionChecks.isInHighRangeExcluding(typeCode) || typeCode == 10754;
   }

   /**
    * Walks siblings from fromItem, including it, and skips items with type code 0. It stops at the
    * first typed item that is not relevant or that belongs to another group and does not fit cell
    * text. Returns the last item accepted, or null.
    */
   public static Span findBoundary(Span fromItem, boolean searchUpward) throws Exception {
      // fromItem must not be null, since its group is read before the loop. The group is the fit
      // text id: TextStyle3.script holds the fit-text pair (x width, y id; Span.hasCustomLayout).
      int skip = fromItem.style.script.y;
      Span prev = null;

      while(fromItem != null) {
         if (fromItem.getTypeCode() != 0) {
            boolean accept = isRelevantType(fromItem.getTypeCode()) && (fromItem.isCellFitText() || fromItem.style.script.y == skip);
            if (!accept) {
               break;
            }

            prev = fromItem;
         }

         if (searchUpward) {
            fromItem = (Span)fromItem.prevSibling;
         } else {
            fromItem = (Span)fromItem.nextSibling;
         }
      }

      return prev;
   }

   /**
    * Walks backward through prevSibling from start to stop, skipping items with type code 0.
    * hasNext does the advancing and next only returns the current item, so hasNext must be called
    * before each next.
    */
   public static final class RangeIterator implements Iterator {
      public Span stop;
      public Span current;
      public Span start;

      @Override
      public final boolean hasNext() {
         try {
            if (this.current == null) {
               // The first call yields start without checking its type code.
               this.current = this.start;
               return true;
            } else if (this.current == this.stop) {
               return false;
            } else {
               this.current = (Span)this.current.prevSibling;

               // Skip items without a type code.
               while(this.current.getTypeCode() == 0) {
                  this.current = (Span)this.current.prevSibling;
               }

               return true;
            }
         } catch (Exception e) {
            throw new RuntimeException(e);
         }
      }

      @Override
      public final Object next() {
         return this.current;
      }

      @Override
      public final void remove() {
         throw new UnsupportedOperationException();
      }

      public RangeIterator(Span start, Span stop) {
         this.start = start;
         this.stop = stop;
      }
   }

   public static Span boundary(Span fromItem, boolean searchUpward) throws Exception {
      return findBoundary(fromItem, searchUpward);
   }
}
