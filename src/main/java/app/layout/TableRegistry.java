/*
 * Ties a source range, set at construction, to primary and secondary tables that stay null until
 * assigned.
 */
package app.layout;

import app.codec2.CompositeNode;
import app.codec2.PrimaryTable;
import app.codec2.SecondaryTable;

public final class TableRegistry {
   public PrimaryTable primaryTable;
   public SecondaryTable secondaryTable;
   public CompositeNode sourceRange;

   public TableRegistry(CompositeNode sourceRange) {
      this.sourceRange = sourceRange;
   }
}
