/*
 * Builds font lookup tables once, in its constructor, from the files in /system/fonts. Each file
 * is read for its faces, and each face is filed under its family name twice: as a TypefaceFont in
 * a FontFamily, and as an Android Typeface in a per-family SparseArray keyed by style bits. Every
 * TypefaceFont shares the one fontCache. A folder that is missing or can't be listed leaves all
 * maps empty.
 */
package app.render.canvas;

import android.graphics.Typeface;
import android.util.SparseArray;

import f.g.b.yf0.font.AbstractFont;
import f.g.b.yf0.font.FontFamily;
import f.g.b.yf0.font.FontLoader;
import app.typeface.TypefaceFont;
import font.face.FontEntry;
import font.face.FontNameSource;
import font.face.TrueTypeReader;
import render.api.FontFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SystemFontLoader implements FontFactory {

	public final FontLoader fontCache = new FontLoader();
	public final Map<String, SparseArray<Typeface>> typefaces =
			new HashMap<String, SparseArray<Typeface>>();
	public final Map<String, FontFamily> families = new HashMap<String, FontFamily>();

	public SystemFontLoader(){
		File folder = new File("/system/fonts");
		File[] files = folder.listFiles();

		// listFiles gives null where the folder is missing (a host that is no device).
		for (File file : files == null ? new File[0] : files) {
			String path = file.getAbsolutePath();
			FontNameSource content = new FontNameSource(path);

			FontEntry[] faces = new TrueTypeReader()
					.readFaces(content);

			if (faces == null) {
				continue;
			}

			for (FontEntry face : faces){
				if (face == null) {
					continue;
				}

				FontFamily fontFamily = families.get(face.familyName);
				if (fontFamily == null) {
					fontFamily = new FontFamily(face.familyName);
					families.put(face.familyName, fontFamily);
				}

				// Style bits come from case-sensitive substrings of the style name: "Italic" sets
				// 2 and "Bold" sets 1, so "Bold Italic" gives 3 and "Regular" gives 0.
				int style = 0;
				String styleName = face.styleName;
				if (styleName.contains("Italic")){
					// italic
					style |= 2;
				}
				if (styleName.contains("Bold")){
					// bold
					style |= 1;
				}

				final AbstractFont font = new TypefaceFont(fontCache,
						new FontNameSource(path), face.familyName,
						face.styleName, style);
				// Keyed by the font's flags, so a later face whose font has the same flags
				// replaces the earlier one.
				fontFamily.fontsBySize.put(font.flags, font);

				SparseArray<Typeface> styles = typefaces.get(face.familyName);
				if (styles == null) {
					styles = new SparseArray<Typeface>();
					typefaces.put(face.familyName, styles);
				}
				// Only the first file met for a family and style supplies the Typeface; listFiles
				// returns files in no set order, so which file wins can vary. The Typeface is
				// built from the whole file, not from this one face.
				if (styles.get(style) == null) {
					styles.put(style, Typeface.createFromFile(file));
				}
			}
		}
	}
}
