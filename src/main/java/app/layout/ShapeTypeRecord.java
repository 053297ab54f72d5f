/*
 * ShapeTypeRecord is a record of fixed size 8 that always reports itself as a boolean property.
 */
package app.layout;

public final class ShapeTypeRecord extends BaseRecord {

	public final int getSize() {
		return 8;
	}

	public final boolean isBoolProp() {
		return true;
	}
}
