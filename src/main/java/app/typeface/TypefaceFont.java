/*
 * Font type built either from a font description or from a data source plus name and style; its
 * derive methods create a new instance in the same form with a changed size, flags or both.
 * Equality and hashing use only name, style, size and flags, and an object of any other class,
 * including a subclass, is never equal to it.
 */
package app.typeface;

import android.graphics.Typeface;

import f.g.b.yf0.font.AbstractFont;
import f.g.b.yf0.font.CachedFont;
import f.g.b.yf0.font.FontLoader;
import font.face.FontDataSource;
import font.face.FontInfo;

import java.util.Objects;

public class TypefaceFont extends CachedFont {

	/**
	 * No constructor here sets it, and it takes no part in equals or hashCode.
	 */
	public Typeface typeface;

	public TypefaceFont(FontLoader fontLoader, FontDataSource fontData, String virtualUri, String style, int flags) {
		// Size defaults to 1.0.
		super(fontLoader, fontData, virtualUri, style, 1.0F, flags);
	}

	public TypefaceFont(FontLoader fontLoader, FontDataSource fontData, String virtualUri, String style, float size, int flags) {
		super(fontLoader, fontData, virtualUri, style, size, flags);
	}

	public TypefaceFont(FontLoader fontLoader, FontInfo fontInfo) {
		super(fontLoader, fontInfo);
	}

	public TypefaceFont(FontLoader fontLoader, FontInfo fontInfo, float size, int flags) {
		super(fontLoader, fontInfo, size, flags);
	}

	@Override
	public AbstractFont deriveSizeAndFlags(float size, int flags) {
		// The derived font is built the same way as this one: from font when present,
		// otherwise from source, name and style.
		if (font != null) {
			return new TypefaceFont(loader, font, size, flags);
		} else {
			return new TypefaceFont(loader, source, name, style, size, flags);
		}
	}

	@Override
	public AbstractFont deriveSize(float size) {
		if (font != null) {
			// Keeps the current flags and changes only the size.
			return new TypefaceFont(loader, font, size, flags);
		} else {
			return new TypefaceFont(loader, source, name, style, size, flags);
		}
	}

	@Override
	public AbstractFont deriveFlags(int flags) {
		if (font != null) {
			// Keeps the current size and changes only the flags.
			return new TypefaceFont(loader, font, size, flags);
		} else {
			return new TypefaceFont(loader, source, name, style, size, flags);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// An exact class match means a subclass instance is never equal, even with the same
		// fields.
		if (o == null || TypefaceFont.class != o.getClass()) {
			return false;
		}
		AbstractFont that = (AbstractFont) o;
		// Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, in line with
		// the boxed Float that hashCode hashes.
		return flags == that.flags &&
				Float.compare(that.size, size) == 0 &&
				Objects.equals(style, that.style) &&
				Objects.equals(name, that.name);
	}

	@Override
	public int hashCode() {
		// Uses the same four fields as equals, so equal fonts get equal hashes.
		return Objects.hash(name, style, size, flags);
	}
}
