/*
 * Parses an angle such as "45deg" into a float value and a unit code, and formats it back as text.
 */
package f.g.b.yf0.svgtypes;

import globalization.CultureInfo;
import app.wmf.math.ValueConverter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.internal.resources.ResourceException;

public class SvgAngle {
    public static final AttributeNames angleUnits;
    public int unitType;
    public float value;

    public static SvgAngle parse(String angleText) {
        SvgAngle result = new SvgAngle();
        result.value = 0.0f;
        result.unitType = 0;
        // The number is taken to end at the last digit, and whatever follows is the unit suffix;
        // text with no digit returns value 0 and unit code 0.
        int numberEnd = StringUtils.lastIndexOfAny(angleText, new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'});
        if (numberEnd == -1) {
            return result;
        }
        int unitsStart = numberEnd + 1;
        // The number text is parsed as a float with the invariant culture.
        result.value = ValueConverter.parseFloatWithCulture(StringUtils.substring(angleText, 0, unitsStart), CultureInfo.INVARIANT);
        // The suffix is looked up as is, with no trimming or lowercasing; e.g. "1.5rad" splits
        // into "1.5" and "rad", index 1, unit code 3, while an empty suffix gives code 1 and any
        // unmatched suffix throws.
        switch (angleUnits.indexOf(StringUtils.substringFrom(angleText, unitsStart))) {
            case 0:
                result.unitType = 4;
                break;
            case 1:
                result.unitType = 3;
                break;
            case 2:
                result.unitType = 2;
                break;
            case 3:
                result.unitType = 1;
                break;
            default:
                throw new ResourceException(1, "Invalid SvgAngle", angleText);
        }
        return result;
    }

    @Override
    public String toString() {
        // The value is formatted with the "F" format in the invariant culture; only codes 1, 3 and
        // 4 add a suffix.
        String result = ValueConverter.formatFloatWithFormatAndStyle(this.value, "F", CultureInfo.INVARIANT);
        switch (this.unitType) {
            case 1:
                result = StringUtils.concatNonNull(result, "deg");
                break;
            case 3:
                result = StringUtils.concatNonNull(result, "rad");
                break;
            case 4:
                result = StringUtils.concatNonNull(result, "grad");
                break;
        }
        return result;
    }

    static {
        String[] strArr = new String[4];
        strArr[0] = "grad";
        strArr[1] = "rad";
        strArr[2] = "deg";
        strArr[3] = "";
        angleUnits = new AttributeNames(strArr);
    }
}
