/*
 * Lazily fills a static map with up to three font families, keyed 0, 1 and 2, by scanning the
 * fonts of a new EmptyFontCache and sorting them by their PANOSE bytes; select then returns the
 * family for the requested key.
 */
package imaging.codec;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;

import app.drawing3.FontFamily;
import font.face.FontInfo;
import f.g.b.yf0.font.DerivedFont;
import app.font2.EmptyFontCache;
import app.font2.FontCacheBase;

import java.util.HashMap;

public class CodecSelector {
    public static HashMap<Integer, FontFamily> codecs = new HashMap<Integer, FontFamily>(3);

    public static FontFamily select(Integer key) {
		if (!codecs.containsKey(key)) {
			FontCacheBase freeCache = new EmptyFontCache();
			int codecCount = 0;
			// fill each of the keys 0, 1 and 2 with the first family whose PANOSE bytes match
			for (FontFamily codec : freeCache.getFonts()) {
				final DerivedFont derivedFont = (DerivedFont) freeCache.getTypeface(codec.name, 0);
				FontInfo fontInfo = derivedFont.getFont();
				if (fontInfo != null) {
					byte[] panose = fontInfo.panose;
					if (panose == null) {
						throw new ArgumentNullException("data");
					}

					if (panose.length != 10) {
						throw new ArgumentException("data");
					}

					// One font can fill two slots: with panose[3] equal to 9 and panose[1] equal
					// to 2, it goes under keys 2 and 0 in the same pass and adds 2 to codecCount.
					if ((panose[3] & 0xff) == 9 && !codecs.containsKey(2)) {
						codecs.put(2, codec);
						codecCount++;
					}

					if ((panose[1] & 0xff) == 11 || (panose[1] & 0xff) == 12 || (panose[1] & 0xff) == 13) {
						if (!codecs.containsKey(1)) {
							codecs.put(1, codec);
							codecCount++;
						}
					} else if ((panose[1] & 0xff) != 1) {
						if (!codecs.containsKey(0)) {
							codecs.put(0, codec);
							codecCount++;
						}
					}
				}

				if (codecCount >= 3) {
					break;
				}
			}

			// Slots left unfilled are stored as null, so later calls for keys 0 to 2 find them
			// present and skip the scan.
			if (codecCount < 3) {
				if (!codecs.containsKey(2)) {
					codecs.put(2, null);
				}
				if (!codecs.containsKey(1)) {
					codecs.put(1, null);
				}
				if (!codecs.containsKey(0)) {
					codecs.put(0, null);
				}
			}
		}

		return codecs.get(key);
	}
}
