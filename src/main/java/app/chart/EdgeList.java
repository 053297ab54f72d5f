/*
 * Each accessor reads the inherited items list by index and casts to Edge, so a non-Edge entry
 * throws ClassCastException.
 */
package app.chart;

/** The stops of a gradient fill. */
public class EdgeList extends ItemList15 {
	@Override
	public Object get(int index) {
		return (Edge) this.items.get(index);
	}

	public Edge getTo(int index) {
		return (Edge) this.items.get(index);
	}

	public Edge getEdge(int index) {
		return (Edge) this.items.get(index);
	}

}
