package app.layout;

import java.util.Iterator;
import java.util.LinkedHashMap;

/** A chartex part's c:chartData: its data blocks keyed by their "id" in reading order, and its extension list in items. */
public final class ChartDataSet extends ItemHolder implements Iterable<SeriesList> {
    public LinkedHashMap<Integer, SeriesList> dataById = new LinkedHashMap<>();

    @Override
    public Iterator<SeriesList> iterator() {
        return dataById.values().iterator();
    }
}
