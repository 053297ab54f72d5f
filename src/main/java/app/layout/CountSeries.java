package app.layout;

// Series whose values are the 1-based index, with optional text labels per point.
public final class CountSeries extends ArrayNode {

	public CountSeries(int i) {
		super(i, 3);
	}

	@Override
	public final double toDouble() {
		return this.start + 1;
	}

	@Override
	public final NumericValue getAt(int index) {
		// A null entry or an out-of-range index falls back to RtfNumber(start, start + 1). Both
		// results use start, not index, as the point index.
		return index >= 0 && index < this.items.size() && this.items.get(index) != null ? new LabelledNumber(this.start,
			(String) this.items.get(index)) : new RtfNumber(this.start, this.start + 1);
	}

	@Override
	public final float toFloat() {
		return (float)(double)(this.start + 1);
	}

	@Override
	public final String toText() {
		// Always reads the first item, whatever start is.
		return (String) this.items.get(0);
	}

	@Override
	public final boolean isEmpty() {
		return false;
	}
}
