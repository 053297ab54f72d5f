/*
 * Stateless PathCopyable; copy and get each return a new instance.
 */
package app.shape.preset;

public final class CloneableShape extends PathCopyable {
	@Override
	public PathCopyable copy() {
		return new CloneableShape();
	}

	@Override
	public PathCopyable get() {
		return new CloneableShape();
	}
}
