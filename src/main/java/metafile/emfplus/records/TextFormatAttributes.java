/*
 * Gathers string-format settings: digit and text languages, digit substitution, alignments, hotkey
 * prefix, margins, tracking, trimming, and tab and range counts. A nested TextRangeTabs holds the
 * actual ranges and tab stops. The serialized size is 60 fixed bytes plus the nested object's
 * size. Equality and hashing cover every field and the inherited version, and toString shows the
 * enum-coded fields by name.
 */
package metafile.emfplus.records;

import app.wmf.math.ValueConverter;
import app.graphics.enums.HotkeyPrefix;
import app.graphics.enums.LangId;
import app.graphics.enums.StringAlignment;
import app.graphics.enums.StringDigitSubstitution;
import app.graphics.enums.StringFormatFlags;
import app.graphics.enums.StringTrimming;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class TextFormatAttributes extends Versioned {
     /**
      * digitLanguage and language are shorts, and both are formatted as LangId values.
      */
     public short digitLanguage;
     public long digitSubstitution;
     public float firstTabOffset;
     public int hotkeyPrefix;
     public short language;
     public float leadingMargin;
     public long lineAlign;
     public int rangeCount;
     public long stringAlignment;
     public TextRangeTabs stringFormatData;
     public long stringFormatFlags;
     public int tabstopCount;
     public float tracking;
     public float trailingMargin;
     public int trimming;

    @Override
    public int size() {
        // stringFormatData is used without a null check, so it must be set before size() is
        // called. For example, with 2 tab stops and 1 range the nested size is 2*4+1*8 = 16,
        // giving 76.
        return 60 + stringFormatData.size();
    }


    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }

        // tabstopCount and rangeCount are compared apart from the arrays in stringFormatData,
        // which goes through objectsEqual. A count and its array are never checked against each
        // other.
        return (ValueConverter.objectsEqual(version, ((TextFormatAttributes) obj).version) && (digitLanguage == ((TextFormatAttributes) obj).digitLanguage) && (digitSubstitution == ((TextFormatAttributes) obj).digitSubstitution) && ValueConverter.floatEquals(firstTabOffset, ((TextFormatAttributes) obj).firstTabOffset) && (hotkeyPrefix == ((TextFormatAttributes) obj).hotkeyPrefix) && (language == ((TextFormatAttributes) obj).language) && ValueConverter.floatEquals(leadingMargin, ((TextFormatAttributes) obj).leadingMargin) && (lineAlign == ((TextFormatAttributes) obj).lineAlign) && (rangeCount == ((TextFormatAttributes) obj).rangeCount) && (stringAlignment == ((TextFormatAttributes) obj).stringAlignment) && ValueConverter.objectsEqual(stringFormatData, ((TextFormatAttributes) obj).stringFormatData) && (stringFormatFlags == ((TextFormatAttributes) obj).stringFormatFlags) && (tabstopCount == ((TextFormatAttributes) obj).tabstopCount) && ValueConverter.floatEquals(tracking, ((TextFormatAttributes) obj).tracking) && ValueConverter.floatEquals(trailingMargin, ((TextFormatAttributes) obj).trailingMargin) && (trimming == ((TextFormatAttributes) obj).trimming));
    }

    @Override
    public int hashCode() {
        // The hash starts from super.hashCode(), and the short fields widen to int with their sign
        // kept.
        int hashCode = super.hashCode();
        hashCode = (hashCode * 397) ^ digitLanguage;
        // The long fields are cast to int, so only their low 32 bits reach the hash.
        hashCode = (hashCode * 397) ^ (int) digitSubstitution;
        hashCode = (hashCode * 397) ^ ValueConverter.hashFloat(firstTabOffset);
        hashCode = (hashCode * 397) ^ hotkeyPrefix;
        hashCode = (hashCode * 397) ^ language;
        hashCode = (hashCode * 397) ^ ValueConverter.hashFloat(leadingMargin);
        hashCode = (hashCode * 397) ^ (int) lineAlign;
        hashCode = (hashCode * 397) ^ rangeCount;
        hashCode = (hashCode * 397) ^ (int) stringAlignment;
        // A null stringFormatData adds 0 here, even though size() would throw for it.
        hashCode = (hashCode * 397) ^ ((stringFormatData != null) ? stringFormatData.hashCode() : 0);
        hashCode = (hashCode * 397) ^ (int) stringFormatFlags;
        hashCode = (hashCode * 397) ^ tabstopCount;
        hashCode = (hashCode * 397) ^ ValueConverter.hashFloat(tracking);
        hashCode = (hashCode * 397) ^ ValueConverter.hashFloat(trailingMargin);
        hashCode = (hashCode * 397) ^ trimming;
        return hashCode;
    }

    @Override
    public String toString() {
        // lineAlign and stringAlignment are both formatted with StringAlignment. stringFormatData
        // is printed through its own toString.
        return StringUtils.format("[{0}, DigitLanguage: {1}, DigitSubstitution: {2}, FirstTabOffset: {3}, HotkeyPrefix: {4}, Language: {5}, LeadingMargin: {6}, LineAlign: {7}, RangeCount: {8}, StringAlignment: {9}, StringFormatData: {10}, StringFormatFlags: {11}, TabstopCount: {12}, Tracking: {13}, TrailingMargin: {14}, Trimming: {15}]", super.toString(), EnumFormatter.formatEnum(LangId.class, digitLanguage), EnumFormatter.formatEnum(StringDigitSubstitution.class, digitSubstitution), firstTabOffset, EnumFormatter.formatEnum(HotkeyPrefix.class, hotkeyPrefix), EnumFormatter.formatEnum(LangId.class, language), leadingMargin, EnumFormatter.formatEnum(StringAlignment.class, lineAlign), rangeCount, EnumFormatter.formatEnum(StringAlignment.class, stringAlignment), stringFormatData, EnumFormatter.formatEnum(StringFormatFlags.class, stringFormatFlags), tabstopCount, tracking, trailingMargin, EnumFormatter.formatEnum(StringTrimming.class, trimming));
    }
}
