package app.chart2;

import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.text.StringComparer;

/**
 * The per-script typefaces of a theme font collection as its effective data keeps them: script
 * code (e.g. "Jpan") to font name, compared ignoring case.
 */
public class NameLookup {
    public LookupMap<String, String> map = new LookupMap<String, String>(StringComparer.cultureIgnoreCase);

    /** Replaces the entries with a copy of the other lookup's; null leaves it empty. */
    public void assign(NameLookup other) {
        copyFrom(other == null ? null : other.map);
    }

    /** Replaces the entries with the script fonts of a font collection; null leaves it empty. */
    public void assign(ScriptFontMap source) {
        copyFrom(source == null ? null : source.scriptFonts);
    }

    private void copyFrom(LookupMap<String, String> source) {
        map.clear();
        if (source == null) {
            return;
        }
        for (KeyValuePair<String, String> entry : source) {
            map.set(entry.getKey(), entry.getValue());
        }
    }
}
