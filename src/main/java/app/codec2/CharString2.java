/*
 * ASN.1 string object over a char array that encodes under tag 30, writing each char as two
 * big-endian bytes. encodedLength must match what encode writes: one tag byte, then the length
 * field, then twice the char count. Equality and hashing both compare the chars and nothing else.
 */
package app.codec2;

import java.io.IOException;

public final class CharString2 extends Asn1Object implements StringToken {
    public final char[] chars;

    public CharString2(final char[] chars) {
        this.chars = chars;
    }

    @Override
    public final String getString() {
        return new String(chars);
    }

    /**
     * Mixes the chars from last to first, starting from length + 1. For example, "A" (65) gives 2
     * * 257 = 514, and 514 ^ 65 = 579. A null array hashes to 0.
     */
    @Override
    public final int hashCode() {
        if (chars == null) {
            return 0;
        }

        int hash = chars.length + 1;
        int i = chars.length - 1;

        while (i >= 0) {
            hash = hash * 257 ^ chars[i];
            --i;
        }

        return hash;
    }

    @Override
    public final boolean asn1Equals(final Asn1Object asn1Object) {
      if(asn1Object instanceof CharString2 == false){
        return false;
      }
      CharString2 charString2 = (CharString2)asn1Object;
      // Covers the same array and also the case where both arrays are null, before the null and
      // length checks.
      if (chars == charString2.chars) {
        return true;
      }
      
      if (chars == null || charString2.chars == null || chars.length != charString2.chars.length) {
        return false;
      }

      for (int i = 0; i != chars.length; ++i) {
        if (chars[i] != charString2.chars[i]) {
          return false;
        }
      }

      return true;
    }

    @Override
    public final String toString() {
        return getString();
    }

    @Override
    public final boolean isConstructed() {
        return false;
    }

    @Override
    public final int encodedLength() {
        // For example, 3 chars give 6 content bytes, plus one tag byte, plus whatever
        // LengthCoder.unsignedIntSize returns for the length field.
        return LengthCoder.unsignedIntSize(chars.length * 2) + 1 + chars.length * 2;
    }

    @Override
    public final void encode(final DerOutputStream derOutputStream) throws IOException {
        derOutputStream.write(30);
        derOutputStream.writeLength(chars.length * 2);

        for (int i = 0; i != chars.length; ++i) {
            final char c = chars[i];
            // The high byte goes first and the low byte second, matching the doubled length
            // written just above.
            derOutputStream.write((byte)(c >> 8));
            derOutputStream.write((byte)c);
        }
    }
}
