package app.layout;

/**
 * Renderer counter content layout handling
 */
public final class LayoutBox2 extends StyleResolver2 {
	/**
	 * Order of the counter item
	 */
	public int order;

	/**
	 * Parent counter
	 */
	public CounterContent parent7;

	/**
	 * Initializes a new instance of the LayoutBox2 class
	 * 
	 * @param store
	 *            Source for necessary style properties
	 * @param properties
	 *            Style properties
	 * @param order
	 *            Order of the counter item
	 * @param parent7
	 *            Parent layout of the counter
	 */
	public LayoutBox2(FlagSource store, StyleProperties properties, int order, CounterContent parent7) {
		super(store, properties);
		this.order = order;
		this.parent7 = parent7;
	}

	/**
	 * Both styles are the shared default instance; the properties passed in are not used here.
	 */
	@Override
	public final StyleProperties firstStyle() {
		return StyleProperties.defaultInstance;
	}

	@Override
	public final StyleProperties secondStyle() {
		return StyleProperties.defaultInstance;
	}

	/**
	 * Returns the parent counter given at construction, not a new layout.
	 */
	@Override
	public final CounterContent createLayout() {
		return parent7;
	}

	/**
	 * Depth is the counter item's order.
	 */
	@Override
	public final int depth() {
		return order;
	}
}
