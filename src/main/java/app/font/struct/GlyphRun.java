/*
 * Records a text run: a reference size, a character count, option bits, a clip rectangle, two
 * offsets, the string itself, extra bytes and per-character advances. equals and hashCode cover
 * every field except extraBuffer, and toString shows options through ExtTextOutOption.
 */
package app.font.struct;

import app.text.EnumFormatter;
import app.text.StringUtils;
import app.text.SystemArray;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.SizeS;
import gdi.constants2.ExtTextOutOption;

public class GlyphRun extends RecordObject {
	public SizeS reference;
	public long chars;
	public long offString;
	public long options;
	public BoundingBox rectangle;
	public long offDx;
	public String stringBuffer;
	public byte[] extraBuffer;
	public long[] dxBuffer;

	@Override
	public boolean equals(Object other) {
		if (ValueConverter.referenceEquals(null, other))
			return false;
		if (ValueConverter.referenceEquals(this, other))
			return true;
		if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
			return false;
		GlyphRun otherGlyphRun = (GlyphRun) other;
		// Object fields go through ValueConverter.objectsEqual, the string through a null-safe
		// compare, and dxBuffer through app.chart2.ArrayUtil.arrayEquals.
		return ValueConverter.objectsEqual(reference, otherGlyphRun.reference) && chars == otherGlyphRun.chars &&
				offString == otherGlyphRun.offString && options == otherGlyphRun.options &&
				ValueConverter.objectsEqual(rectangle, otherGlyphRun.rectangle) && offDx == otherGlyphRun.offDx &&
				StringUtils.equalsNullSafe(stringBuffer, otherGlyphRun.stringBuffer) &&
				app.chart2.ArrayUtil.arrayEquals(dxBuffer, otherGlyphRun.dxBuffer);
	}

	@Override
	public String toString() {
		// Only options is passed through EnumFormatter.formatEnum; the other longs print as raw
		// numbers.
		return StringUtils.format(
				"[Reference: {0}, Chars: {1}, OffString: {2}, Options: {3}, Rectangle: {4}, OffDx: {5}, StringBuffer: {6}, DxBuffer: {7}]",
				reference,
				chars,
				offString,
				EnumFormatter.formatEnum(ExtTextOutOption.class, options),
				rectangle,
				offDx,
				stringBuffer,
				dxBuffer);
	}

	@Override
	public int hashCode() {
		// The chain order is reference, chars, offString, options, rectangle, offDx, stringBuffer,
		// then dxBuffer, with a *397 before each step; null objects add 0 and longs add only their
		// low 32 bits.
		int num = (reference != null ? reference.hashCode() : 0) * 397 ^ (int) chars;
		int num2 = (num * 397 ^ (int) offString) * 397 ^ (int) options;
		int num3 = num2 * 397;
		num = num3 ^ (rectangle != null ? rectangle.hashCode() : 0);
		int num4 = (num * 397 ^ (int) offDx) * 397;
		String str = stringBuffer;
		int num5 = str != null ? str.hashCode() : 0;
		num = (num4 ^ num5) * 397;
		// A null dxBuffer leaves the last *397 product as the hash.
		if (dxBuffer != null) {
			Object sysArray = SystemArray.wrap(dxBuffer);
			return num ^ sysArray.hashCode();
		}
		return num;
	}
}
