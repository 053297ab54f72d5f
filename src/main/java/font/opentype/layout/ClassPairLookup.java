package font.opentype.layout;

import app.registry.ObjectConverter;
import app.text.StringUtils;
import com.aspose.slides.internal.fonts.gk;
import com.aspose.slides.internal.fonts.ij;

public class ClassPairLookup extends ContextualLookup {
    public ClassPairLookup(TableRecordReader reader, int index) {
        super(reader, index);
    }

    /**
     * Each subtable must be format 2 (else ij), then a CoverageTable (else gk); anything not a
     * SizedTableEntry fails the cast with ClassCastException first.
     */
    @Override
    public void initialize() {
        subtables = new BlockFilter[lookupTable.subtables.size];
        for (int i = 0; i < lookupTable.subtables.size; i++) {
            if (((SizedTableEntry) lookupTable.subtables.getAt(i)).index != 2) {
                throw new ij(StringUtils.format("Unsupported format {1} for lookup type: {0}", lookupTable.index, ((SizedTableEntry) lookupTable.subtables.getAt(i)).index));
            }

            CoverageTable subTable = ObjectConverter.castOrNull(lookupTable.subtables.getAt(i), CoverageTable.class);
            if (subTable == null) {
                throw new gk(StringUtils.format("Incorrect table passed for lookup {0}", lookupTable.index));
            }

            subtables[i] = new SingleSubstFormat2(subTable, lookupTable);
        }
    }

}
