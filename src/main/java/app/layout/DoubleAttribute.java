/*
 * Returns the double stored at slot 4 of the chained lookup.
 */
package app.layout;

public final class DoubleAttribute extends ChainedLookup {
	public DoubleAttribute(DefaultProperties defaults) {
		super(defaults);
	}

	public final double getDoubleValue() {
		return (Double) this.lookupByIndex(4);
	}
}
