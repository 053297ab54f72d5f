/*
 * Describes a table by version, flags and an array of integer indices, with a matching FontAxis
 * array built lazily from those indices. setIndices keeps the two in step by dropping the cached
 * array whenever a different array is assigned. getElements then rebuilds it on its next call,
 * while equality looks only at version, flags and index contents.
 */
package app.imaging.core.metafile.objects;

import f.g.b.yf0.color.CloneableNode;

import app.wmf.math.ValueConverter;
import app.text.ShapeRenderUtil;
import app.text.SystemArray;

import java.util.Arrays;

public class FontTable extends CloneableNode
{
	public int version;

	public int flags;

	public FontAxis[] elements;

	public int[] indices;

	// Builds the element array from the indices on first access.
	public final FontAxis[] getElements()
	{
		// Each index becomes one FontAxis at the same position; for example, indices {3, 7} yield
		// two elements built from 3 and 7.
		if (this.elements == null) {
			this.elements = new FontAxis[this.indices.length];

			for (int i = 0; i < this.elements.length; ++i) {
				this.elements[i] = new FontAxis(this.indices[i]);
			}
		}

		return this.elements;
	}

	public final void setIndices(int[] newIndices)
	{
		// Only a different array reference clears the cache; reassigning the same array keeps the
		// elements already built.
		if (this.indices != newIndices) {
			this.elements = null;
		}

		this.indices = newIndices;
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
			FontTable other = (FontTable) otherObject;
			// elements is built from indices on first access, so the indices' contents decide.
			return this.version == other.version && this.flags == other.flags && Arrays.equals(this.indices, other.indices);
		}
	}

	@Override
	public int hashCode()
	{
		int result;
		// Version and flags each pass through checkUInt16Range before being mixed in; a null
		// elements or indices array contributes 0.
		ShapeRenderUtil.checkUInt16Range(this.version);
		result = this.version;
		ShapeRenderUtil.checkUInt16Range(this.flags);
		result = ((result * 397) ^ this.flags);
		result = ((result * 397) ^ ((this.elements != null) ? SystemArray.wrap(this.elements).hashCode() : 0));
		result = ((result * 397) ^ ((this.indices != null) ? SystemArray.wrap(this.indices).hashCode() : 0));
		return result;
	}
}
