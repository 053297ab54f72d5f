/*
 * Holds two lookup tables, filled once per instance by an initializer block, plus two NameSet
 * sources that callers fill. One table maps lowercase language tags such as "en-us" to numeric
 * locale ids, and the other maps four-letter uppercase script codes to small ids.
 * getTagForLanguage turns a numeric language code into a locale id and hands it to getTagForLcid.
 * getTagForLcid sorts the id into an English, Chinese, Japanese or Korean group and reads a name,
 * a formula or a script-keyed attribute from the NameSet chosen by the fallback flag. Any id
 * outside those groups yields null.
 */
package app.chart;

import app.helpers.Calculations;
import java.util.HashMap;

/**
 * Maps language tags to locale ids and script codes to small ids. It also picks a tag for a locale
 * id from two NameSet sources.
 */
public class LocaleTable {

    /**
     * Read by getTagForLcid when fallback is true, including its attributes looked up by script
     * id.
     */
    public NameSet primaryNames = new NameSet();
    /**
     * Read by getTagForLcid when fallback is false.
     */
    public NameSet fallbackNames = new NameSet();
    /**
     * Raw map from language tag to locale id, for example "en-us" to 0x0409 and "en" to 0x0009;
     * every tag without a hyphen carries an id below 0x0100. String keys compare case-sensitively,
     * so a lookup with "EN-US" finds nothing.
     */
    public HashMap langToLcid = new HashMap();
    /**
     * Raw map from script code to id, running one step at a time from 0x0001 for "ARAB" to 0x0088
     * for "UIGH", except that no code gets 0x006C; keys are uppercase and lookups are
     * case-sensitive.
     */
    public HashMap scriptToId = new HashMap();

    {
        // Each call passes the target map second and four id/tag pairs, each id written just
        // before its tag, so the first id comes before the map argument.
        Calculations.putFourNamedInts(0x0036, this.langToLcid, "af", 0x0436, "af-za", 0x001C, "sq", 0x041C, "sq-al");
        Calculations.putFourNamedInts(0x0001, this.langToLcid, "ar", 0x1401, "ar-dz", 0x3C01, "ar-bh", 0x0C01, "ar-eg");
        Calculations.putFourNamedInts(0x0801, this.langToLcid, "ar-iq", 0x2C01, "ar-jo", 0x3401, "ar-kw", 0x3001, "ar-lb");
        Calculations.putFourNamedInts(0x1001, this.langToLcid, "ar-ly", 0x1801, "ar-ma", 0x2001, "ar-om", 0x4001, "ar-qa");
        Calculations.putFourNamedInts(0x0401, this.langToLcid, "ar-sa", 0x2801, "ar-sy", 0x1C01, "ar-tn", 0x3801, "ar-ae");
        Calculations.putFourNamedInts(0x2401, this.langToLcid, "ar-ye", 0x002B, "hy", 0x042B, "hy-am", 0x002C, "az");
        Calculations.putFourNamedInts(0x082C, this.langToLcid, "az-az-cyrl", 0x042C, "az-az-latn", 0x002D, "eu", 0x042D, "eu-es");
        Calculations.putFourNamedInts(0x0023, this.langToLcid, "be", 0x0423, "be-by", 0x0002, "bg", 0x0402, "bg-bg");
        Calculations.putFourNamedInts(0x0003, this.langToLcid, "ca", 0x0403, "ca-es", 0x0C04, "zh-hk", 0x1404, "zh-mo");
        Calculations.putFourNamedInts(0x0804, this.langToLcid, "zh-cn", 0x0004, "zh-chs", 0x1004, "zh-sg", 0x0404, "zh-tw");
        Calculations.putFourNamedInts(0x7C04, this.langToLcid, "zh-cht", 0x001A, "hr", 0x041A, "hr-hr", 0x0005, "cs");
        Calculations.putFourNamedInts(0x0405, this.langToLcid, "cs-cz", 0x0006, "da", 0x0406, "da-dk", 0x0065, "div");
        Calculations.putFourNamedInts(0x0465, this.langToLcid, "div-mv", 0x0013, "nl", 0x0813, "nl-be", 0x0413, "nl-nl");
        Calculations.putFourNamedInts(0x0009, this.langToLcid, "en", 0x0C09, "en-au", 0x2809, "en-bz", 0x1009, "en-ca");
        Calculations.putFourNamedInts(0x2409, this.langToLcid, "en-cb", 0x1809, "en-ie", 0x2009, "en-jm", 0x1409, "en-nz");
        Calculations.putFourNamedInts(0x3409, this.langToLcid, "en-ph", 0x1C09, "en-za", 0x2C09, "en-tt", 0x0809, "en-gb");
        Calculations.putFourNamedInts(0x0409, this.langToLcid, "en-us", 0x3009, "en-zw", 0x0025, "et", 0x0425, "et-ee");
        Calculations.putFourNamedInts(0x0038, this.langToLcid, "fo", 0x0438, "fo-fo", 0x0029, "fa", 0x0429, "fa-ir");
        Calculations.putFourNamedInts(0x000B, this.langToLcid, "fi", 0x040B, "fi-fi", 0x000C, "fr", 0x080C, "fr-be");
        Calculations.putFourNamedInts(0x0C0C, this.langToLcid, "fr-ca", 0x040C, "fr-fr", 0x140C, "fr-lu", 0x180C, "fr-mc");
        Calculations.putFourNamedInts(0x100C, this.langToLcid, "fr-ch", 0x0056, "gl", 0x0456, "gl-es", 0x0037, "ka");
        Calculations.putFourNamedInts(0x0437, this.langToLcid, "ka-ge", 0x0007, "de", 0x0C07, "de-at", 0x0407, "de-de");
        Calculations.putFourNamedInts(0x1407, this.langToLcid, "de-li", 0x1007, "de-lu", 0x0807, "de-ch", 0x0008, "el");
        Calculations.putFourNamedInts(0x0408, this.langToLcid, "el-gr", 0x0047, "gu", 0x0447, "gu-in", 0x000D, "he");
        Calculations.putFourNamedInts(0x040D, this.langToLcid, "he-il", 0x0039, "hi", 0x0439, "hi-in", 0x000E, "hu");
        Calculations.putFourNamedInts(0x040E, this.langToLcid, "hu-hu", 0x000F, "is", 0x040F, "is-is", 0x0021, "id");
        Calculations.putFourNamedInts(0x0421, this.langToLcid, "id-id", 0x0010, "it", 0x0410, "it-it", 0x0810, "it-ch");
        Calculations.putFourNamedInts(0x0011, this.langToLcid, "ja", 0x0411, "ja-jp", 0x004B, "kn", 0x044B, "kn-in");
        Calculations.putFourNamedInts(0x003F, this.langToLcid, "kk", 0x043F, "kk-kz", 0x0057, "kok", 0x0457, "kok-in");
        Calculations.putFourNamedInts(0x0012, this.langToLcid, "ko", 0x0412, "ko-kr", 0x0040, "ky", 0x0440, "ky-kg");
        Calculations.putFourNamedInts(0x0026, this.langToLcid, "lv", 0x0426, "lv-lv", 0x0027, "lt", 0x0427, "lt-lt");
        Calculations.putFourNamedInts(0x002F, this.langToLcid, "mk", 0x042F, "mk-mk", 0x003E, "ms", 0x083E, "ms-bn");
        Calculations.putFourNamedInts(0x043E, this.langToLcid, "ms-my", 0x004E, "mr", 0x044E, "mr-in", 0x0050, "mn");
        Calculations.putFourNamedInts(0x0450, this.langToLcid, "mn-mn", 0x0014, "no", 0x0414, "nb-no", 0x0814, "nn-no");
        Calculations.putFourNamedInts(0x0015, this.langToLcid, "pl", 0x0415, "pl-pl", 0x0016, "pt", 0x0416, "pt-br");
        Calculations.putFourNamedInts(0x0816, this.langToLcid, "pt-pt", 0x0046, "pa", 0x0446, "pa-in", 0x0018, "ro");
        Calculations.putFourNamedInts(0x0418, this.langToLcid, "ro-ro", 0x0019, "ru", 0x0419, "ru-ru", 0x004F, "sa");
        Calculations.putFourNamedInts(0x044F, this.langToLcid, "sa-in", 0x0C1A, "sr-sp-cyrl", 0x081A, "sr-sp-latn", 0x001B, "sk");
        Calculations.putFourNamedInts(0x041B, this.langToLcid, "sk-sk", 0x0024, "sl", 0x0424, "sl-si", 0x000A, "es");
        Calculations.putFourNamedInts(0x2C0A, this.langToLcid, "es-ar", 0x400A, "es-bo", 0x340A, "es-cl", 0x240A, "es-co");
        Calculations.putFourNamedInts(0x140A, this.langToLcid, "es-cr", 0x1C0A, "es-do", 0x300A, "es-ec", 0x440A, "es-sv");
        Calculations.putFourNamedInts(0x100A, this.langToLcid, "es-gt", 0x480A, "es-hn", 0x080A, "es-mx", 0x4C0A, "es-ni");
        Calculations.putFourNamedInts(0x180A, this.langToLcid, "es-pa", 0x3C0A, "es-py", 0x280A, "es-pe", 0x500A, "es-pr");
        Calculations.putFourNamedInts(0x0C0A, this.langToLcid, "es-es", 0x380A, "es-uy", 0x200A, "es-ve", 0x0041, "sw");
        Calculations.putFourNamedInts(0x0441, this.langToLcid, "sw-ke", 0x001D, "sv", 0x081D, "sv-fi", 0x041D, "sv-se");
        Calculations.putFourNamedInts(0x005A, this.langToLcid, "syr", 0x045A, "syr-sy", 0x0049, "ta", 0x0449, "ta-in");
        Calculations.putFourNamedInts(0x0044, this.langToLcid, "tt", 0x0444, "tt-ru", 0x004A, "te", 0x044A, "te-in");
        Calculations.putFourNamedInts(0x001E, this.langToLcid, "th", 0x041E, "th-th", 0x001F, "tr", 0x041F, "tr-tr");
        Calculations.putFourNamedInts(0x0022, this.langToLcid, "uk", 0x0422, "uk-ua", 0x0020, "ur", 0x0420, "ur-pk");
        Calculations.putFourNamedInts(0x0043, this.langToLcid, "uz", 0x0843, "uz-uz-cyrl", 0x0443, "uz-uz-latn", 0x002A, "vi");
        // The last language entry does not fill a group of four, so it is put directly; the int is
        // autoboxed to an Integer, the same as the explicit valueOf calls below.
        this.langToLcid.put("vi-vn", 0x042A);
        Calculations.putFourNamedInts(0x0001, this.scriptToId, "ARAB", 0x0002, "ARMI", 0x0003, "ARMN", 0x0004, "AVST");
        Calculations.putFourNamedInts(0x0005, this.scriptToId, "BALI", 0x0006, "BAMU", 0x0007, "BATK", 0x0008, "BENG");
        Calculations.putFourNamedInts(0x0009, this.scriptToId, "BLIS", 0x000A, "BOPO", 0x000B, "BRAH", 0x000C, "BRAI");
        Calculations.putFourNamedInts(0x000D, this.scriptToId, "BUGI", 0x000E, "BUHD", 0x000F, "CAKM", 0x0010, "CANS");
        Calculations.putFourNamedInts(0x0011, this.scriptToId, "CARI", 0x0012, "CHAM", 0x0013, "CHER", 0x0014, "CIRT");
        Calculations.putFourNamedInts(0x0015, this.scriptToId, "COPT", 0x0016, "CPRT", 0x0017, "CYRL", 0x0018, "CYRS");
        Calculations.putFourNamedInts(0x0019, this.scriptToId, "DEVA", 0x001A, "DSRT", 0x001B, "EGYD", 0x001C, "EGYH");
        Calculations.putFourNamedInts(0x001D, this.scriptToId, "EGYP", 0x001E, "ETHI", 0x001F, "GEOR", 0x0020, "GEOK");
        Calculations.putFourNamedInts(0x0021, this.scriptToId, "GLAG", 0x0022, "GOTH", 0x0023, "GREK", 0x0024, "GUJR");
        Calculations.putFourNamedInts(0x0025, this.scriptToId, "GURU", 0x0026, "HANG", 0x0027, "HANI", 0x0028, "HANO");
        Calculations.putFourNamedInts(0x0029, this.scriptToId, "HANS", 0x002A, "HANT", 0x002B, "HEBR", 0x002C, "HIRA");
        Calculations.putFourNamedInts(0x002D, this.scriptToId, "HMNG", 0x002E, "HRKT", 0x002F, "HUNG", 0x0030, "INDS");
        Calculations.putFourNamedInts(0x0031, this.scriptToId, "ITAL", 0x0032, "JAVA", 0x0033, "JPAN", 0x0034, "KALI");
        Calculations.putFourNamedInts(0x0035, this.scriptToId, "KANA", 0x0036, "KHAR", 0x0037, "KHMR", 0x0038, "KNDA");
        Calculations.putFourNamedInts(0x0039, this.scriptToId, "KORE", 0x003A, "KTHI", 0x003B, "LANA", 0x003C, "LAOO");
        Calculations.putFourNamedInts(0x003D, this.scriptToId, "LATF", 0x003E, "LATG", 0x003F, "LATN", 0x0040, "LEPC");
        Calculations.putFourNamedInts(0x0041, this.scriptToId, "LIMB", 0x0042, "LINA", 0x0043, "LINB", 0x0044, "LISU");
        Calculations.putFourNamedInts(0x0045, this.scriptToId, "LYCI", 0x0046, "LYDI", 0x0047, "MAND", 0x0048, "MANI");
        Calculations.putFourNamedInts(0x0049, this.scriptToId, "MAYA", 0x004A, "MERO", 0x004B, "MLYM", 0x004C, "MONG");
        Calculations.putFourNamedInts(0x004D, this.scriptToId, "MOON", 0x004E, "MTEI", 0x004F, "MYMR", 0x0050, "NKGB");
        Calculations.putFourNamedInts(0x0051, this.scriptToId, "NKOO", 0x0052, "OGAM", 0x0053, "OLCK", 0x0054, "ORKH");
        Calculations.putFourNamedInts(0x0055, this.scriptToId, "ORYA", 0x0056, "OSMA", 0x0057, "PERM", 0x0058, "PHAG");
        Calculations.putFourNamedInts(0x0059, this.scriptToId, "PHLI", 0x005A, "PHLP", 0x005B, "PHLV", 0x005C, "PHNX");
        Calculations.putFourNamedInts(0x005D, this.scriptToId, "PLRD", 0x005E, "PRTI", 0x005F, "QAAA", 0x0060, "RJNG");
        Calculations.putFourNamedInts(0x0061, this.scriptToId, "RORO", 0x0062, "RUNR", 0x0063, "SAMR", 0x0064, "SARA");
        Calculations.putFourNamedInts(0x0065, this.scriptToId, "SAUR", 0x0066, "SGNW", 0x0067, "SHAW", 0x0068, "SINH");
        Calculations.putFourNamedInts(0x0069, this.scriptToId, "SUND", 0x006A, "SYLO", 0x006B, "SYRC", 0x006D, "SYRJ");
        Calculations.putFourNamedInts(0x006E, this.scriptToId, "SYRN", 0x006F, "TAGB", 0x0070, "TALE", 0x0071, "TALU");
        Calculations.putFourNamedInts(0x0072, this.scriptToId, "TAML", 0x0073, "TAVT", 0x0074, "TELU", 0x0075, "TENG");
        Calculations.putFourNamedInts(0x0076, this.scriptToId, "TFNG", 0x0077, "TGLG", 0x0078, "THAA", 0x0079, "THAI");
        Calculations.putFourNamedInts(0x007A, this.scriptToId, "TIBT", 0x007B, "UGAR", 0x007C, "VAII", 0x007D, "VISP");
        Calculations.putFourNamedInts(0x007E, this.scriptToId, "XPEO", 0x007F, "XSUX", 0x0080, "YIII", 0x0081, "ZINH");
        Calculations.putFourNamedInts(0x0082, this.scriptToId, "ZMTH", 0x0083, "ZSYM", 0x0084, "ZXXX", 0x0085, "ZYYY");
        // ZZZZ, VIET and UIGH sit outside the groups of four and take the three ids after ZYYY's
        // 0x0085.
        this.scriptToId.put("ZZZZ", Integer.valueOf(0x0086));
        this.scriptToId.put("VIET", Integer.valueOf(0x0087));
        this.scriptToId.put("UIGH", Integer.valueOf(0x0088));
    }

    /**
     * Turns a numeric language code into a locale id with the fixed switch below and returns
     * getTagForLcid's result for it, passing the fallback flag through unchanged. Codes 44 and 91
     * both become 9. For example, getTagForLanguage(86, true) looks up 2052, a Chinese id, and
     * returns primaryNames.formula, or primaryNames' attribute 41 if that formula is null.
     */
    public String getTagForLanguage(int lcid, boolean fallback) {
        // Zero is treated as code 1, so it resolves to 1033 in the same way.
        if(lcid == 0) {
            lcid = 1;
        }

        // Map the language code to the locale id used for the lookup
        switch (lcid) {
            case 1:
                lcid = 1033;
                break;
            case 2:
                lcid = 4105;
                break;
            case 7:
                lcid = 25;
                break;
            case 33:
                lcid = 12;
                break;
            case 34:
                lcid = 10;
                break;
            case 39:
                lcid = 16;
                break;
            case 44:
                lcid = 9;
                break;
            case 49:
                lcid = 7;
                break;
            case 61:
                lcid = 3081;
                break;
            case 86:
                lcid = 2052;
                break;
            case 91:
                lcid = 9;
                break;
            // Any other code becomes 0, which matches none of getTagForLcid's cases, so the result
            // is null; -1 is never passed on from here.
            default:
                lcid = 0;
                break;
        }

        return this.getTagForLcid(lcid, fallback);
    }

    /**
     * Returns a tag for a locale id, or null when none is found. Only English, Chinese, Japanese
     * and Korean ids can give a result: English ids read the chosen NameSet's name and the others
     * read its formula. Four of these ids fall back to a script-keyed attribute when that value is
     * null. Example: getTagForLcid(1041, false) reads fallbackNames.formula, and if that is null
     * it returns fallbackNames' attribute 51.
     */
    public String getTagForLcid(int lcid, boolean fallback) {
        // -1 returns null before either NameSet is touched.
        if(lcid == -1) {
            return null;
        } else {
            // fallback true selects primaryNames and false selects fallbackNames; the attribute
            // lookup further down makes the same choice.
            NameSet names = fallback ? this.primaryNames : this.fallbackNames;
            String tagName = null;
            boolean englishLcid = false;
            boolean chinese = false;
            boolean japanese = false;
            boolean korean = false;
            int scriptId = -1;
            // Puts the id into at most one group. The switch has no default, so any other id
            // leaves every flag false, gets no script id below, and ends as null.
            switch (lcid) {
                case 9:
                case 1033:
                case 2057:
                case 3081:
                case 4105:
                case 5129:
                case 6153:
                case 7177:
                case 8201:
                case 9225:
                case 10249:
                case 11273:
                case 12297:
                case 13321:
                case 18441:
                    englishLcid = true;
                    break;
                case 4:
                case 1028:
                case 2052:
                case 3076:
                case 4100:
                case 5124:
                case 31748:
                    chinese = true;
                    break;
                case 17:
                case 1041:
                    japanese = true;
                    break;
                // Last case, so no break is needed.
                case 18:
                case 1042:
                    korean = true;
            }

            // English ids take the name field and the other three groups take the formula field;
            // either may still be null, which the next step handles.
            if(englishLcid) {
                tagName = names.name;
            } else if(chinese || japanese || korean) {
                tagName = names.formula;
            }

            if(tagName == null) {
                // Only four ids get a script id: 17 and 1041 share 51, 1028 gets 42 and 2052 gets
                // 41, the same numbers scriptToId gives JPAN, HANT and HANS. Korean ids and the
                // other Chinese ids, such as 4 or 3076, get none and end with null.
                switch (lcid) {
                    case 17:
                        scriptId = 51;
                        break;
                    case 1028:
                        scriptId = 42;
                        break;
                    case 1041:
                        scriptId = 51;
                        break;
                    case 2052:
                        scriptId = 41;
                }

                if(scriptId != -1) {
                    Object value;
                    // Reads the NameSet that was chosen at the top, keyed by the script id.
                    if(fallback) {
                        value = this.primaryNames.attributes.get(scriptId);
                        if(value != null) {
                            // The stored value must be a String, or this cast throws
                            // ClassCastException.
                            tagName = (String)value;
                        }
                    } else {
                        value = this.fallbackNames.attributes.get(scriptId);
                        if(value != null) {
                            tagName = (String)value;
                        }
                    }
                }
            }

            // Null whenever no branch found a non-null value.
            return tagName;
        }
    }
}
