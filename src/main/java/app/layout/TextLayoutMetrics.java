package app.layout;

import app.codec2.FontUtils;

public final class TextLayoutMetrics extends PathSpec {
   public static int defaultHeight;
   public static int defaultWidth;
   public static int lineSpacing;
   public static int bodyHeight;
   public static int fontSize;
   public static int lineHeight;
   public static int spaceBefore;
   public static int columnWidth;
   public LayoutPart2 layoutHost;
   /** Length of the balloon along the row of balloons, and its placed position. */
   public int extent;
   public int left;
   public int top;

   @Override
   public final int computeMaxWidth() {
      return bodyHeight;
   }

   /**
    * The balloon's first content part: the first part of the comment story's first node, a table
    * giving its first row (type 8), as NodeCursor and ChainSegmentLayout start from it.
    */
   public final LayoutPart2 getRootNode() {
      LayoutNode5 first = ((ChartDocumentPart)this.owner).firstNode;
      if (first != null && first.getNodeType() == 4) {
         first = ((TableLayoutNode) first).firstNode;
      }
      return first == null ? null : first.getFirst();
   }

   public final int getRootLength() throws Exception {
      // The top of the balloon's first content part: the upper 32 bits of its packed location
      // (as SortComparator reads the root node's top).
      return (int)(this.getRootNode().getLocation() >> 32);
   }

   @Override
   public final LayoutPart getParentBlock() {
      SpanComment root = ((ChartDocumentPart)this.owner).getChartRoot();
      // The comment's master mark (its span table's scope 1) holds the balloon; falls back to the root itself.
      SpanComment owner = root.spanTable != null ? root.spanTable.masterValue : null;
      return (owner != null ? owner : root).getParentBlock();
   }

   @Override
   public final int getPaddingEnd() {
      // Left and right share defaultWidth (1.5), and top and bottom share defaultHeight (4.0),
      // both passed through toThousandths.
      return defaultWidth;
   }

   @Override
   public final int getSpacingBefore() {
      return defaultHeight;
   }

   @Override
   public final int getMarginEnd() {
      return defaultWidth;
   }

   @Override
   public final int getKind() {
      return defaultHeight;
   }

   @Override
   public final int getTypeFlags() {
      // Fixed flag value 4096 for this part.
      return 4096;
   }

   @Override
   public final void refresh() {
   }

   static {
      defaultHeight = FontUtils.toThousandths(4.0);
      defaultWidth = FontUtils.toThousandths(1.5);
      // Literals like 1.2000000476837158 are the exact double widenings of float values such as
      // 1.2f. All constants are computed once at class load.
      lineSpacing = FontUtils.toThousandths(1.2000000476837158);
      bodyHeight = FontUtils.toThousandths(229.8800048828125);
      fontSize = FontUtils.toThousandths(7.599999904632568);
      lineHeight = FontUtils.toThousandths(23.520000457763672);
      spaceBefore = FontUtils.toThousandths(3.440000057220459);
      columnWidth = FontUtils.toThousandths(256.1700134277344);
   }
}
