/*
 * Carries a drawing record's geometry, color, transform, image and size fields on top of
 * AbstractRecord2, and gives the record value semantics. hashCode folds the base hash and the
 * fields, in declaration order, through a multiply-by-397-then-xor chain in which a null reference
 * contributes 0. equals checks every field, comparing references through
 * ValueConverter.objectsEqual and primitives with ==. The fields are plain public data, and no
 * check on their values is made here.
 */
package app.graphics.core.metafile.records;

import drawing.brush2.TransformMatrix;
import f.g.b.yf0.dib.ArgbColor;
import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.DibImage;
import app.wmf.math.ValueConverter;

public class DrawRecord extends AbstractRecord2 {
	public BoundingBox bounds;

	public int mode;
	public int left;
	public int top;
	public int right;
	public ColorValue palette;
	public int xOffset;
	public int yOffset;

	public TransformMatrix brushRef;
	public ArgbColor clipRegion;
	public long reservedA;
	public long width;
	public long height;
	public long stride;
	public long sizeA;

	public int srcX;
	public int srcY;
	public long dstX;
	public long dstY;
	public long srcWidth;
	public long srcHeight;
	public long dstHeight;

	public DibImage pen;

	public DibImage font;

	public DrawRecord(RecordHeader header) {
		super(header);
	}

	@Override
	public int hashCode() {
		// Each long field is cast to int, keeping its low 32 bits, so records whose longs differ
		// only above bit 31 hash alike yet compare unequal; int overflow in the chain wraps
		// silently.
		return (((((((((((((((((((((((super.hashCode() * 397 ^
				(bounds != null ? bounds.hashCode() : 0)) * 397 ^
				mode) * 397 ^
				left) * 397 ^
				top) * 397 ^
				right) * 397 ^
				(palette != null ? palette.hashCode() : 0)) * 397 ^
				xOffset) * 397 ^
				yOffset) * 397 ^
				(brushRef != null ? brushRef.hashCode() : 0)) * 397 ^
				(clipRegion != null ? clipRegion.hashCode() : 0)) * 397 ^
				(int) 0L) * 397 ^
				(int) width) * 397 ^
				(int) height) * 397 ^
				(int) stride) * 397 ^
				(int) sizeA) * 397 ^
				srcX) * 397 ^
				srcY) * 397 ^
				(int) dstX) * 397 ^
				(int) dstY) * 397 ^
				(int) srcWidth) * 397 ^
				(int) srcHeight) * 397 ^
				(int) dstHeight) * 397 ^
				(pen != null ? pen.hashCode() : 0)) * 397 ^
				(font != null ? font.hashCode() : 0);
	}

	@Override
	public boolean equals(final Object obj) {
		// The checks run in order: null, then identity, then ValueConverter.getObjectType on both
		// sides, so the cast below is reached only after the types match.
		if (ValueConverter.referenceEquals(null, obj))
			return false;

		if (ValueConverter.referenceEquals(this, obj))
			return true;

		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;

		var other = (DrawRecord) obj;
		return super.equalsFields(other) &&
				ValueConverter.objectsEqual(bounds, other.bounds) &&
				mode == other.mode &&
				left == other.left &&
				top == other.top &&
				right == other.right &&
				ValueConverter.objectsEqual(palette, other.palette) &&
				xOffset == other.xOffset &&
				yOffset == other.yOffset &&
				ValueConverter.objectsEqual(brushRef, other.brushRef) &&
				ValueConverter.objectsEqual(clipRegion, other.clipRegion) &&
				reservedA == other.reservedA &&
				width == other.width &&
				height == other.height &&
				stride == other.stride &&
				sizeA == other.sizeA &&
				srcX == other.srcX &&
				srcY == other.srcY &&
				dstX == other.dstX &&
				dstY == other.dstY &&
				srcWidth == other.srcWidth &&
				srcHeight == other.srcHeight &&
				dstHeight == other.dstHeight &&
				ValueConverter.objectsEqual(pen, other.pen) &&
				ValueConverter.objectsEqual(font, other.font);
	}
}
