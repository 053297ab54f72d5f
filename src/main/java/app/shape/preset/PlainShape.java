/*
 * A stateless shape whose get and copy each return a new PlainShape.
 */
package app.shape.preset;

public final class PlainShape extends Copyable {
	@Override
	public Copyable get() {
		return new PlainShape();
	}
	@Override
	public Copyable copy() {
		return new PlainShape();
	}
}
