/*
 * Holds the fields of a logical font record and turns them into a drawing Font through
 * FontResolver. Equality is split so subclasses can reuse it. equals does the null, identity and
 * runtime-type checks, while the final fieldsEqual compares the 14 fields and is also called from
 * subclass equality. The hash mixes the same 14 fields in declaration order, so it agrees with
 * fieldsEqual.
 */
package app.imaging.core.metafile.objects;

import f.g.b.yf0.color.CloneableNode;

import app.draw.constants.CharsetConstants;
import font.charset.ClipPrecisionValue;
import app.draw.constants.FontPrecision;
import app.draw.constants.FontQuality;
import app.drawing3.Font;
import app.font.FontResolver;
import app.wmf.math.ValueConverter;
import app.table.Record;
import emf.render.state.EmfRenderContext;
import app.image.header.PackedFlags;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class LogFont extends CloneableNode
{
	public int height;

	public int width;

	public int escapement;

	public int orientation;

	public int weight;

	public byte italic;

	public byte underline;

	public byte strikeOut;

	public byte charSet;

	public byte outPrecision;

	public byte clipPrecision;

	public byte quality;

	public PackedFlags attributes;

	public String faceName;

	/**
	 * Maps a subset of fields onto a Record: height, weight, the italic, underline, strike-out and
	 * charset bytes, the raw attribute flags and the face name. Width, escapement, orientation,
	 * both precisions and quality are not passed on, and ctx is not read.
	 */
	public Font toFontResult(EmfRenderContext ctx)
	{
		String fontName = faceName;
		Record rec = new Record();
		rec.left = height;
		rec.top = weight;
		rec.flagA = italic;
		rec.flagB = underline;
		rec.flagC = strikeOut;
		rec.flagD = charSet;
		// attributes must be non-null here, since its raw value is read directly.
		rec.flagE = attributes.raw;
		rec.label = fontName;
		return FontResolver.createMetricsFont(rec);
	}

	@Override
	public String toString()
	{
		// Byte-coded fields are shown by name through EnumFormatter with their constant classes;
		// attributes appear under the PitchAndFamily label.
		return StringUtils.format("Height: {0}, Width: {1}, Escapement: {2}, Orientation: {3}, Weight: {4}, Italic: {5}, Underline: {6}, StrikeOut: {7}, CharSet: {8}, OutPrecision: {9}, ClipPrecision: {10}, Quality: {11}, PitchAndFamily: {12}, Facename: {13}", height, width, escapement, orientation, weight, italic, underline, strikeOut, EnumFormatter.formatEnum(CharsetConstants.class, charSet), EnumFormatter.formatEnum(FontPrecision.class, outPrecision), EnumFormatter.formatEnum(ClipPrecisionValue.class, clipPrecision), EnumFormatter.formatEnum(FontQuality.class, quality), attributes, faceName);
	}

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
			return this.fieldsEqual((LogFont) otherObject);
		}
	}

	public final boolean fieldsEqual(LogFont other)
	{
		// Numbers and bytes compare by value, attributes through objectsEqual, and the face name
		// through equalsNullSafe.
		return (height == other.height) && (width == other.width) && (escapement == other.escapement) && (orientation == other.orientation) && (weight == other.weight) && ((italic == other.italic)) && ((underline == other.underline)) && ((strikeOut == other.strikeOut)) && ((charSet == other.charSet)) && ((outPrecision == other.outPrecision)) && ((clipPrecision == other.clipPrecision)) && ((quality == other.quality)) && ValueConverter.objectsEqual(attributes, other.attributes) && StringUtils.equalsNullSafe(faceName, other.faceName);
	}

	@Override
	public int hashCode()
	{
		int result;
		// For example, height 10 and width 0 give 10 * 397 ^ 0 = 3970 after the second step.
		result = height;
		result = ((result * 397) ^ width);
		result = ((result * 397) ^ escapement);
		result = ((result * 397) ^ orientation);
		result = ((result * 397) ^ weight);
		// Masking with 0xFF treats each byte as unsigned, so a byte of -1 contributes 255 instead
		// of a sign-extended -1 that would set all 32 bits.
		result = ((result * 397) ^ (italic & 0xFF));
		result = ((result * 397) ^ (underline & 0xFF));
		result = ((result * 397) ^ (strikeOut & 0xFF));
		result = ((result * 397) ^ (charSet & 0xFF));
		result = ((result * 397) ^ (outPrecision & 0xFF));
		result = ((result * 397) ^ (clipPrecision & 0xFF));
		result = ((result * 397) ^ (quality & 0xFF));
		result = ((result * 397) ^ ((this.attributes != null) ? this.attributes.hashCode() : 0));
		result = ((result * 397) ^ ((this.faceName != null) ? this.faceName.hashCode() : 0));
		return result;
	}
}
