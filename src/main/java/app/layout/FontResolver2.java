/*
 * Resolves a font name and style flags to a FontFace for layout, trying a fixed chain of sources.
 * findCachedFont looks in the shared defaults and in the document's own FileRecord for the name.
 * findFont then falls back through three substitution lookups on the output options, the tertiary
 * cache, the first default font and finally a font FontHelper loads, and throws if every step
 * fails. Each substitution is reported to the document settings once per distinct message, and the
 * shared holder's caches are read under its lock.
 */
package app.layout;

import app.codec2.FallbackSettings;
import app.codec2.FontFace;
import app.codec2.FontFactory2;
import app.codec2.FontHelper;
import app.codec2.IdentitySet;
import app.codec2.StringDictionary2;
import app.codec2.StringUtil;
import app.codec2.TextMeasurer;

public final class FontResolver2 implements FontFactory2, Cloneable {

	/**
	 * Messages already dispatched, so each distinct substitution is reported once per resolver.
	 */
	public IdentitySet<String> reported;
	public StringDictionary2 cache;
	public Document owner;

	public FontResolver2(Document owner) {
		this.reported = new IdentitySet<>();
		this.cache = new StringDictionary2();
		this.owner = owner;
	}

	/** The compatibility mode the document is written for; a change drops the cached font lookups. */
	public int compatMode;

	public final void update(int compatMode) {
		if (this.compatMode != compatMode) {
			this.compatMode = compatMode;
			this.cache = new StringDictionary2();
		}
	}

	@Override
	public final FontFace synthesize(FontFace fd, int size, boolean flag) {
		ValueHolder3 pool = owner.getOutputOptions().pool;
		FallbackSettings settings;
		synchronized (pool.value) {
			settings = pool.options;
		}
		return settings.findFallbackFont(fd, size, flag, this);
	}

	@Override
	public final FontFace findFont(String name, int font) {
		FontFace fd = findCachedFont(name, font);
		if (fd != null) {
			return fd;
		}

		// Matched by name, ignoring case, among the document's font records; may be null and is
		// passed to every lookup below.
		FileRecord info = findFontInfo(name);

		// Order matters: the primary, tertiary and secondary lookups run in that order, and each
		// is reported with its own reason.
		fd = owner.getOutputOptions().lookupPrimary(name, font, info);
		if (fd != null) {
			reportSubstitution(name, fd.family, "fontconfig substitution");
			return fd;
		}
		fd = owner.getOutputOptions().lookupTertiary(name, font, info);
		if (fd != null) {
			reportSubstitution(name, fd.family, "table substitution");
			return fd;
		}

		fd = owner.getOutputOptions().lookupSecondary(name, font, info);
		if (fd != null) {
			reportSubstitution(name, fd.family, "font info substitution");
			return fd;
		}

		SharedCacheHolder holder = owner.getOutputOptions();
		synchronized (holder.lock) {
			fd = holder.caches.tertiary.open(name, font, info, holder.defaults);
		}
		if (fd != null) {
			reportSubstitution(name, fd.family, "default font substitution");
			return fd;
		}

		SharedCacheHolder holder2 = owner.getOutputOptions();
		synchronized (holder2.lock) {
			fd = holder2.defaults.findFirstFont();
			if (fd == null) {
				// The loaded font is kept on the shared holder, so it is loaded only once for all
				// resolvers using that holder.
				if (holder2.defaultFonts == null) {
					holder2.defaultFonts = FontHelper.loadFanwoodFont();
				}
				fd = holder2.defaultFonts;
			}
		}
		if (fd != null) {
			reportSubstitution(name, fd.family, "first available font");
			return fd;
		}

		throw new IllegalStateException(
				"Cannot find any fonts in specified font sources.");
	}

	@Override
	public final FontFace findCachedFont(String name, int font) {
		// A name that isNotEmpty rejects gets no cached font.
		if (!StringUtil.isNotEmpty(name)) {
			return null;
		}

		FileRecord info = findFontInfo(name);

		SharedCacheHolder fh = owner.getOutputOptions();
		FontFace descriptor;
		synchronized (fh.lock) {
			descriptor = fh.defaults.findFont(name, font);
		}
		if (descriptor != null) {
			return descriptor;
		}

		FontFace fontDescriptor = null;

		FontSubsetCache family = null;
		// Falls back through style variants: the exact flags, then without bit 2, then without bit
		// 1, then 0, then the first non-null face of the record's table; for example, font 3 tries
		// 3, 1, 2 and 0.
		if (info != null) {
			fontDescriptor = info.getEntry(font);
			if (fontDescriptor == null) {
				fontDescriptor = info.getEntry(font & ~2);
				if (fontDescriptor == null) {
					fontDescriptor = info.getEntry(font & ~1);
					if (fontDescriptor == null) {
						fontDescriptor = info.getEntry(0);
						if (fontDescriptor == null) {
							family = info.table;
							if (family != null) {
								family.load();
								for (FontFace fontDescriptor2 : family.fonts) {
									fontDescriptor = fontDescriptor2;
									if (fontDescriptor != null) {
										break;
									}
								}
							}
						}
					}
				}
			}
		}
		if (fontDescriptor != null) {
			return fontDescriptor;
		}

		// Last, the record's alternative name is tried in the shared defaults, and a match is
		// reported.
		String real = info == null ? "" : info.value;

		SharedCacheHolder holder2 = owner.getOutputOptions();
		synchronized (holder2.lock) {
			fontDescriptor = holder2.defaults.findFont(real, font);
		}
		if (fontDescriptor != null) {
			reportSubstitution(name, real, "alternative name from document");
			return fontDescriptor;
		}

		return null;
	}

	@Override
	public final TextMeasurer createFontMetrics(String name, float size, int font) {
		return buildFont(name, size, font, font, false);
	}

	public final void reportSubstitution(String name, String matched,
			String reason) {
		// Silent when the document has no settings.
		if (owner.settings == null) {
			return;
		}

		String message = StringUtil.format(
				"Font '{0}' has not been found. Using '{1}' font instead. Reason: {2}.",
				name, matched, reason);

		if (reported.contains(message)) {
			return;
		}

		app.helpers.Calculations.dispatchTabStopEntry(131072, 1, message,
				owner.settings);

		reported.add(message);
	}

	public final FileRecord findFontInfo(String name) {
		for (FileRecord info : owner.attributes) {
			if (StringUtil.equalsIgnoreCase(info.name, name)) {
				return info;
			}
		}
		return null;
	}

	public final TextMeasurer buildFont(String name, float size,
	                                     int font, int asianFont, boolean calc) {
		// The face is found with asianFont while TextMeasurer gets font; createFontMetrics passes
		// the same value for both.
		FontFace family = findFont(name, asianFont);
		TextMeasurer sizeOnly = new TextMeasurer(size, font, family, calc, true);
		return sizeOnly;
	}
}
