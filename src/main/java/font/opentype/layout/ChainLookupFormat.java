/*
 * Builds one ChainContextSubst filter for each child of the lookup table and keeps the child
 * order, so subtables[i] matches children.getAt(i). Every filter gets the lookup table, its
 * lookupIndex and the LookupFactory stored at construction. The constructor only stores the
 * factory, so initialize must run before subtables is used, and the first child that is rejected
 * stops it with an exception.
 */
package font.opentype.layout;

import app.registry.ObjectConverter;
import app.text.StringUtils;
import com.aspose.slides.internal.fonts.FontTableFormatException;
import com.aspose.slides.internal.fonts.FontTableException;

public class ChainLookupFormat extends ContextualLookup {
   public LookupFactory lookupRecord;

   public ChainLookupFormat(Table table, int tableOffset, LookupFactory lookupRecord) {
      super(table, tableOffset);
      this.lookupRecord = lookupRecord;
   }

   @Override
   public void initialize() {
      // The array is sized from the child count up front, so a lookup with no children leaves an
      // empty array.
      this.subtables = new BlockFilter[this.lookupTable.children.size];

      for(int i = 0; i < this.lookupTable.children.size; ++i) {
         // Only subtables with index 2 are accepted; any other value throws FontTableException before the type
         // check.
         if (this.lookupTable.children.getAt(i).index != 2) {
            throw new FontTableException(StringUtils.format("Unsupported format {1} for lookup type: {0}", new Object[]{this.lookupTable.format, this.lookupTable.children.getAt(i).index}));
         }

         ClassDefinitionTable subtable;
         // A format-2 child that is not a ClassDefinitionTable throws FontTableFormatException.
         if ((subtable = ObjectConverter.castOrNull(this.lookupTable.children.getAt(i), ClassDefinitionTable.class)) == null) {
            throw new FontTableFormatException(StringUtils.format("Incorrect table passed for lookup {0}", new Object[]{this.lookupTable.format}));
         }

         this.subtables[i] = new ChainContextSubst(subtable, this.lookupTable, this.lookupIndex, this.lookupRecord);
      }

   }
}
