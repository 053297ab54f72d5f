package app.chart2;

import app.text.StringUtils;

public class ChartResolver {
    public Marker17 marker;

    public ChartResolver(Marker17 marker) {
        this.marker = marker;
    }

    /**
     * Keeps its own marker unless sp names a different owner. In that case the marker registered
     * under that name is used.
     */
    public final Marker17 resolve(ValueResolver sp) {
        Marker17 result;
        result = this.marker;

        if (sp.describe() != null && !StringUtils.areEqual(sp.describe(), ((CellLookup) marker).owner.name)) {
            result = ((StyleRoot) ((CellLookup) marker).rootStyle()).context.registry.lookup(sp.describe()).marker;
        }

        return result;
    }


}
