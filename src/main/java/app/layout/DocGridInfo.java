package app.layout;

/**
 * The text-grid settings a paragraph's line box is laid out with: the flow of its story (a table
 * cell with vertical text) and the document grid of its section.
 */
public final class DocGridInfo {
   /** Text flows top to bottom. */
   public boolean vertical;
   /** The section has a document grid and the paragraph snaps to it. */
   public boolean gridEnabled;
   /** The section sets a line pitch, so lines are held on the grid. */
   public boolean gridLocked;
   /** The section sets a character pitch, so characters are held on the grid. */
   public boolean charGridLocked;
   /** The section's grid type: 0 none, 1 lines, 2 lines and characters, 3 characters only. */
   public int gridType;
   /** A page or column break that opens the paragraph may start a new part on its own. */
   public boolean breakAllowed;

   public final boolean isVertical() {
      return this.vertical;
   }

   /**
    * Reads the grid of line's section (the ColumnLayoutNode it lies in) and the flow of its cell.
    * The section style keeps the grid type in adjustRightInd and the line pitch in snapToGrid, as
    * ContainerNode reads them; the paragraph's snap-to-grid is BoxStyle flag 0x2000.
    */
   public static DocGridInfo of(LineBox line) {
      DocGridInfo info = new DocGridInfo();
      if(line.owner != null && line.owner.getNodeType() == 16) {
         info.vertical = ((GridCell)line.owner).isCompact();
      }

      LayoutNode5 section = line.owner;
      while(section != null && !(section instanceof ColumnLayoutNode)) {
         section = section.owner;
      }

      if(section != null && section.style instanceof ParagraphStyle) {
         ParagraphStyle style = (ParagraphStyle)section.style;
         info.gridType = style.adjustRightInd;
         info.gridEnabled = info.gridType != 0 && line.style instanceof BoxStyle && (((BoxStyle)line.style).flags & 0x2000) != 0;
         info.gridLocked = style.snapToGrid != 0;
         info.charGridLocked = style.charSpacing != 0;
      }

      return info;
   }
}
