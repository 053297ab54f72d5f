/*
 * Plain holder for a logical-font record: height, width, escapement, the italic, underline and
 * strike-out bytes, character set, precisions, quality, pitch and family, twelve reserved bytes,
 * weight, a face code and an extra int. equals rejects null, accepts identity, requires the exact
 * runtime type, and then compares every field. hashCode folds the same fields in the same order
 * through a 397 multiply-XOR chain held in a long.
 */
package app.font.struct;

import app.wmf.math.ValueConverter;

public class LogFontObject extends RecordObject {
    public short height;

    public short width;

    public int escapement;

    /**
     * The style bytes are compared raw, so italic values 1 and 255 are unequal even though both
     * are nonzero.
     */
    public byte italic;

    public byte underline;

    public byte strikeOut;

    public byte charSet;

    public byte outPrecision;

    public byte clipPrecision;

    public byte quality;

    public byte pitchAndFamily;

    /**
     * The reserved bytes take part in both equality and hashing, so two fonts that differ only in
     * a reserved byte are unequal.
     */
    public byte reserved1;

    public byte reserved2;

    public byte reserved3;

    public byte reserved4;

    public byte reserved5;

    public byte reserved6;

    public byte reserved7;

    public byte reserved8;

    public byte reserved9;

    public byte reserved10;

    public byte reserved11;

    public byte reserved12;

    /**
     * weight, faceCode and extra are compared and hashed as full ints.
     */
    public int weight;

    public int faceCode;

    public int extra;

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
        LogFontObject other = (LogFontObject) obj;
        return height == other.height &&
                width == other.width &&
                escapement == other.escapement &&
                italic == other.italic &&
                underline == other.underline &&
                strikeOut == other.strikeOut &&
                charSet == other.charSet &&
                outPrecision == other.outPrecision &&
                clipPrecision == other.clipPrecision &&
                quality == other.quality &&
                pitchAndFamily == other.pitchAndFamily &&
                reserved1 == other.reserved1 &&
                reserved2 == other.reserved2 &&
                reserved3 == other.reserved3 &&
                reserved4 == other.reserved4 &&
                reserved5 == other.reserved5 &&
                reserved6 == other.reserved6 &&
                reserved7 == other.reserved7 &&
                reserved8 == other.reserved8 &&
                reserved9 == other.reserved9 &&
                reserved10 == other.reserved10 &&
                reserved11 == other.reserved11 &&
                reserved12 == other.reserved12 &&
                weight == other.weight &&
                faceCode == other.faceCode &&
                extra == other.extra;
    }

    @Override
    public int hashCode() {
        // Height and width pass through ValueConverter.packShortPair before folding. The running
        // value is a long, so the multiplications wrap in 64 bits before the final int cast.
        long hashCode = ValueConverter.packShortPair(height);
        hashCode = (hashCode * 397) ^ ValueConverter.packShortPair(width);
        hashCode = (hashCode * 397) ^ escapement;
        // Each byte is masked with 0xFF so it contributes a value from 0 to 255, not a
        // sign-extended negative.
        hashCode = (hashCode * 397) ^ (italic & 0xFF);
        hashCode = (hashCode * 397) ^ (underline & 0xFF);
        hashCode = (hashCode * 397) ^ (strikeOut & 0xFF);
        hashCode = (hashCode * 397) ^ (charSet & 0xFF);
        hashCode = (hashCode * 397) ^ (outPrecision & 0xFF);
        hashCode = (hashCode * 397) ^ (clipPrecision & 0xFF);
        hashCode = (hashCode * 397) ^ (quality & 0xFF);
        hashCode = (hashCode * 397) ^ (pitchAndFamily & 0xFF);
        hashCode = (hashCode * 397) ^ (reserved1 & 0xFF);
        hashCode = (hashCode * 397) ^ (reserved2 & 0xFF);
        hashCode = (hashCode * 397) ^ (reserved3 & 0xFF);
        hashCode = (hashCode * 397) ^ (reserved4 & 0xFF);
        hashCode = (hashCode * 397) ^ (reserved5 & 0xFF);
        hashCode = (hashCode * 397) ^ (reserved6 & 0xFF);
        hashCode = (hashCode * 397) ^ (reserved7 & 0xFF);
        hashCode = (hashCode * 397) ^ (reserved8 & 0xFF);
        hashCode = (hashCode * 397) ^ (reserved9 & 0xFF);
        hashCode = (hashCode * 397) ^ (reserved10 & 0xFF);
        hashCode = (hashCode * 397) ^ (reserved11 & 0xFF);
        hashCode = (hashCode * 397) ^ (reserved12 & 0xFF);
        hashCode = (hashCode * 397) ^ weight;
        hashCode = (hashCode * 397) ^ faceCode;
        hashCode = (hashCode * 397) ^ extra;
        return (int) hashCode;
    }
}
