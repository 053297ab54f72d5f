/*
 * Turns each child of the inherited lookupTable into a SingleSubstFormat2 subtable that also
 * receives lookupTable itself, keeping the children's order in subtables.
 */
package font.opentype.layout;

import app.registry.ObjectConverter;
import app.text.StringUtils;
import com.aspose.slides.internal.fonts.FontTableFormatException;
import com.aspose.slides.internal.fonts.FontTableException;

public class ClassPairLookup extends ContextualLookup {
    public ClassPairLookup(TableRecordReader reader, int index) {
        super(reader, index);
    }

    /**
     * Each subtable must be format 2 (else FontTableException), then a CoverageTable (else FontTableFormatException); anything not a
     * SizedTableEntry fails the cast with ClassCastException first.
     */
    @Override
    public void initialize() {
        // One slot per child, filled by position; when a child is rejected, the thrown exception
        // leaves the remaining slots null.
        subtables = new BlockFilter[lookupTable.children.size];
        for (int i = 0; i < lookupTable.children.size; i++) {
            if (lookupTable.children.getAt(i).index != 2) {
                // The message shows the child's index after "format" and lookupTable.format after
                // "lookup type", since {1} takes the second argument and {0} the first.
                throw new FontTableException(StringUtils.format("Unsupported format {1} for lookup type: {0}", lookupTable.format, lookupTable.children.getAt(i).index));
            }

            CoverageTable subTable = ObjectConverter.castOrNull(lookupTable.children.getAt(i), CoverageTable.class);
            if (subTable == null) {
                throw new FontTableFormatException(StringUtils.format("Incorrect table passed for lookup {0}", lookupTable.format));
            }

            subtables[i] = new SingleSubstFormat2(subTable, lookupTable);
        }
    }

}
