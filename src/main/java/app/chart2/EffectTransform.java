/*
 * Stores a shape's four color slots plus packed flags, angle, offset and mode, and names the shape
 * as its parent. setFlags and setAngle bump the version counter. copyFrom copies every setting but
 * leaves the version as it is.
 */
package app.chart2;

public class EffectTransform implements ParentProvider {
	public long version;

	public final void incrementVersion() {
		version++;
	}

	public Shape owner;

	public EffectTransform(Shape shape) {
		owner = shape;
		solidFill = new ColorFormat3(this);
		gradientFill = new ColorFormat3(this);
		patternFill = new ColorFormat3(this);
		pictureFill = new ColorFormat3(this);
	}

	@Override
	public final ParentProvider getParent() {
		return owner;
	}

	public ColorFormat3 solidFill;
	public ColorFormat3 gradientFill;
	public ColorFormat3 patternFill;
	public ColorFormat3 pictureFill;
	public byte mode;
	public long angle;
	public long offset;
	public long flags;

	public final void copyFrom(EffectTransform src) {
		solidFill.assignColor(src.solidFill);
		gradientFill.assignColor(src.gradientFill);
		patternFill.assignColor(src.patternFill);
		pictureFill.assignColor(src.pictureFill);

		flags = src.flags;
		angle = src.angle;
		offset = src.offset;
		mode = src.mode;
	}

	public final int getFlags() {
		// Only the low 16 bits count, so a stored value 0x12345 reads as 0x2345.
		return (int) (flags & 0xFFFF);
	}

	public final void setFlags(int val) {
		flags = val & 0xFFFF;
		incrementVersion();
	}

	// Stored values of 1000 and above hold negative angles.
	public final short getAngle() {
		short value = (short) ((angle & 0xFFFFFFFFl) % 1000);
		return (angle & 0xFFFFFFFFl) < 1000 ? value : (short) (-value);
	}

	public final void setAngle(short val) {
		// Negatives are stored as 1000 minus the value: -30 becomes 1030, which getAngle reads as
		// 1030 % 1000 = 30 and negates to -30.
		angle = (val < 0 ? 1000 - val : val) & 0xFFFFFFFFl;
		incrementVersion();
	}
}
