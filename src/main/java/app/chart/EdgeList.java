package app.chart;

/**
 * The same list is read as Edge or as EdgeRef depending on the accessor. A mismatched cast throws
 * ClassCastException.
 */
public class EdgeList extends ItemList15 {
	@Override
	public Object get(int index) {
		return (Edge) this.items.get(index);
	}

	public Edge getTo(int index) {
		return (Edge) this.items.get(index);
	}

	public EdgeRef getEdge(int index) {
		return (EdgeRef) this.items.get(index);
	}

}
