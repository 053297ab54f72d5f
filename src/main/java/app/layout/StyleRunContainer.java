package app.layout;

/**
 * StyleRunContainer is an indexed item built with 3 that owns a style list and a token list, both
 * empty at creation.
 */
public final class StyleRunContainer extends IndexedItem2 {
	public ItemList7 styles;
	public ElementList10 elements;

	public StyleRunContainer() {
		super(3);
		styles = new ItemList7();
		elements = new ElementList10();
	}
}
