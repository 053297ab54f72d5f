package app.chart;

import java.util.HashMap;

/** A theme's font scheme: the minor (body) and major (heading) fonts, each with per-script faces. */
public class ThemeFontScheme {
    public Fonts minorFont = new Fonts();
    public Fonts majorFont = new Fonts();

    /** The face the scheme gives the script of a language id, or null. */
    public String scriptFont(int languageId, boolean major) {
        String script = scriptOf(languageId);
        return script == null ? null : (major ? this.majorFont : this.minorFont).scripts.get(script);
    }

    /** The face for a language id: its script's face, else the Latin face. */
    public String defaultFont(int languageId, boolean major) {
        String name = scriptFont(languageId, major);
        return name == null || name.length() == 0 ? (major ? this.majorFont : this.minorFont).latin : name;
    }

    /** The script tag of a language id's primary language (East Asian ones only), or null. */
    static String scriptOf(int languageId) {
        switch (languageId & 255) {
            case 4:
                return languageId == 1028 || languageId == 3076 || languageId == 5124 ? "Hant" : "Hans";
            case 17:
                return "Jpan";
            case 18:
                return "Hang";
            default:
                return null;
        }
    }

    public static class Fonts {
        public String latin;
        public String eastAsian;
        public String complexScript;
        /** Script tag (e.g. "Jpan") to face name. */
        public HashMap<String, String> scripts = new HashMap<String, String>();
    }
}
