/*
 * Chooses which CellLookupType a ValueResolver reads: the stored marker by default, or another
 * sheet's rows when the resolver names a different sheet.
 */
package app.chart2;

import app.text.StringUtils;

public class ChartResolver {
    public CellLookupType marker;

    public ChartResolver(CellLookupType marker) {
        this.marker = marker;
    }

    public final CellLookupType resolve(ValueResolver sp) {
        CellLookupType result;
        result = this.marker;

        // marker is cast to CellLookup; a null describe() keeps the marker, and any other name is
        // looked up through the root style's context.
        if (sp.describe() != null && !StringUtils.areEqual(sp.describe(), ((CellLookup) marker).owner.selector)) {
            result = ((SubsystemHolder) ((CellLookup) marker).rootStyle()).context.sheetCollection.getSheet(sp.describe()).sheetRows;
        }

        return result;
    }


}
