/*
 * Applies one feature to a text cursor by running that feature's lookups in order from a shared
 * lookup factory.
 */
package font.opentype.layout;

import com.aspose.slides.exceptions.ArgumentNullException;

public class FeatureApplier {
    public final GlyphComponents featureList;
    public final int lookupIndex;
    public final LookupFactory lookups;

    public final void applyFeature(int id, TextCursor textCursor) {
        // An unknown feature id stops here with ArgumentNullException before the cursor is
        // touched.
        IndexListTable featureTable = this.featureList.entries.getItem(id);
        if (featureTable == null) throw new ArgumentNullException("Feature");

        textCursor.table = featureTable;

        for (int lookupId : featureTable.offsets.toArray(new Integer[0])) {
            try {
                // Only the low 16 bits pick the lookup, so 0x10005 selects lookup 5. A lookup that
                // throws is skipped and the rest still run.
                this.lookups.getLookup(lookupIndex, lookupId & 0xFFFF).applyAll(textCursor);
            } catch (RuntimeException e) {
                // a failing lookup is skipped
            }
        }
    }

    public FeatureApplier(GlyphComponents featureList, int lookupIndex, LookupFactory lookups) {
        if (featureList == null)
            throw new ArgumentNullException("FeatureList");

        this.featureList = featureList;
        this.lookupIndex = lookupIndex;
        this.lookups = lookups;
    }
}
