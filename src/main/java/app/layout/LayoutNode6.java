/*
 * Represents a table row in the layout tree: its owner is a TableLayoutNode and its child nodes
 * are GridCell objects. head and tail track the first and last layout parts created for the row,
 * kept current through the onFirstChanged and onLastChanged callbacks. createRenderer uses them to
 * choose which part receives a cell's part. isInlineFlow caches its answer in cachedState, and
 * findNodeAt maps a horizontal position to a cell.
 */
package app.layout;


public final class LayoutNode6 extends LinkedNodeList {
   public LayoutPart2 head;
   public LayoutPart2 tail;
   /**
    * 0 means not yet computed, 1 inline flow and -1 not; it is set to 1 before the check runs, and
    * nothing here resets it.
    */
   public short cachedState = 0;
   public boolean flagged;

   @Override
   public final LayoutPart createRenderer(LayoutPart2 part) throws Exception {
      part.getOwner();
      // A part with type flags 8 is handed to the table's own owner; a row with no part yet
      // inserts a new BlockLayoutBox and returns head, and a row with a single part returns that
      // part.
      if (8 == part.getTypeFlags()) {
         return ((TableLayoutNode)this.owner).owner.createRenderer(part);
      } else if (this.head == null) {
         this.insertChild(null, null, new BlockLayoutBox(), true);
         return (LayoutPart)this.head;
      } else if (this.head == this.tail) {
         return (LayoutPart)this.head;
      } else {
         // A cell part goes into the row part that holds its neighbour in the chain.
         LayoutPart2 found = part.prevSibling != null ? part.prevSibling : part.nextSibling;
         if (found != null && found.getParentBlock() != null) {
            return found.getParentBlock();
         } else {
            LayoutNode5 containerOwner = part.getOwner().owner;
            return (LayoutPart)this.head;
         }
      }
   }

   @Override
   public final void onLastChanged(LayoutPart2 tail) {
      this.tail = tail;
   }

   @Override
   public final void onFirstChanged(LayoutPart2 head) {
      this.head = head;
   }

   @Override
   public final LayoutNode5 copy() throws Exception {
      // Copies only the style; parts, children and the cached state start fresh.
      LayoutNode5 copy = new LayoutNode6();
      copy.setStyle(this.style);
      return copy;
   }

   /**
    * Builds the content of the row's cell parts first (each part's prepare), as GridCell.createRenderer
    * prepares a part before it renders it.
    */
   public final void prepare() throws Exception {
      for (GridCell cell = (GridCell) this.firstNode; cell != null; cell = cell.nextSibling)
         for (LayoutPart2 part = cell.firstChild; part != null; part = part.nextSibling)
            part.prepare();
   }

   @Override
   public final LayoutPart2 getFirst() {
      return this.head;
   }

   @Override
   public final LayoutPart2 getLast() {
      return this.tail;
   }

   public final int getContentWidth() {
      // The table style's italicEnabled picks which of the row style's two numbers, offset or
      // alignment, is returned.
      return ((RenderSettings)((TableLayoutNode)this.owner).style).italicEnabled ? ((ShapeSettings)this.style).offset : ((ShapeSettings)this.style).alignment;
   }

   @Override
   public final int getNodeType() {
      return 8;
   }

   public final boolean isInlineFlow() {
      // A header row (lockedFlag) counts as inline flow with no further checks; the last row
      // otherwise never does, and any other row needs a following row that is itself inline flow.
      if (this.cachedState == 0) {
         this.cachedState = 1;
         if (!((ShapeSettings)this.style).lockedFlag) {
            if (!this.isLast() && ((LayoutNode6)this.next).isInlineFlow()) {
               GridCell cell = (GridCell)this.firstNode;

               while(!cell.isFirst()) {
                  if (cell.getPositionType() != 3 && cell.getPositionType() != 2) {
                     this.cachedState = -1;
                     break;
                  }

                  cell = (GridCell)cell.previous;
               }
            } else {
               this.cachedState = -1;
            }
         }
      }

      return this.cachedState == 1;
   }

   /** The table this row belongs to. */
   public final TableLayoutNode getTable() {
      return (TableLayoutNode)this.owner;
   }

   /** A header row repeats on each page; its style keeps the row's tblHeader setting. */
   public final boolean isHeaderRow() {
      return ((ShapeSettings)this.style).lockedFlag;
   }

   public final BreakRun getLastSection() {
      // Delegates to the last cell's getTable.
      return ((GridCell)this.lastNode).getTable();
   }

   public final GridCell findNodeAt(int position) {
      // The row offset is subtracted first, so a position before it returns null; each visited
      // cell's lineCap is then subtracted, and the cell that takes the position below zero is
      // returned.
      position -= ((ShapeSettings)this.style).offset;
      if (position < 0) {
         return null;
      } else {
         LayoutNode5 node = this.firstNode;

         while(true) {
            GridCell cell = (GridCell)node;
            if (cell == null || (node = cell.previous) == null) {
               return null;
            }

            position -= ((RenderSettings4)cell.style).lineCap;
            if (position < 0) {
               return cell;
            }
         }
      }
   }

    public LayoutNode5 getPrevious() {
        return previous;
    }

    /** Whether the row is laid out in more than one box, split across pages or columns. */
    public final boolean isSplit() {
        return this.head != this.tail;
    }
}
