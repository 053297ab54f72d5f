/*
 * A CopyableNode2 whose type code is always 5.
 */
package app.layout;

public final class PlaceholderNode3 extends CopyableNode2 {

	@Override
	public final int typeCode() {
		return 5;
	}

}
