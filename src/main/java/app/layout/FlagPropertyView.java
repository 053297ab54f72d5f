package app.layout;

/**
 * A chained property lookup with typed getters for boolean properties.
 */
public final class FlagPropertyView extends ChainedLookup {

	public FlagPropertyView(DefaultProperties fallback) {
		super(fallback);
	}

	/**
	 * Returns the boolean property at index 57.
	 */
	public final boolean isFlag57() {
		// The cast unboxes the value, so a null or non-Boolean lookup result throws here. The same
		// holds for the other getters.
		return (boolean)this.lookupByIndex(57);
	}

	/**
	 * Returns the boolean property at index 51.
	 */
	public final boolean isFlag51() {
		return (boolean)this.lookupByIndex(51);
	}

	/**
	 * Returns the boolean property at index 41.
	 */
	public final boolean isFlag41() {
		return (boolean)this.lookupByIndex(41);
	}

	/** chart:three-dimensional (index 57). */
	public final boolean is3D() {
		return this.isFlag57();
	}

	/** chart:stacked (index 51). */
	public final boolean isStacked() {
		return this.isFlag51();
	}

	/** chart:percentage (index 41). */
	public final boolean isPercentStacked() {
		return this.isFlag41();
	}
}
