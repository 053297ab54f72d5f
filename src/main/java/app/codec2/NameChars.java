/*
 * Tests whether a UTF-16 char may start or continue a name, under two rule sets. isNameStartChar
 * and isNameChar look up chars up to 0x312C in the packed bitsets letterBits and nameBits, and
 * settle higher chars with fixed ranges. The isXml11 pair use range comparisons alone. Static
 * initializers build the bitsets once by calling setRange and setBit, and nameBits starts as a
 * copy of letterBits. In each pair, every char accepted as a start char is also accepted as a name
 * char.
 */
package app.codec2;

public final class NameChars
{
    /**
     * Below 0x312D the char indexes letterBits: ch >> 5 picks the word, and 1 << ch uses only ch's
     * low five bits because Java masks an int shift distance to 0..31. For 0xE9 (233) that is word
     * 7, bit 9, which the 0xd8..0xf6 range sets, so it passes. 0xD7 (215) is word 6, bit 23, which
     * lies between the 0xc0..0xd6 and 0xd8..0xf6 ranges, so it fails. letterBits has no bit below
     * 0xC0, so every ASCII char, letters included, returns false.
     */
    public final static boolean
    isNameStartChar(
        char   ch)
    {
        if (ch <= '\u312C')
        {
            // The 0x312C bound above keeps ch >> 5 at 393 or less, inside the 394-word table.
            return (letterBits[ch >> 5] & (1 << ch)) != 0;
        }
        
        // From 0xAC00 up, only 0xAC00..0xD7A3 and the high-surrogate units 0xD800..0xDBFF pass;
        // low surrogates and everything from 0xDC00 on fail.
        if (ch >= '\uAC00')
        {
            if (ch < '\uD7A4')
            {
                return true;
            }

            if (ch <= '\uDBFF' && ch >= '\uD800')
            {
                return true;
            }

            return false;
        }
        else
        {
            // Between 0x312D and 0xABFF, only 0x4E00..0x9FA5 passes.
            if (ch < '\u4E00' || ch > '\u9FA5')
            {
                return false;
            }
        }
        
        // Reached only for 0x4E00..0x9FA5.
        return true;
    }
    /**
     * Same structure as isNameStartChar, but it reads nameBits and accepts the whole surrogate
     * span, so either unit of a pair continues a name while only a high surrogate can start one.
     * For example, 0x0301 (769) is word 24, bit 1. nameBits gets it from the 0x0300..0x0345 range
     * and letterBits never does, so it continues a name but cannot start one.
     */
    public final static boolean
    isNameChar(
        char   ch)
    {
        if (ch <= '\u312C')
        {
            // The lowest bit set in nameBits is 0xB7, so every other char below 0xC0 fails.
            return (nameBits[ch >> 5] & (1 << ch)) != 0;
        }
        
        if (ch >= '\uAC00')
        {
            if (ch < '\uD7A4')
            {
                return true;
            }

            // Low surrogates 0xDC00..0xDFFF pass here, unlike in isNameStartChar.
            if (ch <= '\uDFFF' && ch >= '\uD800')
            {
                return true;
            }

            return false;
        }
        else
        {
            if (ch < '\u4E00' || ch > '\u9FA5')
            {
                return false;
            }
        }
        
        return true;
    }
    /**
     * Decides by nested range checks with no table. Up to 0x2FEF, chars split into those below
     * 0x2000, 0x2C00..0x2FEF, which all pass, and 0x200C..0x218F. From 0x3001 the whole span to
     * 0xDFFF passes, as does 0xF900..0xFFFD outside 0xFDD0..0xFDEF. Everything else fails,
     * including 0x2FF0..0x3000, 0xE000..0xF8FF, 0xFFFE and 0xFFFF, so ASCII letters and digits
     * return false.
     */
    public final static boolean
    isXml11NameChar(
        char   ch)
    {
        // Below 0x2000 every char from 0xC0 up passes except 0xD7, 0xF7 and 0x37E, plus 0xB7.
        if (ch <= '\u2FEF')
        {
            if (ch < '\u2000')
            {
                return (ch >= '\u00C0' && ch != '\u00D7' && ch != '\u00F7' && ch != '\u037E')
                    || ch == '\u00B7';
            }

            // 0x2C00..0x2FEF is accepted wholesale; the 0x2000..0x2BFF gap is sorted out below.
            if (ch >= '\u2C00')
            {
                return true;
            }

            // In 0x200C..0x218F, everything from 0x2070 up passes, but below that only 0x200C,
            // 0x200D, 0x203F and 0x2040 do; 0x2000..0x200B and 0x2190..0x2BFF reach the final
            // false.
            if (ch >= '\u200C' && ch <= '\u218F')
            {
                if (ch >= '\u2070')
                {
                    return true;
                }

                return ch == '\u200C' || ch == '\u200D' || ch == '\u203F' || ch == '\u2040';
            }

            return false;
        }

        // 0x2FF0..0x3000 falls through to false, and so does 0xE000..0xF8FF, which neither inner
        // test covers.
        if (ch >= '\u3001')
        {
            // This span takes in both surrogate halves, 0xD800..0xDFFF.
            if (ch <= '\uDFFF')
            {
                return true;
            }

            if (ch >= '\uF900' && ch <= '\uFFFD')
            {
                // 0xFDD0..0xFDEF is the one gap: 0xFDE0 returns false and 0xFDF0 returns true.
                return ch <= '\uFDCF' || ch >= '\uFDF0';
            }
        }

        return false;
    }
    /**
     * Uses the same outer split as isXml11NameChar with a narrower accepted set: below 0x0300,
     * only 0xC0..0x2FF minus 0xD7 and 0xF7; nothing in 0x0300..0x036F; no 0xB7; and from 0x3001
     * only up to 0xDBFF, so low surrogates are rejected. For 0x0301 no inner range matches and it
     * returns false, while isXml11NameChar accepts it in its below-0x2000 branch.
     */
    public final static boolean
    isXml11NameStartChar(
        char   ch)
    {
        if (ch <= '\u2FEF')
        {
            if (ch < '\u0300')
            {
                if (ch < '\u00C0')
                {
                    return false;
                }

                return ch != '\u00D7' && ch != '\u00F7';
            }

            // 0x2C00..0x2FEF passes whole, as in isXml11NameChar.
            if (ch >= '\u2C00')
            {
                return true;
            }

            // 0x0370..0x1FFF passes except 0x037E; 0x2000..0x206F allows only 0x200C and 0x200D;
            // 0x2070..0x218F passes whole.
            if (ch >= '\u0370' && ch <= '\u218F')
            {
                if (ch < '\u2000')
                {
                    return ch != '\u037E';
                }

                if (ch >= '\u2070')
                {
                    return ch <= '\u218F';
                }

                return ch == '\u200C' || ch == '\u200D';
            }

            return false;
        }

        if (ch >= '\u3001')
        {
            // Ends at 0xDBFF, which excludes the low surrogates that isXml11NameChar accepts.
            if (ch <= '\uDBFF')
            {
                return true;
            }

            // Same 0xF900..0xFFFD rule as isXml11NameChar, with the 0xFDD0..0xFDEF gap.
            if (ch >= '\uF900' && ch <= '\uFFFD')
            {
                return ch <= '\uFDCF' || ch >= '\uFDF0';
            }
        }

        return false;
    }
    /**
     * Sets one bit in a bitset packed 32 bits per int: the word is bit >> 5 and the position is
     * bit & 31. For 0x386 (902) that is word 28, position 6. bit must be 0 or more and below 32
     * times bits.length, or the array access throws.
     */
    public static void setBit(
        int[]  bits,
        int  bit)
    {
        bits[bit >> 5] = bits[bit >> 5] | (1 << (bit & 0x1f));
    }
    /**
     * Sets every bit from start to finish, both ends included. Inside one word it loops from
     * startBit to finishBit. Across words it fills the first word from startBit up, stores -1 (all
     * 32 bits) in each word strictly between, and fills the last word up to finishBit. For
     * 0x100..0x131 (256..305), word 8 gets bits 0..31, there are no middle words, and word 9 gets
     * bits 0..17. With start above finish in one word, nothing is set.
     */
    public static void setRange(
        int[]  bits,
        int  start,
        int  finish)
    {
        int startBit = start & 0x1f;
        int finishBit = finish & 0x1f;
        
        int startBlock = start >> 5;
        int finishBlock = finish >> 5;
        
        if (startBlock == finishBlock)
        {
            for (int i = startBit; i <= finishBit; i++)
            {
                // i never exceeds 31, since both bounds come from & 0x1f.
                bits[startBlock] = bits[startBlock] | (1 << i);
            }
        }
        else
        {
            for (int i = startBit; i <= 31; i++)
            {
                bits[startBlock] = bits[startBlock] | (1 << i);
            }
        
            for (int i = startBlock + 1; i < finishBlock; i++)
            {
                bits[i] = -1;
            }
        
            for (int i = 0; i <= finishBit; i++)
            {
                bits[finishBlock] = bits[finishBlock] | (1 << i);
            }
        }
    }
    /**
     * 394 words hold 12,608 bits, covering chars 0..0x313F; the lookups read the table only for ch
     * up to 0x312C, which lands in word 393, the last.
     */
    public final static int[] letterBits = new int[394];
    static {
        // Java runs static initializers in text order, so this block fills letterBits before the
        // nameBits block copies it. The calls only OR bits in, so their order and any overlaps
        // don't matter, as the 0x3007 entry after 0x312c shows. A char never named in a call stays
        // false.
        setRange(letterBits, 0xc0, 0xd6);
        setRange(letterBits, 0xd8, 0xf6);
        setRange(letterBits, 0xf8, 0xff);
        setRange(letterBits, 0x100, 0x131);
        setRange(letterBits, 0x134, 0x13e);
        setRange(letterBits, 0x141, 0x148);
        setRange(letterBits, 0x14a, 0x17e);
        setRange(letterBits, 0x180, 0x1c3);
        setRange(letterBits, 0x1cd, 0x1f0);
        setRange(letterBits, 0x1f4, 0x1f5);
        setRange(letterBits, 0x1fa, 0x217);
        setRange(letterBits, 0x250, 0x2a8);
        setRange(letterBits, 0x2bb, 0x2c1);
        // setBit covers single chars such as 0x386; setRange with equal ends would set the same
        // bit.
        setBit(letterBits, 0x386);
        setRange(letterBits, 0x388, 0x38a);
        setBit(letterBits, 0x38c);
        setRange(letterBits, 0x38e, 0x3a1);
        setRange(letterBits, 0x3a3, 0x3ce);
        setRange(letterBits, 0x3d0, 0x3d6);
        setBit(letterBits, 0x3da);
        setBit(letterBits, 0x3dc);
        setBit(letterBits, 0x3de);
        setBit(letterBits, 0x3e0);
        setRange(letterBits, 0x3e2, 0x3f3);
        setRange(letterBits, 0x401, 0x40c);
        setRange(letterBits, 0x40e, 0x44f);
        setRange(letterBits, 0x451, 0x45c);
        setRange(letterBits, 0x45e, 0x481);
        setRange(letterBits, 0x490, 0x4c4);
        setRange(letterBits, 0x4c7, 0x4c8);
        setRange(letterBits, 0x4cb, 0x4cc);
        setRange(letterBits, 0x4d0, 0x4eb);
        setRange(letterBits, 0x4ee, 0x4f5);
        setRange(letterBits, 0x4f8, 0x4f9);
        setRange(letterBits, 0x531, 0x556);
        setBit(letterBits, 0x559);
        setRange(letterBits, 0x561, 0x586);
        setRange(letterBits, 0x5d0, 0x5ea);
        setRange(letterBits, 0x5f0, 0x5f2);
        setRange(letterBits, 0x621, 0x63a);
        setRange(letterBits, 0x641, 0x64a);
        setRange(letterBits, 0x671, 0x6b7);
        setRange(letterBits, 0x6ba, 0x6be);
        setRange(letterBits, 0x6c0, 0x6ce);
        setRange(letterBits, 0x6d0, 0x6d3);
        setBit(letterBits, 0x6d5);
        setRange(letterBits, 0x6e5, 0x6e6);
        setRange(letterBits, 0x905, 0x939);
        setBit(letterBits, 0x93d);
        setRange(letterBits, 0x958, 0x961);
        setRange(letterBits, 0x985, 0x98c);
        setRange(letterBits, 0x98f, 0x990);
        setRange(letterBits, 0x993, 0x9a8);
        setRange(letterBits, 0x9aa, 0x9b0);
        setBit(letterBits, 0x9b2);
        setRange(letterBits, 0x9b6, 0x9b9);
        setRange(letterBits, 0x9dc, 0x9dd);
        setRange(letterBits, 0x9df, 0x9e1);
        setRange(letterBits, 0x9f0, 0x9f1);
        setRange(letterBits, 0xa05, 0xa0a);
        setRange(letterBits, 0xa0f, 0xa10);
        setRange(letterBits, 0xa13, 0xa28);
        setRange(letterBits, 0xa2a, 0xa30);
        setRange(letterBits, 0xa32, 0xa33);
        setRange(letterBits, 0xa35, 0xa36);
        setRange(letterBits, 0xa38, 0xa39);
        setRange(letterBits, 0xa59, 0xa5c);
        setBit(letterBits, 0xa5e);
        setRange(letterBits, 0xa72, 0xa74);
        setRange(letterBits, 0xa85, 0xa8b);
        setBit(letterBits, 0xa8d);
        setRange(letterBits, 0xa8f, 0xa91);
        setRange(letterBits, 0xa93, 0xaa8);
        setRange(letterBits, 0xaaa, 0xab0);
        setRange(letterBits, 0xab2, 0xab3);
        setRange(letterBits, 0xab5, 0xab9);
        setBit(letterBits, 0xabd);
        setBit(letterBits, 0xae0);
        setRange(letterBits, 0xb05, 0xb0c);
        setRange(letterBits, 0xb0f, 0xb10);
        setRange(letterBits, 0xb13, 0xb28);
        setRange(letterBits, 0xb2a, 0xb30);
        setRange(letterBits, 0xb32, 0xb33);
        setRange(letterBits, 0xb36, 0xb39);
        setBit(letterBits, 0xb3d);
        setRange(letterBits, 0xb5c, 0xb5d);
        setRange(letterBits, 0xb5f, 0xb61);
        setRange(letterBits, 0xb85, 0xb8a);
        setRange(letterBits, 0xb8e, 0xb90);
        setRange(letterBits, 0xb92, 0xb95);
        setRange(letterBits, 0xb99, 0xb9a);
        setBit(letterBits, 0xb9c);
        setRange(letterBits, 0xb9e, 0xb9f);
        setRange(letterBits, 0xba3, 0xba4);
        setRange(letterBits, 0xba8, 0xbaa);
        setRange(letterBits, 0xbae, 0xbb5);
        setRange(letterBits, 0xbb7, 0xbb9);
        setRange(letterBits, 0xc05, 0xc0c);
        setRange(letterBits, 0xc0e, 0xc10);
        setRange(letterBits, 0xc12, 0xc28);
        setRange(letterBits, 0xc2a, 0xc33);
        setRange(letterBits, 0xc35, 0xc39);
        setRange(letterBits, 0xc60, 0xc61);
        setRange(letterBits, 0xc85, 0xc8c);
        setRange(letterBits, 0xc8e, 0xc90);
        setRange(letterBits, 0xc92, 0xca8);
        setRange(letterBits, 0xcaa, 0xcb3);
        setRange(letterBits, 0xcb5, 0xcb9);
        setBit(letterBits, 0xcde);
        setRange(letterBits, 0xce0, 0xce1);
        setRange(letterBits, 0xd05, 0xd0c);
        setRange(letterBits, 0xd0e, 0xd10);
        setRange(letterBits, 0xd12, 0xd28);
        setRange(letterBits, 0xd2a, 0xd39);
        setRange(letterBits, 0xd60, 0xd61);
        setRange(letterBits, 0xe01, 0xe2e);
        setBit(letterBits, 0xe30);
        setRange(letterBits, 0xe32, 0xe33);
        setRange(letterBits, 0xe40, 0xe45);
        setRange(letterBits, 0xe81, 0xe82);
        setBit(letterBits, 0xe84);
        setRange(letterBits, 0xe87, 0xe88);
        setBit(letterBits, 0xe8a);
        setBit(letterBits, 0xe8d);
        setRange(letterBits, 0xe94, 0xe97);
        setRange(letterBits, 0xe99, 0xe9f);
        setRange(letterBits, 0xea1, 0xea3);
        setBit(letterBits, 0xea5);
        setBit(letterBits, 0xea7);
        setBit(letterBits, 0xeaa);
        setBit(letterBits, 0xeab);
        setBit(letterBits, 0xead);
        setBit(letterBits, 0xeae);
        setBit(letterBits, 0xeb0);
        setBit(letterBits, 0xeb2);
        setBit(letterBits, 0xeb3);
        setBit(letterBits, 0xebd);
        setRange(letterBits, 0xec0, 0xec4);
        setRange(letterBits, 0xf40, 0xf47);
        setRange(letterBits, 0xf49, 0xf69);
        setRange(letterBits, 0x10a0, 0x10c5);
        setRange(letterBits, 0x10d0, 0x10f6);
        setBit(letterBits, 0x1100);
        setRange(letterBits, 0x1102, 0x1103);
        setRange(letterBits, 0x1105, 0x1107);
        setBit(letterBits, 0x1109);
        setRange(letterBits, 0x110b, 0x110c);
        setRange(letterBits, 0x110e, 0x1112);
        setBit(letterBits, 0x113c);
        setBit(letterBits, 0x113e);
        setBit(letterBits, 0x1140);
        setBit(letterBits, 0x114c);
        setBit(letterBits, 0x114e);
        setBit(letterBits, 0x1150);
        setRange(letterBits, 0x1154, 0x1155);
        setBit(letterBits, 0x1159);
        setRange(letterBits, 0x115f, 0x1161);
        setBit(letterBits, 0x1163);
        setBit(letterBits, 0x1165);
        setBit(letterBits, 0x1167);
        setBit(letterBits, 0x1169);
        setRange(letterBits, 0x116d, 0x116e);
        setRange(letterBits, 0x1172, 0x1173);
        setBit(letterBits, 0x1175);
        setBit(letterBits, 0x119e);
        setBit(letterBits, 0x11a8);
        setBit(letterBits, 0x11ab);
        setRange(letterBits, 0x11ae, 0x11af);
        setRange(letterBits, 0x11b7, 0x11b8);
        setBit(letterBits, 0x11ba);
        setRange(letterBits, 0x11bc, 0x11c2);
        setBit(letterBits, 0x11eb);
        setBit(letterBits, 0x11f0);
        setBit(letterBits, 0x11f9);
        setRange(letterBits, 0x1e00, 0x1e9b);
        setRange(letterBits, 0x1ea0, 0x1ef9);
        setRange(letterBits, 0x1f00, 0x1f15);
        setRange(letterBits, 0x1f18, 0x1f1d);
        setRange(letterBits, 0x1f20, 0x1f45);
        setRange(letterBits, 0x1f48, 0x1f4d);
        setRange(letterBits, 0x1f50, 0x1f57);
        setBit(letterBits, 0x1f59);
        setBit(letterBits, 0x1f5b);
        setBit(letterBits, 0x1f5d);
        setRange(letterBits, 0x1f5f, 0x1f7d);
        setRange(letterBits, 0x1f80, 0x1fb4);
        setRange(letterBits, 0x1fb6, 0x1fbc);
        setBit(letterBits, 0x1fbe);
        setRange(letterBits, 0x1fc2, 0x1fc4);
        setRange(letterBits, 0x1fc6, 0x1fcc);
        setRange(letterBits, 0x1fd0, 0x1fd3);
        setRange(letterBits, 0x1fd6, 0x1fdb);
        setRange(letterBits, 0x1fe0, 0x1fec);
        setRange(letterBits, 0x1ff2, 0x1ff4);
        setRange(letterBits, 0x1ff6, 0x1ffc);
        setBit(letterBits, 0x2126);
        setRange(letterBits, 0x212a, 0x212b);
        setBit(letterBits, 0x212e);
        setRange(letterBits, 0x2180, 0x2182);
        setRange(letterBits, 0x3041, 0x3094);
        setRange(letterBits, 0x30a1, 0x30fa);
        setRange(letterBits, 0x3105, 0x312c);
        setBit(letterBits, 0x3007);
        setRange(letterBits, 0x3021, 0x3029);
    }
    /**
     * This must stay after the letterBits block; moved above it, the copy would take an unfilled
     * table and nameBits would lack every start char.
     */
    public final static int[] nameBits = new int[394];
    static {
        // A full copy of all 394 words, so nameBits starts with every start char and the calls
        // below only add bits.
        System.arraycopy(letterBits, 0, nameBits, 0, 394);
        setRange(nameBits, 0x0300, 0x0345);
        setRange(nameBits, 0x0360, 0x0361);
        setRange(nameBits, 0x0483, 0x0486);
        setRange(nameBits, 0x0591, 0x05a1);
        setRange(nameBits, 0x05a3, 0x05b9);
        setRange(nameBits, 0x05bb, 0x05bd);
        setBit(nameBits, 0x05bf);
        setRange(nameBits, 0x05c1, 0x05c2);
        setBit(nameBits, 0x05c4);
        setRange(nameBits, 0x064b, 0x0652);
        setBit(nameBits, 0x0670);
        setRange(nameBits, 0x06d6, 0x06e4);
        setRange(nameBits, 0x06e7, 0x06e8);
        setRange(nameBits, 0x06ea, 0x06ed);
        setRange(nameBits, 0x0901, 0x0903);
        setBit(nameBits, 0x093c);
        setRange(nameBits, 0x093e, 0x094d);
        setRange(nameBits, 0x0951, 0x0954);
        setRange(nameBits, 0x0962, 0x0963);
        setRange(nameBits, 0x0981, 0x0983);
        setBit(nameBits, 0x09bc);
        setBit(nameBits, 0x09be);
        setBit(nameBits, 0x09bf);
        setRange(nameBits, 0x09c0, 0x09c4);
        setRange(nameBits, 0x09c7, 0x09c8);
        setRange(nameBits, 0x09cb, 0x09cd);
        setBit(nameBits, 0x09d7);
        setRange(nameBits, 0x09e2, 0x09e3);
        setBit(nameBits, 0x0a02);
        setBit(nameBits, 0x0a3c);
        setBit(nameBits, 0x0a3e);
        setBit(nameBits, 0x0a3f);
        setRange(nameBits, 0x0a40, 0x0a42);
        setRange(nameBits, 0x0a47, 0x0a48);
        setRange(nameBits, 0x0a4b, 0x0a4d);
        setRange(nameBits, 0x0a70, 0x0a71);
        setRange(nameBits, 0x0a81, 0x0a83);
        setBit(nameBits, 0x0abc);
        setRange(nameBits, 0x0abe, 0x0ac5);
        setRange(nameBits, 0x0ac7, 0x0ac9);
        setRange(nameBits, 0x0acb, 0x0acd);
        setBit(nameBits, 0x0b01);
        setBit(nameBits, 0x0b02);
        setBit(nameBits, 0x0b03);
        setRange(nameBits, 0x0b3c, 0x0b43);
        setRange(nameBits, 0x0b47, 0x0b48);
        setRange(nameBits, 0x0b4b, 0x0b4d);
        setBit(nameBits, 0x0b56);
        setBit(nameBits, 0x0b57);
        setRange(nameBits, 0x0b82, 0x0b83);
        setRange(nameBits, 0x0bbe, 0x0bc2);
        setRange(nameBits, 0x0bc6, 0x0bc8);
        setRange(nameBits, 0x0bca, 0x0bcd);
        setBit(nameBits, 0x0bd7);
        setBit(nameBits, 0x0c01);
        setBit(nameBits, 0x0c02);
        setBit(nameBits, 0x0c03);
        setRange(nameBits, 0x0c3e, 0x0c44);
        setRange(nameBits, 0x0c46, 0x0c48);
        setRange(nameBits, 0x0c4a, 0x0c4d);
        setRange(nameBits, 0x0c55, 0x0c56);
        setRange(nameBits, 0x0c82, 0x0c83);
        setRange(nameBits, 0x0cbe, 0x0cc4);
        setRange(nameBits, 0x0cc6, 0x0cc8);
        setRange(nameBits, 0x0cca, 0x0ccd);
        setRange(nameBits, 0x0cd5, 0x0cd6);
        setRange(nameBits, 0x0d02, 0x0d03);
        setRange(nameBits, 0x0d3e, 0x0d43);
        setRange(nameBits, 0x0d46, 0x0d48);
        setRange(nameBits, 0x0d4a, 0x0d4d);
        setBit(nameBits, 0x0d57);
        setBit(nameBits, 0x0e31);
        setRange(nameBits, 0x0e34, 0x0e3a);
        setRange(nameBits, 0x0e47, 0x0e4e);
        setBit(nameBits, 0x0eb1);
        setRange(nameBits, 0x0eb4, 0x0eb9);
        setRange(nameBits, 0x0ebb, 0x0ebc);
        setRange(nameBits, 0x0ec8, 0x0ecd);
        setRange(nameBits, 0x0f18, 0x0f19);
        setBit(nameBits, 0x0f35);
        setBit(nameBits, 0x0f37);
        setBit(nameBits, 0x0f39);
        setBit(nameBits, 0x0f3e);
        setBit(nameBits, 0x0f3f);
        setRange(nameBits, 0x0f71, 0x0f84);
        setRange(nameBits, 0x0f86, 0x0f8b);
        setRange(nameBits, 0x0f90, 0x0f95);
        setBit(nameBits, 0x0f97);
        setRange(nameBits, 0x0f99, 0x0fad);
        setRange(nameBits, 0x0fb1, 0x0fb7);
        setBit(nameBits, 0x0fb9);
        setRange(nameBits, 0x20d0, 0x20dc);
        setBit(nameBits, 0x20e1);
        setRange(nameBits, 0x302a, 0x302f);
        setBit(nameBits, 0x3099);
        setBit(nameBits, 0x309a);
        // Ranges here need not ascend either; this run goes back to 0x0660 after 0x3099 and still
        // only adds bits.
        setRange(nameBits, 0x0660, 0x0669);
        setRange(nameBits, 0x06f0, 0x06f9);
        setRange(nameBits, 0x0966, 0x096f);
        setRange(nameBits, 0x09e6, 0x09ef);
        setRange(nameBits, 0x0a66, 0x0a6f);
        setRange(nameBits, 0x0ae6, 0x0aef);
        setRange(nameBits, 0x0b66, 0x0b6f);
        setRange(nameBits, 0x0be7, 0x0bef);
        setRange(nameBits, 0x0c66, 0x0c6f);
        setRange(nameBits, 0x0ce6, 0x0cef);
        setRange(nameBits, 0x0d66, 0x0d6f);
        setRange(nameBits, 0x0e50, 0x0e59);
        setRange(nameBits, 0x0ed0, 0x0ed9);
        setRange(nameBits, 0x0f20, 0x0f29);
        setBit(nameBits, 0x00b7);
        setBit(nameBits, 0x02d0);
        setBit(nameBits, 0x02d1);
        setBit(nameBits, 0x0387);
        setBit(nameBits, 0x0640);
        setBit(nameBits, 0x0e46);
        setBit(nameBits, 0x0ec6);
        setBit(nameBits, 0x3005);
        setRange(nameBits, 0x3031, 0x3035);
        setRange(nameBits, 0x309d, 0x309e);
        setRange(nameBits, 0x30fc, 0x30fe);
    }
}
