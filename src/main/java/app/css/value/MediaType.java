package app.css.value;

import app.text.EnumBase;

// none, all, braille, embossed, handheld, print, projection, screen, speech, tty, tv
public final class MediaType extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(MediaType.class, Integer.class) {
			{
				// None takes 0 and All 1, ahead of the named media, so Braille starts at 2 and Tv
				// ends at 10.
				nameValues.put("None", 0L);
				valueCache = null;
				nameValues.put("All", 1L);
				valueCache = null;
				nameValues.put("Braille", 2L);
				valueCache = null;
				nameValues.put("Embossed", 3L);
				valueCache = null;
				nameValues.put("Handheld", 4L);
				valueCache = null;
				nameValues.put("Print", 5L);
				valueCache = null;
				nameValues.put("Projection", 6L);
				valueCache = null;
				nameValues.put("Screen", 7L);
				valueCache = null;
				nameValues.put("Speech", 8L);
				valueCache = null;
				nameValues.put("Tty", 9L);
				valueCache = null;
				nameValues.put("Tv", 10L);
				valueCache = null;
			}
		});
	}
}
