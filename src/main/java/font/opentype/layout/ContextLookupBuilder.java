/*
 * Wraps each child of the lookup table in a ContextMatcher and stores it at the same index in
 * subtables. Every child must be a ClassDefTable. The first child that is not stops initialize
 * with FontTableFormatException naming the lookup format, and the entries from there on stay null.
 */
package font.opentype.layout;

import app.registry.ObjectConverter;
import app.text.StringUtils;
import com.aspose.slides.internal.fonts.FontTableFormatException;

public class ContextLookupBuilder extends ContextualLookup {
   public ContextLookupBuilder(TableRecordReader reader, int index) {
      super(reader, index);
   }

   @Override
   public void initialize() {
      this.subtables = new BlockFilter[this.lookupTable.children.size];

      for(int i = 0; i < this.lookupTable.children.size; ++i) {
         ClassDefTable subtable;
         if ((subtable = ObjectConverter.castOrNull(this.lookupTable.children.getAt(i), ClassDefTable.class)) == null) {
            throw new FontTableFormatException(StringUtils.format("Incorrect table passed for lookup {0}", new Object[]{this.lookupTable.format}));
         }

         this.subtables[i] = new ContextMatcher(subtable, this.lookupTable);
      }

   }
}
