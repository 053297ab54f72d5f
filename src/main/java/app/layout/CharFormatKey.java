/*
 * Value key for a set of character formatting attributes, fit for hash-based maps: equals and
 * hashCode cover the same nine fields, so equal keys hash alike.
 */
package app.layout;

import app.layout.core.Hashing;
import app.codec2.StringUtils2;

public final class CharFormatKey {
    public boolean bold;
    public boolean extraFlag;
    public boolean hidden;
    public boolean italic;
    public String fontName;
    public String colorName;
    public boolean strike;
    public boolean underline;
    public int size;

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && (obj instanceof CharFormatKey)) {
            if (this == obj) {
                return true;
            }
            CharFormatKey charFormatKey = (CharFormatKey) obj;
            // fontName and colorName are compared null-safely, so two keys that both have a null
            // font can still be equal.
            return this.bold == charFormatKey.bold && this.size == charFormatKey.size && this.italic == charFormatKey.italic && StringUtils2.equalsNullSafe(charFormatKey.fontName, this.fontName) && StringUtils2.equalsNullSafe(charFormatKey.colorName, this.colorName) && this.underline == charFormatKey.underline && this.strike == charFormatKey.strike && this.hidden == charFormatKey.hidden && this.extraFlag == charFormatKey.extraFlag;
        }
        return false;
    }

    public CharFormatKey(int weight, int size, String fontName, String colorName, boolean italic, boolean underline, boolean strike, boolean hidden) {
        // bold is set only when weight is exactly 12803, and every other value gives false.
        // extraFlag is not set here and stays false until it is assigned.
        this.bold = weight == 12803;
        this.size = size;
        this.fontName = fontName;
        this.colorName = colorName;
        this.italic = italic;
        this.underline = underline;
        this.strike = strike;
        this.hidden = hidden;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals, multiplying by 397 before each XOR. A null
        // string adds 0, which matches the null-safe compare in equals.
        int i = ((Hashing.ofBoolean(this.bold) * 397 ^ this.size) * 397 ^ Hashing.ofBoolean(this.italic)) * 397;
        String fontName = this.fontName;
        int hashCode2 = (i ^ (fontName != null ? fontName.hashCode() : 0)) * 397;
        String colorName = this.colorName;
        return ((((hashCode2 ^ (colorName != null ? colorName.hashCode() : 0)) * 397 ^ Hashing.ofBoolean(this.underline)) * 397 ^ Hashing.ofBoolean(this.strike)) * 397
                ^ Hashing.ofBoolean(this.hidden)) * 397 ^ Hashing.ofBoolean(this.extraFlag);
    }
}
