/*
 * Holds a count and a list of SeriesData. findByIndex returns the first series whose fallback
 * flags equal the index, skipping series without a fallback, and returns null if none match.
 */
package app.layout;

import java.util.ArrayList;

public final class SeriesList extends ItemHolder implements Cloneable {

	public int count;
	public ArrayList<SeriesData> series;

	public SeriesList() {
		this.series = new ArrayList<>();
	}

	public final SeriesData findByIndex(int index) {
		for (SeriesData s : this.series) {
			if (s.fallback != null && s.fallback.flags == index)
				return s;
		}

		return null;
	}

	public final SeriesList copy() {
		try {
			// The clone keeps count, and a new list is built so the copy never shares the original
			// ArrayList.
			SeriesList props = (SeriesList) this.clone();
			props.series = new ArrayList<>();
			for (SeriesData series : this.series)
				props.series.add(series.copy());
			props.items = this.getItems();
			return props;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
