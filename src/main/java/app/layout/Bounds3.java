/*
 * Holds a rectangle as left, top, width and height, plus flags and two style lists. copy clones
 * every field, then gives the clone its own style lists by calling each list's copy.
 */
package app.layout;

public class Bounds3 implements Copyable3, Cloneable {

	public int left, top, width, height;
	public int flags;
	public TextRunList fillStyle, strokeStyle;

	public Bounds3() {
		this.fillStyle = new TextRunList();
		this.strokeStyle = new TextRunList();
	}

	@Override
	public boolean isNull() {
		return false;
	}

	@Override
	public Copyable3 copy() {
		try {
			// clone copies the fields shallowly, so without the next two lines the clone would
			// share both style lists with this object.
			Bounds3 p = (Bounds3)clone();
			p.fillStyle = fillStyle.copy();
			p.strokeStyle = strokeStyle.copy();
			return p;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
