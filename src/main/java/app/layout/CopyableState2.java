/*
 * Wraps one FillTransform and copies itself with clone, then gives the copy its own FillTransform.
 */
package app.layout;

public final class CopyableState2 implements Cloneable {
	public FillTransform state;

	public final CopyableState2 copy() {
		CopyableState2 other;
		try {
			other = (CopyableState2) this.clone();
		}
		catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
		// Without this, both objects would share one FillTransform, since clone copies only the
		// reference.
		if (this.state != null)
			other.state = this.state.copy();
		return other;
	}

}
