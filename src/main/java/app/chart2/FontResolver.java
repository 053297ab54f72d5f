/*
 * Resolves a family name and style flags to a FontFace and wraps it in a TextFont. createFont
 * first tries the name as given. For a name with a space, it then either strips the first listed
 * style suffix, setting bit 1 for bold suffixes, or appends the style flags. If that fails, it
 * tries the name plus " Unicode". A successful retry rewrites familyName and possibly styleFlags.
 * createFont may also clear bit 1 and set boldSynthesized when the face lacks it.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.draw.text.FontMetrics;
import app.drawing3.Font;
import app.encoding.TextBuilder;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import font.tables2.EmptyFontTable;
import font.tables2.FontFace;
import font.tables2.FontManager;
import font.tables2.FontProvider;

public class FontResolver {
	/**
	 * Suffixes are checked in this order against the lower-cased name, and the first hit wins. For
	 * example, "Arial Light Condensed" matches " light" before " condensed". Every suffix starts
	 * with a space, so " semibold" does not contain " bold".
	 */
	public static ResizableArray<String> STYLE_SUFFIXES;
	public String familyName;
	public int styleFlags;
	public boolean boldSynthesized;

	static {
		STYLE_SUFFIXES = new ResizableArray();
		STYLE_SUFFIXES.appendItem(" hairline");
		STYLE_SUFFIXES.appendItem(" ultralight");
		STYLE_SUFFIXES.appendItem(" extralight");
		STYLE_SUFFIXES.appendItem(" light");
		STYLE_SUFFIXES.appendItem(" normal");
		STYLE_SUFFIXES.appendItem(" medium");
		STYLE_SUFFIXES.appendItem(" demibold");
		STYLE_SUFFIXES.appendItem(" bold");
		STYLE_SUFFIXES.appendItem(" ultrabold");
		STYLE_SUFFIXES.appendItem(" extrabold");
		STYLE_SUFFIXES.appendItem(" heavy");
		STYLE_SUFFIXES.appendItem(" condensed");
		STYLE_SUFFIXES.appendItem(" semicondensed");
		STYLE_SUFFIXES.appendItem(" semibold");
		STYLE_SUFFIXES.appendItem(" semilight");
	}

	/**
	 * With flag set, the shared FontManager is searched with null as its third argument; otherwise
	 * the provider is asked.
	 */
	public final FontFace findFace(FontProvider provider, boolean flag, String familyName, int styleFlags) {
		if (flag) {
			FontManager manager = FontManager.instance;
			String font = null;
			FontFace face = manager.findFont(familyName, styleFlags, font);
			return face;
		}
		return provider.findFont(familyName, styleFlags);
	}

	public final TextFont createFont(FontProvider provider, boolean flag, float emSize, byte charSet, int defaultSize,
			boolean flag2) {
		// num and m_Family keep the caller's flags and name, even a null name. Both go to the
		// TextFont even after styleFlags or familyName change.
		int num = styleFlags;
		String m_Family = familyName;
		// A null name is searched as "".
		if (m_Family == null) {
			familyName = "";
		}
		FontFace fontFace = this.findFace(provider, flag2, familyName, num);
		// Each successful retry leaves this labelled block through break lookup, which skips the
		// Unicode retry.
		lookup: if (fontFace == null) {
			if (StringUtils.contains(familyName, " ")) {
				String matchedSuffix = null;
				int index = -1;
				boolean hasSuffix = false;
				String lowerName = StringUtils.toLower(familyName);
				ResizableArray.ListEnumerator<String> enumerator = STYLE_SUFFIXES.listEnumerator();
				try {
					while (enumerator.hasNext()) {
						String suffix = enumerator.next();
						if (StringUtils.contains(lowerName, suffix)) {
							hasSuffix = true;
							matchedSuffix = suffix;
							index = StringUtils.indexOf(lowerName, suffix);
							break;
						}
					}
				} finally {
					Callback.class.isInstance(enumerator);
				}
				if (hasSuffix) {
					// strip the style suffix and retry, bold suffixes add the bold flag
					String str = StringUtils.remove(familyName, index, matchedSuffix.length());
					int flags = styleFlags;
					if (StringUtils.contains(matchedSuffix, "bold")) {
						flags = styleFlags | 1;
					}
					fontFace = this.findFace(provider, flag2, str, flags);
					if (fontFace != null) {
						familyName = str;
						styleFlags = flags;
						break lookup;
					}
				} else {
					// retry with the style flags appended to the name, without commas
					TextBuilder builder = new TextBuilder(null);
					// For example, "Foo Bar" with styleFlags 2 becomes "Foo Bar 2".
					builder.appendString(familyName);
					builder.appendChar(' ');
					builder.appendInt(styleFlags);
					// Removing a comma shifts the rest left, so i steps back to test the character
					// that moved into place.
					for (int i = 0; i < builder.length; i++) {
						if (builder.charAt(i) == ',') {
							builder.remove(i, 1);
							i--;
						}
					}
					String str = builder.toString();
					fontFace = this.findFace(provider, flag2, str, styleFlags);
					if (fontFace != null) {
						familyName = str;
						break lookup;
					}
				}
			}
			// A name already ending in "unicode", in any case, is not retried. Otherwise the name
			// plus " Unicode" is tried and kept in familyName on success.
			if (StringUtils.endsWith(StringUtils.toLower(familyName), "unicode")
					|| (fontFace = this.findFace(provider, flag2,
							StringUtils.concatStrings(familyName, " Unicode"), styleFlags)) == null) {
				fontFace = null;
			} else {
				familyName = StringUtils.concatNonNull(familyName, " Unicode");
			}
		}
		if (fontFace == null) {
			TextFont font = null;
			return font;
		}
		// For example, an emSize of 12 gives a pixel size of 16.
		float pixelSize = (4f * emSize) / 3f;
		FontMetrics datum = new FontMetrics(pixelSize, styleFlags, fontFace, !flag ? 1 : 2);
		if (!ObjectConverter.isInstanceOfType(provider, font.tables2.FontProvider2.class)) {
			// Bit 1 is set in the request but differs in the face, so the face lacks it. Bold is
			// then marked as synthesized and cleared from styleFlags. This is skipped for the
			// font-file providers (FontProvider2: installed fonts, font collections).
			if (((fontFace.revision ^ styleFlags) & 3 & 1) == 1 && (styleFlags & 1) == 1) {
				boldSynthesized = true;
				styleFlags = styleFlags & ~1;
			}
		}
		// The face's full name is tried first, and familyName only when that returns null.
		Font item = provider.createFontDescriptor(datum.font.fullName, emSize, styleFlags);
		if (item == null) {
			item = provider.createFontDescriptor(familyName, emSize, styleFlags);
		}
		// The || binds last, so with flag2 set a TextFont is built even when item is null.
		// Otherwise item must exist and either the provider is an EmptyFontTable or the face has
		// item's family.
		if (item != null && (ObjectConverter.isInstanceOfType(provider, EmptyFontTable.class)
				|| fontFace.hasFamily(item.family.name)) || flag2) {
			return new TextFont(m_Family, charSet, defaultSize, emSize, num, flag, !flag2, datum, item,
					boldSynthesized);
		}
		TextFont font = null;
		return font;
	}

	public FontResolver(String s, int i) {

		familyName = s;
		styleFlags = i;
	}

}
