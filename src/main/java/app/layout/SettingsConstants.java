/*
 * Holds static lookup tables for settings option values, plus two helpers that convert between
 * option text and integer codes. The static block builds each PropertyBag empty, then registers
 * every option twice: under its name in settings and under its code in strings, so lookups work
 * both ways. Codes belong to each table and need not follow insertion order or start at zero.
 * parseOptionValue reads from styleAttributeOptions, while viewModeName uses its own switch rather
 * than viewModeOptions.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.PropertyBag;

/** Name/value tables for settings element options. */
public final class SettingsConstants {
    /**
     * This is the only NameTable here, filled in the order listed; viewModeName does not read it.
     */
    public static final NameTable viewModeOptions;
    /**
     * Once the static block has filled them, the bags below map names to integer codes and codes
     * back to names. For example, trackedChangeOptions maps "comments" to 1 and 1 to "comments".
     */
    public static PropertyBag trackedChangeOptions;
    public static PropertyBag punctuationOptions;
    public static PropertyBag zoomOptions;
    public static PropertyBag validationOptions;
    public static PropertyBag specificationOptions;
    public static PropertyBag styleAttributeOptions;
    public static PropertyBag insertPositionOptions;
    public static PropertyBag incrementOptions;
    public static PropertyBag permissionOptions;
    public static PropertyBag navigationOptions;

    static {
        // Every bag is constructed before any entries are added, because the registrations below
        // write into these objects.
        trackedChangeOptions = new PropertyBag(true);
        punctuationOptions = new PropertyBag(true);
        zoomOptions = new PropertyBag(true);
        validationOptions = new PropertyBag(true);
        specificationOptions = new PropertyBag(true);
        styleAttributeOptions = new PropertyBag(true);
        insertPositionOptions = new PropertyBag(true);
        incrementOptions = new PropertyBag(true);
        permissionOptions = new PropertyBag(true);
        navigationOptions = new PropertyBag(true);
        viewModeOptions = new NameTable(
            "clean",
            "normal",
            "print",
            "outline",
            "masterPages",
            "web");
        // props is reassigned before each pair of calls. Each settings.add has a matching
        // strings.put with the same name and code, so keep the two in step when editing.
        PropertyBag props;

        props = zoomOptions;
        props.settings.add("none", 0, true);
        props.strings.put(0, "none", true);
        props = zoomOptions;
        props.settings.add("fullPage", 1, true);
        props.strings.put(1, "fullPage", true);
        props = zoomOptions;
        props.settings.add("bestFit", 2, true);
        props.strings.put(2, "bestFit", true);
        props = zoomOptions;
        props.settings.add("textFit", 3, true);
        props.strings.put(3, "textFit", true);
        // validationOptions starts at code 1; no name is registered for 0.
        props = validationOptions;
        props.settings.add("letter", 1, true);
        props.strings.put(1, "letter", true);
        props = validationOptions;
        props.settings.add("eMail", 2, true);
        props.strings.put(2, "eMail", true);
        props = punctuationOptions;
        props.settings.add("compressPunctuation", 1, true);
        props.strings.put(1, "compressPunctuation", true);
        props = punctuationOptions;
        props.settings.add("compressPunctuationAndJapaneseKana", 2, true);
        props.strings.put(2, "compressPunctuationAndJapaneseKana", true);
        props = punctuationOptions;
        // doNotCompress is registered last but takes code 0.
        props.settings.add("doNotCompress", 0, true);
        props.strings.put(0, "doNotCompress", true);
        props = trackedChangeOptions;
        props.settings.add("trackedChanges", 0, true);
        props.strings.put(0, "trackedChanges", true);
        props = trackedChangeOptions;
        props.settings.add("comments", 1, true);
        props.strings.put(1, "comments", true);
        props = trackedChangeOptions;
        props.settings.add("forms", 2, true);
        props.strings.put(2, "forms", true);
        props = trackedChangeOptions;
        props.settings.add("readOnly", 3, true);
        props.strings.put(3, "readOnly", true);
        props = trackedChangeOptions;
        // Codes can be negative. Here none is -1, while in zoomOptions none is 0 and in
        // permissionOptions it is 6.
        props.settings.add("none", -1, true);
        props.strings.put(-1, "none", true);
        props = specificationOptions;
        props.settings.add("W3C XHTML+CSS1", 1, true);
        props.strings.put(1, "W3C XHTML+CSS1", true);
        props = specificationOptions;
        props.settings.add("W3C HTML4+CSS1", 2, true);
        props.strings.put(2, "W3C HTML4+CSS1", true);
        props = specificationOptions;
        props.settings.add("W3C XHTML+CSS2", 3, true);
        props.strings.put(3, "W3C XHTML+CSS2", true);
        props = specificationOptions;
        props.settings.add("W3C HTML4+CSS2", 4, true);
        props.strings.put(4, "W3C HTML4+CSS2", true);
        // These six names are registered out of code order and together cover codes 0 to 5;
        // parseOptionValue looks names up here.
        props = styleAttributeOptions;
        props.settings.add("basedOn", 4, true);
        props.strings.put(4, "basedOn", true);
        props = styleAttributeOptions;
        props.settings.add("font", 3, true);
        props.strings.put(3, "font", true);
        props = styleAttributeOptions;
        props.settings.add("name", 0, true);
        props.strings.put(0, "name", true);
        props = styleAttributeOptions;
        props.settings.add("priority", 1, true);
        props.strings.put(1, "priority", true);
        props = styleAttributeOptions;
        props.settings.add("type", 5, true);
        props.strings.put(5, "type", true);
        props = styleAttributeOptions;
        // The code of default, 2, equals the fallback in parseOptionValue, so an unregistered name
        // and default give the same result.
        props.settings.add("default", 2, true);
        props.strings.put(2, "default", true);
        props = insertPositionOptions;
        props.settings.add("after", 1, true);
        props.strings.put(1, "after", true);
        props = insertPositionOptions;
        props.settings.add("before", 0, true);
        props.strings.put(0, "before", true);
        props = insertPositionOptions;
        props.settings.add("repeat", 2, true);
        props.strings.put(2, "repeat", true);
        // The incrementOptions names are two-character sign pairs with codes 0 to 2; "--" is
        // registered last yet holds 0.
        props = incrementOptions;
        props.settings.add("+-", 1, true);
        props.strings.put(1, "+-", true);
        props = incrementOptions;
        props.settings.add("-+", 2, true);
        props.strings.put(2, "-+", true);
        props = incrementOptions;
        props.settings.add("--", 0, true);
        props.strings.put(0, "--", true);
        // permissionOptions and navigationOptions both register the empty string as a name, at
        // codes 0 and 2 respectively.
        props = permissionOptions;
        props.settings.add("", 0, true);
        props.strings.put(0, "", true);
        props = permissionOptions;
        props.settings.add("administrators", 1, true);
        props.strings.put(1, "administrators", true);
        props = permissionOptions;
        props.settings.add("contributors", 2, true);
        props.strings.put(2, "contributors", true);
        props = permissionOptions;
        props.settings.add("current", 3, true);
        props.strings.put(3, "current", true);
        props = permissionOptions;
        props.settings.add("editors", 4, true);
        props.strings.put(4, "editors", true);
        props = permissionOptions;
        props.settings.add("everyone", 5, true);
        props.strings.put(5, "everyone", true);
        props = permissionOptions;
        props.settings.add("none", 6, true);
        props.strings.put(6, "none", true);
        props = permissionOptions;
        props.settings.add("owners", 7, true);
        props.strings.put(7, "owners", true);
        props = navigationOptions;
        props.settings.add("next", 0, true);
        props.strings.put(0, "next", true);
        props = navigationOptions;
        props.settings.add("prev", 1, true);
        props.strings.put(1, "prev", true);
        props = navigationOptions;
        props.settings.add("", 2, true);
        props.strings.put(2, "", true);
    }

    /**
     * str must be non-null and non-empty, because charAt(0) throws otherwise. A leading digit
     * selects numeric parsing through AlignmentEnum2.fromCode. Any other text (an ISO 29500 name,
     * as the target of optimizeForBrowser in WebSettingsParser) raises numberingState to at least
     * level 1 and is looked up in styleAttributeOptions, falling back to 2. For example,
     * "font" gives 3 and an unregistered name gives 2.
     */
    public static int parseOptionValue(String str, ParseState numberingState) {
        // Only the first character decides the path, so a string such as "3x" goes to numeric
        // parsing and is handled entirely by NumberFormats.parseIntValue.
        if (Character.isDigit(str.charAt(0))) {
            return AlignmentEnum2.fromCode(NumberFormats.parseIntValue(str));
        }
        // This is reached only for text that does not start with a digit; the numeric path leaves
        // numberingState untouched.
        numberingState.ensureMinimumLevel();
        return styleAttributeOptions.getIntOr(str, 2);
    }

    /**
     * Maps view mode codes to names with a fixed switch: 3 gives masterPages, 4 gives normal and 5
     * gives web.
     */
    public static String viewModeName(int code) {
        switch (code) {
            case 3:
                return "masterPages";
            case 4:
                return "normal";
            case 5:
                return "web";
            default:
                // Every other code, including 0 to 2 and negatives, returns the empty string.
                return "";
        }
    }
}
