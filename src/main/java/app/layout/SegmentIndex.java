package app.layout;

import app.codec2.GlyphList;

/**
 * Splits the cells of table rows into segments of a grid built from
 * the edge positions of all rows and cells.
 */
public final class SegmentIndex {
   public int rtl;
   public int rowIndex;
   public int endOffset;
   public int[] segmentWidths;
   public int[] rowSegmentCounts;
   public int cursor;
   public int tailCount;
   public int limit;

   public SegmentIndex(TableElement table, boolean rtl_) {
      rtl = rtl_ ? 1 : 0;
      /* Collect the cumulative edge positions of every row and its cells. */
      GlyphList edgeCoordinates = new GlyphList();
      // Zero starts the grid, so the first segment begins at the left edge.
      edgeCoordinates.add(0, null);
      for (DocumentElement row_ = table.getFirstRow();
            row_ != null;
            row_ = (DocumentElement) row_.getNextSibling()) {
         ItemCollection cells_ = row_.getLocator();
         // Each row adds its start offset (property 4250), then one edge per cell after adding
         // that cell's width (property 3010).
         int currentX_ = (Integer) row_.properties.getInheritedValue(4250, rtl);
         edgeCoordinates.add(currentX_, null);
         java.util.Iterator<ContentNode2> iter_ = cells_.iterator();
         while (iter_.hasNext()) {
            int borderWidth_ = (Integer) iter_.next().properties.getInheritedValue(3010, rtl);
            currentX_ += borderWidth_;
            edgeCoordinates.add(currentX_, null);
         }
      }

      // These are widths between consecutive edges: edges 0, 100, 250 give widths 100 and 150. A
      // single edge gives an empty array.
      segmentWidths = new int[Math.max(edgeCoordinates.size - 1, 0)];
      for (int i = 0; i < segmentWidths.length; i++) {
         segmentWidths[i] = edgeCoordinates.keyAt(i + 1) - edgeCoordinates.keyAt(i);
      }
   }

   /**
    * @return the segment count of the next cell of the current row
    */
   public int nextSegment() {
      // seekRow must run first. Reading past the current row's cells throws.
      return rowSegmentCounts[cursor++];
   }

   public void seekRow(DocumentElement row_) {
      cursor = 0;
      limit = (Integer) row_.properties.getInheritedValue(4250, rtl);

      int sectionIndex_ = 0;
      int currentX_ = 0;
      // Segments are skipped until the row's start offset is reached. With widths 100 and 150 and
      // limit 100, rowIndex is 1.
      while (currentX_ < limit
             && sectionIndex_ < segmentWidths.length) {
         currentX_ += segmentWidths[sectionIndex_];
         sectionIndex_++;
      }

      rowIndex = sectionIndex_;

      ItemCollection cs = row_.getLocator();
      rowSegmentCounts = new int[cs.getCount()];
      for (int k = 0; k < cs.getCount(); k++) {
         currentX_ = (Integer)
                cs.getItem(k).properties.getInheritedValue(3010, rtl);
         int segLength_ = 0;

         /* Count the grid segments covered by this cell. */
         int j = sectionIndex_;
         // Example: a cell width of 250 starting at segment 0 with widths 100 and 150 covers two
         // segments.
         while (currentX_ > 0 && j < segmentWidths.length) {
            currentX_ -= segmentWidths[j];
            j++;
            segLength_++;
         }
         rowSegmentCounts[k] = segLength_;
         // The next cell starts after the segments this cell covered.
         sectionIndex_ += segLength_;
      }
      endOffset = (Integer) row_.properties.getInheritedValue(4260, rtl);
      // tailCount is the number of grid segments left after the row's last cell.
      tailCount = segmentWidths.length - sectionIndex_;
      if (tailCount == 0) {
         /* No grid segments left after the cells. */
         endOffset = 0;
      }
   }

}
