/*
 * Represents an SVG length as a float plus a unit code, parsed from text such as "12.5px" and
 * printed back the same way. parse splits the text after its last digit, reads the number with the
 * invariant culture and maps the suffix through unitNames; fromUserUnits and fromPercent build
 * lengths directly, and parseOrDefault turns any parse failure into the caller's fallback.
 */
package f.g.b.yf0.svgtypes;

import globalization.CultureInfo;
import app.wmf.math.ValueConverter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.internal.resources.ResourceException;

public class SvgLength {
    public float value;
    /**
     * Unit codes: 1 unitless, 2 percent, and 3 to 10 for em, ex, px, cm, mm, in, pt and pc in that
     * order; the no-argument constructor leaves 0.
     */
    public int unitType;
    public static final AttributeNames unitNames;

    public SvgLength(float value, int type) {
        this.value = value;
        this.unitType = type;
    }

    public static SvgLength parse(String lengthText) {
        SvgLength result = new SvgLength();
        // Null or empty text and text without a digit both throw, which is what makes LengthList
        // stop and parseOrDefault fall back.
        if (StringUtils.isNullOrEmpty(lengthText)) {
            throw new com.aspose.slides.exceptions.Exception("No number were provided");
        }
        // e.g. "2.5mm": the last digit is at index 2, so "2.5" is the number and "mm" is table
        // index 5, unit code 7.
        int numberEnd = StringUtils.lastIndexOfAny(lengthText, new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'});
        if (numberEnd < 0) {
            throw new com.aspose.slides.exceptions.Exception("No number were provided");
        }
        int unitStart = numberEnd + 1;
        result.value = ValueConverter.parseFloatWithCulture(StringUtils.substring(lengthText, 0, unitStart), CultureInfo.INVARIANT);
        // The suffix is looked up as is, without trimming or lowercasing; an empty suffix matches
        // the last entry for code 1, and a suffix with no case throws.
        switch (unitNames.indexOf(StringUtils.substringFrom(lengthText, unitStart))) {
            case 0:
                result.unitType = 2;
                break;
            case 1:
                result.unitType = 3;
                break;
            case 2:
                result.unitType = 4;
                break;
            case 3:
                result.unitType = 5;
                break;
            case 4:
                result.unitType = 6;
                break;
            case 5:
                result.unitType = 7;
                break;
            case 6:
                result.unitType = 8;
                break;
            case 7:
                result.unitType = 9;
                break;
            case 8:
                result.unitType = 10;
                break;
            case 9:
                result.unitType = 1;
                break;
            default:
                throw new ResourceException(1, "Invalid SvgLength", lengthText);
        }
        return result;
    }

    public static SvgLength fromUserUnits(float size) {
        SvgLength result = new SvgLength();
        result.unitType = 1;
        result.value = size;
        return result;
    }

    public static SvgLength fromPercent(float percent) {
        SvgLength result = new SvgLength();
        result.unitType = 2;
        result.value = percent;
        return result;
    }

    public static SvgLength parseOrDefault(String text, SvgLength fallback) {
        try {
            // Any RuntimeException from parse returns fallback as given, which may be null.
            return parse(text);
        } catch (RuntimeException runtimeException) {
            StringUtils.isNullOrEmpty(text);
            return fallback;
        }
    }

    @Override
    public String toString() {
        // Code 1, code 0 and any unknown code print just the number.
        String result = ValueConverter.formatFloatWithStyle(this.value, CultureInfo.INVARIANT);
        switch (this.unitType) {
            case 2:
                return StringUtils.concatStrings(result, "%");
            case 3:
                return StringUtils.concatStrings(result, "em");
            case 4:
                return StringUtils.concatStrings(result, "ex");
            case 5:
                return StringUtils.concatStrings(result, "px");
            case 6:
                return StringUtils.concatStrings(result, "cm");
            case 7:
                return StringUtils.concatStrings(result, "mm");
            case 8:
                return StringUtils.concatStrings(result, "in");
            case 9:
                return StringUtils.concatStrings(result, "pt");
            case 10:
                return StringUtils.concatStrings(result, "pc");
            default:
                return result;
        }
    }

    public SvgLength() {
    }

    static {
        // Order is tied to parse's case numbers; the empty last entry lets a bare number match.
        String[] strArr = new String[10];
        strArr[0] = "%";
        strArr[1] = "em";
        strArr[2] = "ex";
        strArr[3] = "px";
        strArr[4] = "cm";
        strArr[5] = "mm";
        strArr[6] = "in";
        strArr[7] = "pt";
        strArr[8] = "pc";
        strArr[9] = "";
        unitNames = new AttributeNames(strArr);
    }
}
