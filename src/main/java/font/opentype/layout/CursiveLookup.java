package font.opentype.layout;

import app.registry.ObjectConverter;
import app.text.StringUtils;
import com.aspose.slides.internal.fonts.FontTableFormatException;

public class CursiveLookup extends ContextualLookup {
    public CursiveLookup(Table table, int index) {
        super(table, index);
    }

    /**
     * Every subtable must be a MarkToBaseSubtable, or FontTableFormatException is thrown; each is wrapped in a
     * PairPosAdjuster at the same position.
     */
    @Override
    public void initialize() {
        subtables = new BlockFilter[lookupTable.children.size];
        for (int i = 0; i < lookupTable.children.size; i++) {
            MarkToBaseSubtable subTable = ObjectConverter.castOrNull(lookupTable.children.getAt(i), MarkToBaseSubtable.class);
            if (subTable == null) {
                throw new FontTableFormatException(StringUtils.format("Incorrect table passed for lookup {0}", lookupTable.format));
            }

            subtables[i] = new PairPosAdjuster(subTable, lookupTable);
        }
    }

}
