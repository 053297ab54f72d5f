/*
 * Holds text layout settings, among them digit language and substitution, margins, tab offset,
 * alignment, hotkey prefix, trimming, tracking and counts, together with nested tab stop data. Its
 * size is the tab stop data's own size plus a fixed 60 bytes. Equality compares the inherited
 * version and every field, and toString names most numeric settings through their enum types.
 */
package drawing.brush2;

import f.g.b.yf0.enums.HotkeyPrefix;
import f.g.b.yf0.enums.LanguageId;
import f.g.b.yf0.enums.StringAlignmentType;
import f.g.b.yf0.enums.StringDigitSubstitutionType;
import f.g.b.yf0.enums.StringFormatFlags;
import f.g.b.yf0.enums.StringTrimmingType;
import app.wmf.math.ValueConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class StringFormatRecord extends VersionData {
    public short digitLanguage;

    public long digitSubstitution;

    public float firstTabOffset;

    public int hotkeyPrefix;

    public short language;

    public float leadingMargin;

    public long lineAlign;

    public int rangeCount;

    public long stringAlignment;

    /**
     * Must be set before size() is called, because size() calls size() on it without a null check;
     * hashCode does check for null here.
     */
    public TabStopsRecord stringFormatData;

    public long stringFormatFlags;

    public int tabstopCount;

    public float tracking;

    public float trailingMargin;

    public int trimming;


    @Override
    public int size() {
        // A tab stop record of 12 bytes gives 72; a null stringFormatData throws
        // NullPointerException.
        return this.stringFormatData.size() + 60;
    }

    @Override
    public boolean equals(Object o) {
        if (ValueConverter.referenceEquals(null, o)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, o)) {
            return true;
        }
        if (ValueConverter.getObjectType(o) != ValueConverter.getObjectType(this)) {
            return false;
        }
        StringFormatRecord typedObj = (StringFormatRecord) o;
        // Each of the fifteen fields is compared, with floats through floatEquals and the nested
        // tab stops through objectsEqual. Any new field must be added here and in hashCode.
        return ValueConverter.objectsEqual(this.version, typedObj.version) && this.digitLanguage == typedObj.digitLanguage && this.digitSubstitution == typedObj.digitSubstitution && ValueConverter.floatEquals(this.firstTabOffset, typedObj.firstTabOffset) && this.hotkeyPrefix == typedObj.hotkeyPrefix && this.language == typedObj.language && ValueConverter.floatEquals(this.leadingMargin, typedObj.leadingMargin) && this.lineAlign == typedObj.lineAlign && this.rangeCount == typedObj.rangeCount && this.stringAlignment == typedObj.stringAlignment && ValueConverter.objectsEqual(this.stringFormatData, typedObj.stringFormatData) && this.stringFormatFlags == typedObj.stringFormatFlags && this.tabstopCount == typedObj.tabstopCount && ValueConverter.floatEquals(this.tracking, typedObj.tracking) && ValueConverter.floatEquals(this.trailingMargin, typedObj.trailingMargin) && this.trimming == typedObj.trimming;
    }

    @Override
    public int hashCode() {
        // The short fields are widened and the long ones cast to int before mixing, so longs that
        // differ only in their high 32 bits hash alike. The fold is split into two statements but
        // runs in the same field order as equals.
        int hash = (((((((((super.hashCode() * 397 ^ this.digitLanguage) * 397 ^ (int) this.digitSubstitution) * 397 ^ ValueConverter.hashFloat(this.firstTabOffset)) * 397 ^ this.hotkeyPrefix) * 397 ^ this.language) * 397 ^ ValueConverter.hashFloat(this.leadingMargin)) * 397 ^ (int) this.lineAlign) * 397 ^ this.rangeCount) * 397 ^ (int) this.stringAlignment) * 397;
        return (((((hash ^ (this.stringFormatData != null ? this.stringFormatData.hashCode() : 0)) * 397 ^ (int) this.stringFormatFlags) * 397 ^ this.tabstopCount) * 397 ^ ValueConverter.hashFloat(this.tracking)) * 397 ^ ValueConverter.hashFloat(this.trailingMargin)) * 397 ^ this.trimming;
    }

    @Override
    public String toString() {
        // digitLanguage and language are both shown as LanguageId names, and lineAlign and
        // stringAlignment both as StringAlignmentType names.
        return StringUtils.format("[{0}, DigitLanguage: {1}, DigitSubstitution: {2}, FirstTabOffset: {3}, HotkeyPrefix: {4}, Language: {5}, LeadingMargin: {6}, LineAlign: {7}, RangeCount: {8}, StringAlignment: {9}, StringFormatData: {10}, StringFormatFlags: {11}, TabstopCount: {12}, Tracking: {13}, TrailingMargin: {14}, Trimming: {15}]", super.toString(), EnumFormatter.formatEnum(LanguageId.class, this.digitLanguage), EnumFormatter.formatEnum(StringDigitSubstitutionType.class, this.digitSubstitution), this.firstTabOffset, EnumFormatter.formatEnum(HotkeyPrefix.class, this.hotkeyPrefix), EnumFormatter.formatEnum(LanguageId.class, this.language), this.leadingMargin, EnumFormatter.formatEnum(StringAlignmentType.class, this.lineAlign), this.rangeCount, EnumFormatter.formatEnum(StringAlignmentType.class, this.stringAlignment), this.stringFormatData, EnumFormatter.formatEnum(StringFormatFlags.class, this.stringFormatFlags), this.tabstopCount, this.tracking, this.trailingMargin, EnumFormatter.formatEnum(StringTrimmingType.class, this.trimming));
    }
}
