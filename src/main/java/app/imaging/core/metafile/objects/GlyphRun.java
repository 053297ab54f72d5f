/*
 * Holds one text run: a size reference, numeric offsets and options, a bounding rectangle, raw
 * string bytes and per-character spacing values. The bytes are decoded to text on demand through
 * the current code-page encoding. The decoded flag ties the cached text to both bytes and
 * encoding: setBytes and setCharsetIndex clear it so that the next getText decodes again. Equality
 * compares the decoded text rather than the raw bytes, so calling equals or toString may trigger
 * decoding.
 */
package app.imaging.core.metafile.objects;

import f.g.b.yf0.color.CloneableNode;

import app.chart2.ArrayUtil;
import app.encoding.CodePageEncoding;
import gdi.constants.TextOutOptions;
import app.wmf.math.ValueConverter;
import app.image.header.IntSize;
import app.image.header.Rectangle;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.text.SystemArray;

public class GlyphRun extends CloneableNode
{
	public IntSize font;

	public long start;

	public long end;

	public long option;

	public Rectangle extent;

	public long offset;

	public byte[] bytes;

	public long[] dxValues;

	public String text;

	/**
	 * False means text is stale and must be decoded from bytes before use.
	 */
	public boolean decoded = false;

	/**
	 * Starts on code page 0 until setCharsetIndex picks another one.
	 */
	public CodePageEncoding encoding = CodePageEncoding.getByCodePage(0);

	@Override
	public boolean equals(Object otherObject)
	{
		if (ValueConverter.referenceEquals(null, otherObject)) {
			return false;
		} else if (ValueConverter.referenceEquals(this, otherObject)) {
			return true;
		} else if (ValueConverter.getObjectType(otherObject) != ValueConverter.getObjectType(this)) {
			return false;
		} else {
			GlyphRun other = (GlyphRun) otherObject;
			// Text is compared via getText, so both runs decode here if their text is not yet
			// cached.
			return ValueConverter.objectsEqual(this.font, other.font) && this.start == other.start && this.end == other.end && this.option == other.option && ValueConverter.objectsEqual(this.extent, other.extent) && this.offset == other.offset && StringUtils.equalsNullSafe(this.getText(), other.getText()) && ArrayUtil.arrayEquals(this.dxValues, other.dxValues);
		}
	}

	public final void setCharsetIndex(int charsetIndex)
	{
		// Passing the current code page does nothing and keeps the cached text; switching from
		// page 0 to another page swaps the encoding and forces a fresh decode.
		if (charsetIndex != encoding.codePage) {
			this.encoding = CodePageEncoding.getByCodePage(charsetIndex);
			decoded = false;
		}
	}

	@Override
	public String toString()
	{
		return StringUtils.format("[Reference: {0}, Chars: {1}, OffString: {2}, Options: {3}, Rectangle: {4}, OffDx: {5}, StringBuffer: {6}, DxBuffer: {7}]", font, this.start, this.end, EnumFormatter.formatEnum(TextOutOptions.class, this.option), this.extent, this.offset, this.getText(), this.dxValues);
	}

	// Decodes the raw bytes lazily and caches the result until the bytes or encoding change.
	public final String getText()
	{
		if (!decoded) {
			text = encoding.decodeToString(bytes);
			decoded = true;
		}

		return text;
	}

	public final void setBytes(byte[] newBytes)
	{
		// Writing the bytes field directly skips this reset and leaves any earlier text cached.
		this.decoded = false;
		this.bytes = newBytes;
	}

	@Override
	public int hashCode()
	{
		int result;
		result = ((this.font != null) ? this.font.hashCode() : 0);
		result = ((result * 397) ^ (int) this.start);
		result = ((result * 397) ^ (int) this.end);
		result = ((result * 397) ^ (int) this.option);
		result = ((result * 397) ^ ((this.extent != null) ? this.extent.hashCode() : 0));
		result = ((result * 397) ^ (int) this.offset);
		// Hashes the raw byte and dx arrays through SystemArray wrappers; a null array adds 0.
		result = ((result * 397) ^ ((this.bytes != null) ? SystemArray.wrap(this.bytes).hashCode() : 0));
		result = ((result * 397) ^ ((this.dxValues != null) ? SystemArray.wrap(this.dxValues).hashCode() : 0));
		return result;
	}
}
