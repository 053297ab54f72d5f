/*
 * Builds a matrix view whose cells come from a NodeCursor policy fed with the matching cells of a
 * left and a right RangeView. Every lookup first hands the left cell to setPrevious. When that
 * returns true, the right side is not read and getChildNode is the answer. Otherwise the right
 * cell goes to setValue, which picks between getChildNode and a next or peeked node. Whole-range
 * answers are kept in cachedResult, shared by getCornerCell, getLastCell and the contained-cell
 * paths of getCellAt and getCellOrNull, while getActiveCell keeps its own cachedLayout. Bound
 * queries, refresh, inversion and highlighting are forwarded to both sides.
 */
package app.chart;

/**
 * Combines two range views under a policy (a NodeCursor). The combined cell is the policy's
 * nextNode/peekNode only when setPrevious(left) and setValue(right) both return false; otherwise
 * it is getChildNode.
 */
public abstract class CombinedBounds extends AbstractMatrixView {
   /**
    * Shared cache for the corner, last and whole-range cells; containsCell recognises a cell only
    * by identity with it, and every value stored here has had setCompact(false) applied first.
    */
   public Formattable cachedResult;
   /**
    * Together with leftFilled, picks which branch getActiveCell runs; refresh sets both to true.
    */
   public boolean filled;
   public boolean leftFilled;
   public boolean leftDone;
   public boolean rightDone;
   /**
    * Cache for getActiveCell only, kept apart from cachedResult so the active cell and the corner
    * or last cell can differ.
    */
   public Formattable cachedLayout;
   /**
    * Set only inside getActiveCell and cleared by refresh.
    */
   public boolean changed;
   public RangeView left;
   public RangeView right;
   public NodeCursor policy;
   /**
    * This view's own calculator: prepare binds the sides and the policy to it instead of to the
    * calculator passed in.
    */
   public CellCalculator context;

   public CombinedBounds(RangeView left, RangeView right, NodeCursor policy, CellCalculator context) {
      this.left = left;
      this.right = right;
      this.policy = policy;
      this.context = context;
   }

   @Override
   public Formattable getCornerCell() {
      if (this.cachedResult == null) {
         Formattable leftCell = this.left.getCornerCell();
         if (leftCell == null) {
            return null;
         }

         // The left corner is offered first; a true answer ends the lookup with getChildNode
         // before the right side is read.
         if (!this.policy.setPrevious(leftCell)) {
            Formattable rightCell = this.right.getCornerCell();
            if (rightCell == null) {
               return null;
            }

            if (!this.policy.setValue(rightCell)) {
               // A null nextNode is returned without being cached, so the next call tries again.
               if ((this.cachedResult = this.policy.nextNode(true)) == null) {
                  return null;
               }
            } else {
               this.cachedResult = this.policy.getChildNode();
            }
         } else {
            this.cachedResult = this.policy.getChildNode();
         }

         // Marks the cell non-compact once, before later calls share it through the cache.
         this.cachedResult.setCompact(false);
      }

      return this.cachedResult;
   }

   @Override
   public boolean isEmptyRange() {
      return true;
   }

   @Override
   public boolean containsRef(CellCalculator calculator, int[] bounds) {
      // The left side's bounds are saved before the right side writes into the same array, then
      // the pair is widened: the smaller start and the larger end win. Example: left gives [2,5]
      // and right gives [4,9], so the array ends as [2,9].
      this.left.containsRef(calculator, bounds);
      int first = bounds[0];
      int second = bounds[1];
      this.right.containsRef(calculator, bounds);
      if (first < bounds[0]) {
         bounds[0] = first;
      }

      if (second > bounds[1]) {
         bounds[1] = second;
      }

      return true;
   }

   @Override
   public boolean matchesRef(CellCalculator calculator, int[] bounds) {
      // Same merge over four slots: slots 0 and 1 keep the smaller value, slots 2 and 3 the
      // larger. Example: left {1,3,8,6} and right {2,1,7,9} end as {1,1,8,9}.
      this.left.matchesRef(calculator, bounds);
      int first = bounds[0];
      int second = bounds[1];
      int third = bounds[2];
      int fourth = bounds[3];
      this.right.matchesRef(calculator, bounds);
      if (first < bounds[0]) {
         bounds[0] = first;
      }

      if (second < bounds[1]) {
         bounds[1] = second;
      }

      if (third > bounds[2]) {
         bounds[2] = third;
      }

      if (fourth > bounds[3]) {
         bounds[3] = fourth;
      }

      return true;
   }

   @Override
   public Formattable getLastCell() {
      if (this.cachedResult == null) {
         // The && reads the right side's last cell only when setPrevious returns false. With
         // setValue also false, the cursor moves on with nextNode(false), whereas getCornerCell
         // passes true.
         if (!this.policy.setPrevious(this.left.getLastCell()) && !this.policy.setValue(this.right.getLastCell())) {
            this.cachedResult = this.policy.nextNode(false);
         } else {
            this.cachedResult = this.policy.getChildNode();
         }

         this.cachedResult.setCompact(false);
      }

      return this.cachedResult;
   }

   @Override
   public boolean isEditable() {
      return this.left.isEditable();
   }

   @Override
   public Formattable getCellAt(int index) {
      Formattable leftCell;
      if (this.policy.setPrevious(leftCell = this.left.getCellAt(index))) {
         return this.policy.getChildNode();
      } else {
         Formattable rightCell = this.right.getCellAt(index);
         // When both cells belong to their views, the result is computed once and reused for every
         // later index. Otherwise it is recomputed on each call and not stored.
         if (this.left.containsCell(leftCell) && this.right.containsCell(rightCell)) {
            if (this.cachedResult == null) {
               this.cachedResult = this.policy.setValue(rightCell) ? this.policy.getChildNode() : this.policy.peekNode();
               this.cachedResult.setCompact(false);
            }

            return this.cachedResult;
         } else {
            return this.policy.setValue(rightCell) ? this.policy.getChildNode() : this.policy.peekNode();
         }
      }
   }

   @Override
   public boolean isContiguous() {
      return this.left.isContiguous() && this.right.isContiguous();
   }

   @Override
   public int getRowCount() {
      // The row count comes from the policy, not from either side.
      return this.policy.getCount();
   }

   @Override
   public void setInverted(boolean inverted) {
      this.left.setInverted(inverted);
      this.right.setInverted(inverted);
   }

   @Override
   public RangeView copyView() {
      return null;
   }

   @Override
   public void setHighlighted(boolean highlighted) {
      // The policy is flagged as well as both sides.
      this.policy.setFlag(highlighted);
      this.left.setHighlighted(highlighted);
      this.right.setHighlighted(highlighted);
   }

   @Override
   public boolean containsCell(Formattable cell) {
      return cell == this.cachedResult;
   }

   @Override
   public boolean isFormula() {
      return this.left.isFormula();
   }

   @Override
   public void refresh() {
      this.left.refresh();
      this.right.refresh();
      // After refresh, an uncached getActiveCell takes its filled and leftFilled path. It offers
      // the left active cell to setPrevious, then the right active cell to setValue.
      this.leftDone = true;
      this.rightDone = true;
      this.filled = true;
      this.leftFilled = true;
      this.changed = false;
   }

   @Override
   public boolean isHidden() {
      // An empty policy is never hidden. Otherwise the view is hidden only when both sides are,
      // and the right side is asked only when the left one is hidden.
      if (this.policy.isEmpty()) {
         return false;
      } else {
         return !this.left.isHidden() ? false : this.right.isHidden();
      }
   }

   @Override
   public Formattable getCellOrNull(int row, int column) {
      Formattable leftCell;
      if (this.policy.setPrevious(leftCell = this.left.getCellOrNull(row, column))) {
         return this.policy.getChildNode();
      } else {
         Formattable rightCell = this.right.getCellOrNull(row, column);
         // Same caching rule as getCellAt, with the cells found by row and column.
         if (this.left.containsCell(leftCell) && this.right.containsCell(rightCell)) {
            if (this.cachedResult == null) {
               this.cachedResult = this.policy.setValue(rightCell) ? this.policy.getChildNode() : this.policy.peekNode();
               this.cachedResult.setCompact(false);
            }

            return this.cachedResult;
         } else {
            return this.policy.setValue(rightCell) ? this.policy.getChildNode() : this.policy.peekNode();
         }
      }
   }

   /**
    * Computed once into cachedLayout. Branches that end in getChildNode while the policy is flagged
    * also set changed.
    */
   @Override
   public Formattable getActiveCell() {
      if (this.cachedLayout != null) {
         return this.cachedLayout;
      } else {
         Formattable result;
         // Filled: the left active cell is offered first. When leftFilled is false, the right
         // side's last cell stands in for its active cell.
         if (this.filled) {
            if (this.policy.setPrevious(this.left.getActiveCell())) {
               result = this.policy.getChildNode();
            } else if (this.leftFilled) {
               if (this.policy.setValue(this.right.getActiveCell())) {
                  result = this.policy.getChildNode();
               } else {
                  result = this.policy.peekNode();
               }
            } else if (!this.policy.setValue(this.right.getLastCell())) {
               result = this.policy.peekNode();
            } else {
               if (this.policy.isActive()) {
                  this.changed = true;
               }

               result = this.policy.getChildNode();
            }
         } else if (!this.policy.setPrevious(this.left.getLastCell())) {
            if (!this.policy.setValue(this.right.getActiveCell())) {
               result = this.policy.peekNode();
            } else {
               result = this.policy.getChildNode();
            }
         } else {
            if (this.policy.isActive()) {
               this.changed = true;
            }

            result = this.policy.getChildNode();
         }

         this.cachedLayout = result;
         return result;
      }
   }

   @Override
   public void prepare(CellCalculator calculator) {
      // Copies row/col into this view's own context, then binds both sides and the policy to
      // it.
      if (this.context != calculator) {
         this.context.row = calculator.row;
         this.context.col = calculator.col;
      }

      this.left.prepare(this.context);
      this.right.prepare(this.context);
      this.policy.apply(this.context);
   }

   @Override
   public boolean isActive() {
      return false;
   }
}
