/*
 * A clonable part whose kind is always 1.
 */
package app.layout;

public final class UnitCategory extends ClonablePart {

	@Override
	public final int getKind() {
		return 1;
	}

}
