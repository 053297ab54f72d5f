/*
 * Finds and caches fonts for measuring and drawing text. A shared instance gathers font files in
 * one of two ways: from a directory list named in a system property, which then replaces system
 * fonts, or from system font folders plus any custom fonts. It builds one FontCache2 lazily on
 * first use. Lookups normalize the family name, ask that cache for a FontInfo, and check glyph
 * coverage one code point at a time; getDerivedFont keeps a second cache of sized TextFont
 * objects. All access goes through getFontSet, which guards the lazy build with lock.
 */
package f.g.a.mc.draw;

import app.chart.CellsUtils;
import app.buffer.Platform;
import app.chart.diagnostics.log.ErrorLog;
import canvas.paint.TextFont;
import java.awt.font.TextAttribute;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;

public class FontManager implements Paintable {

	
	public static FontManager instance = new FontManager();

	public Object lock = new Object();
    public boolean useSystemFonts = true;
    public FontBase[] customFonts;
    public FontBase[] systemFonts;
    public FontCache2 fontSet;

	/**
	 * Returns null when the property is unset or blank, so the caller stays on system fonts;
	 * otherwise wraps each collected path in a FileFont, in collection order.
	 */
	public static FontBase[] loadFontDirectories() {
		String s = Platform.getSystemProperty("Aspose.Cells.FontDirExc");
		if (s == null || s.trim().length() == 0) {
			return null;
		}

		ArrayList list = new ArrayList();
		CellsUtils.collectFilePaths(s, Boolean.FALSE, list);

		FontBase[] fontStreams = new FontBase[list.size()];
		int i = 0;
		for (String path : (ArrayList<String>) list) {
			fontStreams[i++] = new FileFont(path);
		}
		return fontStreams;		
	} 

	/**
	 * Any failure while reading the custom directories is swallowed, leaving the manager on system
	 * fonts.
	 */
	public FontManager()
	{
		try 
		{
			FontBase[] fontStreams = loadFontDirectories();
			if (fontStreams != null) 
			{
				synchronized(lock)
				{
					customFonts = fontStreams;
					// Clearing fontSet makes the next getFontSet build from the new custom list.
					fontSet = null;
					useSystemFonts = false;
				}
			}
		} 
		catch (Exception e) 
		{
			//ignore 
		}
	}



	public String getFontKey(String fontFamily) {
		return getFontSet().normalize(fontFamily);
	}

	public boolean canDisplayText(String fontFamily, int fontFamily2, String fontInfo) throws Exception {
		return canDisplay(fontFamily, fontFamily2, fontInfo, false);
	}

	public boolean canDisplay(String fontFamily, int fontFamily2, String fontInfo, boolean bold) throws Exception {
		FontInfo fi = tryGetFont(fontFamily, fontFamily2, false);
		if (fi == null) {
			return false;
		}

		// Bit 1 of the style asks for bold; with bold checking on, a font whose flags lack bit 1
		// is rejected before any glyph is checked.
		if (bold && (fontFamily2 & 1) != 0 && (fi.flags & 1) == 0)
			return false;

		CodePoint[] points = CodePoints.splitter.split(fontInfo);
		for (int k = 0; k < points.length; k++) {
			int c = points[k].codePoint;
			// Line breaks are skipped, so text made only of line breaks passes for any font that
			// was found.
			if (c != '\n' && c != '\r' && !fi.hasGlyph(c)) {
				return false;
			}
		}

		return true;
	}

	public FontInfo tryGetFont(String fontFamily, int fontFamily2, boolean bold) throws Exception {
		FontInfo f = null;
		try {
			// Any lookup error is swallowed and reported as null, the same as a missing font.
			f = getFontSet().lookupFont(getFontSet().normalize(fontFamily), fontFamily2, bold);
		} catch (Exception e) {
			// ignore
		}

		return f;
	}

	public TextFont getDerivedFont(String fontFamily, int fontFamily2, float rotAngle, boolean bold) throws Exception {
		FontCache2 fonts = getFontSet();
		// The key joins family, style and size, so "Serif", 1 and 12.0f give "Serif1_12.0".
		String key = fontFamily + fontFamily2 + "_" + rotAngle;
		Object cached = fonts.derivedFontCache.get(key);
		TextFont font;
		if (cached != null) {
			font = (TextFont) cached;
		} else {
			// A second lookup inside the lock stops two threads that both missed from deriving and
			// storing separate fonts for one key.
			synchronized (fonts.derivedFontCache) {
				Object again = fonts.derivedFontCache.get(key);
				if (again != null) {
					font = (TextFont) again;
				} else {
					Object base = fonts.baseFontCache.get(fontFamily + fontFamily2);
					TextFont baseFont = base == null ? fonts.createFont(fontFamily, fontFamily2, bold) : (TextFont) base;
					Hashtable attributes = new Hashtable();
					// rotAngle is passed as the size attribute, and the style bits are then added
					// to the same map before deriving.
					attributes.put(TextAttribute.SIZE, new Float(rotAngle));
					FontAttributes.applyStyle(attributes, fontFamily2, false);
					font = baseFont.deriveFont(attributes);
					fonts.derivedFontCache.put(key, font);
				}
			}
		}
		return font;
	}

	public FontCache2 getCache() {
		return getFontSet();
	}

	public FontCache2 getFontCache() {
		return getFontSet();
	}

	public FontInfo getFontInfo(String fontFamily, int fontFamily2, boolean bold) throws Exception {

		return getFontSet().loadFont(fontFamily, fontFamily2, bold);
	}

	// Returns the first font that has glyphs for every character of the text.
	public FontInfo findFont(int style, String text) throws Exception {
		FontCache2 fonts = getFontSet();
		FontInfo fi = null;
		// Null or empty text skips the search and returns null.
		if (text != null && text.length() != 0) {
			fi = null;
			// Tries families in fontMap's key order and returns the first font that covers every
			// code point. When no family matches, fi ends as null.
			for (Object key : fonts.fontMap.keySet()) {
				String family = ByteUtil.asString(key);
				int k = 0;
				fi = fonts.loadFont(family, style, false);
				CodePoint[] points = CodePoints.splitter.split(text);
				for (; k < points.length; k++) {
					int c = points[k].codePoint;
					if (c != '\n' && c != '\r' && !fi.hasGlyph(c)) {
						fi = null;
						break;
					}
				}
				if (k == points.length && fi != null) {
					return fi;
				}
			}
			return fi;
		}
		return fi;
	}

	/**
	 * Double-checked locking: the unlocked test avoids taking the lock once the set exists, and
	 * the locked test stops a second build.
	 */
	public final FontCache2 getFontSet() {
		if (fontSet == null) {
			synchronized (lock) {
				if (fontSet == null) {
					fontSet = buildFontSet();
				}
			}
		}

		return fontSet;
	}

	public final FontCache2 buildFontSet() {
		ArrayList fontStreamList = new ArrayList();
		// System fonts are collected once and kept in systemFonts, so later rebuilds reuse the
		// same list even if the folders change.
		if (useSystemFonts) {
			if (systemFonts == null) 
			{
				ArrayList fontFiles  = new ArrayList();

				try {
					String s = Platform.getSystemProperty("com.aspose.cells.fontdir");
					if (s != null) {

						CellsUtils.collectFilePaths(s,  Boolean.FALSE, fontFiles);

					}
					// The device's font folder, the one the render host's SystemFontLoader scans;
					// a host without it adds nothing.
					CellsUtils.collectFilePaths("/system/fonts", Boolean.FALSE, fontFiles);

					// Only when Platform.javaVersion is below 3, the vendor is unknown or starts
					// with "Sun ", and another property does not contain "SunFontManager" are the
					// JDK's internal font paths read by reflection.
					if (Platform.javaVersion < 3) {
						String vendor = Platform.getSystemProperty("java.vendor");
						if (vendor == null || vendor.startsWith("Sun ")) {
							// Reflection is used to access the sun.* font API.
							String disable = Platform.getSystemProperty("Aspose.Cells.Disable");
							if (disable == null || disable.indexOf("SunFontManager") < 0) {
								try {
									Class fontManagerClass = Class.forName("sun.font.FontManager");
									Method getFontPathMethod = fontManagerClass.getMethod("getFontPath",
											Boolean.TYPE);
									String path = (String) getFontPathMethod.invoke(null, true);
									if (path != null) {
										String fonts[] = path.split(File.pathSeparator);
										for (String font : fonts) {
											CellsUtils.collectFilePaths(font, Boolean.FALSE, fontFiles);

										}
									}
								} catch (Throwable t) {
									// Any reflective failure, including a missing class or method,
									// is logged, and the files found so far are kept.
									ErrorLog.log();
								}
							}
						}
					}
				} catch (java.lang.Exception e) {
					// ignore
				}

				// The array is built even when no files were found, so an empty result is cached
				// too and never rescanned.
				systemFonts = new FontBase[fontFiles.size()];
				int i = 0;
				for (String path : (ArrayList<String>)fontFiles) {
					systemFonts[i++] = new FileFont(path);
				}
			}

			if (systemFonts != null) {
				for (FontBase f : systemFonts) {
					fontStreamList.add(f);
				}
			}
		}

		// Custom fonts follow system fonts in the list handed to FontCache2.
		if (customFonts != null) {
			for (FontBase f : customFonts) {
				fontStreamList.add(f);
			}
		}

		FontBase[] fontStreams = new FontBase[fontStreamList.size()];
		for (int i = 0; i < fontStreamList.size(); i++) {
			fontStreams[i] = (FontBase) fontStreamList.get(i);
		}

		FontCache2 result = new FontCache2(fontStreams);
		return result;
	}
}
