package app.chart;

/** A sheet's ignored-error settings (sheet feature type 3): each entry holds its cell ranges and the error kinds it ignores. */
public class EndMarkerList extends ItemList {
	@Override
	public EndMarker get(int dex) {
		return (EndMarker) items.get(dex);
	}
}
