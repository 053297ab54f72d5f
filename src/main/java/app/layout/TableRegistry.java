package app.layout;

import app.codec2.CellIndex;
import app.codec2.CompositeNode;
import app.codec2.ReferenceTable;

public final class TableRegistry {
   public ReferenceTable primaryTable;
   public CellIndex secondaryTable;
   public CompositeNode sourceRange;

   public TableRegistry(CompositeNode sourceRange) {
      // Only the source range is set here. Both tables start null until assigned.
      this.sourceRange = sourceRange;
   }
}
