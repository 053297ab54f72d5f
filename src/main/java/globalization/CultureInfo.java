/*
 * Represents a culture known by both a name and a numeric id, and supplies its number, date/time,
 * text and compare data. A static block fills nameToLcid with every known name and copies its ids
 * into lcids. It then registers code-page and list-separator data per id in textInfoData and
 * finally builds the read-only invariant culture (id 127), which all the static invariant aliases
 * point to. Constructors resolve a name or id, check it against isSupportedLcid and call
 * initialize, which builds formats from CodecRegistry cache entries unless the culture is neutral
 * with user override. Text, compare and Java locale data are built lazily on first request and
 * cached in instance fields. The current culture is kept per ThreadContext, seeded from its
 * localized default on first read and replaced by apply.
 */
package globalization;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.NotSupportedException;

import app.text.Adaptable;
import app.text.StringUtils;
import app.text.TypeRef;
import app.text.ValueProvider;

import app.codec.registry.CacheEntry;
import app.codec.registry.CodecRegistry;
import app.concurrent.ThreadContext;
import app.registry.ObjectConverter;
import app.wmf.lookup.TypeCache;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

public class CultureInfo
    implements ValueProvider, Adaptable, Cloneable
{

    /**
     * Maps each culture name to its numeric id. The static block fills it once, and getLcidByName
     * reads it with an exact lookup first and a case-insensitive scan second. Several names may
     * share an id: "ns-ZA" and "nso-ZA" both map to 1132.
     */
    public static HashMap<String, Integer> nameToLcid = new HashMap<String, Integer>();
    /**
     * Copy of the distinct ids in nameToLcid, taken once the table is filled. The id constructor
     * tests membership here before searching for a name, so this must be set before the static
     * block builds the invariant culture.
     */
    public static HashSet<Integer> lcids;
    /**
     * Code-page and list-separator data per id, stored by registerCulture and read by getTextInfo.
     * An id with no entry here makes getTextInfo throw.
     */
    public static HashMap<Integer, TextInfo.TextInfoData> textInfoData = new HashMap<Integer, TextInfo.TextInfoData>();
    /**
     * Built in the static block from id 127 with user override off and marked read-only; every
     * other static invariant field below refers to this same instance.
     */
    public static CultureInfo invariantCulture;
    /** invariantCulture */
    public static CultureInfo INVARIANT;
    /** invariantCulture */
    public static CultureInfo Invariant;
    /** invariantCulture */
    public static CultureInfo invariant;
    /** invariantCulture: the culture text written for the file formats is read and written in */
    public static CultureInfo DEFAULT;
    /** invariantCulture */
    public static CultureInfo defaultCulture;

    /**
     * Stays -1 for an instance from the no-argument constructor until the fields are assigned
     * directly, as deepClone does. getLcid unboxes it, so a null here would throw.
     */
    public Integer lcid = -1;
    public String cultureName;

    /**
     * Recomputed from the id by initialize. isNeutralCulture does not read this field; it
     * recomputes neutrality from lcid on each call.
     */
    public boolean neutral = true;

    public NumberFormatInfo numberFormat;
    /**
     * Null until initialize or getDateTimeFormat fills it. After initialize it stays null for a
     * neutral culture with user override, and getDateTimeFormat then builds a bare one on demand.
     */
    public DateTimeFormatInfo dateTimeFormat = null;
    public CalendarBase calendar;
    public CalendarBase[] calendars;
    /**
     * Built on first call to getTextInfo from textInfoData, then reused.
     */
    public TextInfo textInfo = null;
    public CompareInfo compareInfo;
    /**
     * Set to true only for the invariant culture in the static block. deepClone does not copy it,
     * so clones start with false.
     */
    public boolean readOnly = false;
    /**
     * Boxed so it can be null on an instance from the no-argument constructor; deepClone maps null
     * to false.
     */
    public Boolean useSystemDefault;
    /**
     * Together with neutrality, decides whether format data is built. A neutral culture with this
     * true gets no formats, and getNumberFormat throws for it. With false, initialize takes the
     * data from a mapped specific id.
     */
    public boolean useUserOverride = true;
    /**
     * Cache for toLocale, filled on its first call and not copied by deepClone.
     */
    public java.util.Locale javaLocale = null;

    public int getLcid()
    {
        return lcid;
    }

    /**
     * Computes neutrality from the id each time rather than reading the neutral field. An instance
     * still at the default id -1 therefore reports false.
     */
    public boolean isNeutralCulture()
    {
        return isNeutralLcid(getLcid());
    }

    /**
     * Answers format requests by type. A NumberFormatInfo type returns getNumberFormat, a
     * DateTimeFormatInfo type returns getDateTimeFormat, and any other type returns null. The
     * number branch inherits getNumberFormat's NotSupportedException for a neutral culture with
     * user override.
     */
    @Override
    public Object getFormat(TypeRef type)
    {
        if (type.isSameClass(ObjectConverter.typeOf(NumberFormatInfo.class)))
            return getNumberFormat();
        if (type.isSameClass(TypeCache.<DateTimeFormatInfo>forClass(DateTimeFormatInfo.class)))
            return getDateTimeFormat();
        return null;
    }

    /**
     * Leaves every field at its default: id -1, null name and no formats. deepClone uses this and
     * then fills the fields itself.
     */
    public CultureInfo()
    {
    }

    /**
     * Resolves the name through getLcidByName, so an unknown name throws there, before the
     * supported check. The name is kept exactly as passed: "EN-us" resolves through the
     * case-insensitive scan to 1033, but cultureName stays "EN-us". User override stays at its
     * default of true, so a neutral name such as "de" yields a culture without number or date/time
     * formats.
     */
    public CultureInfo(String name)
    {
        cultureName = name;
        useSystemDefault = true;
        lcid = getLcidByName(name);
        // A name can be found in the table and still be refused here if its id is not in the fixed
        // supported list.
        if (!isSupportedLcid(lcid))
            throw new ArgumentException(StringUtils.format(
                "Culture ID: {0} is not a supported culture",
                lcid));

        initialize(lcid);
    }

    /**
     * Resolves the name the same way as the name-only constructor, but the caller sets user
     * override before initialize reads it. fromLocale passes false, so that neutral names still
     * get format data.
     */
    public CultureInfo(boolean userOverride, String name)
    {
        useUserOverride = userOverride;
        cultureName = name;
        useSystemDefault = true;
        lcid = getLcidByName(name);
        if (!isSupportedLcid(lcid))
            throw new ArgumentException(new StringBuilder().append("Culture ID: ").append(lcid).append(
                " is not a supported culture").toString());

        initialize(lcid);
    }

    /**
     * Builds a culture from a numeric id by searching nameToLcid for a name with that value. The
     * first match in HashMap iteration order wins, so for an id shared by two names, such as 1132,
     * which name is kept is not fixed. Negative ids throw ArgumentOutOfRangeException. Ids absent
     * from lcids, or with no matching name, fall through to the ArgumentException at the end.
     */
    public CultureInfo(int culture, boolean useUserOverride)
    {
        if (culture < 0)
            throw new ArgumentOutOfRangeException("Positive number required");
        if (lcids.contains(culture))
        {
            for (Map.Entry<String, Integer> key : nameToLcid.entrySet())
                if (key.getValue() == culture)
                {
                    cultureName = key.getKey();
                    lcid = culture;
                    // The argument goes into useSystemDefault and into the useUserOverride field,
                    // which initialize below reads.
                    this.useSystemDefault = useUserOverride;
                    this.useUserOverride = useUserOverride;
                    // The id came from the table, but it must also be in isSupportedLcid's fixed
                    // list.
                    if (!isSupportedLcid(lcid))
                        throw new ArgumentException(StringUtils.format(
                            "Culture ID: {0} is not a supported culture",
                            lcid));

                    initialize(lcid);
                    // Returning here skips the trailing throw, which is reached only when no name
                    // carries the id.
                    return;
                }

        }
        throw new ArgumentException(StringUtils.format(
            "Culture ID: {0} is not a supported culture",
            (Object)Integer.valueOf(culture)));
    }

    /**
     * An empty name returns 127 directly, matching the "" table entry, and null throws
     * ArgumentNullException. Otherwise the method tries an exact get first. If that misses, it
     * scans every key with equalsIgnoreCase and keeps the last match rather than stopping at the
     * first. A name that matches nothing throws ArgumentException. Example: "zh-tw" misses the
     * exact get, then matches "zh-TW" and returns 1028.
     */
    public static int getLcidByName(String name)
    {
        if (name == null)
            throw new ArgumentNullException("name");
        if (name.length() == 0)
            return 127;
        Integer value = nameToLcid.get(name);
        if (value == null)
        {
            for (String key : nameToLcid.keySet())
                if (key.equalsIgnoreCase(name))
                    value = nameToLcid.get(key);

        }
        if (value == null)
            throw new ArgumentException(StringUtils.format("Culture Name: {0} is not a supported culture", name));
        return value.intValue();
    }

    public static CultureInfo getCurrentCulture()
    {
        ThreadContext threadContext = ThreadContext.current();
        // Only an empty slot is seeded, so a culture placed there by apply stays until apply is
        // called again.
        if (threadContext.alternate == null)
            threadContext.alternate = getDefaultCulture();
        return threadContext.alternate;
    }

    /**
     * Returns the ThreadContext's localized culture without touching the alternate slot, so after
     * apply it can differ from getCurrentCulture.
     */
    public static CultureInfo getDefaultCulture()
    {
        return ThreadContext.current().getLocalized();
    }

    /** getDefaultCulture */
    public static CultureInfo getDefault()
    {
        return getDefaultCulture();
    }

    /** getCurrentCulture */
    public static CultureInfo current()
    {
        return getCurrentCulture();
    }

    /** getCurrentCulture */
    public static CultureInfo getCurrent()
    {
        return getCurrentCulture();
    }

    /** Makes this culture the current one of the current ThreadContext. */
    public final void apply()
    {
        ThreadContext.current().alternate = this;
    }

    /** invariantCulture */
    public static CultureInfo getInvariantCulture()
    {
        return invariantCulture;
    }

    /** invariantCulture */
    public static CultureInfo getInvariant()
    {
        return invariantCulture;
    }

    /** invariantCulture */
    public static CultureInfo invariant()
    {
        return invariantCulture;
    }

    /**
     * Converts a Java Locale by lowercasing its toString form and rewriting a fixed set of forms
     * to table names. Any other form has the underscores in its original-case text replaced by
     * hyphens. The name then goes through the constructor with user override off, and a null
     * locale returns null. Examples: "in_ID" becomes "id-ID" and resolves to 1057. "fr_CA" takes
     * the fallback as "fr-CA" and resolves to 3084.
     */
    public static CultureInfo fromLocale(java.util.Locale name)
    {
        if (name == null)
            return null;
        // Locale.toString joins language, country and variant with underscores and appends script
        // or extensions after "_#". That is why lowercased forms such as "sr__#latn" and
        // "th_th_th_#u-nu-thai" appear in the comparisons below.
        String nameLower = name.toString().toLowerCase();
        // The comparisons run against the lowercased text, so every literal must be written in
        // lower case to match. The replacement names are written in the case the table uses.
        if (nameLower.equals("ar_sd"))
            nameLower = "ar";
        else if (nameLower.equals("el_cy"))
            nameLower = "el";
        else if (nameLower.equals("en_mt"))
            nameLower = "en";
        else if (nameLower.equals("ga"))
            nameLower = "ga-IE";
        else if (nameLower.equals("iw"))
            nameLower = "he";
        else if (nameLower.equals("iw_il"))
            nameLower = "he-IL";
        else if (nameLower.equals("in"))
            nameLower = "id";
        else if (nameLower.equals("in_id"))
            nameLower = "id-ID";
        else if (nameLower.equals("ja_jp_jp") || nameLower.equals("ja_jp_jp_#u-ca-japanese"))
            nameLower = "ja-JP";
        else if (nameLower.equals("mt"))
            nameLower = "mt-MT";
        else if (nameLower.equals("no_no") || nameLower.equals("no_no_ny"))
            nameLower = "no";
        else if (nameLower.equals("sh") || nameLower.equals("sh_yu") || nameLower.equals("sr__#latn")
            || nameLower.equals("sr_yu"))
            nameLower = "sr";
        else if (nameLower.equals("sr_ba_#latn"))
            nameLower = "sr-Latn-BA";
        else if (nameLower.equals("sr_me_#latn"))
            nameLower = "sr-Latn-ME";
        else if (nameLower.equals("sr_rs_#latn"))
            nameLower = "sr-Latn-RS";
        else if (nameLower.equals("th_th_th") || nameLower.equals("th_th_th_#u-nu-thai"))
            nameLower = "th-TH";
        else if (nameLower.equals("zh"))
            nameLower = "zh-CN";
        else
            nameLower = name.toString().replace('_', '-');
        // The chosen name is also what the new culture keeps as cultureName: lowercase for
        // rewrites such as "ar", and the locale's own case on the fallback path. Lookup ignores
        // case, but a hyphenated form absent from the table makes the constructor throw
        // ArgumentException.
        return new CultureInfo(false, nameLower);
    }

    /**
     * Splits cultureName at hyphens into language, country and variant, and caches the resulting
     * Locale in javaLocale. With one hyphen, the tail is the country: "en-US" gives ("en", "US",
     * ""). With two, the middle part becomes the variant and the last part the country:
     * "sr-Latn-RS" gives ("sr", "RS", "Latn"). With none, as for the invariant "", the whole name
     * is the language. A null culture returns null.
     */
    public static java.util.Locale toLocale(CultureInfo culture)
    {
        if (culture == null)
            return null;
        if(culture.javaLocale == null)
        {
            String country = "";
            int index = culture.cultureName.indexOf('-');
            String lang;
            String var;
            if (index >= 0)
            {
                lang = culture.cultureName.substring(0, index);
                country = culture.cultureName.substring(index + 1);
                var = "";

                // Only a second hyphen is looked for; any further hyphens stay inside the country
                // part.
                index = country.indexOf('-');
                if (index >= 0)
                {
                    var = country.substring(0, index);
                    country = country.substring(index + 1);
                }
            }
            else
            {
                lang = culture.cultureName;
                var = "";
            }
            // The parts go into the three-argument Locale constructor as they are; nothing here
            // checks them against known languages or countries.
            culture.javaLocale = new java.util.Locale(lang, country, var);
        }
        return culture.javaLocale;
    }

    /**
     * Order matters here. The field initializers create nameToLcid and textInfoData first. This
     * block then fills the table, copies its ids into lcids and registers text data. Only after
     * that does it construct the invariant culture, because the id constructor reads lcids and
     * initialize reads CodecRegistry data.
     */
    static
    {
        // The empty name maps to 127, the invariant culture's id; getLcidByName returns 127 for ""
        // before it consults the map.
        nameToLcid.put("", Integer.valueOf(127));
        nameToLcid.put("af", Integer.valueOf(54));
        nameToLcid.put("af-ZA", Integer.valueOf(1078));
        nameToLcid.put("am-ET", Integer.valueOf(1118));
        nameToLcid.put("ar", Integer.valueOf(1));
        nameToLcid.put("ar-AE", Integer.valueOf(14337));
        nameToLcid.put("ar-BH", Integer.valueOf(15361));
        nameToLcid.put("ar-DZ", Integer.valueOf(5121));
        nameToLcid.put("ar-EG", Integer.valueOf(3073));
        nameToLcid.put("ar-IQ", Integer.valueOf(2049));
        nameToLcid.put("ar-JO", Integer.valueOf(11265));
        nameToLcid.put("ar-KW", Integer.valueOf(13313));
        nameToLcid.put("ar-LB", Integer.valueOf(12289));
        nameToLcid.put("ar-LY", Integer.valueOf(4097));
        nameToLcid.put("ar-MA", Integer.valueOf(6145));
        nameToLcid.put("arn-CL", Integer.valueOf(1146));
        nameToLcid.put("ar-OM", Integer.valueOf(8193));
        nameToLcid.put("ar-QA", Integer.valueOf(16385));
        nameToLcid.put("ar-SA", Integer.valueOf(1025));
        nameToLcid.put("ar-SY", Integer.valueOf(10241));
        nameToLcid.put("ar-TN", Integer.valueOf(7169));
        nameToLcid.put("ar-YE", Integer.valueOf(9217));
        nameToLcid.put("as-IN", Integer.valueOf(1101));
        nameToLcid.put("az", Integer.valueOf(44));
        nameToLcid.put("az-Cyrl-AZ", Integer.valueOf(2092));
        nameToLcid.put("az-Latn-AZ", Integer.valueOf(1068));
        nameToLcid.put("ba-RU", Integer.valueOf(1133));
        nameToLcid.put("be", Integer.valueOf(35));
        nameToLcid.put("be-BY", Integer.valueOf(1059));
        nameToLcid.put("bg", Integer.valueOf(2));
        nameToLcid.put("bg-BG", Integer.valueOf(1026));
        nameToLcid.put("bn-BD", Integer.valueOf(2117));
        nameToLcid.put("bn-IN", Integer.valueOf(1093));
        nameToLcid.put("bo-CN", Integer.valueOf(1105));
        nameToLcid.put("br-FR", Integer.valueOf(1150));
        nameToLcid.put("bs-Cyrl-BA", Integer.valueOf(8218));
        nameToLcid.put("bs-Latn-BA", Integer.valueOf(5146));
        nameToLcid.put("ca", Integer.valueOf(3));
        nameToLcid.put("ca-ES", Integer.valueOf(1027));
        nameToLcid.put("co-FR", Integer.valueOf(1155));
        nameToLcid.put("cs", Integer.valueOf(5));
        nameToLcid.put("cs-CZ", Integer.valueOf(1029));
        nameToLcid.put("cy-GB", Integer.valueOf(1106));
        nameToLcid.put("da", Integer.valueOf(6));
        nameToLcid.put("da-DK", Integer.valueOf(1030));
        nameToLcid.put("de", Integer.valueOf(7));
        nameToLcid.put("de-AT", Integer.valueOf(3079));
        nameToLcid.put("de-CH", Integer.valueOf(2055));
        nameToLcid.put("de-DE", Integer.valueOf(1031));
        nameToLcid.put("de-LI", Integer.valueOf(5127));
        nameToLcid.put("de-LU", Integer.valueOf(4103));
        nameToLcid.put("dsb-DE", Integer.valueOf(2094));
        nameToLcid.put("dv", Integer.valueOf(101));
        nameToLcid.put("dv-MV", Integer.valueOf(1125));
        nameToLcid.put("el", Integer.valueOf(8));
        nameToLcid.put("el-GR", Integer.valueOf(1032));
        nameToLcid.put("en", Integer.valueOf(9));
        nameToLcid.put("en-029", Integer.valueOf(9225));
        nameToLcid.put("en-AU", Integer.valueOf(3081));
        nameToLcid.put("en-BZ", Integer.valueOf(10249));
        nameToLcid.put("en-CA", Integer.valueOf(4105));
        nameToLcid.put("en-GB", Integer.valueOf(2057));
        nameToLcid.put("en-IE", Integer.valueOf(6153));
        nameToLcid.put("en-IN", Integer.valueOf(16393));
        nameToLcid.put("en-JM", Integer.valueOf(8201));
        nameToLcid.put("en-MY", Integer.valueOf(17417));
        nameToLcid.put("en-NZ", Integer.valueOf(5129));
        nameToLcid.put("en-PH", Integer.valueOf(13321));
        nameToLcid.put("en-SG", Integer.valueOf(18441));
        nameToLcid.put("en-TT", Integer.valueOf(11273));
        nameToLcid.put("en-US", Integer.valueOf(1033));
        nameToLcid.put("en-ZA", Integer.valueOf(7177));
        nameToLcid.put("en-ZW", Integer.valueOf(12297));
        nameToLcid.put("es", Integer.valueOf(10));
        nameToLcid.put("es-AR", Integer.valueOf(11274));
        nameToLcid.put("es-BO", Integer.valueOf(16394));
        nameToLcid.put("es-CL", Integer.valueOf(13322));
        nameToLcid.put("es-CO", Integer.valueOf(9226));
        nameToLcid.put("es-CR", Integer.valueOf(5130));
        nameToLcid.put("es-DO", Integer.valueOf(7178));
        nameToLcid.put("es-EC", Integer.valueOf(12298));
        nameToLcid.put("es-ES", Integer.valueOf(3082));
        nameToLcid.put("es-GT", Integer.valueOf(4106));
        nameToLcid.put("es-HN", Integer.valueOf(18442));
        nameToLcid.put("es-MX", Integer.valueOf(2058));
        nameToLcid.put("es-NI", Integer.valueOf(19466));
        nameToLcid.put("es-PA", Integer.valueOf(6154));
        nameToLcid.put("es-PE", Integer.valueOf(10250));
        nameToLcid.put("es-PR", Integer.valueOf(20490));
        nameToLcid.put("es-PY", Integer.valueOf(15370));
        nameToLcid.put("es-SV", Integer.valueOf(17418));
        nameToLcid.put("es-US", Integer.valueOf(21514));
        nameToLcid.put("es-UY", Integer.valueOf(14346));
        nameToLcid.put("es-VE", Integer.valueOf(8202));
        nameToLcid.put("et", Integer.valueOf(37));
        nameToLcid.put("et-EE", Integer.valueOf(1061));
        nameToLcid.put("eu", Integer.valueOf(45));
        nameToLcid.put("eu-ES", Integer.valueOf(1069));
        nameToLcid.put("fa", Integer.valueOf(41));
        nameToLcid.put("fa-IR", Integer.valueOf(1065));
        nameToLcid.put("fi", Integer.valueOf(11));
        nameToLcid.put("fi-FI", Integer.valueOf(1035));
        nameToLcid.put("fil-PH", Integer.valueOf(1124));
        nameToLcid.put("fo", Integer.valueOf(56));
        nameToLcid.put("fo-FO", Integer.valueOf(1080));
        nameToLcid.put("fr", Integer.valueOf(12));
        nameToLcid.put("fr-BE", Integer.valueOf(2060));
        nameToLcid.put("fr-CA", Integer.valueOf(3084));
        nameToLcid.put("fr-CH", Integer.valueOf(4108));
        nameToLcid.put("fr-FR", Integer.valueOf(1036));
        nameToLcid.put("fr-LU", Integer.valueOf(5132));
        nameToLcid.put("fr-MC", Integer.valueOf(6156));
        nameToLcid.put("fy-NL", Integer.valueOf(1122));
        nameToLcid.put("ga-IE", Integer.valueOf(2108));
        nameToLcid.put("gd-GB", Integer.valueOf(1169));
        nameToLcid.put("gl", Integer.valueOf(86));
        nameToLcid.put("gl-ES", Integer.valueOf(1110));
        nameToLcid.put("gsw-FR", Integer.valueOf(1156));
        nameToLcid.put("gu", Integer.valueOf(71));
        nameToLcid.put("gu-IN", Integer.valueOf(1095));
        nameToLcid.put("ha-Latn-NG", Integer.valueOf(1128));
        nameToLcid.put("he", Integer.valueOf(13));
        nameToLcid.put("he-IL", Integer.valueOf(1037));
        nameToLcid.put("hi", Integer.valueOf(57));
        nameToLcid.put("hi-IN", Integer.valueOf(1081));
        nameToLcid.put("hr", Integer.valueOf(26));
        nameToLcid.put("hr-BA", Integer.valueOf(4122));
        nameToLcid.put("hr-HR", Integer.valueOf(1050));
        nameToLcid.put("hsb-DE", Integer.valueOf(1070));
        nameToLcid.put("hu", Integer.valueOf(14));
        nameToLcid.put("hu-HU", Integer.valueOf(1038));
        nameToLcid.put("hy", Integer.valueOf(43));
        nameToLcid.put("hy-AM", Integer.valueOf(1067));
        nameToLcid.put("id", Integer.valueOf(33));
        nameToLcid.put("id-ID", Integer.valueOf(1057));
        nameToLcid.put("ig-NG", Integer.valueOf(1136));
        nameToLcid.put("ii-CN", Integer.valueOf(1144));
        nameToLcid.put("is", Integer.valueOf(15));
        nameToLcid.put("is-IS", Integer.valueOf(1039));
        nameToLcid.put("it", Integer.valueOf(16));
        nameToLcid.put("it-CH", Integer.valueOf(2064));
        nameToLcid.put("it-IT", Integer.valueOf(1040));
        nameToLcid.put("iu-Cans-CA", Integer.valueOf(1117));
        nameToLcid.put("iu-Latn-CA", Integer.valueOf(2141));
        nameToLcid.put("ja", Integer.valueOf(17));
        nameToLcid.put("ja-JP", Integer.valueOf(1041));
        nameToLcid.put("ka", Integer.valueOf(55));
        nameToLcid.put("ka-GE", Integer.valueOf(1079));
        nameToLcid.put("kk", Integer.valueOf(63));
        nameToLcid.put("kk-KZ", Integer.valueOf(1087));
        nameToLcid.put("kl-GL", Integer.valueOf(1135));
        nameToLcid.put("km-KH", Integer.valueOf(1107));
        nameToLcid.put("kn", Integer.valueOf(75));
        nameToLcid.put("kn-IN", Integer.valueOf(1099));
        nameToLcid.put("ko", Integer.valueOf(18));
        nameToLcid.put("kok", Integer.valueOf(87));
        nameToLcid.put("kok-IN", Integer.valueOf(1111));
        nameToLcid.put("ko-KR", Integer.valueOf(1042));
        nameToLcid.put("ky", Integer.valueOf(64));
        nameToLcid.put("ky-KG", Integer.valueOf(1088));
        nameToLcid.put("lb-LU", Integer.valueOf(1134));
        nameToLcid.put("lo-LA", Integer.valueOf(1108));
        nameToLcid.put("lt", Integer.valueOf(39));
        nameToLcid.put("lt-LT", Integer.valueOf(1063));
        nameToLcid.put("lv", Integer.valueOf(38));
        nameToLcid.put("lv-LV", Integer.valueOf(1062));
        nameToLcid.put("mi-NZ", Integer.valueOf(1153));
        nameToLcid.put("mk", Integer.valueOf(47));
        nameToLcid.put("mk-MK", Integer.valueOf(1071));
        nameToLcid.put("ml-IN", Integer.valueOf(1100));
        nameToLcid.put("mn", Integer.valueOf(80));
        nameToLcid.put("mn-MN", Integer.valueOf(1104));
        nameToLcid.put("mn-Mong-CN", Integer.valueOf(2128));
        nameToLcid.put("moh-CA", Integer.valueOf(1148));
        nameToLcid.put("mr", Integer.valueOf(78));
        nameToLcid.put("mr-IN", Integer.valueOf(1102));
        nameToLcid.put("ms", Integer.valueOf(62));
        nameToLcid.put("ms-BN", Integer.valueOf(2110));
        nameToLcid.put("ms-MY", Integer.valueOf(1086));
        nameToLcid.put("mt-MT", Integer.valueOf(1082));
        nameToLcid.put("nb-NO", Integer.valueOf(1044));
        nameToLcid.put("ne-NP", Integer.valueOf(1121));
        nameToLcid.put("nl", Integer.valueOf(19));
        nameToLcid.put("nl-BE", Integer.valueOf(2067));
        nameToLcid.put("nl-NL", Integer.valueOf(1043));
        nameToLcid.put("nn-NO", Integer.valueOf(2068));
        nameToLcid.put("no", Integer.valueOf(20));
        // "ns-ZA" and "nso-ZA" share 1132, so a search from this id back to a name can land on
        // either of them.
        nameToLcid.put("ns-ZA", Integer.valueOf(1132));
        nameToLcid.put("nso-ZA", Integer.valueOf(1132));
        nameToLcid.put("oc-FR", Integer.valueOf(1154));
        nameToLcid.put("or-IN", Integer.valueOf(1096));
        nameToLcid.put("pa", Integer.valueOf(70));
        nameToLcid.put("pa-IN", Integer.valueOf(1094));
        nameToLcid.put("pl", Integer.valueOf(21));
        nameToLcid.put("pl-PL", Integer.valueOf(1045));
        nameToLcid.put("prs-AF", Integer.valueOf(1164));
        nameToLcid.put("ps-AF", Integer.valueOf(1123));
        nameToLcid.put("pt", Integer.valueOf(22));
        nameToLcid.put("pt-BR", Integer.valueOf(1046));
        nameToLcid.put("pt-PT", Integer.valueOf(2070));
        nameToLcid.put("qut-GT", Integer.valueOf(1158));
        nameToLcid.put("quz-BO", Integer.valueOf(1131));
        nameToLcid.put("quz-EC", Integer.valueOf(2155));
        nameToLcid.put("quz-PE", Integer.valueOf(3179));
        nameToLcid.put("rm-CH", Integer.valueOf(1047));
        nameToLcid.put("ro", Integer.valueOf(24));
        nameToLcid.put("ro-RO", Integer.valueOf(1048));
        nameToLcid.put("ru", Integer.valueOf(25));
        nameToLcid.put("ru-RU", Integer.valueOf(1049));
        nameToLcid.put("rw-RW", Integer.valueOf(1159));
        nameToLcid.put("sa", Integer.valueOf(79));
        nameToLcid.put("sah-RU", Integer.valueOf(1157));
        nameToLcid.put("sa-IN", Integer.valueOf(1103));
        nameToLcid.put("se-FI", Integer.valueOf(3131));
        nameToLcid.put("se-NO", Integer.valueOf(1083));
        nameToLcid.put("se-SE", Integer.valueOf(2107));
        nameToLcid.put("si-LK", Integer.valueOf(1115));
        nameToLcid.put("sk", Integer.valueOf(27));
        nameToLcid.put("sk-SK", Integer.valueOf(1051));
        nameToLcid.put("sl", Integer.valueOf(36));
        nameToLcid.put("sl-SI", Integer.valueOf(1060));
        nameToLcid.put("sma-NO", Integer.valueOf(6203));
        nameToLcid.put("sma-SE", Integer.valueOf(7227));
        nameToLcid.put("smj-NO", Integer.valueOf(4155));
        nameToLcid.put("smj-SE", Integer.valueOf(5179));
        nameToLcid.put("smn-FI", Integer.valueOf(9275));
        nameToLcid.put("sms-FI", Integer.valueOf(8251));
        nameToLcid.put("sq", Integer.valueOf(28));
        nameToLcid.put("sq-AL", Integer.valueOf(1052));
        // 0x7c1a equals 31770, the decimal id under which this name's text data is registered
        // below. It is in both the neutral list and the supported list.
        nameToLcid.put("sr", Integer.valueOf(0x7c1a));
        nameToLcid.put("sr-Cyrl-BA", Integer.valueOf(7194));
        nameToLcid.put("sr-Cyrl-CS", Integer.valueOf(3098));
        nameToLcid.put("sr-Cyrl-ME", Integer.valueOf(12314));
        nameToLcid.put("sr-Cyrl-RS", Integer.valueOf(10266));
        nameToLcid.put("sr-Latn-BA", Integer.valueOf(6170));
        nameToLcid.put("sr-Latn-CS", Integer.valueOf(2074));
        nameToLcid.put("sr-Latn-ME", Integer.valueOf(11290));
        nameToLcid.put("sr-Latn-RS", Integer.valueOf(9242));
        nameToLcid.put("sv", Integer.valueOf(29));
        nameToLcid.put("sv-FI", Integer.valueOf(2077));
        nameToLcid.put("sv-SE", Integer.valueOf(1053));
        nameToLcid.put("sw", Integer.valueOf(65));
        nameToLcid.put("sw-KE", Integer.valueOf(1089));
        nameToLcid.put("syr", Integer.valueOf(90));
        nameToLcid.put("syr-SY", Integer.valueOf(1114));
        nameToLcid.put("ta", Integer.valueOf(73));
        nameToLcid.put("ta-IN", Integer.valueOf(1097));
        nameToLcid.put("te", Integer.valueOf(74));
        nameToLcid.put("te-IN", Integer.valueOf(1098));
        nameToLcid.put("tg-Cyrl-TJ", Integer.valueOf(1064));
        nameToLcid.put("th", Integer.valueOf(30));
        nameToLcid.put("th-TH", Integer.valueOf(1054));
        nameToLcid.put("tk-TM", Integer.valueOf(1090));
        nameToLcid.put("tn-ZA", Integer.valueOf(1074));
        nameToLcid.put("tr", Integer.valueOf(31));
        nameToLcid.put("tr-TR", Integer.valueOf(1055));
        nameToLcid.put("tt", Integer.valueOf(68));
        nameToLcid.put("tt-RU", Integer.valueOf(1092));
        nameToLcid.put("tzm-Latn-DZ", Integer.valueOf(2143));
        nameToLcid.put("ug-CN", Integer.valueOf(1152));
        nameToLcid.put("uk", Integer.valueOf(34));
        nameToLcid.put("uk-UA", Integer.valueOf(1058));
        nameToLcid.put("ur", Integer.valueOf(32));
        nameToLcid.put("ur-PK", Integer.valueOf(1056));
        nameToLcid.put("uz", Integer.valueOf(67));
        nameToLcid.put("uz-Cyrl-UZ", Integer.valueOf(2115));
        nameToLcid.put("uz-Latn-UZ", Integer.valueOf(1091));
        nameToLcid.put("vi", Integer.valueOf(42));
        nameToLcid.put("vi-VN", Integer.valueOf(1066));
        nameToLcid.put("wo-SN", Integer.valueOf(1160));
        nameToLcid.put("xh-ZA", Integer.valueOf(1076));
        nameToLcid.put("yo-NG", Integer.valueOf(1130));
        nameToLcid.put("zh-CHS", Integer.valueOf(4));
        // 0x7c04 equals 31748, the decimal id used for this name's text data and in the supported
        // list.
        nameToLcid.put("zh-CHT", Integer.valueOf(0x7c04));
        nameToLcid.put("zh-CN", Integer.valueOf(2052));
        nameToLcid.put("zh-HK", Integer.valueOf(3076));
        nameToLcid.put("zh-MO", Integer.valueOf(5124));
        nameToLcid.put("zh-SG", Integer.valueOf(4100));
        nameToLcid.put("zh-TW", Integer.valueOf(1028));
        nameToLcid.put("zu-ZA", Integer.valueOf(1077));
        // The ids are copied once. An entry added to nameToLcid later would not reach this set, so
        // the id constructor would refuse it.
        lcids = new HashSet<Integer>(nameToLcid.values());

        // Each call stores the ANSI, EBCDIC, Mac and OEM code pages and the list separator under
        // an id; this first entry covers 127, the invariant culture. Every id a culture can be
        // built with needs an entry here, or getTextInfo throws for that culture.
        registerCulture(127, 1252, 37, 0x2710, 437, ',');
        registerCulture(54, 1252, 500, 0x2710, 850, ',');
        registerCulture(1078, 1252, 500, 0x2710, 850, ',');
        // List separators are not only commas and semicolons: this entry and those for 101 and
        // 1125 use other characters.
        registerCulture(1118, 0, 500, 2, 1, '\u1363');
        registerCulture(1, 1256, 20420, 10004, 720, ';');
        registerCulture(14337, 1256, 20420, 10004, 720, ';');
        registerCulture(15361, 1256, 20420, 10004, 720, ';');
        registerCulture(5121, 1256, 20420, 10004, 720, ';');
        registerCulture(3073, 1256, 20420, 10004, 720, ';');
        registerCulture(2049, 1256, 20420, 10004, 720, ';');
        registerCulture(11265, 1256, 20420, 10004, 720, ';');
        registerCulture(13313, 1256, 20420, 10004, 720, ';');
        registerCulture(12289, 1256, 20420, 10004, 720, ';');
        registerCulture(4097, 1256, 20420, 10004, 720, ';');
        registerCulture(6145, 1256, 20420, 10004, 720, ';');
        registerCulture(1146, 1252, 20284, 0x2710, 850, ',');
        registerCulture(8193, 1256, 20420, 10004, 720, ';');
        registerCulture(16385, 1256, 20420, 10004, 720, ';');
        registerCulture(1025, 1256, 20420, 10004, 720, ';');
        registerCulture(10241, 1256, 20420, 10004, 720, ';');
        registerCulture(7169, 1256, 20420, 10004, 720, ';');
        registerCulture(9217, 1256, 20420, 10004, 720, ';');
        registerCulture(1101, 0, 500, 2, 1, ',');
        registerCulture(44, 1254, 20905, 0x2761, 857, ';');
        registerCulture(2092, 1251, 20880, 0x2717, 866, ';');
        registerCulture(1068, 1254, 20905, 0x2761, 857, ';');
        registerCulture(1133, 1251, 20880, 0x2717, 866, ';');
        registerCulture(35, 1251, 500, 0x2717, 866, ';');
        registerCulture(1059, 1251, 500, 0x2717, 866, ';');
        registerCulture(2, 1251, 20420, 0x2717, 866, ';');
        registerCulture(1026, 1251, 20420, 0x2717, 866, ';');
        registerCulture(2117, 0, 500, 2, 1, ',');
        registerCulture(1093, 0, 500, 2, 1, ',');
        registerCulture(1105, 0, 500, 2, 1, ',');
        registerCulture(1150, 1252, 20297, 0x2710, 850, ';');
        registerCulture(8218, 1251, 870, 0x2762, 855, ';');
        registerCulture(5146, 1250, 870, 0x2762, 852, ';');
        registerCulture(3, 1252, 500, 0x2710, 850, ';');
        registerCulture(1027, 1252, 500, 0x2710, 850, ';');
        registerCulture(1155, 1252, 20297, 0x2710, 850, ';');
        registerCulture(5, 1250, 500, 0x272d, 852, ';');
        registerCulture(1029, 1250, 500, 0x272d, 852, ';');
        registerCulture(1106, 1252, 20285, 0x2710, 850, ',');
        registerCulture(6, 1252, 20277, 0x2710, 850, ';');
        registerCulture(1030, 1252, 20277, 0x2710, 850, ';');
        registerCulture(7, 1252, 20273, 0x2710, 850, ';');
        registerCulture(3079, 1252, 20273, 0x2710, 850, ';');
        registerCulture(2055, 1252, 20273, 0x2710, 850, ';');
        registerCulture(1031, 1252, 20273, 0x2710, 850, ';');
        registerCulture(5127, 1252, 20273, 0x2710, 850, ';');
        registerCulture(4103, 1252, 20273, 0x2710, 850, ';');
        registerCulture(2094, 1252, 870, 0x2710, 850, ';');
        registerCulture(101, 0, 500, 2, 1, '\u060C');
        registerCulture(1125, 0, 500, 2, 1, '\u060C');
        registerCulture(8, 1253, 20273, 0x2716, 737, ';');
        registerCulture(1032, 1253, 20273, 0x2716, 737, ';');
        registerCulture(9, 1252, 37, 0x2710, 437, ',');
        registerCulture(9225, 1252, 500, 0x2710, 850, ',');
        registerCulture(3081, 1252, 500, 0x2710, 850, ',');
        registerCulture(10249, 1252, 500, 0x2710, 850, ';');
        registerCulture(4105, 1252, 37, 0x2710, 850, ',');
        registerCulture(2057, 1252, 20285, 0x2710, 850, ',');
        registerCulture(6153, 1252, 500, 0x2710, 850, ',');
        registerCulture(16393, 1252, 37, 0x2710, 437, ',');
        registerCulture(8201, 1252, 500, 0x2710, 850, ',');
        registerCulture(17417, 1252, 37, 0x2710, 437, ',');
        registerCulture(5129, 1252, 500, 0x2710, 850, ',');
        registerCulture(13321, 1252, 500, 0x2710, 437, ',');
        registerCulture(18441, 1252, 37, 0x2710, 437, ',');
        registerCulture(11273, 1252, 500, 0x2710, 850, ';');
        registerCulture(1033, 1252, 37, 0x2710, 437, ',');
        registerCulture(7177, 1252, 500, 0x2710, 437, ',');
        registerCulture(12297, 1252, 500, 0x2710, 437, ',');
        registerCulture(10, 1252, 20284, 0x2710, 850, ';');
        registerCulture(11274, 1252, 20284, 0x2710, 850, ',');
        registerCulture(16394, 1252, 20284, 0x2710, 850, ',');
        registerCulture(13322, 1252, 20284, 0x2710, 850, ',');
        registerCulture(9226, 1252, 20284, 0x2710, 850, ',');
        registerCulture(5130, 1252, 20284, 0x2710, 850, ',');
        registerCulture(7178, 1252, 20284, 0x2710, 850, ',');
        registerCulture(12298, 1252, 20284, 0x2710, 850, ',');
        registerCulture(3082, 1252, 20284, 0x2710, 850, ';');
        registerCulture(4106, 1252, 20284, 0x2710, 850, ',');
        registerCulture(18442, 1252, 20284, 0x2710, 850, ',');
        registerCulture(2058, 1252, 20284, 0x2710, 850, ',');
        registerCulture(19466, 1252, 20284, 0x2710, 850, ',');
        registerCulture(6154, 1252, 20284, 0x2710, 850, ',');
        registerCulture(10250, 1252, 20284, 0x2710, 850, ',');
        registerCulture(20490, 1252, 20284, 0x2710, 850, ',');
        registerCulture(15370, 1252, 20284, 0x2710, 850, ',');
        registerCulture(17418, 1252, 20284, 0x2710, 850, ',');
        registerCulture(21514, 1252, 20284, 0x2710, 850, ',');
        registerCulture(14346, 1252, 20284, 0x2710, 850, ',');
        registerCulture(8202, 1252, 20284, 0x2710, 850, ',');
        registerCulture(37, 1257, 500, 0x272d, 775, ';');
        registerCulture(1061, 1257, 500, 0x272d, 775, ';');
        registerCulture(45, 1252, 500, 0x2710, 850, ';');
        registerCulture(1069, 1252, 500, 0x2710, 850, ';');
        registerCulture(41, 1256, 20420, 10004, 720, ';');
        registerCulture(1065, 1256, 20420, 10004, 720, ';');
        registerCulture(11, 1252, 20278, 0x2710, 850, ';');
        registerCulture(1035, 1252, 20278, 0x2710, 850, ';');
        registerCulture(1124, 1252, 500, 0x2710, 437, ',');
        registerCulture(56, 1252, 20277, 0x275f, 850, ';');
        registerCulture(1080, 1252, 20277, 0x275f, 850, ';');
        registerCulture(12, 1252, 20297, 0x2710, 850, ';');
        registerCulture(2060, 1252, 20297, 0x2710, 850, ';');
        registerCulture(3084, 1252, 20297, 0x2710, 850, ';');
        registerCulture(4108, 1252, 20297, 0x2710, 850, ';');
        registerCulture(1036, 1252, 20297, 0x2710, 850, ';');
        registerCulture(5132, 1252, 20297, 0x2710, 850, ';');
        registerCulture(6156, 1252, 20297, 0x2710, 850, ';');
        registerCulture(1122, 1252, 500, 0x2710, 850, ';');
        registerCulture(2108, 1252, 500, 0x2710, 850, ',');
        registerCulture(1169, 1252, 20285, 0x2710, 850, ',');
        registerCulture(86, 1252, 500, 0x2710, 850, ',');
        registerCulture(1110, 1252, 500, 0x2710, 850, ',');
        registerCulture(1156, 1252, 20297, 0x2710, 850, ';');
        registerCulture(71, 0, 500, 2, 1, ',');
        registerCulture(1095, 0, 500, 2, 1, ',');
        registerCulture(1128, 1252, 37, 0x2710, 437, ',');
        registerCulture(13, 1255, 500, 0x2715, 862, ',');
        registerCulture(1037, 1255, 500, 0x2715, 862, ',');
        registerCulture(57, 0, 500, 2, 1, ',');
        registerCulture(1081, 0, 500, 2, 1, ',');
        registerCulture(26, 1250, 500, 0x2762, 852, ';');
        registerCulture(4122, 1250, 870, 0x2762, 852, ';');
        registerCulture(1050, 1250, 500, 0x2762, 852, ';');
        registerCulture(1070, 1252, 870, 0x2710, 850, ';');
        registerCulture(14, 1250, 500, 0x272d, 852, ';');
        registerCulture(1038, 1250, 500, 0x272d, 852, ';');
        registerCulture(43, 0, 500, 2, 1, ',');
        registerCulture(1067, 0, 500, 2, 1, ',');
        registerCulture(33, 1252, 500, 0x2710, 850, ';');
        registerCulture(1057, 1252, 500, 0x2710, 850, ';');
        registerCulture(1136, 1252, 37, 0x2710, 437, ',');
        registerCulture(1144, 0, 500, 2, 1, ',');
        registerCulture(15, 1252, 20871, 0x275f, 850, ';');
        registerCulture(1039, 1252, 20871, 0x275f, 850, ';');
        registerCulture(16, 1252, 20280, 0x2710, 850, ';');
        registerCulture(2064, 1252, 500, 0x2710, 850, ';');
        registerCulture(1040, 1252, 20280, 0x2710, 850, ';');
        registerCulture(1117, 0, 500, 2, 1, ',');
        registerCulture(2141, 1252, 37, 0x2710, 437, ',');
        registerCulture(17, 932, 20290, 10001, 932, ',');
        registerCulture(1041, 932, 20290, 10001, 932, ',');
        registerCulture(55, 0, 500, 2, 1, ';');
        registerCulture(1079, 0, 500, 2, 1, ';');
        registerCulture(63, 1251, 20880, 0x2717, 866, ';');
        registerCulture(1087, 1251, 20880, 0x2717, 866, ';');
        registerCulture(1135, 1252, 20277, 0x2710, 850, ';');
        registerCulture(1107, 0, 500, 2, 1, ',');
        registerCulture(75, 0, 500, 2, 1, ',');
        registerCulture(1099, 0, 500, 2, 1, ',');
        registerCulture(18, 949, 20833, 10003, 949, ',');
        registerCulture(87, 0, 500, 2, 1, ',');
        registerCulture(1111, 0, 500, 2, 1, ',');
        registerCulture(1042, 949, 20833, 10003, 949, ',');
        registerCulture(64, 1251, 20880, 0x2717, 866, ';');
        registerCulture(1088, 1251, 20880, 0x2717, 866, ';');
        registerCulture(1134, 1252, 20297, 0x2710, 850, ';');
        registerCulture(1108, 0, 500, 2, 1, ',');
        registerCulture(39, 1257, 500, 0x272d, 775, ';');
        registerCulture(1063, 1257, 500, 0x272d, 775, ';');
        registerCulture(38, 1257, 500, 0x272d, 775, ';');
        registerCulture(1062, 1257, 500, 0x272d, 775, ';');
        registerCulture(1153, 0, 500, 2, 1, ',');
        registerCulture(47, 1251, 500, 0x2717, 866, ';');
        registerCulture(1071, 1251, 500, 0x2717, 866, ';');
        registerCulture(1100, 0, 500, 2, 1, ',');
        registerCulture(80, 1251, 20880, 0x2717, 866, ';');
        registerCulture(1104, 1251, 20880, 0x2717, 866, ';');
        registerCulture(2128, 0, 500, 2, 1, ',');
        registerCulture(1148, 1252, 37, 0x2710, 850, ',');
        registerCulture(78, 0, 500, 2, 1, ',');
        registerCulture(1102, 0, 500, 2, 1, ',');
        registerCulture(62, 1252, 500, 0x2710, 850, ';');
        registerCulture(2110, 1252, 500, 0x2710, 850, ';');
        registerCulture(1086, 1252, 500, 0x2710, 850, ';');
        registerCulture(1082, 0, 500, 2, 1, ',');
        registerCulture(1044, 1252, 20277, 0x2710, 850, ';');
        registerCulture(1121, 0, 500, 2, 1, ',');
        registerCulture(19, 1252, 500, 0x2710, 850, ';');
        registerCulture(2067, 1252, 500, 0x2710, 850, ';');
        registerCulture(1043, 1252, 500, 0x2710, 850, ';');
        registerCulture(2068, 1252, 20277, 0x2710, 850, ';');
        registerCulture(20, 1252, 20277, 0x2710, 850, ';');
        registerCulture(1132, 1252, 500, 0x2710, 850, ',');
        registerCulture(1154, 1252, 20297, 0x2710, 850, ';');
        registerCulture(1096, 0, 500, 2, 1, ',');
        registerCulture(70, 0, 500, 2, 1, ',');
        registerCulture(1094, 0, 500, 2, 1, ',');
        registerCulture(21, 1250, 20880, 0x272d, 852, ';');
        registerCulture(1045, 1250, 20880, 0x272d, 852, ';');
        registerCulture(1164, 1256, 20420, 10004, 720, ';');
        registerCulture(1123, 0, 500, 2, 1, ';');
        registerCulture(22, 1252, 500, 0x2710, 850, ';');
        registerCulture(1046, 1252, 500, 0x2710, 850, ';');
        registerCulture(2070, 1252, 500, 0x2710, 850, ';');
        registerCulture(1158, 1252, 20284, 0x2710, 850, ',');
        registerCulture(1131, 1252, 20284, 0x2710, 850, ',');
        registerCulture(2155, 1252, 20284, 0x2710, 850, ',');
        registerCulture(3179, 1252, 20284, 0x2710, 850, ',');
        registerCulture(1047, 1252, 20273, 0x2710, 850, ';');
        registerCulture(24, 1250, 20880, 0x272d, 852, ';');
        registerCulture(1048, 1250, 20880, 0x272d, 852, ';');
        registerCulture(25, 1251, 20880, 0x2717, 866, ';');
        registerCulture(1049, 1251, 20880, 0x2717, 866, ';');
        registerCulture(1159, 1252, 37, 0x2710, 437, ';');
        registerCulture(79, 0, 500, 2, 1, ',');
        registerCulture(1157, 1251, 20880, 0x2717, 866, ';');
        registerCulture(1103, 0, 500, 2, 1, ',');
        registerCulture(3131, 1252, 20278, 0x2710, 850, ';');
        registerCulture(1083, 1252, 20277, 0x2710, 850, ';');
        registerCulture(2107, 1252, 20278, 0x2710, 850, ';');
        registerCulture(1115, 0, 500, 2, 1, ',');
        registerCulture(27, 1250, 20880, 0x272d, 852, ';');
        registerCulture(1051, 1250, 20880, 0x272d, 852, ';');
        registerCulture(36, 1250, 20880, 0x272d, 852, ';');
        registerCulture(1060, 1250, 20880, 0x272d, 852, ';');
        registerCulture(6203, 1252, 20277, 0x2710, 850, ';');
        registerCulture(7227, 1252, 20278, 0x2710, 850, ';');
        registerCulture(4155, 1252, 20277, 0x2710, 850, ';');
        registerCulture(5179, 1252, 20278, 0x2710, 850, ';');
        registerCulture(9275, 1252, 20278, 0x2710, 850, ';');
        registerCulture(8251, 1252, 20278, 0x2710, 850, ';');
        registerCulture(28, 1250, 20880, 0x272d, 852, ';');
        registerCulture(1052, 1250, 20880, 0x272d, 852, ';');
        // 31770 is the decimal form of 0x7c1a, the id given to "sr" in the name table.
        registerCulture(31770, 1251, 21025, 0x2717, 855, ';');
        registerCulture(7194, 1251, 21025, 0x2717, 855, ';');
        registerCulture(3098, 1251, 21025, 0x2717, 855, ';');
        registerCulture(12314, 1251, 21025, 0x2717, 855, ';');
        registerCulture(10266, 1251, 21025, 0x2717, 855, ';');
        registerCulture(6170, 1250, 870, 0x2762, 852, ';');
        registerCulture(2074, 1250, 500, 0x272d, 852, ';');
        registerCulture(11290, 1250, 500, 0x272d, 852, ';');
        registerCulture(9242, 1250, 500, 0x272d, 852, ';');
        registerCulture(29, 1252, 20278, 0x2710, 850, ';');
        registerCulture(2077, 1252, 20278, 0x2710, 850, ';');
        registerCulture(1053, 1252, 20278, 0x2710, 850, ';');
        registerCulture(65, 1252, 500, 0x2710, 437, ',');
        registerCulture(1089, 1252, 500, 0x2710, 437, ',');
        registerCulture(90, 0, 500, 2, 1, ',');
        registerCulture(1114, 0, 500, 2, 1, ',');
        registerCulture(73, 0, 500, 2, 1, ',');
        registerCulture(1097, 0, 500, 2, 1, ',');
        registerCulture(74, 0, 500, 2, 1, ',');
        registerCulture(1098, 0, 500, 2, 1, ',');
        registerCulture(1064, 1251, 20880, 0x2717, 866, ';');
        registerCulture(30, 874, 20838, 0x2725, 874, ',');
        registerCulture(1054, 874, 20838, 0x2725, 874, ',');
        registerCulture(1090, 1250, 20880, 0x272d, 852, ';');
        registerCulture(1074, 1252, 500, 0x2710, 850, ',');
        registerCulture(31, 1254, 20905, 0x2761, 857, ';');
        registerCulture(1055, 1254, 20905, 0x2761, 857, ';');
        registerCulture(68, 1251, 20880, 0x2717, 866, ';');
        registerCulture(1092, 1251, 20880, 0x2717, 866, ';');
        registerCulture(2143, 1252, 20297, 0x2710, 850, ';');
        registerCulture(1152, 1256, 20420, 10004, 720, ',');
        registerCulture(34, 1251, 500, 0x2721, 866, ';');
        registerCulture(1058, 1251, 500, 0x2721, 866, ';');
        registerCulture(32, 1256, 20420, 10004, 720, ';');
        registerCulture(1056, 1256, 20420, 10004, 720, ';');
        registerCulture(67, 1254, 500, 0x272d, 857, ';');
        registerCulture(2115, 1251, 20880, 0x2717, 866, ';');
        registerCulture(1091, 1254, 500, 0x272d, 857, ';');
        registerCulture(42, 1258, 500, 0x2710, 1258, ',');
        registerCulture(1066, 1258, 500, 0x2710, 1258, ',');
        registerCulture(1160, 1252, 20297, 0x2710, 850, ';');
        registerCulture(1076, 1252, 500, 0x2710, 850, ',');
        registerCulture(1130, 1252, 37, 0x2710, 437, ',');
        registerCulture(4, 936, 500, 0x2718, 936, ',');
        // 31748 is the decimal form of 0x7c04, the id given to "zh-CHT" in the name table.
        registerCulture(31748, 950, 500, 10002, 950, ',');
        registerCulture(2052, 936, 500, 0x2718, 936, ',');
        registerCulture(3076, 950, 500, 10002, 950, ',');
        registerCulture(5124, 950, 500, 10002, 950, ',');
        registerCulture(4100, 936, 500, 0x2718, 936, ',');
        registerCulture(1028, 950, 500, 10002, 950, ',');
        registerCulture(1077, 1252, 500, 0x2710, 850, ',');
        // The invariant culture goes through the id constructor with override off, so 127 resolves
        // back to the name "". Because 127 is not in the neutral list, initialize builds its
        // number and date/time formats straight away.
        CultureInfo culture = new CultureInfo(127, false);
        // readOnly is set after construction, so initialize runs on an instance that is not yet
        // marked read-only.
        culture.readOnly = true;

        // All six static fields hold one instance, so a change made through one of them is seen
        // through every other.
        invariantCulture = culture;
        INVARIANT = culture;
        Invariant = culture;
        invariant = culture;
        DEFAULT = culture;
        defaultCulture = culture;
    }

    /**
     * Picks the calendar handler for the original id, recomputes neutrality, and builds formats
     * unless the culture is neutral with user override. For a neutral culture without override,
     * the local lcid is replaced by the entry in CodecRegistry.alternateCodes, so number and
     * date/time data come from that mapped id. That entry is unboxed into an int, so the map must
     * hold the neutral id. The lcid field itself keeps the original id.
     */
    public final void initialize(int lcid)
    {
        calendar = CodecRegistry.getHandler(lcid);
        neutral = isNeutralLcid(lcid);
        // a neutral culture without user override takes its data from the mapped specific culture
        if (neutral && !useUserOverride)
            lcid = CodecRegistry.alternateCodes.get(lcid);
        // A neutral culture with user override skips this block and keeps null formats.
        // getNumberFormat then throws for it, and getDateTimeFormat builds a bare object instead.
        if (!neutral || !useUserOverride)
        {
            numberFormat = new NumberFormatInfo(lcid, false);
            dateTimeFormat = new DateTimeFormatInfo(false);
            CacheEntry cacheEntry = CodecRegistry.getEntry(lcid);
            dateTimeFormat.setCalendarWeekRule(cacheEntry.fields.calendarWeekRule);
            dateTimeFormat.setFirstDayOfWeek(cacheEntry.fields.firstDayOfWeek);
            dateTimeFormat.setEraNames(cacheEntry.fields.eraNames);
            dateTimeFormat.setAbbreviatedEraNames(cacheEntry.fields.abbreviatedEraNames);
            dateTimeFormat.setAbbreviatedDayNames(cacheEntry.fields.abbreviatedDayNames);
            // The shortest, standalone and genitive arrays are each passed to a check call and
            // then assigned to the field directly, while the other arrays go through setters.
            dateTimeFormat.checkDayNames(cacheEntry.fields.shortestDayNames);
            dateTimeFormat.shortestDayNames = cacheEntry.fields.shortestDayNames;
            dateTimeFormat.setAbbreviatedMonthNames(cacheEntry.fields.abbreviatedMonthNames);
            dateTimeFormat.setDayNames(cacheEntry.fields.dayNames);
            dateTimeFormat.checkDayNames(cacheEntry.fields.standaloneDayNames);
            dateTimeFormat.standaloneDayNames = cacheEntry.fields.standaloneDayNames;
            dateTimeFormat.setMonthNames(cacheEntry.fields.monthNames);
            dateTimeFormat.checkMonthNames(cacheEntry.fields.genitiveMonthNames);
            dateTimeFormat.genitiveMonthNames = cacheEntry.fields.genitiveMonthNames;
            dateTimeFormat.setAmDesignator(cacheEntry.fields.amDesignator);
            dateTimeFormat.setPmDesignator(cacheEntry.fields.pmDesignator);
            dateTimeFormat.setDateSeparator(cacheEntry.fields.dateSeparator);
            dateTimeFormat.setTimeSeparator(cacheEntry.fields.timeSeparator);
            dateTimeFormat.setFullDateTimePattern(cacheEntry.fields.fullDateTimePattern);
            dateTimeFormat.setLongDatePattern(cacheEntry.fields.longDatePattern);
            dateTimeFormat.setLongTimePattern(cacheEntry.fields.longTimePattern);
            dateTimeFormat.setShortDatePattern(cacheEntry.fields.shortDatePattern);
            dateTimeFormat.setShortTimePattern(cacheEntry.fields.shortTimePattern);
            dateTimeFormat.generalShortTimePattern = cacheEntry.fields.generalShortTimePattern;
            dateTimeFormat.dateTimeOffsetPattern = cacheEntry.fields.dateTimeOffsetPattern;
            dateTimeFormat.generalLongTimePattern = cacheEntry.fields.generalLongTimePattern;
            dateTimeFormat.setMonthDayPattern(cacheEntry.fields.monthDayPattern);
            dateTimeFormat.setYearMonthPattern(cacheEntry.fields.yearMonthPattern);
            dateTimeFormat.yearMonthPatterns = cacheEntry.fields.yearMonthPatterns;
            dateTimeFormat.monthDayPatterns = cacheEntry.fields.monthDayPatterns;
            // calendarId takes the field this.lcid, the original id, not the local lcid that may
            // have been replaced above.
            dateTimeFormat.calendarId = this.lcid;
        }
    }

    /**
     * Requires the exact same class, then equal id, user override flag and name. When the culture
     * has formats, that is unless it is neutral with user override, its number and date/time
     * formats must also be equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null || CultureInfo.class != obj.getClass())
            return false;

        CultureInfo that = (CultureInfo) obj;
        boolean result = (that.getLcid() == getLcid()) &&
            (that.useUserOverride == useUserOverride) &&
            StringUtils.equalsNullSafe(that.cultureName, cultureName);
        // Formats are compared only when getNumberFormat would not throw. Since id and override
        // already match, the other culture is in the same state. getDateTimeFormat may create and
        // cache a format object on either culture as a side effect of this comparison.
        if (result && (!isNeutralCulture() || !useUserOverride))
        {
            result = getNumberFormat().equals(that.getNumberFormat())
                && getDateTimeFormat().equals(that.getDateTimeFormat());
        }
        return result;
    }

    /**
     * Combines name, override flag and id with the usual 31 multiplier. These are the fields
     * equals checks first, so equal cultures always hash alike; the format objects are left out.
     */
    @Override
    public int hashCode()
    {
        int result = cultureName != null ? cultureName.hashCode() : 0;
        result = 31 * result + (useUserOverride ? 1 : 0);
        result = 31 * result + (lcid != null ? lcid.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        // Returns the name as stored: "" for the invariant culture and null for a bare instance
        // from the no-argument constructor.
        return cultureName;
    }

    /**
     * Builds the copy field by field through the no-argument constructor, so initialize does not
     * run again. The text info is copied through getTextInfo, which throws if no text data is
     * registered for the id. Formats are deep-cloned only when they exist. The single calendar
     * object is shared with the copy. readOnly, compareInfo and javaLocale are not copied and
     * start at their defaults.
     */
    @Override
    public Object deepClone()
    {
        CultureInfo culture = new CultureInfo();
        culture.lcid = lcid;
        culture.neutral = neutral;

        culture.calendar = calendar;

        // This fills this culture's own calendars, not only the copy's: from
        // CodecRegistry.handlerChains when it has the id, or else a single TypedGregorianCalendar.
        // The copy gets a shallow clone of that array.
        if (calendars == null)
        {
            int lcid = getLcid();
            if (CodecRegistry.handlerChains.containsKey(lcid))
                calendars = CodecRegistry.handlerChains.get(lcid);
            else
                calendars = new CalendarBase[]{new TypedGregorianCalendar(1)};
        }
        culture.calendars = calendars.clone();

        culture.textInfo = new TextInfo(getTextInfo());
        culture.cultureName = cultureName;
        // An instance from the no-argument constructor has a null useSystemDefault, which becomes
        // false here.
        culture.useSystemDefault = useSystemDefault != null
            ? useSystemDefault.booleanValue()
            : false;
        culture.useUserOverride = useUserOverride;
        if (!isNeutralCulture() || !useUserOverride)
        {
            culture.numberFormat = (NumberFormatInfo) getNumberFormat().deepClone();
            culture.dateTimeFormat = (DateTimeFormatInfo) getDateTimeFormat().deepClone();
        }

        return culture;
    }


    /**
     * Wraps the code pages and separator in a TextInfoData and stores it by id. A second call with
     * the same id replaces the earlier entry.
     */
    public static void registerCulture(
        int lcid,
        int ansiCodePage,
        int ebcdicCodePage,
        int macCodePage,
        int oemCodePage,
        char listSeparator)
    {
        TextInfo.TextInfoData data = new TextInfo.TextInfoData(
            ansiCodePage,
            ebcdicCodePage,
            macCodePage,
            oemCodePage,
            listSeparator);
        textInfoData.put(lcid, data);
    }

    /**
     * Scans a fixed id list that is rebuilt on each call. It holds small ids up to 0x65, plus
     * 0x7c04 and 0x7c1a. The invariant id 127 is absent, so the invariant culture counts as
     * specific. Example: 9 ("en") is neutral, while 1033 ("en-US") is not. The method reads no
     * instance state.
     */
    public final boolean isNeutralLcid(int cultureId)
    {
        int[] lcids = new int[]{
            0x01,
            0x02,
            0x03,
            0x04,
            0x05,
            0x06,
            0x07,
            0x08,
            0x09,
            0x0a,
            0x0b,
            0x0c,
            0x0d,
            0x0e,
            0x0f,
            0x10,
            0x11,
            0x12,
            0x13,
            0x14,
            0x15,
            0x16,
            0x18,
            0x19,
            0x1a,
            0x1b,
            0x1c,
            0x1d,
            0x1e,
            0x1f,
            0x20,
            0x21,
            0x22,
            0x23,
            0x24,
            0x25,
            0x26,
            0x27,
            0x29,
            0x2a,
            0x2b,
            0x2c,
            0x2d,
            0x2f,
            0x36,
            0x37,
            0x38,
            0x39,
            0x3e,
            0x3f,
            0x40,
            0x41,
            0x43,
            0x44,
            0x46,
            0x47,
            0x49,
            0x4a,
            0x4b,
            0x4e,
            0x4f,
            0x50,
            0x56,
            0x57,
            0x5a,
            0x65,
            0x7c04,
            0x7c1a};
        for (int lcid : lcids)
            if (lcid == cultureId)
                return true;
        return false;
    }

    /**
     * Scans a fixed list of accepted ids, rebuilt on each call. All three constructors check the
     * resolved id against it, and it also decides whether getDateTimeFormat fills its object from
     * the cache entry. Example: 127 and 1033 pass, but the default -1 of a bare instance does not.
     */
    public static boolean isSupportedLcid(int cultureId)
    {
        int[] lcids = new int[]{
            1,
            2,
            3,
            4,
            5,
            6,
            7,
            8,
            9,
            10,
            11,
            12,
            13,
            14,
            15,
            16,
            17,
            18,
            19,
            20,
            21,
            22,
            24,
            25,
            26,
            27,
            28,
            29,
            30,
            31,
            32,
            33,
            34,
            35,
            36,
            37,
            38,
            39,
            41,
            42,
            43,
            44,
            45,
            47,
            54,
            55,
            56,
            57,
            62,
            63,
            64,
            65,
            67,
            68,
            70,
            71,
            73,
            74,
            75,
            78,
            79,
            80,
            86,
            87,
            90,
            101,
            127,
            1025,
            1026,
            1027,
            1028,
            1029,
            1030,
            1031,
            1032,
            1033,
            1034,
            1035,
            1036,
            1037,
            1038,
            1039,
            1040,
            1041,
            1042,
            1043,
            1044,
            1045,
            1046,
            1047,
            1048,
            1049,
            1050,
            1051,
            1052,
            1053,
            1054,
            1055,
            1056,
            1057,
            1058,
            1059,
            1060,
            1061,
            1062,
            1063,
            1064,
            1065,
            1066,
            1067,
            1068,
            1069,
            1070,
            1071,
            1074,
            1076,
            1077,
            1078,
            1079,
            1080,
            1081,
            1082,
            1083,
            1086,
            1087,
            1088,
            1089,
            1090,
            1091,
            1092,
            1093,
            1094,
            1095,
            1096,
            1097,
            1098,
            1099,
            1100,
            1101,
            1102,
            1103,
            1104,
            1105,
            1106,
            1107,
            1108,
            1110,
            1111,
            1114,
            1115,
            1117,
            1118,
            1121,
            1122,
            1123,
            1124,
            1125,
            1128,
            1130,
            1131,
            1132,
            1133,
            1134,
            1135,
            1136,
            1144,
            1146,
            1148,
            1150,
            1152,
            1153,
            1154,
            1155,
            1156,
            1157,
            1158,
            1159,
            1160,
            1164,
            1169,
            2049,
            2052,
            2055,
            2057,
            2058,
            2060,
            2064,
            2067,
            2068,
            2070,
            2074,
            2077,
            2092,
            2094,
            2107,
            2108,
            2110,
            2115,
            2117,
            2128,
            2141,
            2143,
            2155,
            3073,
            3076,
            3079,
            3081,
            3082,
            3084,
            3098,
            3131,
            3179,
            4097,
            4100,
            4103,
            4105,
            4106,
            4108,
            4122,
            4155,
            5121,
            5124,
            5127,
            5129,
            5130,
            5132,
            5146,
            5179,
            6145,
            6153,
            6154,
            6156,
            6170,
            6203,
            7169,
            7177,
            7178,
            7194,
            7227,
            8193,
            8201,
            8202,
            8218,
            8251,
            9217,
            9225,
            9226,
            9242,
            9275,
            10241,
            10249,
            10250,
            10266,
            11265,
            11273,
            11274,
            11290,
            12289,
            12297,
            12298,
            12314,
            13313,
            13321,
            13322,
            14337,
            14346,
            15361,
            15370,
            16385,
            16393,
            16394,
            17417,
            17418,
            18441,
            18442,
            19466,
            20490,
            21514,
            31748,
            31770};
        for (int lcid : lcids)
            if (lcid == cultureId)
                return true;
        return false;
    }

    /**
     * Creates a CompareInfo for this culture on the first call and returns the same object
     * afterwards.
     */
    public CompareInfo getCompareInfo()
    {
        if (compareInfo == null)
        {
            compareInfo = new CompareInfo(this);
        }
        return compareInfo;
    }

    public String getCultureName()
    {
        return cultureName;
    }

    /** The upper-case mapping of this culture, for case-insensitive hashing. */
    public BorderFormat getCharMapper()
    {
        // Builds a new BorderFormat on each call from the id and toLocale; toLocale caches its
        // Locale on first use.
        return new BorderFormat(getLcid(), toLocale(this));
    }

    /**
     * Builds the text info on first call from the data registered for the id. It throws a
     * NullPointerException naming the culture when no data is registered, for example for an
     * instance still at id -1.
     */
    public TextInfo getTextInfo()
    {
        if (textInfo == null)
        {
            int lcid = getLcid();
            TextInfo.TextInfoData infoData = textInfoData.get(lcid);
            if (infoData == null)
                throw new NullPointerException("textInfoData is null for " + cultureName);

            textInfo = new TextInfo(this, lcid, infoData);
        }
        return textInfo;
    }

    /**
     * Throws NotSupportedException for a neutral culture with user override, the same case
     * initialize leaves without formats. Otherwise it returns the format initialize built.
     */
    public NumberFormatInfo getNumberFormat()
    {
        if (isNeutralCulture() && useUserOverride)
            throw new NotSupportedException(
                StringUtils.concatStrings("Culture \"", cultureName, "\" is ",
                    "a neutral culture. It can not be used in formatting ",
                    "and parsing and therefore cannot be set as the thread's ", "current culture."));

        // Creates the format from the current id only for an instance whose formats initialize did
        // not build, such as a bare one from the no-argument constructor.
        if (numberFormat == null)
            numberFormat = new NumberFormatInfo(getLcid(), false);
        return numberFormat;
    }

    /**
     * Returns the cached object when there is one. Otherwise it builds one and fills it from the
     * CodecRegistry entry only when the id is specific and supported. A neutral culture, or the id
     * -1, gets a default DateTimeFormatInfo with only calendarId set. Unlike initialize, this path
     * never swaps in a mapped id. It also never throws for neutral cultures with user override, so
     * they get a bare object here.
     */
    public DateTimeFormatInfo getDateTimeFormat()
    {
        if (dateTimeFormat != null)
            return dateTimeFormat;
        int lcid = getLcid();
        DateTimeFormatInfo dtfi = new DateTimeFormatInfo(false);
        if (!isNeutralCulture() && isSupportedLcid(getLcid()))
        {
            CacheEntry cacheEntry = CodecRegistry.getEntry(lcid);
            dtfi.setCalendarWeekRule(cacheEntry.fields.calendarWeekRule);
            dtfi.setFirstDayOfWeek(cacheEntry.fields.firstDayOfWeek);
            dtfi.setEraNames(cacheEntry.fields.eraNames);
            dtfi.setAbbreviatedEraNames(cacheEntry.fields.abbreviatedEraNames);
            dtfi.setAbbreviatedDayNames(cacheEntry.fields.abbreviatedDayNames);
            dtfi.checkDayNames(cacheEntry.fields.shortestDayNames);
            dtfi.shortestDayNames = cacheEntry.fields.shortestDayNames;
            dtfi.setAbbreviatedMonthNames(cacheEntry.fields.abbreviatedMonthNames);
            dtfi.setDayNames(cacheEntry.fields.dayNames);
            dtfi.checkDayNames(cacheEntry.fields.standaloneDayNames);
            dtfi.standaloneDayNames = cacheEntry.fields.standaloneDayNames;
            dtfi.setMonthNames(cacheEntry.fields.monthNames);
            dtfi.checkMonthNames(cacheEntry.fields.genitiveMonthNames);
            dtfi.genitiveMonthNames = cacheEntry.fields.genitiveMonthNames;
            dtfi.setAmDesignator(cacheEntry.fields.amDesignator);
            dtfi.setPmDesignator(cacheEntry.fields.pmDesignator);
            dtfi.setDateSeparator(cacheEntry.fields.dateSeparator);
            dtfi.setTimeSeparator(cacheEntry.fields.timeSeparator);
            dtfi.setFullDateTimePattern(cacheEntry.fields.fullDateTimePattern);
            dtfi.setLongDatePattern(cacheEntry.fields.longDatePattern);
            dtfi.setLongTimePattern(cacheEntry.fields.longTimePattern);
            dtfi.setShortDatePattern(cacheEntry.fields.shortDatePattern);
            dtfi.setShortTimePattern(cacheEntry.fields.shortTimePattern);
            dtfi.generalShortTimePattern = cacheEntry.fields.generalShortTimePattern;
            dtfi.dateTimeOffsetPattern = cacheEntry.fields.dateTimeOffsetPattern;
            dtfi.generalLongTimePattern = cacheEntry.fields.generalLongTimePattern;
            dtfi.setMonthDayPattern(cacheEntry.fields.monthDayPattern);
            dtfi.setYearMonthPattern(cacheEntry.fields.yearMonthPattern);
            dtfi.yearMonthPatterns = cacheEntry.fields.yearMonthPatterns;
            dtfi.monthDayPatterns = cacheEntry.fields.monthDayPatterns;
        }
        // Both paths set calendarId to the culture's own id, so even a bare object carries it.
        dtfi.calendarId = lcid;
        dateTimeFormat = dtfi;
        return dateTimeFormat;
    }
}
