/*
 * Holds a format, flags and glyph indices, and turns the indices into ColorRef entries on demand.
 * setIndices and getGlyphs share the glyphs cache: setting a different array clears it, and the
 * next getGlyphs builds one entry per index.
 */
package app.font.struct;

import app.text.ShapeRenderUtil;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public class GlyphTable extends RecordObject {
	public int format;
	public int flags;
	public ColorRef[] glyphs;
	public int[] indices;

	@Override
	public boolean equals(Object other) {
		if (ValueConverter.referenceEquals(null, other))
			return false;
		if (ValueConverter.referenceEquals(this, other))
			return true;
		if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
			return false;
		GlyphTable otherGlyphTable = (GlyphTable) other;
		return format == otherGlyphTable.format && flags == otherGlyphTable.flags &&
				ValueConverter.objectsEqual(glyphs, otherGlyphTable.glyphs) &&
				ValueConverter.objectsEqual(indices, otherGlyphTable.indices);
	}

	@Override
	public int hashCode() {
		int num = format;
		ShapeRenderUtil.checkUInt16Range(num);
		int num2 = flags;
		ShapeRenderUtil.checkUInt16Range(num2);
		num = (num * 397 ^ num2) * 397;
		// Both arrays are optional here; a null one adds nothing, but the *397 step between them
		// still runs.
		if (glyphs != null) {
			Object sysArray = SystemArray.wrap(glyphs);
			num ^= sysArray.hashCode();
		}
		num *= 397;
		if (indices != null) {
			Object sysArray = SystemArray.wrap(indices);
			return num ^ sysArray.hashCode();
		}
		return num;
	}

	// Builds the glyph entries from the indices on first access.
	public final ColorRef[] getGlyphs() {
		// indices must be non-null whenever the cache is empty; an empty index array yields an
		// empty glyph array.
		if (glyphs == null) {
			glyphs = new ColorRef[indices.length];
			for (int i = 0; i < glyphs.length; i++) {
				glyphs[i] = new ColorRef(indices[i]);
			}
		}
		return glyphs;
	}

	// Drops the cached glyph entries when a different index array is set.
	public final void setIndices(int[] indices) {
		// Compares references, not contents, so passing the same array again keeps the cached
		// glyphs even if its elements have changed.
		if (this.indices != indices) {
			glyphs = null;
		}
		this.indices = indices;
	}
}
