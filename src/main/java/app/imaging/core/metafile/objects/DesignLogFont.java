/*
 * Extends a full logical font with a design vector. The vector takes part in equality, hashing and
 * text output, but not in font creation. Equality chains down through extraFieldsEqual and
 * fieldsEqual, and hashing builds on the parent's hash, so both stay in step with the base
 * classes.
 */
package app.imaging.core.metafile.objects;

import app.drawing3.Font;
import app.font.struct.DesignVector;
import app.wmf.math.ValueConverter;
import emf.render.state.EmfRenderContext;
import app.text.StringUtils;

public class DesignLogFont extends FullLogFont
{
	public DesignVector designVector;

	/**
	 * The parent constructor copies the base logical-font fields, then the four extra fields are
	 * copied here. designVector starts out null, and fontData is assigned by reference, so both
	 * fonts share one byte array.
	 */
	public DesignLogFont(FullLogFont font)
	{
		super(font);
		super.fullName = font.fullName;
		super.styleName = font.styleName;
		super.scriptName = font.scriptName;
		super.fontData = font.fontData;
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
			DesignLogFont other = (DesignLogFont) otherObject;
			return super.extraFieldsEqual(other) && ValueConverter.objectsEqual(this.designVector, other.designVector);
		}
	}

	@Override
	public String toString()
	{
		return StringUtils.format("{0}, DesignVector: {1}", super.toString(), this.designVector);
	}

	@Override
	public Font toFontResult(EmfRenderContext ctx)
	{
		return super.toFontResult(ctx);
	}

	@Override
	public int hashCode()
	{
		int result = super.hashCode();
		// A null designVector adds 0, so the result is then just the parent hash times 397.
		result = ((result * 397) ^ ((this.designVector != null) ? this.designVector.hashCode() : 0));
		return result;
	}
}
