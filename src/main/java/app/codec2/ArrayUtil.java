/*
 * Static helpers for four groups of work: unsigned multiword integer arithmetic, elliptic-curve
 * scalar multiplication, escaping and comparing name values, and copying or checking streams and
 * arguments. Multiword numbers are int arrays with the least significant word first, and each word
 * is read as unsigned. solveBinary builds a modular inverse from isZero, isIdentityArray,
 * isGreaterOrEqual128, subtractUnsigned, montgomeryReduce and addOrCopyWords. multiplyAdd moves q
 * onto p's curve through multiplyChecked, builds wNAF tables, combines them itself or through
 * combineWindows, and passes every result to requireValid. The self-test wrappers store each
 * failure they build in ModuleBootstrap.startupError before throwing it.
 */
package app.codec2;
import java.security.AccessController;
import java.security.Permission;

import app.helpers.Calculations;
import java.io.IOException;
import java.math.BigInteger;
import java.io.InputStream;
import com.aspose.words.internal.zzZAJ$zzZ;
import java.io.OutputStream;



/**
 * All members are static, and the abstract modifier stops `new ArrayUtil()` from compiling.
 */
public abstract class ArrayUtil {

    /**
     * solveBinary passes the modulus as a and a carry word as workaround. A negative carry word
     * adds the modulus once to b, and a carry word of zero or more copies b unchanged. The length
     * of a sets the word count, and the carry out of the addition is dropped.
     */
    public static void addOrCopyWords(int[] a, int workaround, int[] b, int[] z) {
        if (workaround < 0) {
            addWordArrays(a.length, b, a, z);
        } else {
            System.arraycopy(b, 0, z, 0, a.length);
        }
    }

    /**
     * The sum of the two numbers is built in a long, so the carry is the bits above 32. For
     * example, 0xFFFFFFFF + 1 stores 0 and carries 1. The result is 0 or 1. Each index is read
     * before it is written, so res may be the same array as words or other.
     */
    public static int addWordArrays(int wordCount, int[] words, int[] other, int[] res) {
        long c = 0L;
        for (int i = 0; i < wordCount; ++i) {
            long item0 = 0xFFFFFFFFL & words[i];
            long item1 = 0xFFFFFFFFL & other[i];
            c += item0 + item1;
            res[i] = (int) c;
            c >>>= 32;
        }
        return (int) c;
    }

    /**
     * Squares a four-word number into eight words. The squares of the words are stored halved, the
     * cross products are added once, and the one-bit left shifts at the end double the total. This
     * saves adding each cross product twice. dst needs eight words and is read back after the
     * first loop, so it must not share storage with words.
     */
    public static void squareWords(int[] words, int[] dst) {
        int j = 8, k = 3, top = 0;
        long word0 = words[0] & 0xFFFFFFFFL;
        // squares of the upper words, halved into the high part of the result
        do {
            long word = words[k] & 0xFFFFFFFFL;
            long product = word * word;
            dst[--j] = top << 31 | (int) (product >>> 33);
            dst[--j] = (int) (product >>> 1);
            top = (int) product;
        } while (--k > 0);

        // The square of word 0 is not halved: its low word goes straight to dst[0]. Its bit 32
        // comes back as bit 0 of dst[1] when that word is doubled.
        long carry = word0 * word0;
        dst[0] = (int) carry;

        long word1 = words[1] & 0xFFFFFFFFL;
        long dst2 = dst[2] & 0xFFFFFFFFL;
        long sum = (top << 31 & 0xFFFFFFFFL | carry >>> 33) + word1 * word0;
        int low1 = (int) sum;
        // Each doubled word takes its new low bit from the top bit of the word below it. That bit
        // is held back in low1, low2 and so on.
        dst[1] = low1 << 1 | (int) (carry >>> 32) & 1;

        long word2 = words[2] & 0xFFFFFFFFL;
        int dst3 = dst[3];
        long dst4 = dst[4] & 0xFFFFFFFFL;
        long sum2 = word2 * word0 + (dst2 + (sum >>> 32));
        int low2 = (int) sum2;
        dst[2] = low2 << 1 | low1 >>> 31;

        long mid = Calculations.productSumLongs(word2, word1, sum2 >>> 32, dst3 & 0xFFFFFFFFL);
        long dst4Sum = dst4 + (mid >>> 32);
        long word3 = words[3] & 0xFFFFFFFFL;
        long dst5Sum = (dst[5] & 0xFFFFFFFFL) + (dst4Sum >>> 32);
        long dst6Sum = (dst[6] & 0xFFFFFFFFL) + (dst5Sum >>> 32);
        long sum3 = word0 * word3 + (mid & 0xFFFFFFFFL);
        int low3 = (int) sum3;
        dst[3] = low2 >>> 31 | low3 << 1;

        long mid2 = Calculations.productSumLongs(word1, word3, sum3 >>> 32, dst4Sum & 0xFFFFFFFFL);
        long mid3 = Calculations.productSumLongs(word3, word2, mid2 >>> 32, dst5Sum & 0xFFFFFFFFL);
        long dst7Sum = dst6Sum + (mid3 >>> 32);
        int low4 = (int) mid2;
        dst[4] = low4 << 1 | low3 >>> 31;
        int low5 = (int) (mid3 & 0xFFFFFFFFL);
        dst[5] = low5 << 1 | low4 >>> 31;
        int low6 = (int) dst7Sum;
        dst[6] = low5 >>> 31 | low6 << 1;
        // Shifts bind tighter than |, and + binds tighter than <<. So the last carry is added to
        // the old top word before that word is doubled.
        dst[7] = low6 >>> 31 | dst[7] + (int) (dst7Sum >>> 32) << 1;
    }

    /**
     * c supplies the bit shifted into result[0], so a caller can chain several calls. The return
     * value is the bit shifted out of the top. For example, {0x80000000} with c = 0 gives {0} and
     * returns 1. Each word is read before it is written, so result may be array.
     */
    public static int shiftLeft1(int wordCount, int[] array, int c, int[] result) {
        for (int i = 0; i < wordCount; i++) {
            int next = array[i];
            result[i] = c >>> 31 | next << 1;
            c = next;
        }
        return c >>> 31;
    }

    /**
     * Same as shiftLeft1 but by three bits. For example, {0xE0000001} with c = 0 gives
     * {0x00000008} and returns 7, the three bits pushed out of the top.
     */
    public static int shiftLeft3(int wordCount, int[] array, int c, int[] result) {
        for (int i = 0; i < wordCount; i++) {
            int next = array[i];
            result[i] = c >>> 29 | next << 3;
            c = next;
        }
        return c >>> 29;
    }

    /**
     * Only the first wordCount words are checked, so a count of 0 gives true.
     */
    public static boolean isZero(int wordCount, int[] words) {
        for (int i = 0; i < wordCount; i++) {
            if (words[i] != 0 ) {
                return false;
            }
        }
        return true;
    }

    /**
     * The search starts again after the inserted text, so a replacement that contains find is not
     * replaced again. For example, "a" becomes "aa" and the loop ends. A null replacement deletes
     * every match.
     */
    public static StringBuilder replaceAll(StringBuilder builder, String find, String replacement) {
        if (find == null) {
            throw new NullPointerException("oldStr");
        }
        if ("".equals(find)) {
            throw new IllegalArgumentException("oldStr");
        }
        if (replacement == null) {
            replacement = "";
        }

        int findLength = find.length();
        int replacementLength = replacement.length();
        int index = 0;
        while ((index = builder.indexOf(find, index)) >= 0) {
            builder.replace(index, index + findLength, replacement);
            index += replacementLength;
        }

        return builder;
    }

    /**
     * A string value other than UniversalStringValue is used as text, with a backslash added
     * before a leading '#'. Any other value becomes '#' followed by the hex of its DER encoding.
     * Special characters and leading or trailing spaces are then escaped with a backslash.
     */
    public static String toEscapedString(ContentProvider value) {
        StringBuffer buffer = new StringBuffer();
        boolean isString = value instanceof StringToken;
        int start = 0;

        if (isString && !(value instanceof UniversalStringValue)) {
            String string = ((StringToken) value).getString();
            if (string.length() > 0 && string.charAt(0) == '#') {
                buffer.append("\\" + string);
            } else {
                buffer.append(string);
            }
        } else {
            try {
                StringBuilder hexString = new StringBuilder("#");
                byte[] hex = Hex.encodeHex(value.toPrimitive().getEncoded("DER"));
                int hexLength = hex.length;
                char[] chars = new char[hexLength];
                // Each byte from Hex.encodeHex is widened with & 0xff, so it maps to the char of
                // the same code and is never sign-extended.
                for (int i = 0; i != hexLength; i++) {
                    chars[i] = (char) (hex[i] & 0xff);
                }
                buffer.append(hexString.append(new String(chars)).toString());
            } catch (IOException e) {
                throw new IllegalArgumentException("Other value has no encoded form");
            }
        }

        // length is raised with each insert, so the loop still ends at the current end of the
        // buffer.
        int length = buffer.length();
        // a leading "\#" is already escaped
        int escapeStartPos = 2;
        // Starting at 2 keeps the backslash added before '#' from being escaped a second time.
        if (buffer.length() < 2 || buffer.charAt(0) != '\\' || buffer.charAt(1) != '#') {
            escapeStartPos = 0;
        }
        for (; escapeStartPos != length; escapeStartPos++) {
            char ch = buffer.charAt(escapeStartPos);
            if (ch == ',' || ch == '"' || ch == '\\' || ch == '+' || ch == '=' || ch == '<'
                    || ch == '>' || ch == ';') {
                buffer.insert(escapeStartPos, "\\");
                escapeStartPos++;
                length++;
            }
        }
        if (buffer.length() > 0) {
            // Each insert pushes the space one place to the right, so the next character to test
            // is two places on. For example, "  a" becomes "\ \ a".
            for (; buffer.length() > start && buffer.charAt(start) == ' '; start += 2) {
                buffer.insert(start, "\\");
            }
        }
        // After an insert at l, the space sits at l + 1 and --l moves to the character before it.
        // For example, "a  " becomes "a\ \ ".
        for (int l = buffer.length() - 1; l >= 0 && buffer.charAt(l) == ' '; --l) {
            buffer.insert(l, '\\');
        }
        return buffer.toString();
    }

    /**
     * Solves the congruence u*X = 1 (mod moduloArray) by the binary
     * extended greatest common divisor algorithm.
     *
     * @param moduloArray the modulus.
     * @param u           a number whose inverse will be found; it must not be 0.
     * @param result      the array in which the inverse is stored.
     */
    public static void solveBinary(int[] moduloArray, int[] u, int[] result) {
        int len = moduloArray.length;
        if (isZero(len, u)) {
            throw new IllegalArgumentException("'x' cannot be 0");
        }
        // An input of 1 is its own inverse and is copied out directly.
        boolean one = isIdentityArray(len, u);
        int bc = 0;
        if (one) {
            System.arraycopy(u, 0, result, 0, len);
            return;
        }
        // x is a working copy, so u is never changed. Throughout the loop, a·u ≡ x and b·u ≡ y
        // (mod the modulus), starting from a = 1 with x = u, and b = 0 with y = modulus.
        int[] x = new int[len];
        System.arraycopy(u, 0, x, 0, len);
        int[] a = new int[len];
        a[0] = 1;
        int ac;
        // An even x has its factors of two taken out at once. Otherwise the carry word for a
        // starts at 0.
        if ((1 & x[0]) == 0) {
            ac = montgomeryReduce(moduloArray, x, len, a, 0);
        } else {
            ac = 0;
        }
        // A power of two becomes 1 after the first reduction. For example, u = 4 leaves x = 1, and
        // a then holds the inverse of 4.
        if (isIdentityArray(len, x)) {
            addOrCopyWords(moduloArray, ac, a, result);
            return;
        }
        int[] y = new int[len];
        System.arraycopy(moduloArray, 0, y, 0, len);
        int[] b = new int[len];
        int uvLen = len;
        // Both x and y are odd at the top of the loop, so each difference is even and
        // montgomeryReduce can halve it. The loop returns only when x or y reaches 1, which needs
        // u and the modulus to share no factor.
        while (true) {
            int top = uvLen - 1;
            // drop leading words that are zero in both numbers
            if (x[top] == 0 && y[top] == 0) {
                uvLen = top;
                continue;
            }
            // The smaller of the two numbers is subtracted from the larger. The matching
            // coefficient is reduced over the full len words, and the borrow from subtractUnsigned
            // (0 or -1) is folded into that coefficient's carry word along with the other carry
            // word.
            if (isGreaterOrEqual128(uvLen, x, y)) {
                subtractUnsigned(uvLen, y, x);
                ac = montgomeryReduce(moduloArray, x, uvLen, a, subtractUnsigned(len, b, a) - bc + ac);
                if (isIdentityArray(uvLen, x)) {
                    addOrCopyWords(moduloArray, ac, a, result);
                    return;
                }
                continue;
            }
            subtractUnsigned(uvLen, x, y);
            bc = montgomeryReduce(moduloArray, y, uvLen, b, subtractUnsigned(len, a, b) - ac + bc);
            if (isIdentityArray(uvLen, y)) {
                addOrCopyWords(moduloArray, bc, b, result);
                return;
            }
        }
    }

    /** Appends the two colour stops of a linear gradient, from the first colour to the second. */
    public static void addStops(app.layout.ElementList2 list, Color2 from, Color2 to) {
        list.addItem(new app.layout.ColorValue(from));
        list.addItem(new app.layout.ColorValue(to));
    }

    /** Stops of a top-to-bottom gradient: from the top colour to the bottom one. */
    public static void addVerticalStops(app.layout.ElementList2 list, Color2 top, Color2 bottom) {
        addStops(list, top, bottom);
    }

    /** Gradient variants 2 and 4 (focus 0 and -50) run from the second colour to the first. */
    public static boolean isReversed(int variant) {
        return variant == 2 || variant == 4;
    }

    /**
     * Both bounds are inclusive. For example, checkRange(5, 0, 4, "x") throws, and the message
     * names x on a second line.
     */
    public static void checkRange(int value, int min, int max, String paramName) {
        if (value < min || value > max) {
            throw new IllegalArgumentException(StringUtils2.format("Expected a value between {0} and {1}.", min, max) + "\r\n" + "Parameter name: " + paramName);
        }
    }

    /** A clip path counts once it holds a figure. */
    public static boolean hasValue(Bitmap2 path) {
        return path != null && path.count() > 0;
    }

    /** A link counts once it is set. */
    public static boolean hasValue(ReferenceSpec link) {
        return link != null;
    }

    /** Whether the content brings a transform or a clip path; the path is looked at only without a transform. */
    public static boolean isEmpty6(ImageSource image) {
        return hasActiveValue(image) || hasValue(image.getFormat());
    }

    /**
     * Gives the same result as isEmpty6.
     */
    public static boolean isVisible(ImageSource image) {
        return isEmpty6(image);
    }

    /**
     * A source that is set but is the identity does not count. getSource is called twice.
     */
    public static boolean hasActiveValue(ImageSource image) {
        return image.getSource() != null && !image.getSource().isIdentity();
    }

    /**
     * The word count rounds bitCount up to whole words, so 33 bits give 2 words. intValue takes
     * the low 32 bits of each step. A value of 0 gives all-zero words, and negative or too-wide
     * values throw.
     */
    public static int[] toIntArray(int bitCount, BigInteger value) {
        if (value.signum() < 0 || value.bitLength() > bitCount) {
            throw new IllegalArgumentException();
        }

        int[] words = new int[bitCount + 31 >> 5];
        int index = 0;

        while (value.signum() != 0) {
            words[index] = value.intValue();
            value = value.shiftRight(32);
            ++index;
        }

        return words;
    }

    public static int indexOfValue(int[] array, int value, int startIndex, int count) {
        if (array == null) {
            throw new NullPointerException("array");
        } else if (startIndex >= 0 && startIndex <= array.length) {
            // startIndex may equal the array length, which gives an empty range. A count of 0
            // returns -1.
            int end = startIndex + count;
            if (count >= 0 && end <= array.length) {
                for (int i = startIndex; i < end; ++i) {
                    if (value == array[i]) {
                        return i;
                    }
                }

                return -1;
            } else {
                throw new IllegalArgumentException("count");
            }
        } else {
            throw new IllegalArgumentException("startIndex");
        }
    }
    
    /**
     * Divides p (n words) in place by its largest power of two. It divides p2 by the same power of
     * two modulo value and returns p2's updated carry word. p must be nonzero within its n words,
     * or the zero-word loop would not end.
     */
    public static int montgomeryReduce(final int[] value, final int[] p, int n, final int[] p2, int carryWord) {
        final int length = value.length;
        int j = 0;
        // drop whole zero words from the low end
        while (p[0] == 0) {
            int k = n;
            int carry = 0;
            // From the top word down, each word takes the one above it and the top word becomes 0,
            // which shifts p right by one whole word.
            while (--k >= 0) {
                final int word = p[k];
                p[k] = carry;
                carry = word;
            }
            j += 32;
        }
        final int lowWord = p[0];
        int bitShift = 0;
        int remaining = lowWord;
        // Counts the trailing zero bits of the now nonzero low word, so bitShift ends between 0 and 31.
        while ((remaining & 0x1) == 0x0) {
            remaining >>>= 1;
            ++bitShift;
        }
        int totalShift = j;
        if (bitShift > 0) {
            // shift out the remaining trailing zero bits
            int carry = 0;
            while (--n >= 0) {
                final int word = p[n];
                // In Java a shift count of -bitShift acts as 32 - bitShift. For bitShift = 3 the carry moves left 29
                // bits, bringing the three low bits of the higher word into the top of this one.
                // This loop counts n down, so n is used up after it.
                p[n] = (carry << -bitShift | word >>> bitShift);
                carry = word;
            }
            totalShift = j + bitShift;
        }
        // totalShift is the total shift. One dropped zero word plus bitShift = 3 gives 35 halvings of p2.
        for (int k = 0; k < totalShift; ++k) {
            // An odd p2 is first made even by adding or subtracting value, which needs value to be
            // odd. The sign of carryWord picks the direction, and carryWord collects the carry or borrow.
            if ((p2[0] & 0x1) != 0x0) {
                int overflow;
                if (carryWord < 0) {
                    overflow = addWordArrays(length, value, p2, p2);
                }
                else {
                    overflow = subtractUnsigned(length, value, p2);
                }
                // addWordArrays gives 0 or 1 and subtractUnsigned gives 0 or -1, so carryWord
                // follows the sign and size beyond length words.
                carryWord += overflow;
            }
            // Shifts p2 right one bit across length words, feeding the low bit of carryWord into the top
            // bit so the carry is kept.
            int carryBit = carryWord;
            int l = length;
            while (--l >= 0) {
                final int current = p2[l];
                p2[l] = (carryBit << 31 | (current >>> 1));
                carryBit = current;
            }
        }
        return carryWord;
    }
    
    /**
     * Copies in 4096-byte chunks until a read returns 0 or less. reset is called on the target
     * only after the last write.
     */
    public static void copyStream(final InputStream inputStream, final ByteStream2 byteStream2) throws Exception {
        final byte[] buffer = new byte[4096];
        int n;
        do {
            n = inputStream.read(buffer, 0, 4096);
            if (n > 0) {
                byteStream2.write(buffer, 0, n);
            }
        } while (n > 0);
        byteStream2.reset();
    }
    
    public static boolean equalsGroupSet(final SequenceWrapper2 sequenceWrapper2, final SequenceWrapper2 sequenceWrapper3) {
        // When both sides hold several members, they are compared pair by pair in order. The same
        // members in a different order compare as unequal. A multi-member side never equals a
        // single-member side.
        if (sequenceWrapper2.hasMultiple()) {
            if (sequenceWrapper3.hasMultiple()) {
                final AttributeTypeValue[] array = sequenceWrapper2.toArray();
                final AttributeTypeValue[] array2 = sequenceWrapper3.toArray();
                if (array.length != array2.length) {
                    return false;
                }
                for (int i = 0; i != array.length; ++i) {
                    if (!equalsNamedValue(array[i], array2[i])) {
                        return false;
                    }
                }
                return true;
            }
        }
        else if (!sequenceWrapper3.hasMultiple()) {
            return equalsNamedValue(sequenceWrapper2.first(), sequenceWrapper3.first());
        }
        return false;
    }
    
    /**
     * Bit n sits in word n >> 5 at position n & 31. For example, n = 37 reads bit 5 of word 1. A
     * negative n or a word index past the end gives 0, but n = 0 always reads array[0].
     */
    public static int getBit(final int[] array, final int n) {
        int word;
        if (n == 0) {
            word = array[0];
        }
        else {
            final int wordIndex = n >> 5;
            if (wordIndex < 0 || wordIndex >= array.length) {
                return 0;
            }
            word = array[wordIndex] >>> (n & 0x1F);
        }
        return word & 0x1;
    }
    
    /**
     * Only the first count entries are searched. A null o matches the first null entry, and any
     * other o is tested with its equals.
     */
    public static int indexOfObject(final Object[] array, final Object o, final int count) {
        if (array == null) {
            throw new NullPointerException("array");
        }
        if (array.length < 0) {
            throw new IllegalArgumentException("startIndex");
        }
        final int end = 0 + count;
        if (count < 0 || end > array.length) {
            throw new IllegalArgumentException("count");
        }
        int i = 0;
        if (o == null) {
            while (i < end) {
                if (array[i] == null) {
                    return i;
                }
                ++i;
            }
            return -1;
        }
        while (i < end) {
            if (o.equals(array[i])) {
                return i;
            }
            ++i;
        }
        return -1;
    }
    
    public static boolean equalsNamedValue(final AttributeTypeValue item, final AttributeTypeValue item2) {
        // Types are compared with equals. Values are compared in the form that toEscapedString and
        // then normalizeFormulaName produce, so text that differs only in what normalization
        // changes still matches.
        return item == item2 || (item != null && item2 != null && item.type.equals(item2.type) && normalizeFormulaName(toEscapedString(item.value)).equals(normalizeFormulaName(toEscapedString(item2.value))));
    }
    
    public static void readFully(final InputStream inputStream, final ByteStream2 byteStream2, int n) throws Exception {
        if (n == 0) {
            return;
        }
        // A negative count copies everything that is left in the input.
        if (n < 0) {
            copyStream(inputStream, byteStream2);
            return;
        }
        if (byteStream2 instanceof ByteBuffer2) {
            final int length = (int)byteStream2.getLength();
            final int position = (int)byteStream2.getPosition();
            // The stream is grown before the backing array is fetched, so the array has room for
            // all n bytes. With length and position both 100 and n 50, the stream grows to 150
            // and bytes go to indices 100 to 149.
            final int end = Math.min(position, length) + n;
            if (end > length) {
                byteStream2.setLength(end);
            }
            // read straight into the backing buffer
            final byte[] data = ((ByteBuffer2)byteStream2).getBuffer();
            int offset = Math.min(position, length);
            int remaining = n;
            while (true) {
                final int read = inputStream.read(data, offset, remaining);
                if (read < 0) {
                    break;
                }
                remaining -= read;
                offset += read;
                if (remaining <= 0) {
                    break;
                }
            }
            // If the input ends early, the position stops after the last byte read, while the
            // length keeps the size set above.
            byteStream2.setPosition(offset);
        }
        else {
            final byte[] buffer = new byte[4096];
            do {
                // Chunks never exceed the bytes still wanted, so no more than n bytes are taken
                // from the input.
                final int read = inputStream.read(buffer, 0, Math.min(4096, n));
                if (read <= 0) {
                    break;
                }
                n -= read;
                byteStream2.write(buffer, 0, read);
            } while (n > 0);
        }
        byteStream2.reset();
    }

    /**
     * Moves the point onto curve a by encoding it and decoding it with a, once a confirms it
     * matches the point's curve.
     */
    public static ECPoint scaleCurvePoint (EcCurve a, ECPoint point)
    {
        if(!a.matches(point.curve))
        {
            throw new IllegalArgumentException("Point must be on the same curve");
        }
        return a.decodePoint(point.getEncoded());
    }

    /**
     * Computes p·k + q·l, with q first run through multiplyChecked against p's curve so that both
     * terms share one curve. The result is always passed to requireValid before it is
     * returned.
     */
    public static ECPoint multiplyAdd(ECPoint p, BigInteger k, ECPoint q, BigInteger l)
    {
        EcCurve c = p.curve;
        ECPoint pq = multiplyChecked(c, q);
        // Koblitz binary curves use plain multiply and add.
        if (c instanceof EcCurve.BinaryCurve && c.isKoblitz()) {
            ECPoint r = p.multiply(k).add(pq.multiply(l));
            requireValid(r);
            return r;
        }
        // splitter has type RangeProvider, so the instanceof test fails only when the curve has no
        // endomorphism.
        RangeProvider splitter = c.endomorphism;
        if (splitter instanceof RangeProvider) {
            ECPoint[] points = new ECPoint[]{p, pq};
            BigInteger[] scalars = new BigInteger[]{k, l};

            // Each scalar is split into two halves, giving four scalars in total
            EcCurve curve = points[0].curve;
            // Each scalar is reduced modulo d·e before the split, so negative or oversized inputs
            // reach splitter.split as values in [0, d·e).
            BigInteger lim = curve.order.multiply(curve.cofactor);
            BigInteger[] parts = new BigInteger[4];
            int pos = 0;
            for (int i = 0; i < 2; i++) {
                BigInteger[] split = splitter.split(scalars[i].mod(lim));
                parts[pos++] = split[0];
                parts[pos++] = split[1];
            }

            // map builds the second table from each point's first table, so every half of a scalar
            // has its own point table.
            ScalarMultiplier map = splitter.getRange();

            // negated[i] is true when parts[i] was negative
            boolean[] negated = new boolean[4];
            PointSet[] infos = new PointSet[4];
            byte[][] wnafs = new byte[4][];
            for (int i = 0; i < 2; i++) {
                int j0 = i << 1;
                int j1 = j0 + 1;
                BigInteger kj0 = parts[j0];
                negated[j0] = kj0.signum() < 0;
                kj0 = kj0.abs();
                BigInteger kj1 = parts[j1];
                negated[j1] = kj1.signum() < 0;
                kj1 = kj1.abs();
                // The window width comes from the longer half of each scalar and is clamped to
                // between 2 and 16.
                int width = Math.max(2, Math.min(16, WNafUtil.getWNafWidth(Math.max(kj0.bitLength(), kj1.bitLength()))));
                ECPoint point = points[i];
                ECPoint mapped = WNafUtil.precomputeWithMap(point, width, map);
                infos[j0] = WNafUtil.getPreCompInfo(point);
                infos[j1] = WNafUtil.getPreCompInfo(mapped);
                wnafs[j0] = WNafUtil.generateWNaf(width, kj0);
                wnafs[j1] = WNafUtil.generateWNaf(width, kj1);
            }

            int len = 0;
            for (int i = 0; i < 4; i++)
                len = Math.max(len, wnafs[i].length);
            ECPoint infinity = infos[0].leftPoints[0].curve.getInfinity();
            ECPoint result = infinity;
            int zeroes = 0;
            for (int i = len - 1; i >= 0; --i) {
                ECPoint r = infinity;
                for (int j = 0; j < 4; j++) {
                    byte[] wnaf = wnafs[j];
                    byte digit = i < wnaf.length ? wnaf[i] : 0;
                    if (digit != 0) {
                        int n = Math.abs(digit);
                        PointSet info = infos[j];
                        // Digit sign and part sign cancel. A negative digit on a negated part, for
                        // example, reads from leftPoints. n is odd, so n >>> 1 indexes it: 1→0, 3→1, 5→2.
                        ECPoint[] table = ((digit < 0) == negated[j]) ? info.leftPoints : info.rightPoints;
                        r = r.add(table[n >>> 1]);
                    }
                }
                // This is a reference test: the column counts as zero only when no digit added
                // anything and r is still the infinity object.
                if (r == infinity) {
                    ++zeroes;
                } else {
                    // A run of zero columns is applied in one timesPow2(zeroes) call before the nonzero
                    // column is added, rather than once per column.
                    if (zeroes > 0) {
                        result = result.timesPow2(zeroes);
                        zeroes = 0;
                    }
                    // Each nonzero column doubles the running result once more and adds r. Zero
                    // columns were already covered by the pending timesPow2 call.
                    result = result.twicePlus(r);
                }
            }

            if (zeroes > 0) {
                result = result.timesPow2(zeroes);
            }
            requireValid(result);
            return result;
        } else {
            // Without an endomorphism, each scalar's sign is moved into the table choice. A
            // negative k uses rightPoints for its positive digits and leftPoints for its negative
            // ones.
            boolean negK = k.signum() < 0;
            boolean negL = l.signum() < 0;

            k = k.abs();
            l = l.abs();

            int wp = Math.max(2, Math.min(16, WNafUtil.getWNafWidth(k.bitLength())));
            int wq = Math.max(2, Math.min(16, WNafUtil.getWNafWidth(l.bitLength())));
            PointSet infoP = WNafUtil.precompute(p, wp);
            PointSet infoQ = WNafUtil.precompute(pq, wq);

            ECPoint[] tableP = negK ? infoP.rightPoints : infoP.leftPoints;
            ECPoint[] tableQ = negL ? infoQ.rightPoints : infoQ.leftPoints;
            ECPoint[] tableNegP = negK ? infoP.leftPoints : infoP.rightPoints;
            ECPoint[] tableNegQ = negL ? infoQ.leftPoints : infoQ.rightPoints;

            ECPoint r = combineWindows(tableP, tableNegP, WNafUtil.generateWNaf(wp, k), tableQ, tableNegQ, WNafUtil.generateWNaf(wq, l));
            requireValid(r);
            return r;
        }
    }

    /**
     * Multiplies two four-word unsigned integers and stores the eight-word product.
     * All ints are interpreted as unsigned, least significant word first.
     * @param a   Four-word value
     * @param b   Four-word value
     * @param c   Eight-word destination
     */
    public static void multiplyWords(
            int[] a, int[] b,
            int[] c) {
        long b0 = b[0] & 0xffffffffL;
        long b1 = b[1] & 0xffffffffL;
        long b2 = b[2] & 0xffffffffL;
        long b3 = b[3] & 0xffffffffL;
        long a0 = a[0] & 0xffffffffL;

        long accum;

        // Schoolbook product. The first row writes c[0..4] straight from a[0], and each later row
        // adds a[i]·b into c[i..i+4]. The sum a·b + 2·(2^32 − 1) is at most 2^64 − 1, so the long
        // never overflows when read with >>>. c must not share storage with a or b.
        accum = a0 * b0;
        c[0] = (int)accum;

        accum = a0 * b1 + (accum >>> 32);
        c[1] = (int)accum;

        accum = a0 * b2 + (accum >>> 32);
        c[2] = (int)accum;

        accum = a0 * b3 + (accum >>> 32);
        c[3] = (int)accum;

        c[4] = (int)(accum >>> 32);

        for (int i = 1; i < 4; i++) {
            long ai = a[i] & 0xffffffffL;

            accum = ai * b0 + (c[i] & 0xffffffffL);
            c[i] = (int)accum;

            accum = ai * b1 + (c[i + 1] & 0xffffffffL) + (accum >>> 32);
            c[i + 1] = (int)accum;

            accum = ai * b2 + (c[i + 2] & 0xffffffffL) + (accum >>> 32);
            c[i + 2] = (int)accum;

            accum = ai * b3 + (c[i + 3] & 0xffffffffL) + (accum >>> 32);
            c[i + 3] = (int)accum;

            // c[i + 4] is written, not added, because no earlier row has reached that word yet.
            c[i + 4] = (int)(accum >>> 32);
        }
    }

    /**
     * Interleaves two width-w NAFs and adds the matching precomputed points,
     * sharing the doublings between both.
     */
    public static ECPoint combineWindows(ECPoint[] tableP, ECPoint[] tableNegP, byte[] wnafP, ECPoint[] tableQ, ECPoint[] tableNegQ, byte[] wnafQ)
    {
        int len = Math.max(wnafP.length, wnafQ.length);
        ECPoint infinity = tableP[0].curve.getInfinity();
        ECPoint result = infinity;
        int zeroes = 0;
        for (int i = len - 1; i >= 0; --i)
        {
            int digitP = i < wnafP.length ? wnafP[i] : 0;
            int digitQ = i < wnafQ.length ? wnafQ[i] : 0;

            // A column where both digits are zero only adds to the pending doubling count.
            if ((digitP | digitQ) == 0)
            {
                ++zeroes;
                continue;
            }

            ECPoint r = infinity;
            if (digitP != 0)
            {
                // wNAF digits are odd, so |d| >>> 1 gives the table index. For example, a digit of
                // -3 reads tableNegP[1].
                int n = Math.abs(digitP) >>> 1;
                ECPoint[] table = digitP < 0 ? tableNegP : tableP;
                r = r.add(table[n]);
            }
            if (digitQ != 0)
            {
                int n = Math.abs(digitQ) >>> 1;
                ECPoint[] table = digitQ < 0 ? tableNegQ : tableQ;
                r = r.add(table[n]);
            }

            if (zeroes > 0)
            {
                result = result.timesPow2(zeroes);
                zeroes = 0;
            }

            result = result.twicePlus(r);
        }
        if (zeroes > 0)
        {
            result = result.timesPow2(zeroes);
        }
        return result;
    }

    public static void checkNotNull(Object object, String message)
    {
        if (object == null)
        {
            throw new NullPointerException(message);
        }
    }

	public static boolean isZeroInt4(int[] values)
	{
		// Checks exactly the first four words, whatever the array length is.
		int index = 0;
		while (index < 4)
		{
			if (values[index] != 0)
			{
				return false;
			}
			++index;
		}
		return true;
	}

	public static String normalizeFormulaName(String name)
	{
		// A value starting with '#' is hex of an ASN.1 encoding. Only a decoded string replaces
		// it, and any other decoded object leaves the lowercased hex as it is. A decoding failure
		// throws IllegalStateException.
		String lowered = Latin1Text.toLowerAscii(name);
		if (lowered.length() > 0 && lowered.charAt(0) == '#')
		{
			Asn1Object object;
			try
			{
				object = Asn1Object.fromByteArray(Hex.decodeHex(lowered.substring(1)));
			}
			catch (IOException e)
			{
				throw new IllegalStateException("unknown encoding in name: " + e);
			}
			if (object instanceof StringToken)
			{
				lowered = Latin1Text.toLowerAscii(((StringToken) object).getString());
			}
		}
		if (lowered.length() > 1)
		{
			// Strip escaped spaces from both ends.
			int left = 0;
			int right = lowered.length() - 1;
			// For example, "\ ab\ " keeps only "ab": left stops at 2 and right stops at 3.
			while (left + 1 < lowered.length() && lowered.charAt(left) == '\\' && lowered.charAt(left + 1) == ' ')
			{
				left += 2;
			}
			while (right - 1 > 0 && lowered.charAt(right - 1) == '\\' && lowered.charAt(right) == ' ')
			{
				right -= 2;
			}
			if (left > 0 || right < lowered.length() - 1)
			{
				lowered = lowered.substring(left, right + 1);
			}
		}
		// Collapse runs of spaces into one.
		StringBuffer result = new StringBuffer();
		if (lowered.length() != 0)
		{
			char previous = lowered.charAt(0);
			result.append(previous);
			int index = 1;
			while (index < lowered.length())
			{
				char current = lowered.charAt(index);
				// A space is dropped only when the character before it was also a space, so "a
				// b" becomes "a b".
				if (previous != ' ' || current != ' ')
				{
					result.append(current);
				}
				previous = current;
				++index;
			}
		}
		return result.toString();
	}

    /**
     * Always throws. A null description is replaced with a fixed text.
     */
    public static void fail(String str) {
        if (str == null) {
            str = "[no description]";
        }
        throw new RuntimeException(Calculations.concatPair("Internal error: ", str));
    }

    public static boolean compareUnsigned(int[] iArr, int[] iArr2) {
        for (int i = 3; i >= 0; i--) {
            // XOR with Integer.MIN_VALUE turns unsigned order into signed order. For example,
            // 0xFFFFFFFF becomes 0x7FFFFFFF and ranks above 0, which becomes MIN_VALUE. Words are
            // compared from index 3 down, and equal numbers give true.
            int i2 = iArr[i] ^ Integer.MIN_VALUE;
            int i3 = Integer.MIN_VALUE ^ iArr2[i];
            if (i2 < i3) {
                return false;
            }
            if (i2 > i3) {
                return true;
            }
        }
        return true;
    }

    public static ECPoint requireValid(ECPoint point) {
        if (point.isValid()) {
            return point;
        }
        throw new IllegalStateException("Invalid result");
    }

	/**
	 * Adds 1 to a multiword number. Source and target may be the same array. For example,
	 * {0xFFFFFFFF, 5} becomes {0, 6} and returns 0. When every word is 0xFFFFFFFF, all words
	 * become 0 and the result is 1. A length of 0 also returns 1.
	 */
	public static int incrementIndices(int length, int[] source, int[] target)
	{
		int index = 0;
		while (index < length)
		{
			int value = target[index] = source[index] + 1;
			index++;
			if (value != 0)
			{
				// no carry left: the remaining limbs are copied unchanged
				for (; index < length; index++)
					target[index] = source[index];

				return 0;
			}
		}

		// the carry ran through every limb
		return 1;
	}

	public static ECPoint multiplyPoint(ECPoint point, BigInteger scalar)
	{
		// The bits of the absolute value drive the loop, and the sign is applied by one negate at
		// the end. For example, 5 (binary 101) takes P, skips 2P and adds 4P. A scalar of 0 gives
		// the point at infinity.
		BigInteger magnitude = scalar.abs();
		ECPoint result = point.curve.getInfinity();
		int bitLength = magnitude.bitLength();
		if (bitLength > 0)
		{
			// double-and-add over the bits of the scalar
			if (magnitude.testBit(0))
				result = point;

			for (int i = 1; i < bitLength; i++)
			{
				point = point.twice();
				if (magnitude.testBit(i))
					result = result.add(point);
			}
		}

		if (scalar.signum() < 0)
			return result.negate();

		return result;
	}

	public static void runSelfTest(CheckContext context, CheckBase check)
	{
		try
		{
			try
			{
				// The algorithm tag must equal the context before selfTest runs.
				if (!context.equals(check.algorithmTag))
					throw new zzZAJ$zzZ("Inconsistent algorithm tag for " + context);

				check.selfTest();
				return;
			}
			catch (zzZAJ$zzZ e)
			{
				// Each failure is stored in ModuleBootstrap.startupError before it is thrown. The
				// outer catch then rethrows it unchanged through rethrowUnchecked.
				throw ModuleBootstrap.startupError = new SeriesItem(e.getMessage(), context);
			}
			catch (Exception e)
			{
				throw ModuleBootstrap.startupError = new SeriesItem(Calculations.appendExceptionMessage(e, new StringBuilder("Exception on self test: ")), context);
			}
		}
		catch (Throwable thrown)
		{
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * The order is multiplied by the cofactor unless the cofactor is one. For example, an order of
	 * 13 and a cofactor of 4 give 52, which is 6 bits.
	 */
	public static int bitLengthOfOrder(EcCurve domain)
	{
		BigInteger order = domain.order;
		BigInteger cofactor = domain.cofactor;
		if (!cofactor.equals(SmallBigIntegers.ONE))
			order = order.multiply(cofactor);

		return order.bitLength();
	}

	/**
	 * Takes a point from a curve that domain accepts and imports it into domain. Any other curve
	 * throws IllegalArgumentException.
	 */
	public static ECPoint multiplyChecked(EcCurve domain, ECPoint point)
	{
		if (domain.hasCurve(point.curve))
			return domain.importPoint(point);
		else
			throw new IllegalArgumentException("Point must be on the same curve");
	}

	/**
	 * Copies in 8192-byte chunks until a read returns 0 or less, then flushes output. Neither
	 * stream is closed.
	 */
	public static void copyToStream(ByteStream2 input, OutputStream output) throws Exception
	{
		byte[] buffer = new byte[8192];

		while(true)
		{
			int count = input.read(buffer, 0, buffer.length);
			if (count <= 0)
			{
				output.flush();
				return;
			}

			output.write(buffer, 0, count);
		}
	}

    public static void checkNotEmpty(String value, String parameterName) {
        if (StringUtils2.isNullOrEmpty(value)) {
            throw new IllegalArgumentException(Calculations.concatSimple("The argument cannot be null or empty string.\r\nParameter name: ",
                    parameterName));
        }
    }

    // Subtracts two 128-bit values held as four little-endian ints and returns the final borrow.
    public static int subtract128(int[] minuend, int[] subtrahend, int[] results) {
        long input = 0 + (((long) minuend[0]) & 4294967295L);
        long num = input - (((long) subtrahend[0]) & 4294967295L);
        results[0] = (int) num;
        // The arithmetic shift turns the upper half into a borrow of 0 or -1, which is carried
        // into the next word.
        long input2 = (num >> 32) + (((long) minuend[1]) & 4294967295L);
        long num2 = input2 - (((long) subtrahend[1]) & 4294967295L);
        results[1] = (int) num2;
        long input3 = (num2 >> 32) + (((long) minuend[2]) & 4294967295L);
        long num3 = input3 - (((long) subtrahend[2]) & 4294967295L);
        results[2] = (int) num3;
        long input4 = (num3 >> 32) + (((long) minuend[3]) & 4294967295L);
        long num4 = input4 - (((long) subtrahend[3]) & 4294967295L);
        results[3] = (int) num4;
        // The result is -1 when subtrahend exceeds minuend as unsigned 128-bit numbers, otherwise 0.
        return (int) (num4 >> 32);
    }

    // Compares unsigned words from the most significant one down.
    public static boolean isGreaterOrEqual128(int a, int[] quotient, int[] remainder) {
        // Compares only the first a words, from the most significant one down. Equal numbers give
        // true, and a = 0 also gives true.
        int offset = a - 1;
        while (offset >= 0) {
            int temp1 = quotient[offset] ^ Integer.MIN_VALUE;
            int temp2 = remainder[offset] ^ Integer.MIN_VALUE;
            if (temp1 < temp2) {
                return false;
            }
            if (temp1 > temp2) {
                return true;
            }
            offset--;
        }
        return true;
    }

    /**
     * Runs the consumer on t and returns t. Failures are reported as in the other runSelfTest.
     * Throwables that are not exceptions pass through unchanged.
     */
    public static <T> T runSelfTest(CheckContext checkContext, T t,
                                    ThrowingConsumer<T> throwingConsumer) {
        try {
            throwingConsumer.accept(t);
            return t;
        } catch (zzZAJ$zzZ e) {
            throw rethrowUnchecked(ModuleBootstrap.startupError = new SeriesItem(e.getMessage(), checkContext));
        } catch (Exception e) {
            throw rethrowUnchecked(ModuleBootstrap.startupError = new SeriesItem(Calculations.appendExceptionMessage(e, new StringBuilder("Exception on self test: ")), checkContext));
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public static <T> T runSelfTestWrapped(AlgorithmKey baseParser, T t,
                                           Filter<T> filter) {
        // The filter's test decides; its exceptions are reported with the key's name.
        Filter<T> check = filter;
        try {
            // A false test result and an exception from the test both end in a
            // CausedAssertionError that carries the key's name.
            if (check.test(t)) {
                return t;
            }
            throw new CausedAssertionError("Self test failed: " + baseParser.name);
        } catch (Exception e) {
            throw new CausedAssertionError("Exception on self test: " + baseParser.name, e);
        }
    }

    public static <T> T runSelfTestChecked(CheckContext checkContext, T t,
                                           Filter<T> filter) {
        try {
            // A false test result is stored in ModuleBootstrap.startupError and thrown. An
            // exception from the test is stored and thrown with its message added.
            if (filter.test(t)) {
                return t;
            }
            throw (ModuleBootstrap.startupError = new SeriesItem("Self test failed", checkContext));
        } catch (Exception e) {
            throw rethrowUnchecked(ModuleBootstrap.startupError = new SeriesItem(Calculations.appendExceptionMessage(e, new StringBuilder("Exception on self test: ")), checkContext));
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }


    /** Subtracts subtrahend from minuend word by word as unsigned 32-bit values, in place; returns the final borrow. */
    public static int subtractUnsigned(int wordCount, int[] subtrahend, int[] minuend) {
        long borrow = 0;
        for (int i = 0; i < wordCount; i++) {
            // Words are little-endian: index 0 is the least significant, and the borrow moves
            // toward higher indexes. Both arrays need at least wordCount entries.
            long v = (minuend[i] & 0xFFFFFFFFL) - (subtrahend[i] & 0xFFFFFFFFL) + borrow;
            minuend[i] = (int) v;
            // The arithmetic shift leaves the borrow at 0 or -1. For example, minuend {0} minus subtrahend {1}
            // leaves 0xFFFFFFFF and returns -1, which marks that subtrahend was larger.
            borrow = v >> 32;
        }
        return (int) borrow;
    }

    /** Checks that an approved or unapproved implementation is used only on the matching thread, then rethrows any pending error. */
    public static void checkApprovedThread(boolean nonBlocking, String stackTrace) {
        if (nonBlocking != ApprovedMode.isApproved()) {
            if (nonBlocking) {
                throw new FontException(Calculations.concatSimple("Attempt to use approved implementation in unapproved thread: ", stackTrace));
            }
            throw new FontException(Calculations.concatSimple("Attempt to use unapproved implementation in approved thread: ", stackTrace));
        }
        // The thread check comes first, so a mode mismatch is reported even after a failed
        // startup.
        if (ModuleBootstrap.isFailed()) {
            throw new ChainedAssertionError(ModuleBootstrap.getStatus());
        }
    }

    /**
     * Does nothing when no security manager is installed. Otherwise it runs a PermissionAction
     * built from the manager and the permission under AccessController.doPrivileged.
     */
    public static void checkPermission(Permission permission) {
        SecurityManager security = System.getSecurityManager();
        if (security != null)
            AccessController.doPrivileged(new PermissionAction(security, permission));
    }
    // </editor-fold>


    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        // T is inferred as RuntimeException at each call, so checked throwables leave without
        // being declared. The method always throws, and the return type only lets callers write
        // `throw`.
        throw (T) t;
    }

    public static long spreadBitsLong(long value) {
        // Five delta swaps (shifts 1, 2, 4, 8 and 16) gather the even-numbered bits into the low
        // 32 bits and the odd-numbered bits into the high 32 bits, each in order. For example, bit
        // 1 ends at bit 32 and bit 2 at bit 1.
        long t = (value ^ (value >>> 1)) & 0x2222222222222222L;
        value = value ^ t ^ (t << 1);
        t = (value ^ (value >>> 2)) & 0xC0C0C0C0C0C0C0CL;
        value = value ^ t ^ (t << 2);
        t = (value ^ (value >>> 4)) & 0xF000F000F000F0L;
        value = value ^ t ^ (t << 4);
        t = (value ^ (value >>> 8)) & 0xFF000000FF00L;
        value = value ^ t ^ (t << 8);
        t = (value ^ (value >>> 16)) & 0xFFFF0000L;
        return value ^ t ^ (t << 16);
    }

    public static boolean isSameRef(Object a, Object b) {
        // Compares references only; equals is never called.
        return a == b;
    }

    public static int spreadBits8(int value) {
        // Moves bit i of the low byte to bit 2i and leaves the odd bits zero. For example, 11
        // (binary 1011) becomes 69 (binary 1000101).
        int x = value & 0xFF;
        x |= x << 4; x &= 0xF0F;
        x |= x << 2; x &= 0x3333;
        x |= x << 1; x &= 0x5555;
        return x;
    }


    public static boolean isIdentityArray(int len, int[] vals) {
        // Tests whether the number equals 1. vals[0] is read even when len is 0.
        if (vals[0] != 1) {
            return false;
        }
        for (int i0 = 1; i0 < len; i0++) {
            if (vals[i0] != 0) {
                return false;
            }
        }
        return true;
    }

    /** Appends the character count times (StringBuilder.Append(char, repeatCount)). */
    public static StringBuilder pad(StringBuilder builder, char value, int count) {
        for (int i = 0; i < count; i++) {
            builder.append(value);
        }
        return builder;
    }

    /** Inserts the text count times at the index (StringBuilder.Insert(index, value, count)). */
    public static StringBuilder appendPadded(StringBuilder builder, int index, String value, int count) {
        if (value != null) {
            for (int i = 0; i < count; i++) {
                builder.insert(index, value);
            }
        }
        return builder;
    }

    /** Creates the file, or empties it when it exists, for writing and reading. */
    public static FileStream2 createFile(String path) throws Exception {
        return new FileStream2(path, true);
    }

    /**
     * Same inclusive check and message as checkRange.
     */
    public static void checkIndex(int value, int min, int max, String paramName) {
        checkRange(value, min, max, paramName);
    }

    public static void copy(double[] source, int sourceIndex, double[] target, int targetIndex, int length) {
        // System.arraycopy handles overlapping ranges in one array as if it copied through a
        // temporary array.
        System.arraycopy(source, sourceIndex, target, targetIndex, length);
    }

    /** Reverses the length items of array that start at index. */
    public static void reverse(byte[] array, int index, int length) {
        for (int i = index, j = index + length - 1; i < j; i++, j--) {
            byte t = array[i];
            array[i] = array[j];
            array[j] = t;
        }
    }

    /** The character of a hex escape code; 0, surrogates and codes past U+10FFFF give U+FFFD. */
    public static String decodeCodePoint(String hex) {
        // Text that is not hex makes parseInt throw NumberFormatException. A code past U+FFFF
        // gives a two-char surrogate pair, so "1F600" returns two chars and "41" returns "A".
        int codePoint = Integer.parseInt(hex, 16);
        if (codePoint == 0 || codePoint > 0x10FFFF || (codePoint >= 0xD800 && codePoint <= 0xDFFF)) {
            codePoint = 0xFFFD;
        }
        return new String(Character.toChars(codePoint));
    }
}
