/*
 * Holds the working state for one layout pass. It keeps a stack of Brush nodes, so insertChild
 * nests new nodes under the current one and popNode closes them again. It also keeps 25 slot
 * brushes that are created on demand and a bounds rectangle used for point tests. The constructor
 * converts and repacks the part's offset into baseAdvance, which computeOffset reads later.
 * getMaxDepth computes its value once from the owner chart's plots and then reuses it.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Brush;
import app.codec2.CompositeElement;
import app.codec2.DisposableList;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.ReverseStack;
import java.util.Iterator;

public final class LayoutContext2 {
   public FloatRect bounds;
   public Brush[] slots;
   public long baseAdvance;
   public ReverseStack<Brush> stack;
   public DisposableList<byte[]> buffers;
   public Label2 root;
   public PartFactory pathState;
   public TokenMarker mode;
   public int maxLevel;
   public float scale;

   public LayoutContext2(Label2 owner, DocumentPart part) {
      this.bounds = FloatRect.EMPTY;
      this.baseAdvance = 0L;
      this.stack = new ReverseStack<>();
      this.buffers = new DisposableList<>(0);
      this.root = owner;
      this.pathState = new PartFactory(this);
      this.mode = part.stream;
      long offsetBits = part.offset;
      // The offset packs two floats into one long, one in the low 32 bits and one read by
      // ByteUtil.highFloat. Each is passed through FontUtils.toEmuFloat, and the pair is packed
      // again in the same order.
      this.baseAdvance = ByteUtil.packFloats(FontUtils.toEmuFloat(Float.intBitsToFloat((int)offsetBits)), FontUtils.toEmuFloat(ByteUtil.highFloat(offsetBits)));
      // Seeds the stack with a root brush, so currentNode has a parent to return before the first
      // insertChild.
      this.stack.push(new Brush());
      // Valid slot indices are 0 to 24; any other index makes getSlot throw
      // ArrayIndexOutOfBoundsException.
      this.slots = new Brush[25];
   }

   public final Brush getSlot(int slot) {
      if(this.slots[slot] == null) {
         this.slots[slot] = new Brush();
      }

      return this.slots[slot];
   }

   /**
    * An empty bounds rectangle means no limit, so every point passes. Otherwise x comes from the
    * low 32 bits and y from FontUtils.getY, and all four edges count as inside: with x from 0 to
    * 10, a point at x = 10 passes.
    */
   public final boolean isInBounds(long pos) {
      if(!this.bounds.isEmpty()) {
         FloatRect rect = this.bounds;
         if(!(Float.intBitsToFloat((int)pos) >= rect.x && Float.intBitsToFloat((int)pos) <= rect.right() && FontUtils.getY(pos) >= rect.y && FontUtils.getY(pos) <= rect.bottom())) {
            return false;
         }
      }

      return true;
   }

   /**
    * An index at or past the child count appends, so index 5 with 3 children adds a fourth child.
    * Either way the entry is pushed and becomes the current node, and later inserts nest under it
    * until popNode.
    */
   public final void insertChild(int index, Brush entry) {
      if(index >= this.currentNode().childCount()) {
         this.currentNode().addChild(entry);
         this.stack.push(entry);
      } else {
         this.currentNode().insertChild(index, entry);
         this.stack.push(entry);
      }

   }

   public final Brush currentNode() {
      return this.stack.peek();
   }

   /**
    * Removes the closed node from its parent only when it has no children and its index there is
    * above 0. An empty node at index 0, or one not found (-1), stays in place.
    */
   public final void popNode() {
      CompositeElement removed = this.currentNode();
      this.stack.pop();
      int idx = this.currentNode().indexOfChild(removed);
      if(removed.childCount() == 0 && idx > 0) {
         this.currentNode().removeChild(idx);
      }

   }

   public final int getMaxDepth() {
      // A maxLevel of 0 is treated as not yet computed, so a result of 0 is worked out again on
      // every call.
      if(this.maxLevel == 0) {
         Iterator plotIterator = this.root.parent.chart.series.iterator();

         while(plotIterator.hasNext()) {
            PlotModel plot = (PlotModel)plotIterator.next();
            if(plot.getSeries().size() != 0) {
               int chartType = plot.getChartType();
               // For chart types 7, 8, 9 and 12 the depth is the largest point count minus one, so
               // series with 4 and 6 points give 5. Other types use the series count minus one,
               // and plots with no series are skipped.
               switch(chartType) {
               case 7:
               case 8:
               case 9:
               case 12:
                  Iterator seriesIterator = plot.getSeries().iterator();

                  while(seriesIterator.hasNext()) {
                     Series series = (Series)seriesIterator.next();
                     this.maxLevel = Math.max(series.getPointCount() - 1, this.maxLevel);
                  }
                  break;
               default:
                  this.maxLevel = Math.max(plot.getSeries().size() - 1, this.maxLevel);
               }
            }
         }
      }

      return this.maxLevel;
   }

   public final float computeOffset() {
      // Divides the low float of baseAdvance by 5 and adds twice the path state's scale factor: 10
      // and 1.5 give 2 + 3 = 5.
      float baseValue = Float.intBitsToFloat((int)this.baseAdvance) / 5.0F;
      float padding = this.pathState.scaleFactor * 2.0F;
      return baseValue + padding;
   }

   public final Brush getLayer(int slot) {
      return getSlot(slot);
   }

   /** Closes the current group, as popNode does. */
   public final void popGroup() {
      popNode();
   }

   public final Brush currentGroup() {
      return currentNode();
   }

   /** The chart's default run properties, the parent of every chart text's runs: the chart space c:txPr defRPr. */
   public final ShapeProperties2 getDefaultRunProperties() {
      return root.getOptions().getRunProperties();
   }

   /** The chart's default paragraph properties: the chart space c:txPr pPr. */
   public final ShapeProperties getDefaultParagraphProperties() {
      return root.getOptions().getElement().getParagraphProperties();
   }
}
