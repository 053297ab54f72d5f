package app.layout;

import app.layout.core.Hashing;
import app.codec2.StringUtils2;

/**
 * Value key for character formats. equals and hashCode cover the same nine fields, so two keys
 * with equal formats land in the same hash bucket.
 */
public final class CharFormatKey {
    public boolean bold;
    /**
     * The constructor never sets this flag, so it stays false unless assigned later. It still
     * takes part in equals and hashCode.
     */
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
            return this.bold == charFormatKey.bold && this.size == charFormatKey.size && this.italic == charFormatKey.italic && StringUtils2.equalsNullSafe(charFormatKey.fontName, this.fontName) && StringUtils2.equalsNullSafe(charFormatKey.colorName, this.colorName) && this.underline == charFormatKey.underline && this.strike == charFormatKey.strike && this.hidden == charFormatKey.hidden && this.extraFlag == charFormatKey.extraFlag;
        }
        return false;
    }

    public CharFormatKey(int i, int i2, String str, String str2, boolean z, boolean z2, boolean z3, boolean z4) {
        // Only the value 12803 means bold. Any other value is not bold.
        this.bold = i == 12803;
        this.size = i2;
        this.fontName = str;
        this.colorName = str2;
        this.italic = z;
        this.underline = z2;
        this.strike = z3;
        this.hidden = z4;
    }

    @Override
    public final int hashCode() {
        // Each field is mixed in by multiplying by 397 and XOR-ing. A null string contributes 0,
        // which agrees with the null-safe compare in equals.
        int i = ((Hashing.ofBoolean(this.bold) * 397 ^ this.size) * 397 ^ Hashing.ofBoolean(this.italic)) * 397;
        String str = this.fontName;
        int hashCode2 = (i ^ (str != null ? str.hashCode() : 0)) * 397;
        String str2 = this.colorName;
        return ((((hashCode2 ^ (str2 != null ? str2.hashCode() : 0)) * 397 ^ Hashing.ofBoolean(this.underline)) * 397 ^ Hashing.ofBoolean(this.strike)) * 397
                ^ Hashing.ofBoolean(this.hidden)) * 397 ^ Hashing.ofBoolean(this.extraFlag);
    }
}
