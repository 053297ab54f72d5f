/*
 * Registers eleven media-type names with EnumBase at class initialization, numbered 0 to 10 in
 * listing order.
 */
package app.css.value;

import app.text.EnumBase;

// none, all, braille, embossed, handheld, print, projection, screen, speech, tty, tv
public final class MediaType extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(MediaType.class, Integer.class) {
			{
				// "None" takes 0 and "All" 1, so the specific media types start at 2 with
				// "Braille" and end at 10 with "Tv".
				nameValues.put("None", 0L);
				names = null;
				nameValues.put("All", 1L);
				names = null;
				nameValues.put("Braille", 2L);
				names = null;
				nameValues.put("Embossed", 3L);
				names = null;
				nameValues.put("Handheld", 4L);
				names = null;
				nameValues.put("Print", 5L);
				names = null;
				nameValues.put("Projection", 6L);
				names = null;
				nameValues.put("Screen", 7L);
				names = null;
				nameValues.put("Speech", 8L);
				names = null;
				nameValues.put("Tty", 9L);
				names = null;
				nameValues.put("Tv", 10L);
				names = null;
			}
		});
	}
}
