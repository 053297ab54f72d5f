/*
 * Keeps a text run's three font slots (ascii, East Asian and complex) as indexes into a shared
 * FontCache, plus a script font map, and tells registered callbacks whenever they change. Setters
 * store the index that fontTable.resolveIndex returns for slot 0, 1 or 2, and getters turn it back
 * into a font through fontTable.getEntry(...).resolve(). Every change goes through notifyChanged,
 * which bumps revision and calls the listener built in the constructor, which forwards to each
 * callback in listeners. A static table maps locale tags to a script code and a direction number.
 */
package app.chart2;

import app.collections2.IDictionary;
import app.collections2.LookupMap;
import app.registry.ItemRegistry;
import app.text.Nullable2;
import app.text.StringComparer;
import odf.elements.ChainedNode;

public class FontSettings2 implements Marker20
{
    /**
     * Filled once by the static block from the locale array, keyed by LocaleInfo.tag; it stays
     * null until that block has put every row.
     */
    public static LookupMap<String, LocaleInfo> localeMap;

    /**
     * Change counter that starts at 0 and rises by one on each notifyChanged, so each setter or
     * copyFrom call adds one. For example setAsciiFont(null) then setEastAsiaFont(f) moves it from
     * 0 to 2, because a null font still counts as a change.
     */
    public long revision;

    /**
     * Slot 0 index from fontTable.resolveIndex; an empty holder makes getAsciiFont return null.
     * The two fields below work the same way with slots 1 and 2.
     */
    public Nullable2<Integer> asciiFont;

    public Nullable2<Integer> eastAsiaFont;

    public Nullable2<Integer> complexFont;

    /**
     * Its font node is deep-copied by copyFrom; the constructor starts it as a new ScriptFontMap.
     */
    public ScriptFontMap scheme;

    /**
     * Callback that notifyChanged invokes. The constructor sets it to one that forwards to every
     * callback in listeners, but the field is public, so replacing it changes who is notified.
     */
    public ChangeCallback listener;

    /**
     * Callbacks to tell about each change; while it is empty, notifyChanged skips listener
     * entirely.
     */
    public final ItemRegistry<ChangeCallback> listeners;

    /**
     * Font table given to the constructor: resolveIndex turns a slot and font into a stored index,
     * and getEntry turns that index back into an entry.
     */
    public final FontCache fontTable;

    /**
     * Copies x's three slot indexes into this object's holders, deep-copies x.scheme.font if it is
     * not null, then sends one notification. x and x.scheme must not be null. If x.scheme.font is
     * null, this object's own scheme font is kept rather than cleared.
     */
    public final void copyFrom(FontSettings2 x) {
        x.asciiFont.copyTo(asciiFont);
        x.eastAsiaFont.copyTo(eastAsiaFont);
        x.complexFont.copyTo(complexFont);
        ChainedNode chained;
        if ((chained = x.scheme.font) != null) {
            scheme.font = chained.copyDeep();
        }
        // One notification for the whole copy, sent after every field is written, so callbacks see
        // the final state.
        notifyChanged();
    }

    /**
     * Bumps revision first, so callbacks that read it see the new value. It then calls listener
     * only if one is set and at least one callback is registered.
     */
    public final void notifyChanged() {
        revision++;
        if (listener != null && !listeners.isEmpty()) {
            listener.onChange();
        }
    }

    /**
     * Returns null when the complex slot holds no index; otherwise looks up the stored index in
     * fontTable and resolves that entry.
     */
    public final Labeled getComplexFont() {
        Nullable2<Integer> index = complexFont;
        if (!index.hasValue) {
            return null;
        }
        // Only the low 16 bits serve as the table index: a stored 0x10005 looks up entry 5.
        return fontTable.getEntry(index.getValueOrThrow() & 0xFFFF).resolve();
    }

    /**
     * Same lookup as getComplexFont, for the East Asian slot.
     */
    public final Labeled getEastAsiaFont() {
        Nullable2<Integer> index = eastAsiaFont;
        if (!index.hasValue) {
            return null;
        }
        return fontTable.getEntry(index.getValueOrThrow() & 0xFFFF).resolve();
    }

    /**
     * Same lookup as getComplexFont, for the ascii slot.
     */
    public final Labeled getAsciiFont() {
        Nullable2<Integer> index = asciiFont;
        if (!index.hasValue) {
            return null;
        }
        return fontTable.getEntry(index.getValueOrThrow() & 0xFFFF).resolve();
    }

    /**
     * Builds the listener fan-out, then fills slots 0, 1 and 2 with the indexes fontTable gives
     * for a LanguageTag of "Arial". It sends no notification, so revision stays 0, and table must
     * not be null.
     */
    public FontSettings2(FontCache table)
    {
        // The anonymous registry's initializer runs while the registry is being created and
        // assigns FontSettings2.this.listener, so listener is set before any other field.
        listeners = new ItemRegistry<ChangeCallback>() {
            {
                FontSettings2.this.listener = new ChangeCallback() {
                    @Override // app.chart2.ChangeCallback
                    public void onChange() {
                        // Reads the registry's items when called, so callbacks added after
                        // construction are still reached.
                        for (ChangeCallback callback : items) {
                            callback.onChange();
                        }
                    }
                };
            }
        };
        asciiFont = new Nullable2<>();
        eastAsiaFont = new Nullable2<>();
        complexFont = new Nullable2<>();
        scheme = new ScriptFontMap();
        // fontTable must be assigned before the three resolveIndex calls below, which read it.
        fontTable = table;
        asciiFont = new Nullable2<>(fontTable.resolveIndex(0, new LanguageTag("Arial")));
        eastAsiaFont = new Nullable2<>(fontTable.resolveIndex(1, new LanguageTag("Arial")));
        complexFont = new Nullable2<>(fontTable.resolveIndex(2, new LanguageTag("Arial")));
    }

    /**
     * A null font leaves the complex slot as it is, yet notifyChanged still runs, so revision
     * grows and callbacks fire. A non-null font is stored in a new holder as the index
     * fontTable.resolveIndex(2, font) returns.
     */
    public final void setComplexFont(Labeled font)
    {
        if (font != null) {
            complexFont = new Nullable2<>(fontTable.resolveIndex(2, font));
        }
        notifyChanged();
    }

    /**
     * Same rule as setComplexFont, using slot 1.
     */
    public final void setEastAsiaFont(Labeled font)
    {
        if (font != null) {
            eastAsiaFont = new Nullable2<>(fontTable.resolveIndex(1, font));
        }
        notifyChanged();
    }

    /**
     * Same rule as setComplexFont, using slot 0.
     */
    public final void setAsciiFont(Labeled font)
    {
        if (font != null) {
            asciiFont = new Nullable2<>(fontTable.resolveIndex(0, font));
        }
        notifyChanged();
    }

    /**
     * One row of the locale table: a tag, a script code and a direction number.
     */
    public static class LocaleInfo
    {
        public String script;

        /**
         * Every row of the static table sets this to 0, 1 or 2; nothing in this class reads it.
         */
        public int direction;

        public String tag;

        /**
         * Arguments come in the order tag, script, direction, as in each row of the static array.
         */
        public LocaleInfo(String tag, String script, int direction) {
            this.tag = tag;
            this.script = script;
            this.direction = direction;
        }
    }

    static  {
        // Rows read (tag, script, direction). Tags that differ only in a script subtag, such as
        // "sr-Latn-CS" and "sr-Cyrl-CS", are separate rows and separate keys.
        LocaleInfo[] locales = new LocaleInfo[]{
            new LocaleInfo("ar-SA", "Arab", 2),
            new LocaleInfo("bg-BG", "Cyrl", 0),
            new LocaleInfo("ca-ES", "Latn", 0),
            new LocaleInfo("zh-TW", "Hant", 1),
            new LocaleInfo("cs-CZ", "Latn", 0),
            new LocaleInfo("da-DK", "Latn", 0),
            new LocaleInfo("de-DE", "Latn", 0),
            new LocaleInfo("el-GR", "Grek", 0),
            new LocaleInfo("en-US", "Latn", 0),
            new LocaleInfo("fi-FI", "Latn", 0),
            new LocaleInfo("fr-FR", "Latn", 0),
            new LocaleInfo("he-IL", "Hebr", 2),
            new LocaleInfo("hu-HU", "Latn", 0),
            new LocaleInfo("is-IS", "Latn", 0),
            new LocaleInfo("it-IT", "Latn", 0),
            new LocaleInfo("ja-JP", "Jpan", 1),
            new LocaleInfo("ko-KR", "Hang", 1),
            new LocaleInfo("nl-NL", "Latn", 0),
            new LocaleInfo("nb-NO", "Latn", 0),
            new LocaleInfo("pl-PL", "Latn", 0),
            new LocaleInfo("pt-BR", "Latn", 0),
            new LocaleInfo("ro-RO", "Latn", 0),
            new LocaleInfo("ru-RU", "Cyrl", 0),
            new LocaleInfo("hr-HR", "Latn", 0),
            new LocaleInfo("sk-SK", "Latn", 0),
            new LocaleInfo("sq-AL", "Latn", 0),
            new LocaleInfo("sv-SE", "Latn", 0),
            new LocaleInfo("th-TH", "Thai", 2),
            new LocaleInfo("tr-TR", "Latn", 0),
            new LocaleInfo("ur-PK", "Arab", 2),
            new LocaleInfo("id-ID", "Latn", 0),
            new LocaleInfo("uk-UA", "Cyrl", 0),
            new LocaleInfo("be-BY", "Cyrl", 0),
            new LocaleInfo("sl-SI", "Latn", 0),
            new LocaleInfo("et-EE", "Latn", 0),
            new LocaleInfo("lv-LV", "Latn", 0),
            new LocaleInfo("lt-LT", "Latn", 0),
            new LocaleInfo("fa-IR", "Arab", 2),
            new LocaleInfo("hy-AM", "Armn", 0),
            new LocaleInfo("az-Latn-AZ", "Latn", 0),
            new LocaleInfo("eu-ES", "Latn", 0),
            new LocaleInfo("mk-MK", "Cyrl", 0),
            new LocaleInfo("af-ZA", "Latn", 0),
            new LocaleInfo("ka-GE", "Geor", 0),
            new LocaleInfo("fo-FO", "Latn", 0),
            new LocaleInfo("hi-IN", "Deva", 2),
            new LocaleInfo("ms-MY", "Latn", 0),
            new LocaleInfo("kk-KZ", "Cyrl", 0),
            new LocaleInfo("ky-KG", "Cyrl", 0),
            new LocaleInfo("sw-KE", "Latn", 0),
            new LocaleInfo("uz-Latn-UZ", "Latn", 0),
            new LocaleInfo("tt-RU", "Cyrl", 0),
            new LocaleInfo("pa-IN", "Guru", 2),
            new LocaleInfo("gu-IN", "Gujr", 2),
            new LocaleInfo("ta-IN", "Taml", 2),
            new LocaleInfo("te-IN", "Telu", 2),
            new LocaleInfo("kn-IN", "Knda", 2),
            new LocaleInfo("mr-IN", "Deva", 2),
            new LocaleInfo("sa-IN", "Deva", 2),
            new LocaleInfo("mn-MN", "Cyrl", 0),
            new LocaleInfo("gl-ES", "Latn", 0),
            new LocaleInfo("kok-IN", "Deva", 2),
            new LocaleInfo("syr-SY", "Syrc", 2),
            new LocaleInfo("dv-MV", "Thaa", 2),
            new LocaleInfo("ar-IQ", "Arab", 2),
            new LocaleInfo("zh-CN", "Hans", 1),
            new LocaleInfo("de-CH", "Latn", 0),
            new LocaleInfo("en-GB", "Latn", 0),
            new LocaleInfo("es-MX", "Latn", 0),
            new LocaleInfo("fr-BE", "Latn", 0),
            new LocaleInfo("it-CH", "Latn", 0),
            new LocaleInfo("nl-BE", "Latn", 0),
            new LocaleInfo("nn-NO", "Latn", 0),
            new LocaleInfo("pt-PT", "Latn", 0),
            new LocaleInfo("sr-Latn-CS", "Latn", 0),
            new LocaleInfo("sv-FI", "Latn", 0),
            new LocaleInfo("az-Cyrl-AZ", "Cyrl", 0),
            new LocaleInfo("ms-BN", "Latn", 0),
            new LocaleInfo("uz-Cyrl-UZ", "Cyrl", 0),
            new LocaleInfo("ar-EG", "Arab", 2),
            new LocaleInfo("zh-HK", "Hant", 1),
            new LocaleInfo("de-AT", "Latn", 0),
            new LocaleInfo("en-AU", "Latn", 0),
            new LocaleInfo("es-ES", "Latn", 0),
            new LocaleInfo("fr-CA", "Latn", 0),
            new LocaleInfo("sr-Cyrl-CS", "Cyrl", 0),
            new LocaleInfo("ar-LY", "Arab", 2),
            new LocaleInfo("zh-SG", "Hans", 1),
            new LocaleInfo("de-LU", "Latn", 0),
            new LocaleInfo("en-CA", "Latn", 0),
            new LocaleInfo("es-GT", "Latn", 0),
            new LocaleInfo("fr-CH", "Latn", 0),
            new LocaleInfo("ar-DZ", "Arab", 2),
            new LocaleInfo("zh-MO", "Hant", 1),
            new LocaleInfo("de-LI", "Latn", 0),
            new LocaleInfo("en-NZ", "Latn", 0),
            new LocaleInfo("es-CR", "Latn", 0),
            new LocaleInfo("fr-LU", "Latn", 0),
            new LocaleInfo("ar-MA", "Arab", 2),
            new LocaleInfo("en-IE", "Latn", 0),
            new LocaleInfo("es-PA", "Latn", 0),
            new LocaleInfo("fr-MC", "Latn", 0),
            new LocaleInfo("ar-TN", "Arab", 2),
            new LocaleInfo("en-ZA", "Latn", 0),
            new LocaleInfo("es-DO", "Latn", 0),
            new LocaleInfo("ar-OM", "Arab", 2),
            new LocaleInfo("en-JM", "Latn", 0),
            new LocaleInfo("es-VE", "Latn", 0),
            new LocaleInfo("ar-YE", "Arab", 2),
            new LocaleInfo("en-029", "Latn", 0),
            new LocaleInfo("es-CO", "Latn", 0),
            new LocaleInfo("ar-SY", "Arab", 2),
            new LocaleInfo("en-BZ", "Latn", 0),
            new LocaleInfo("es-PE", "Latn", 0),
            new LocaleInfo("ar-JO", "Arab", 2),
            new LocaleInfo("en-TT", "Latn", 0),
            new LocaleInfo("es-AR", "Latn", 0),
            new LocaleInfo("ar-LB", "Arab", 2),
            new LocaleInfo("en-ZW", "Latn", 0),
            new LocaleInfo("es-EC", "Latn", 0),
            new LocaleInfo("ar-KW", "Arab", 2),
            new LocaleInfo("en-PH", "Latn", 0),
            new LocaleInfo("es-CL", "Latn", 0),
            new LocaleInfo("ar-AE", "Arab", 2),
            new LocaleInfo("es-UY", "Latn", 0),
            new LocaleInfo("ar-BH", "Arab", 2),
            new LocaleInfo("es-PY", "Latn", 0),
            new LocaleInfo("ar-QA", "Arab", 2),
            new LocaleInfo("es-BO", "Latn", 0),
            new LocaleInfo("es-SV", "Latn", 0),
            new LocaleInfo("es-HN", "Latn", 0),
            new LocaleInfo("es-NI", "Latn", 0),
            new LocaleInfo("es-PR", "Latn", 0),
            new LocaleInfo("am-ET", "Ethi", 0),
            new LocaleInfo("tzm-Latn-DZ", "Latn", 0),
            new LocaleInfo("iu-Latn-CA", "Latn", 0),
            new LocaleInfo("sma-NO", "Latn", 0),
            new LocaleInfo("mn-Mong-CN", "Mong", 2),
            new LocaleInfo("gd-GB", "Latn", 0),
            new LocaleInfo("en-MY", "Latn", 0),
            new LocaleInfo("prs-AF", "Arab", 2),
            new LocaleInfo("bn-BD", "Beng", 2),
            new LocaleInfo("wo-SN", "Latn", 0),
            new LocaleInfo("rw-RW", "Latn", 0),
            new LocaleInfo("qut-GT", "Latn", 0),
            new LocaleInfo("sah-RU", "Cyrl", 0),
            new LocaleInfo("gsw-FR", "Latn", 0),
            new LocaleInfo("co-FR", "Latn", 0),
            new LocaleInfo("oc-FR", "Latn", 0),
            new LocaleInfo("mi-NZ", "Latn", 0),
            new LocaleInfo("ga-IE", "Latn", 0),
            new LocaleInfo("se-SE", "Latn", 0),
            new LocaleInfo("br-FR", "Latn", 0),
            new LocaleInfo("smn-FI", "Latn", 0),
            new LocaleInfo("moh-CA", "Latn", 0),
            new LocaleInfo("arn-CL", "Latn", 0),
            new LocaleInfo("ii-CN", "Yiii", 1),
            new LocaleInfo("dsb-DE", "Latn", 0),
            new LocaleInfo("ig-NG", "Latn", 0),
            new LocaleInfo("kl-GL", "Latn", 0),
            new LocaleInfo("lb-LU", "Latn", 0),
            new LocaleInfo("ba-RU", "Cyrl", 0),
            new LocaleInfo("nso-ZA", "Latn", 0),
            new LocaleInfo("quz-BO", "Latn", 0),
            new LocaleInfo("yo-NG", "Latn", 0),
            new LocaleInfo("ha-Latn-NG", "Latn", 0),
            new LocaleInfo("fil-PH", "Latn", 0),
            new LocaleInfo("ps-AF", "Arab", 2),
            new LocaleInfo("fy-NL", "Latn", 0),
            new LocaleInfo("ne-NP", "Deva", 2),
            new LocaleInfo("se-NO", "Latn", 0),
            new LocaleInfo("iu-Cans-CA", "Cans", 0),
            new LocaleInfo("sr-Latn-RS", "Latn", 0),
            new LocaleInfo("si-LK", "Sinh", 2),
            new LocaleInfo("sr-Cyrl-RS", "Cyrl", 0),
            new LocaleInfo("lo-LA", "Laoo", 2),
            new LocaleInfo("km-KH", "Khmr", 2),
            new LocaleInfo("cy-GB", "Latn", 0),
            new LocaleInfo("bo-CN", "Tibt", 2),
            new LocaleInfo("sms-FI", "Latn", 0),
            new LocaleInfo("as-IN", "Beng", 2),
            new LocaleInfo("ml-IN", "Mlym", 2),
            new LocaleInfo("en-IN", "Latn", 0),
            new LocaleInfo("or-IN", "Orya", 2),
            new LocaleInfo("bn-IN", "Beng", 2),
            new LocaleInfo("tk-TM", "Latn", 0),
            new LocaleInfo("bs-Latn-BA", "Latn", 0),
            new LocaleInfo("mt-MT", "Latn", 0),
            new LocaleInfo("sr-Cyrl-ME", "Cyrl", 0),
            new LocaleInfo("se-FI", "Latn", 0),
            new LocaleInfo("zu-ZA", "Latn", 0),
            new LocaleInfo("xh-ZA", "Latn", 0),
            new LocaleInfo("tn-ZA", "Latn", 0),
            new LocaleInfo("hsb-DE", "Latn", 0),
            new LocaleInfo("bs-Cyrl-BA", "Cyrl", 0),
            new LocaleInfo("tg-Cyrl-TJ", "Cyrl", 0),
            new LocaleInfo("sr-Latn-BA", "Latn", 0),
            new LocaleInfo("smj-NO", "Latn", 0),
            new LocaleInfo("rm-CH", "Latn", 0),
            new LocaleInfo("smj-SE", "Latn", 0),
            new LocaleInfo("quz-EC", "Latn", 0),
            new LocaleInfo("quz-PE", "Latn", 0),
            new LocaleInfo("hr-BA", "Latn", 0),
            new LocaleInfo("sr-Latn-ME", "Latn", 0),
            new LocaleInfo("sma-SE", "Latn", 0),
            new LocaleInfo("en-SG", "Latn", 0),
            new LocaleInfo("sr-Cyrl-BA", "Cyrl", 0),
            new LocaleInfo("es-US", "Latn", 0),
        };
        // Tag keys are compared with StringComparer.cultureIgnoreCase instead of the map's default
        // comparison.
        LookupMap<String, LocaleInfo> table = new LookupMap<>(StringComparer.cultureIgnoreCase);
        // Rows go in in array order, one put per row.
        for (LocaleInfo la : locales) {
            table.put(la.tag, la);
        }
        localeMap = table;
    }
}
