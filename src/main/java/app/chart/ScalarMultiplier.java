/*
 * Presents one CellValue2 as a read-only one-by-one range: every crop, slice and resize returns
 * this same object, and position queries give 0 when the value is present and -1 when it is null
 * or of type 0. Cell content is computed by evaluate() on first access and kept in cachedResult.
 * refresh() and isLocked() share the empty flag.
 */
package app.chart;

public class ScalarMultiplier extends CachedExpression {

   public boolean empty = false;

   public ScalarMultiplier(CellCalculator owner, Worksheet context, CellValue2 value) {
      super(owner, context);
      this.value = value;
   }

   @Override
   public void setInverted(boolean inverted) {
   }

   @Override
   public RangeView cropView(int destX, int destY, int destCols, int destRows) {
      return this;
   }

   @Override
   public RangeView sliceColumn(int column) {
      return this;
   }

   @Override
   public Formattable getCellAt(int index) {
      // The index is not checked; any index gives the same cached cell. A missing or type-0 value
      // returns null without caching, so later calls test the value again.
      if (cachedResult == null) {
         if (value == null || value.type == 0) {
            return null;
         }
         cachedResult = evaluate();
      }
      return cachedResult;
   }

   @Override
   public RangeView resizeView(int destX, int destY, int destCols, int destRows) {
      return this;
   }

   @Override
   public RangeView copyView() {
      // The copy comes from resolveRef, a new instance on the same owner, context and value with
      // copyState applied.
      return resolveRef(null);
   }

   @Override
   public boolean isColumnSet(int column) {
      // Only column 0 or below can be set; for example, column 1 gives false even when a value
      // exists.
      if (column > 0) {
         return false;
      }
      return value != null && value.type != 0;
   }

   @Override
   public int getEnd() {
      return value == null || value.type == 0 ? -1 : 0;
   }

   @Override
   public boolean hasCell(int row, int col) {
      // Any non-positive row and column pair counts as the single cell.
      return row <= 0 && col <= 0 && value != null && value.type != 0;
   }

   @Override
   public int getOrder() {
      return value == null || value.type == 0 ? -1 : 0;
   }

   @Override
   public int getColumnCount() {
      return 1;
   }

   @Override
   public int getPriority() {
      return 0;
   }

   @Override
   public RangeView sliceRow(int row) {
      return this;
   }

   @Override
   public int getFirstRow() {
      return value == null || value.type == 0 ? -1 : 0;
   }

   @Override
   public int getWidth() {
      return 1;
   }

   @Override
   public boolean isVisible() {
      return true;
   }

   @Override
   public boolean isReadOnly() {
      return true;
   }

   @Override
   public void refresh() {
      // Sets the flag that isLocked reads.
      empty = value == null || value.type == 0;
   }

   @Override
   public int getHeight() {
      return 1;
   }

   @Override
   public boolean isMerged() {
      return true;
   }

   @Override
   public boolean isContiguous() {
      return true;
   }

   // Returns true only once after a refresh that found a value.
   @Override
   public boolean isLocked() {
      if (!empty) {
         empty = true;
         return true;
      }
      return false;
   }

   @Override
   public int getIndex() {
      return 0;
   }

   @Override
   public RangeView resolveRef(CellCalculator owner) {
      // Uses this.owner, not the owner argument.
      CachedExpression e = new ScalarMultiplier(this.owner, context, value);
      e.copyState(this);
      return e;
   }

   @Override
   public int getStart() {
      return 0;
   }

   @Override
   public int getRowStart() {
      return value == null || value.type == 0 ? -1 : 0;
   }

   @Override
   public Formattable getCellOrNull(int row, int col) {
      // Caches the same way as getCellAt; row and col are not checked.
      if (cachedResult == null) {
         if (value == null || value.type == 0) {
            return null;
         }
         cachedResult = evaluate();
      }
      return cachedResult;
   }

   @Override
   public boolean isActive() {
      return true;
   }
}
