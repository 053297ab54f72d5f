/*
 * Describes a fill as a type byte plus four sub-formats (a solid color, a gradient and two more),
 * and only the one matching the type matters for equality. Every setter bumps an own counter, and
 * getVersion folds that counter together with all four sub-format versions, so a change anywhere
 * shows up. isFilled caches its answer, and setFillType clears that cache. The shared DEFAULT
 * instance, built by the no-argument constructor, supplies the starting type and subType of -1 for
 * the other constructor.
 */
package app.chart2;

import app.registry.ObjectConverter;
import app.text.Nullable2;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;

public class FillFormat2 implements VersionedNode, ItemSlot {
	public long version;

	// Sums the own and the fill versions, each step kept to 32 bits.
	@Override
	public final long getVersion() {
		// The sum wraps modulo 2^32: an own version of 0xFFFFFFFF plus a solid version of 1 gives
		// 0 when the other versions are 0.
		return ((((version & 0xFFFFFFFFl)
				+ (solidFill.getVersion() & 0xFFFFFFFFl) & 0xFFFFFFFFl)
				+ (gradientFill.getVersion() & 0xFFFFFFFFl) & 0xFFFFFFFFl)
				+ (patternFill.getVersion() & 0xFFFFFFFFl) & 0xFFFFFFFFl)
				+ (pictureFill.getVersion() & 0xFFFFFFFFl) & 0xFFFFFFFFl;
	}

	public final void incrementVersion() {
		++ version;
	}

	public static final FillFormat2 DEFAULT;

	static {
		// DEFAULT has no parent and owns its own sub-formats.
		DEFAULT  = new FillFormat2();
	}

	public final ColorFormat3 solidFill;
	public final GradientFill gradientFill;


	public final PictureFillFormat patternFill;
	public final PatternFormat pictureFill;

	@Override
	public final ParagraphFormat getSolidColor() {
		return solidFill;
	}

	@Override
	public final ColorSource getGradient() {
		return gradientFill;
	}

	@Override
	public final TextFrameProperties getPictureFormat() {
		return patternFill;
	}

	@Override
	public final ValueSlot getPatternFormat() {
		return pictureFill;
	}

	@Override
	public final Styled2 getEffective() {
		throw new InvalidOperationException("Impl classes don't need GetEffective() method.");
	}

	public byte type;

	@Override
	public final byte getFillType() {
		return type;
	}

	@Override
	public final void setFillType(byte value) {
		type = value;
		incrementVersion();
		// isFilled depends on type, so its cached result must be dropped here. setRotateWithShape keeps
		// the cache because isFilled never reads subType.
		cachedIsFilled = new Nullable2<Boolean>();
	}

	public byte subType;

	@Override
	public final byte getRotateWithShape() {
		return subType;
	}

	@Override
	public final void setRotateWithShape(byte value) {
		subType = value;
		incrementVersion();
	}

	public Nullable2<Boolean> cachedIsFilled = new Nullable2<Boolean>();

	public boolean isFilled() {
		// The cache is seeded with false before the test, so the answer comes from type alone and,
		// for type 1, from the solid color's alpha: type 0 or -1 gives false, and type 3 gives
		// true.
		if (!cachedIsFilled.hasValue) {
			cachedIsFilled = new Nullable2<Boolean>(false);
			Nullable2<Boolean> result;
			if (cachedIsFilled.hasValue) {
				boolean filled = cachedIsFilled.getValueOrDefault(boolean.class);
				// Types above solid always fill; solid fills unless its alpha is 255 (as FillFormat3.isFillVisible).
				result = new Nullable2<Boolean>(filled || type > 1
						|| type == 1 && (solidFill.getColorValue().getAlpha() & 255) != 255);
			} else {
				result = new Nullable2<Boolean>();
			}
			result.cloneTo(cachedIsFilled);
		}

		return cachedIsFilled.getValueOrThrow();
	}

	public FillFormat2(ParentProvider parent, ColorFormat3 solidFill, PictureFillFormat patternFill, GradientFill gradientFill,
					   PatternFormat pictureFill) {
		// Type and subType copy DEFAULT (both -1), and cachedIsFilled stays empty from its
		// initializer, so the first isFilled call computes the answer.
		this.parent = parent;
		this.solidFill = solidFill;
		this.patternFill = patternFill;
		this.gradientFill = gradientFill;
		this.pictureFill = pictureFill;
		this.type = DEFAULT.type;
		this.subType = DEFAULT.subType;
	}

	public FillFormat2() {
		type = -1;
		subType = -1;
		// The cache is set to false directly, which matches what isFilled would compute for type
		// -1.
		cachedIsFilled = new Nullable2<Boolean>(false);
		solidFill = new ColorFormat3(this, 7);
		gradientFill = new GradientFill(this);
		patternFill = new PictureFillFormat(this);
		pictureFill = new PatternFormat(this);
	}

	public ParentProvider parent;

	@Override
	public final ParentProvider getParent() {
		return this.parent;
	}

	@Override
	public boolean equals(Object obj) {
		// Objects that are not an ItemSlot fall back to Object.equals. Types -1, 0 and 5 match on
		// type alone. Solid compares only the color, while types 2 to 4 also require an equal
		// subType.
		ItemSlot other = ObjectConverter.castOrNull(obj, ItemSlot.class);
		if (other == null) {
			return super.equals(obj);
		} else if (type != other.getType()) {
			return false;
		} else {
			switch (type) {
				case 1:
					return solidFill.equals(other.getSolidFill());
				case 2:
					return gradientFill.equals(other.getGradientFill()) && subType == other.getSubType();
				case 3:
					return pictureFill.equals(other.getPatternFormat()) && subType == other.getSubType();
				case 4:
					return patternFill.equals(other.getPictureFormat()) && subType == other.getSubType();
				default:
					return true;
			}
		}
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public String toString() {
		// Any type outside -1 to 5 throws ArgumentOutOfRangeException.
		switch (type) {
			case -1:
				return "FillFormat: NotDefined";
			case 0:
				return "FillFormat: NoFill";
			case 1:
				return StringUtils.concatStrings("FillFormat: ", solidFill.toString());
			case 2:
				return "FillFormat: Gradient";
			case 3:
				return "FillFormat: Pattern";
			case 4:
				return "FillFormat: Picture";
			case 5:
				return "FillFormat: Group";
			default:
				throw new ArgumentOutOfRangeException();
		}
	}

	@Override
	public final TableOwner getSheet() {
		// Searches the parent chain for a TableOwner, using a one-element array as an output slot.
		// A null result is not kept, so the search runs again on the next call.
		if (defaultFill == null) {
			Class type = TableOwner.class;
			TableOwner[] arrayOfDrawingSheet = {defaultFill};
			MathUtil.findParent(type, parent, arrayOfDrawingSheet);
			defaultFill = arrayOfDrawingSheet[0];
		}

		return defaultFill;
	}

	public TableOwner defaultFill;
}
