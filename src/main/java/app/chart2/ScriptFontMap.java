/*
 * Keeps a font choice for each writing-script code, plus one general font node. The map compares
 * keys without regard to case, so copyFrom and putOrUpdate treat "Latn" and "latn" as one script.
 * copyFrom replaces this object's font and entries with copies from another map, and putOrUpdate
 * writes one entry whether or not it already exists.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.media.chunks.NameTable2;
import app.text.Callback;
import app.text.StringComparer;
import odf.elements.ChainedNode;

public class ScriptFontMap extends GeometryBase {
    public LookupMap<String, String> scriptFonts;
    public ChainedNode font;

    public ScriptFontMap() {
        scriptFonts = new LookupMap<String, String>(StringComparer.cultureIgnoreCase);
    }

    static {
        // The entries are four-letter script codes in the ISO 15924 form.
        new NameTable2(new String[] { 
        "Arab", 
        "Armn", 
        "Beng", 
        "Bopo", 
        "Cher",
        "Qaac", 
        "Cyrl", 
        "Dsrt", 
        "Deva", 
        "Ethi", 
        "Geor", 
        "Goth", 
        "Grek", 
        "Gujr", 
        "Guru",
        "Hani", 
        "Hang", 
        "Hebr", 
        "Hira", 
        "Knda", 
        "Kana", 
        "Khmr", 
        "Laoo", 
        "Latn", 
        "Mlym",
        "Mong", 
        "Mymr", 
        "Ogam", 
        "Ital", 
        "Orya", 
        "Runr", 
        "Sinh", 
        "Syrc", 
        "Taml", 
        "Telu",
        "Thaa", 
        "Thai", 
        "Tibt", 
        "Cans", 
        "Yiii",
        "Tglg", 
        "Hano", 
        "Buhd", 
        "Tagb", 
        "Brai", 
        "Cprt", 
        "Limb", 
        "Osma", 
        "Shaw", 
        "Linb",
        "Tale", 
        "Ugar", 
        "Talu", 
        "Bugi", 
        "Glag", 
        "Tfng", 
        "Sylo", 
        "Xpeo", 
        "Khar", 
        "Bali",
        "Xsux", 
        "Phnx", 
        "Phag", 
        "Nkoo", 
        "Kali", 
        "Lepc", 
        "Rjng", 
        "Sund", 
        "Saur", 
        "Cham",
        "Olck", 
        "Vaii", 
        "Cari", 
        "Lyci", 
        "Lydi" });
    }

    public final void copyFrom(ScriptFontMap list) {
        ChainedNode t1 = list.font;
        if (t1 != null) {
            // The font node is deep-copied so later edits to either map's font stay separate; a
            // null source font clears this one.
            this.font = t1.copyDeep();
        } else {
            this.font = null;
        }

        // Existing entries are cleared first, so keys missing from the source do not survive the
        // copy.
        scriptFonts.clear();

        LookupMap<String, String> mapSource = list.scriptFonts;
        if (mapSource == null) {
            // A null source map raises NullPointerException.
            throw null;
        }
        LookupMap.KeyCollection.MapKeyIterator<String, String> en = new LookupMap.KeyCollection.MapKeyIterator<String, String>(mapSource);
        try {
            String key;
            while (en.hasNext()) {
            
                key= en.next();
                // Each value is read from the source by its key; the target was just cleared, so
                // addItem never meets a key that already exists.
                this.scriptFonts.addItem(key, list.scriptFonts.getItem(key));
            }
        } finally {
            if (Callback.class.isInstance(en)) {
                ((Callback) en).dispose();
            }
        }
    }

    public final void putOrUpdate(String script, String v) {
        // Keys ignore case, so "latn" updates an existing "Latn" entry instead of adding a second
        // one.
        if (scriptFonts.containsKey(script)) {
            scriptFonts.setItem(script, v);
        } else {
            scriptFonts.addItem(script, v);
        }
    }
}
