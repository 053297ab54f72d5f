/*
 * Adds a design vector to FullLogFont, reusing its comparison and hash and appending the vector to
 * each.
 */
package app.font.struct;

import app.drawing3.Font;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import emf.render.EmfRenderContext;

public class VariableLogFont extends FullLogFont {
	public DesignVector designVector;

	public VariableLogFont(FullLogFont fullLogFont) {
		// super(fullLogFont) copies only the LogFont fields, so the three strings and extra are
		// copied here; designVector is left null.
		super(fullLogFont);
		fullName = fullLogFont.fullName;
		style = fullLogFont.style;
		script = fullLogFont.script;
		extra = fullLogFont.extra;
	}

	@Override
	public boolean equals(Object other) {
		if (ValueConverter.referenceEquals(null, other))
			return false;
		if (ValueConverter.referenceEquals(this, other))
			return true;
		if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
			return false;
		VariableLogFont otherVariableLogFont = (VariableLogFont) other;
		// equalsFull covers the LogFont fields and the three strings; the vector is then compared
		// with ValueConverter.objectsEqual.
		return super.equalsFull(otherVariableLogFont) && ValueConverter.objectsEqual(designVector, otherVariableLogFont.designVector);
	}

	@Override
	public String toString() {
		return StringUtils.format("{0}, DesignVector: {1}", super.toString(), designVector);
	}

	@Override
	public Font createFont(EmfRenderContext emfRenderContext) {
		return super.createFont(emfRenderContext);
	}

	@Override
	public int hashCode() {
		int num = super.hashCode() * 397;
		return num ^ (designVector != null ? designVector.hashCode() : 0);
	}
}
