package app.chart;

/**
 * The parameters of a web-query connection (StyleRecord2).
 */
public class ItemList17 extends ItemList15<SharedEntry> {
	public StyleRecord2 owner;

	public ItemList17(StyleRecord2 owner) {
		this.owner = owner;
	}

	public SharedEntry itemAt(int index) {
		return this.items.get(index);
	}
}
