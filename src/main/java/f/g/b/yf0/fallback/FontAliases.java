/*
 * Builds a static table, once at class load, from legacy or script-specific font names to the
 * family names used in their place. Most keys are a base family plus a suffix such as CE, Cyr,
 * Greek, TUR or Baltic; the rest are older short names.
 */
package f.g.b.yf0.fallback;

import app.text.StringComparer;

import java.util.Map;
import java.util.TreeMap;

public class FontAliases {
    // font name aliases mapped to the family names they stand for
    public static Map<String, String> aliases;
    static {
        // A TreeMap keyed by the culture-invariant comparer from StringComparer, so lookups and
        // key equality follow that comparer rather than String.equals, and keys iterate sorted by
        // it.
        aliases = new TreeMap<>(StringComparer.cultureInvariant());

        // No target name is itself a key, so one lookup resolves a name: "Arial CE" gives "Arial"
        // directly.
        aliases.put("Arabic Transparent", "Arial");
        // The bold variant keeps its weight in the target name.
        aliases.put("Arabic Transparent Bold", "Arial Bold");
        aliases.put("Arial Baltic", "Arial");
        aliases.put("Arial CE", "Arial");
        aliases.put("Arial Cyr", "Arial");
        aliases.put("Arial Greek1", "Arial");
        aliases.put("Arial TUR", "Arial");
        aliases.put("Courier New Baltic", "Courier New");
        aliases.put("Courier New CE", "Courier New");
        aliases.put("Courier New Cyr", "Courier New");
        aliases.put("Courier New Greek", "Courier New");
        aliases.put("Courier New TUR", "Courier New");
        // Short names map to longer families; "Courier" gives "Courier New", not itself.
        aliases.put("Courier", "Courier New");
        aliases.put("David Transparent", "David");
        aliases.put("FangSong_GB2312", "FangSong");
        aliases.put("Fixed Miriam Transparent", "Miriam Fixed");
        aliases.put("Helv", "MS Sans Serif");
        aliases.put("Helvetica", "Arial");
        aliases.put("KaiTi_GB2312", "KaiTi");
        aliases.put("Miriam Transparent", "Miriam");
        aliases.put("MS Shell Dlg", "Microsoft Sans Serif");
        // "MS Shell Dlg" and "MS Shell Dlg 2" are separate keys with different targets.
        aliases.put("MS Shell Dlg 2", "Tahoma");
        aliases.put("Rod Transparent", "Rod");
        aliases.put("Tahoma Armenian", "Tahoma");
        aliases.put("Times", "Times New Roman");
        aliases.put("Times New Roman Baltic", "Times New Roman");
        aliases.put("Times New Roman CE", "Times New Roman");
        aliases.put("Times New Roman Cyr", "Times New Roman");
        aliases.put("Times New Roman Greek", "Times New Roman");
        aliases.put("Times New Roman TUR", "Times New Roman");
        aliases.put("Tms Rmn", "MS Serif");
    }
}
