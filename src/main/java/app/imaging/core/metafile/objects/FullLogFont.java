/*
 * Extends a logical font with embedded font bytes and full, style and script names. Copying starts
 * from a base LogFont. Equality delegates to extraFieldsEqual, so subclasses can reuse it after
 * their own type check. toFontResult passes straight through to the base conversion, so the extra
 * names never change the resulting font.
 */
package app.imaging.core.metafile.objects;

import app.drawing3.Font;
import app.wmf.math.ValueConverter;
import emf.render.state.EmfRenderContext;
import app.text.StringUtils;

public class FullLogFont extends LogFont
{
	public byte[] fontData;

	public String fullName;

	public String styleName;

	public String scriptName;

	/**
	 * Copies all 14 base fields; fontData and the three names stay null until set. attributes is
	 * assigned by reference, so both fonts share the same PackedFlags object.
	 */
	public FullLogFont(LogFont font)
	{
		this.height = font.height;
		this.width = font.width;
		this.escapement = font.escapement;
		this.orientation = font.orientation;
		this.weight = font.weight;
		this.italic = font.italic;
		this.underline = font.underline;
		this.strikeOut = font.strikeOut;
		this.charSet = font.charSet;
		this.outPrecision = font.outPrecision;
		this.clipPrecision = font.clipPrecision;
		this.quality = font.quality;
		this.attributes = font.attributes;
		this.faceName = font.faceName;
	}

	@Override
	public String toString()
	{
		return StringUtils.format("{0}, FullName: {1}, Style: {2}, Script: {3}", super.toString(), this.fullName, this.styleName, this.scriptName);
	}

	@Override
	public Font toFontResult(EmfRenderContext ctx)
	{
		return super.toFontResult(ctx);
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
			return this.extraFieldsEqual((FullLogFont) otherObject);
		}
	}

	/**
	 * Compares the base fields first and then the three names. fontData is not compared, so fonts
	 * that differ only in their bytes count as equal.
	 */
	public final boolean extraFieldsEqual(FullLogFont other)
	{
		return super.fieldsEqual(other) && StringUtils.equalsNullSafe(this.fullName, other.fullName) && StringUtils.equalsNullSafe(this.styleName, other.styleName) && StringUtils.equalsNullSafe(this.scriptName, other.scriptName);
	}

	@Override
	public int hashCode()
	{
		// Builds on the base hash and adds each name, using 0 for a null name; fontData stays out,
		// as it does in equality.
		int result = super.hashCode();
		result = ((result * 397) ^ ((this.fullName != null) ? this.fullName.hashCode() : 0));
		result = ((result * 397) ^ ((this.styleName != null) ? this.styleName.hashCode() : 0));
		result = ((result * 397) ^ ((this.scriptName != null) ? this.scriptName.hashCode() : 0));
		return result;
	}
}
