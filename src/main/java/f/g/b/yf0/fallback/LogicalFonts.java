/*
 * Finds and caches a font for three generic kinds: serif, sans serif and monospace. Each kind's
 * candidate names are tried in order through FontFallback.loadTypeface, and the first non-null
 * result wins. Results are kept in the static fontCache, keyed by the number requested.
 */
package f.g.b.yf0.fallback;

import app.drawing3.FontFamily;

import java.util.HashMap;

public class LogicalFonts {
    /**
     * Holds null entries as well as found fonts, so a kind with no loadable candidate is not
     * searched again.
     */
    public static HashMap<Integer, FontFamily> fontCache = new HashMap<>(3);
    public static String[] sansSerifNames = {
        "Helvetica",
        "Helv",
        "Arial",
        "MS Sans Serif",
        "Microsoft Sans Serif",
        "Pragmatica",
        "Swiss 721",
        "Nimbus Sans",
        "Nimbus Sans L",
        "CNN Sans",
        "FreeSans",
        "CG Triumvirate",
        "Liberation Sans",
        "Europa Grotesk",
        "Arial Narrow",
        "Arial Black"
    };

    public static String[] serifNames = {
        "Times New Roman",
        "Times",
        "Georgia",
        "Nimbus Roman",
        "Times Roman"
    };

    public static String[] monospaceNames = {
        "Courier New",
        "Courier",
        "Courier New Baltic",
        "Courier New CE",
        "Courier New Cyr",
        "Courier New Greek",
        "Courier New Tur",
        "Courier Final Draft",
        "Dark Courier",
        "Courier 10 Pitch BT",
        "Courier Prime",
        "Nimbus Mono L",
        "Nimbus Mono",
        "FreeMono",
        "Liberation Mono"
    };

    /**
     * 0 = serif, 1 = sans serif, anything else = monospace; the first installed font of the list is cached.
     */
    public static FontFamily getLogicalFont(int logicalFont) {
        // containsKey, rather than a null check on get, decides whether to search, which lets a
        // cached null count as an answer.
        if (!fontCache.containsKey(logicalFont)) {
            FontFamily font = null;

            if (logicalFont == 0) {
                for (String name : serifNames) {
                    font = FontFallback.loadTypeface(name);

                    if (font != null) {
                        break;
                    }
                }
            } else if (logicalFont == 1) {
                for (String name : sansSerifNames) {
                    font = FontFallback.loadTypeface(name);

                    if (font != null) {
                        break;
                    }
                }
            } else {
                // Any number other than 0 and 1 lands here but is cached under its own key, so 2
                // and 5 each run the monospace search once.
                for (String name : monospaceNames) {
                    font = FontFallback.loadTypeface(name);

                    if (font != null) {
                        break;
                    }
                }
            }

            // Stored even when every loadTypeface call returned null.
            fontCache.put(logicalFont, font);
        }

        return fontCache.get(logicalFont);
    }

}
