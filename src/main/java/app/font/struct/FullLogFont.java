/*
 * Extends LogFont with full name, style and script strings and a raw byte array. An instance is
 * built by copying every LogFont field, and the caller then fills in the new ones. Equality and
 * hashing add the three strings to LogFont's own checks, while extra takes part in neither.
 */
package app.font.struct;

import app.drawing3.Font;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import emf.render.EmfRenderContext;

public class FullLogFont extends LogFont {
	public String fullName;
	public String style;
	public String script;
	public byte[] extra;

	/**
	 * Leaves fullName, style, script and extra null; pitchAndFamily and faceName are shared
	 * references, not copies.
	 */
	public FullLogFont(LogFont logFont) {
		height = logFont.height;
		width = logFont.width;
		escapement = logFont.escapement;
		orientation = logFont.orientation;
		weight = logFont.weight;
		italic = logFont.italic;
		underline = logFont.underline;
		strikeOut = logFont.strikeOut;
		charSet = logFont.charSet;
		outPrecision = logFont.outPrecision;
		clipPrecision = logFont.clipPrecision;
		quality = logFont.quality;
		pitchAndFamily = logFont.pitchAndFamily;
		faceName = logFont.faceName;
	}

	@Override
	public String toString() {
		// Appends the three strings after the LogFont field text.
		return StringUtils.format("{0}, FullName: {1}, Style: {2}, Script: {3}",
				super.toString(), fullName, style, script);
	}

	@Override
	public boolean equals(Object other) {
		if (ValueConverter.referenceEquals(null, other))
			return false;
		if (ValueConverter.referenceEquals(this, other))
			return true;
		if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
			return false;
		return equalsFull((FullLogFont) other);
	}

	@Override
	public Font createFont(EmfRenderContext emfRenderContext) {
		// Adds nothing to the LogFont path, so fullName, style and script have no effect on the
		// font produced.
		return super.createFont(emfRenderContext);
	}

	public final boolean equalsFull(FullLogFont other) {
		// equals calls this after its type check, and VariableLogFont reuses it; other must not be
		// null, because its fields are read directly.
		return super.equalsFields(other) && StringUtils.equalsNullSafe(fullName, other.fullName) &&
				StringUtils.equalsNullSafe(style, other.style) && StringUtils.equalsNullSafe(script, other.script);
	}

	@Override
	public int hashCode() {
		// Continues LogFont's hash chain with each string in turn, using 0 for a null one.
		int num = super.hashCode() * 397;
		String text = fullName;
		int num2 = (num ^ (text != null ? text.hashCode() : 0)) * 397;
		String text2 = style;
		int num3 = (num2 ^ (text2 != null ? text2.hashCode() : 0)) * 397;
		String text3 = script;
		return num3 ^ (text3 != null ? text3.hashCode() : 0);
	}
}
