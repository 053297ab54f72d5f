/*
 * Carries a logical font description: size, angles, weight, style flags, charset, precision and
 * quality bytes, pitch-and-family and a face name. equals delegates to equalsFields, which
 * subclasses reuse. toString prints the byte codes through EnumFormatter, and createFont copies a
 * subset of the fields into a Record and asks FontResolver for a Font.
 */
package app.font.struct;

import app.drawing3.Font;
import app.font.FontResolver;
import app.table.Record;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import emf.render.EmfRenderContext;
import f.g.b.yf0.dib.PackedByte;
import font.charset.CharsetConstants;
import font.charset.ClipPrecisionValue;
import font.charset.FontOutPrecisionConstants;
import font.charset.FontQualityConstants;

public class LogFont extends RecordObject {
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
	/**
	 * equalsFields compares this with ValueConverter.objectsEqual; createFont reads its raw
	 * member, so it must be set before that call.
	 */
	public PackedByte pitchAndFamily;
	public String faceName;

	@Override
	public String toString() {
		// charSet, outPrecision, clipPrecision and quality are shown through their constant
		// classes, while the three style bytes print as plain numbers.
		return StringUtils.format(
				"Height: {0}, Width: {1}, Escapement: {2}, Orientation: {3}, Weight: {4}, Italic: {5}, Underline: {6}, StrikeOut: {7}, CharSet: {8}, OutPrecision: {9}, ClipPrecision: {10}, Quality: {11}, PitchAndFamily: {12}, Facename: {13}",
				height,
				width,
				escapement,
				orientation,
				weight,
				italic,
				underline,
				strikeOut,
				EnumFormatter.formatEnum(CharsetConstants.class, charSet),
				EnumFormatter.formatEnum(FontOutPrecisionConstants.class, outPrecision),
				EnumFormatter.formatEnum(ClipPrecisionValue.class, clipPrecision),
				EnumFormatter.formatEnum(FontQualityConstants.class, quality),
				pitchAndFamily,
				faceName);
	}

	@Override
	public boolean equals(Object other) {
		if (ValueConverter.referenceEquals(null, other))
			return false;
		if (ValueConverter.referenceEquals(this, other))
			return true;
		if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
			return false;
		return equalsFields((LogFont) other);
	}

	public final boolean equalsFields(LogFont other) {
		// equals calls this after its type check; other must not be null, because its fields are
		// read directly.
		return height == other.height && width == other.width && escapement == other.escapement &&
				orientation == other.orientation && weight == other.weight && italic == other.italic &&
				underline == other.underline && strikeOut == other.strikeOut && charSet == other.charSet &&
				outPrecision == other.outPrecision && clipPrecision == other.clipPrecision && quality == other.quality &&
				ValueConverter.objectsEqual(pitchAndFamily, other.pitchAndFamily) &&
				StringUtils.equalsNullSafe(faceName, other.faceName);
	}

	@Override
	public int hashCode() {
		int num = height * 397 ^ width;
		int num2 = num * 397 ^ escapement;
		int num3 = num2 * 397 ^ orientation;
		int num4 = num3 * 397 ^ weight;
		byte b = italic;
		// & binds tighter than ^, so each byte is masked to 0-255 before mixing; italic = -1 adds
		// 255, not -1.
		int num5 = num4 * 397 ^ b & 255;
		byte b2 = underline;
		int num6 = num5 * 397 ^ b2 & 255;
		byte b3 = strikeOut;
		int num7 = num6 * 397 ^ b3 & 255;
		byte b4 = charSet;
		int num8 = num7 * 397 ^ b4 & 255;
		byte b5 = outPrecision;
		int num9 = num8 * 397 ^ b5 & 255;
		byte b6 = clipPrecision;
		int num10 = num9 * 397 ^ b6 & 255;
		byte b7 = quality;
		int num11 = (num10 * 397 ^ b7 & 255) * 397;
		PackedByte packedByte = pitchAndFamily;
		int num12 = num11 ^ (packedByte != null ? packedByte.hashCode() : 0);
		int num13 = num12 * 397;
		String text = faceName;
		return num13 ^ (text != null ? text.hashCode() : 0);
	}

	public Font createFont(EmfRenderContext emfRenderContext) {
		// Only height, weight, the three style bytes, charSet, the raw pitch-and-family and the
		// face name reach the Record; width, the angles, the precisions and quality are not
		// passed, and emfRenderContext is not read.
		String faceName = this.faceName;
		Record tableRecord = new Record();
		tableRecord.left = height;
		tableRecord.top = weight;
		tableRecord.flagA = italic;
		tableRecord.flagB = underline;
		tableRecord.flagC = strikeOut;
		tableRecord.flagD = charSet;
		// Throws NullPointerException if pitchAndFamily is null.
		tableRecord.flagE = pitchAndFamily.raw;
		tableRecord.label = faceName;
		return FontResolver.createMetricsFont(tableRecord);
	}
}
