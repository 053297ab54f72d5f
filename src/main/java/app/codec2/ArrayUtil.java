package app.codec2;

import app.helpers.Calculations;
import app.layout.AbstractDocxWriter;
import app.layout.AlignmentEnum;
import app.layout.BlockLayoutBox;
import app.layout.ChartUtil;
import app.layout.ColorModeEnum;
import app.layout.ColumnNode;
import app.layout.Countable;
import app.layout.DefaultProperties3;
import app.layout.Document;
import app.layout.DocxWriter;
import app.layout.Exportable;
import app.layout.FillStyleBase;
import app.layout.FixedPoint;
import app.layout.FontIndexTables;
import app.layout.FormatUtil;
import app.layout.GridCell;
import app.layout.LayoutContext2;
import app.layout.LayoutNode5;
import app.layout.LayoutNode6;
import app.layout.NodeUtil;
import app.layout.ParagraphProperties;
import app.layout.PropertyMap2;
import app.layout.RenderSettings4;
import app.layout.ShapeTransform2;
import app.layout.SortKeyComparator;
import app.layout.StrokeShape;
import app.layout.StyleContext;
import app.layout.StyleCopy;
import app.layout.StyleSet2;
import app.layout.TreeNode;
import app.layout.VbaProject;
import app.layout.XmlAttributeWriter;
import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

public abstract class ArrayUtil {

    /**
     * Words are little-endian (words[0] is least significant) but are written big-endian, so word
     * i lands at byte offset (wordCount - 1 - i) * 4. Example: wordCount 2 with words {1, 2} gives
     * bytes 00 00 00 02 00 00 00 01, which is 2 * 2^32 + 1. Zero words are skipped because the new
     * array is already zero, and signum 1 keeps the result non-negative.
     */
    public static BigInteger toBigInteger(int wordCount, int[] words) {
        byte[] bytes = new byte[wordCount << 2];
        for (int i = 0; i < wordCount; ++i) {
            int word = words[i];
            if (word != 0)
                FieldOps2.intToBigEndian(word, bytes, wordCount - 1 - i << 2);
        }
        return new BigInteger(1, bytes);
    }

    public static void writeSignatureInfo(StrokeShape line, FillStyleBase fill) {
        // Fill type 3 adds nothing.
        if (fill.getFillType() == 3)
            return;
        StyleSet2 item = new StyleSet2("{909E8E84-426E-40DD-AFC4-6F175D3DCCD1}", null);
        item.fill = fill;
        addIfAbsent((StyleContext) line, item);
    }

    public static float computeScaledHeight(ParagraphProperties props, LayoutContext2 ctx) throws Exception {
        // Compact formats use 35% of the font height and others use 45%, so a height of 20 gives 7
        // or 9.
        float factor = ChartUtil.resolveFormat(props, ctx).point.compact ? 0.35F : 0.45F;
        return ChartUtil.getFontHeight(props, ctx) * factor;
    }

    /**
     * The first eight key bytes are reordered in groups of 4, 2 and 2 before use, so the key must
     * be at least eight bytes long. The key is then XORed into input in reverse byte order, twice
     * in a row, so at most the first 2 * key length bytes of input change. Shorter input stops
     * early.
     */
    public static void applyKeyMask(byte[] input, DirParser p) {
        byte[] keyBytes = p.toBytes();
        reverseBytes(keyBytes, 0, 4);
        reverseBytes(keyBytes, 4, 2);
        reverseBytes(keyBytes, 6, 2);
        int i = 0, l, j;
        for (j = 0; j < 2; ++j)
            for (l = keyBytes.length - 1; l >= 0; ++i, --l) {
                if (i >= input.length)
                    break;

                input[i] ^= keyBytes[l];
            }
    }

    /**
     * A nested cell reports half of style value 2, or 0 when it has no parent. Any other cell
     * takes the larger of its padding and half a style value: a vertical owner uses
     * verticalPadding and value 2, otherwise padding and value 1. Example: padding 3 with value 10
     * gives 5.
     */
    public static int getMaxHeight(GridCell box) {
        int halfHeight;

        if (box.isNested()) {
            if (box.parent == null)
                return 0;
            halfHeight = getStyleValue(box, 2);
            return halfHeight / 2;
        } else {
            boolean shouldReverse = box.getOwner().isVertical();
            int verticalPosition = Math.max(shouldReverse ? ((RenderSettings4) box.style).verticalPadding : ((RenderSettings4) box.style).padding,
                    (shouldReverse ? getStyleValue(box, 2) : getStyleValue(box, 1)) / 2);
            return verticalPosition;
        }
    }

    /**
     * Adds a and b into z over exactly four words, so z is both an addend and the output. Each
     * column sums three 32-bit values plus a carry, so the returned carry is 0, 1 or 2.
     */
    public static int addWords(int[] a, int[] b, int[] z) {
        long af0 = 0xFFFFFFFFL & a[0];
        long bf0 = 0xFFFFFFFFL & b[0];
        long zf0 = 0xFFFFFFFFL & z[0];
        long z0 = (zf0 + (af0 + bf0)) + 0L;
        z[0] = (int) z0;

        long af1 = 0xFFFFFFFFL & a[1];
        long bf1 = 0xFFFFFFFFL & b[1];
        long zf1 = 0xFFFFFFFFL & z[1];
        long z1 = (zf1 + (af1 + bf1) + (z0 >>> 32));
        z[1] = (int) z1;

        long af2 = 0xFFFFFFFFL & a[2];
        long bf2 = 0xFFFFFFFFL & b[2];
        long zf2 = 0xFFFFFFFFL & z[2];
        long z2 = (zf2 + (af2 + bf2) + (z1 >>> 32));
        z[2] = (int) z2;

        long af3 = 0xFFFFFFFFL & a[3];
        long bf3 = 0xFFFFFFFFL & b[3];
        long zf3 = 0xFFFFFFFFL & z[3];
        long z3 = (zf3 + (af3 + bf3) + (z2 >>> 32));
        z[3] = (int) z3;

        return (int) (z3 >>> 32);
    }

    /**
     * A negative workaround stores a + b in z, and any other value copies b into z. Both paths
     * cover a.length words, so b and z need at least that many.
     */
    public static void addOrCopyWords(int[] a, int workaround, int[] b, int[] z) {
        if (workaround < 0) {
            addWordArrays(a.length, b, a, z);
        } else {
            System.arraycopy(b, 0, z, 0, a.length);
        }
    }

    /**
     * Adds the first wordCount words of words and other into res and returns the final carry, 0 or
     * 1. Each index is read before it is written, so res may be either input.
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
     * Adds word into words[init], and the carry is passed on through incrementAt from the next
     * index only when that addition overflows.
     */
    public static int addWordWithCarry(int wordCount, int word, int[] words, int init) {
        long c = (word & 0xFFFFFFFFL) + (0xFFFFFFFFL & words[init]);

        words[init] = (int) c;
        if (c >>> 32 == 0L)
            return 0;

        return incrementAt(wordCount, words, init + 1);
    }

    /**
     * Adds the first wordCount words of array into c starting at index multiplier and returns the
     * carry out of the last word. Nothing is multiplied, and c must hold multiplier + wordCount
     * words.
     */
    public static int mulAddWords(int wordCount, int[] array, int[] c, int multiplier) {
        long carry = 0L;

        for (int i = 0; i < wordCount; ++i) {
            long item1 = 0xFFFFFFFFL & array[i + 0];
            long item2 = 0xFFFFFFFFL & c[multiplier + i];

            carry += item1 + item2;

            c[multiplier + i] = (int) carry;
            carry >>>= 32;
        }

        return (int) carry;
    }

    /**
     * Squares the four-word little-endian value in words into the eight words of dst. The loop
     * first stores each upper square shifted right by one bit, with the low bit of a higher square
     * falling into bit 31 of the word below it. Cross products are then added once, and every
     * store shifts left by one bit, which doubles the cross products and restores the halved
     * squares. dst[2..7] are written before words[1..3] are read again, so the two arrays must not
     * overlap.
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

        long carry = word0 * word0;
        dst[0] = (int) carry;

        long word1 = words[1] & 0xFFFFFFFFL;
        long dst2 = dst[2] & 0xFFFFFFFFL;
        long sum = (top << 31 & 0xFFFFFFFFL | carry >>> 33) + word1 * word0;
        int low1 = (int) sum;
        // Bit 32 of word0 squared is dropped by the shift of 33 above, so it is put back here as
        // the low bit of dst[1].
        dst[1] = low1 << 1 | (int) (carry >>> 32) & 1;

        long word2 = words[2] & 0xFFFFFFFFL;
        int dst3 = dst[3];
        long dst4 = dst[4] & 0xFFFFFFFFL;
        long sum2 = word2 * word0 + (dst2 + (sum >>> 32));
        int low2 = (int) sum2;
        dst[2] = low2 << 1 | low1 >>> 31;

        long mid = Calculations.multiplyAdd(word2, word1, sum2 >>> 32, dst3 & 0xFFFFFFFFL);
        long dst4Sum = dst4 + (mid >>> 32);
        long word3 = words[3] & 0xFFFFFFFFL;
        long dst5Sum = (dst[5] & 0xFFFFFFFFL) + (dst4Sum >>> 32);
        long dst6Sum = (dst[6] & 0xFFFFFFFFL) + (dst5Sum >>> 32);
        long sum3 = word0 * word3 + (mid & 0xFFFFFFFFL);
        int low3 = (int) sum3;
        dst[3] = low2 >>> 31 | low3 << 1;

        long mid2 = Calculations.multiplyAdd(word1, word3, sum3 >>> 32, dst4Sum & 0xFFFFFFFFL);
        long mid3 = Calculations.multiplyAdd(word3, word2, mid2 >>> 32, dst5Sum & 0xFFFFFFFFL);
        long dst7Sum = dst6Sum + (mid3 >>> 32);
        int low4 = (int) mid2;
        dst[4] = low4 << 1 | low3 >>> 31;
        int low5 = (int) (mid3 & 0xFFFFFFFFL);
        dst[5] = low5 << 1 | low4 >>> 31;
        int low6 = (int) dst7Sum;
        dst[6] = low5 >>> 31 | low6 << 1;
        dst[7] = low6 >>> 31 | dst[7] + (int) (dst7Sum >>> 32) << 1;
    }

    public static int shiftLeft1(int wordCount, int[] array, int c, int[] result) {
        for (int i = 0; i < wordCount; i++) {
            int next = array[i];
            result[i] = c >>> 31 | next << 1;
            c = next;
        }
        return c >>> 31;
    }

    /**
     * c is the word below array[0]: its top three bits shift into result[0], and the top three
     * bits of the last word are returned. result may be array, because each word is read before
     * its slot is overwritten.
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
     * A wordCount of 0 gives true.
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
     * A null or empty value, or a count of 0, returns builder unchanged before count is checked,
     * so a negative count with an empty value does not throw. index may equal the length, which
     * appends. Example: "abc" with index 1, "xy" and count 2 gives "axyxybc".
     */
    public static StringBuilder insertRepeated(StringBuilder builder, int index, String value, int count) {
        if (value == null || value.length() == 0 || count == 0)
            return builder;

        if (count < 0) {
            throw new IllegalArgumentException("count is negative!");
        }
        int length = builder.length();
        if (index < 0 || index > length) {
            throw new IllegalArgumentException("index is out of bounds!");
        }
        String last = null;
        builder.ensureCapacity(length + value.length() * count);
        if (index < length) {
            last = builder.substring(index);
            builder.setLength(index);
        }
        for (int i = 0; i < count; ++i) {
            builder.append(value);
        }
        if (last != null) {
            builder.append(last);
        }
        return builder;
    }

    /**
     * Searching resumes after the inserted text, so a replacement that contains find is not
     * matched again. Replacing "a" with "aa" in "aba" gives "aabaa". A null replacement deletes
     * each match.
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
     * A count of 0 returns before the negative check, so only a negative count throws.
     */
    public static StringBuilder appendRepeatedChar(StringBuilder builder, char value, int count) {
        if (count == 0) {
            return builder;
        }
        if (count < 0) {
            throw new IllegalArgumentException("repeatCount is negative!");
        }
        char[] array = new char[count];

        for (int i = 0; i < count; ++i) {
            array[i] = value;
        }
        builder.append(array);
        return builder;
    }

    /**
     * Starts at the first cell whose layout node is the column box's node, then sums the widths of
     * following boxes, moving to the next cell whenever a box's node differs. Summing stops at a
     * box that is not in flow, when the cells run out, or when the next node is not a
     * BlockLayoutBox.
     */
    public static int sumRunWidths(ColumnNode column) throws Exception {
        GridCell cell = column.firstCell;
        LayoutNode6 target = (LayoutNode6) ((BlockLayoutBox) column.getBox()).node;
        for (; cell != null; cell = cell.nextSibling) {
            if ((LayoutNode6) cell.layoutNode == target) {
                break;
            }
        }
        LayoutNode5 cellNode = cell.layoutNode;
        LayoutNode5 boxNode = ((BlockLayoutBox) column.getBox()).node;

        int totalWidth = 0;
        TreeNode next;
        for (BlockLayoutBox box = (BlockLayoutBox) column.getBox(); box != null; box = (BlockLayoutBox) next) {
            if (cell.layoutNode != box.node) {
                cell = cell.nextSibling;
            }
            if (cell == null || !box.inFlow) {
                break;
            }
            totalWidth += NodeUtil.measureWidth(box);
            next = box.getNext();
            if (!BlockLayoutBox.class.isInstance(next)) {
                next = null;
            }
        }

        return totalWidth;
    }

    public static long getNextValue(long[] values, int index) {
        if (index < 0 || index >= values.length) {
            throw new IllegalArgumentException("Index is out of rage.\r\nParameter name: index");
        } else if (index < values.length - 1) {
            return values[index + 1];
        } else {
            // past the end: extrapolate from the last value and the one before it
            long value = values[index];
            long nextValue = getPrefixValue(values, index);
            // Each long holds a float in its low 32 bits, and the new float is last + (last -
            // previous). For example, previous 1.0 and last 1.5 give 2.0.
            int valueBits = (int) value;
            float valueFloat = Float.intBitsToFloat(valueBits);
            int nextValueBits = (int) nextValue;
            float nextValueFloat = Float.intBitsToFloat(nextValueBits);
            valueFloat -= nextValueFloat;
            nextValueFloat = Float.intBitsToFloat((int) value);
            nextValueFloat += valueFloat;
            return ChartUtil.makeValue(nextValue, value, nextValueFloat);
        }
    }

    public static void writeWrapCoords(XmlAttributeWriter attributes, FixedPoint[] coords) {
        if (coords != null && coords.length > 0) {
            // Nothing is written for a null or empty array.
            attributes.writeNonEmpty("wrapcoords", FormatUtil.joinRefs(coords, ' ', ' '));
        }
    }

    /**
     * Reverses array[index .. index + length - 1] in place after checking the range. A length of 0
     * or 1 leaves the array unchanged. Example: {1, 2, 3, 4} with index 1 and length 3 gives {1,
     * 4, 3, 2}.
     */
    public static void reverseLongs(long[] array, int index, int length) {
        if (array == null) {
            throw new NullPointerException("array");
        }
        String tempLength = "length";
        if (index < 0 || length < 0) {
            throw new IllegalArgumentException(index < 0 ? "index" : tempLength);
        }
        if (array.length - index < length) {
            throw new IllegalArgumentException("length");
        }
        int idx1 = index;
        int idx2 = length + index - 1;
        while (idx1 < idx2) {
            long temp = array[idx1];
            array[idx1++] = array[idx2];
            array[idx2--] = temp;
        }
    }

    /**
     * Strings other than UniversalStringValue are used as text, with a leading '#' escaped. Any
     * other value becomes '#' followed by the hex of its DER encoding. A backslash is then added
     * before , " \ + = < > ; and before leading and trailing spaces.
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
                for (int i = 0; i != hexLength; i++) {
                    chars[i] = (char) (hex[i] & 0xff);
                }
                buffer.append(hexString.append(new String(chars)).toString());
            } catch (IOException e) {
                throw new IllegalArgumentException("Other value has no encoded form");
            }
        }

        int length = buffer.length();
        // a leading "\#" is already escaped
        int escapeStartPos = 2;
        if (buffer.length() < 2 || buffer.charAt(0) != '\\' || buffer.charAt(1) != '#') {
            escapeStartPos = 0;
        }
        for (; escapeStartPos != length; escapeStartPos++) {
            char ch = buffer.charAt(escapeStartPos);
            if (ch == ',' || ch == '"' || ch == '\\' || ch == '+' || ch == '=' || ch == '<'
                    || ch == '>' || ch == ';') {
                // The inserted backslash pushes the current character right, so the index and the
                // length both move by one to step past it.
                buffer.insert(escapeStartPos, "\\");
                escapeStartPos++;
                length++;
            }
        }
        if (buffer.length() > 0) {
            // Each insert puts a backslash before the space at start, so the next candidate space
            // is two positions further on. Example: "  a" becomes "\ \ a".
            for (; buffer.length() > start && buffer.charAt(start) == ' '; start += 2) {
                buffer.insert(start, "\\");
            }
        }
        // Inserting at l moves the space to l + 1, so checking continues at l - 1.
        for (int l = buffer.length() - 1; l >= 0 && buffer.charAt(l) == ' '; --l) {
            buffer.insert(l, '\\');
        }
        return buffer.toString();
    }

    public static void writeAxisAttributes(FontIndexTables table, DocxWriter writer) {
        writer.writeAttribute("axis", ColorModeEnum.toAxisString(table.ids), "none");
        int[] offsets = table.offsets;
        StringBuilder offsetsBuilder = new StringBuilder();
        int number;
        for (int i = 0, cnt = offsets.length; i < cnt; i++) {
            number = offsets[i];
            offsetsBuilder.append(ColorModeEnum.toPointTypeString(number));
            offsetsBuilder.append(' ');
        }
        writer.writeAttribute("ptType", StringFormatter.trimWhitespace(offsetsBuilder.toString()), "all");
        boolean[] flags = table.flags;
        StringBuilder flagsBuilder = new StringBuilder();
        boolean isHidden;
        for (int i = 0, cnt = flags.length; i < cnt; i++) {
            isHidden = flags[i];
            flagsBuilder.append(isHidden ? "true" : "false");
            flagsBuilder.append(' ');
        }
        writer.writeAttribute("hideLastTrans", StringFormatter.trimWhitespace(flagsBuilder.toString()), "true");
        number = table.advances;
        writer.writeAttribute("st", ColorModeEnum.toIntString(number), "1");
        number = table.indices;
        writer.writeAttribute("cnt", ColorModeEnum.toIntString(number), "0");
        number = table.lengths;
        writer.writeAttribute("step", ColorModeEnum.toIntString(number), "1");
    }

    public static void writeMathElement(DefaultProperties3 element, Countable map,
                                        Exportable points) throws Exception {
        XmlAttributeWriter writer = points.getStyle();

        // depth is raised before the kind is checked, so an unknown kind throws with depth already
        // incremented. Kinds 0, 1 and 20 open their element here, and every other kind goes to
        // writeContainer or writeArgumentProps.
        writer.depth++;

        switch (element.getKind()) {
            case 0:
                writer.writeStartElement("m:oMath");
                return;
            case 1: {
                XmlWriter gs = points.getStyle();
                gs.writeStartElement("m:oMathPara");
                // The paragraph properties element is written only when the element's count is
                // above zero.
                if (element.getCount() > 0) {
                    gs.writeStartElement("m:oMathParaPr");
                    writeMathProperties(element, points);
                    gs.writeEndElement(false);
                }
                return;
            }
            case 2:
                writeContainer(element, map, points, "m:acc");
                return;
            case 3:
                writeContainer(element, map, points, "m:bar");
                return;
            case 4:
                writeContainer(element, map, points, "m:borderBox");
                return;
            case 5:
                writeContainer(element, map, points, "m:box");
                return;
            case 6:
                writeContainer(element, map, points, "m:d");
                return;
            case 7:
                writeArgumentProps(element, map, points, "m:deg");
                return;
            case 8:
                writeArgumentProps(element, map, points, "m:e");
                return;
            case 9:
                writeContainer(element, map, points, "m:eqArr");
                return;
            case 10:
                writeContainer(element, map, points, "m:f");
                return;
            case 11:
                writeArgumentProps(element, map, points, "m:den");
                return;
            case 12:
                writeArgumentProps(element, map, points, "m:num");
                return;
            case 13:
                writeContainer(element, map, points, "m:func");
                return;
            case 14:
                writeArgumentProps(element, map, points, "m:fName");
                return;
            case 15:
                writeContainer(element, map, points, "m:groupChr");
                return;
            case 16:
                writeArgumentProps(element, map, points, "m:lim");
                return;
            case 17:
                writeContainer(element, map, points, "m:limLow");
                return;
            case 18:
                writeContainer(element, map, points, "m:limUpp");
                return;
            case 19:
                writeContainer(element, map, points, "m:m");
                return;
            case 20:
                writer.writeStartElement("m:mr");
                return;
            case 21:
                writeContainer(element, map, points, "m:nary");
                return;
            case 22:
                writeContainer(element, map, points, "m:phant");
                return;
            case 23:
                writeContainer(element, map, points, "m:rad");
                return;
            case 24:
                writeArgumentProps(element, map, points, "m:sub");
                return;
            case 25:
                writeArgumentProps(element, map, points, "m:sup");
                return;
            case 26:
                writeContainer(element, map, points, "m:sPre");
                return;
            case 27:
                writeContainer(element, map, points, "m:sSub");
                return;
            case 28:
                writeContainer(element, map, points, "m:sSubSup");
                return;
            case 29:
                writeContainer(element, map, points, "m:sSup");
                return;
            default:
                throw new IllegalStateException("Please report exception.");
        }
    }

    public static DisposableList<ShapeTransform2> cache;

    public static SecureRandom random;

    public static void writeFillOverlay(StyleCopy pointRange, AbstractDocxWriter context) throws Exception {
        DocxWriter writer = context.writer;
        writer.writeStartElement("a:fillOverlay");
        int mode = pointRange.blendMode;
        writer.writeNonEmpty("blend", AlignmentEnum.BLEND_MODES.getName(mode, ""));
        writeFill(pointRange.fill, context, false);
        writer.writeEndElement(false);
    }

    public static void writeFlowDirection(XmlAttributeWriter writer, boolean rightToLeft) {
        if (rightToLeft) {
            writer.writeNonEmpty("FlowDirection", "RightToLeft");
        }
    }

    /**
     * Writes a header of -1, the count and 4, then all names, then all values, both in sorted
     * order. Returns the number of bytes written. With no properties and no signature, nothing is
     * written and 0 is returned.
     */
    public static int writePropertyTable(Document document, DataWriter writer) throws Exception {
        int start = (int) writer.stream.getPosition();
        int count = document.properties.map.size;
        VbaProject project = document.vbaProject;
        boolean hasSignature = project != null && project.signature != null;
        if (hasSignature) {
            count++;
        }
        String[] names = new String[count];
        Iterator<Map.Entry<String, String>> iterator = document.properties.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            names[index] = iterator.next().getKey();
            index++;
        }
        if (hasSignature) {
            // The last slot was reserved for "Sign". Sorting below moves it among the property
            // names.
            names[count - 1] = "Sign";
        }
        Arrays.sort(names, SortKeyComparator.INSTANCE);
        if (count == 0) {
            return 0;
        }
        writer.writeShort((short) -1);
        writer.writeShort((short) count);
        writer.writeShort((short) 4);
        for (int i = 0; i < count; i++) {
            writeString(names[i], Integer.MAX_VALUE, writer, true, false);
            writer.writeInt(0);
        }
        for (int i = 0; i < count; i++) {
            String name = names[i];
            byte[] signature = null;
            if (!"Sign".equals(name)) {
                PropertyMap2 properties = document.properties;
                writeString(properties.map.getValue(name, ""), Integer.MAX_VALUE, writer, true, false);
            } else {
                VbaProject signed = document.vbaProject;
                if (signed != null) {
                    signature = signed.signature;
                }
                if (signature != null) {
                    // The length prefix is the signature byte count halved, so 10 bytes give 5.
                    // The raw bytes follow it.
                    writer.writeShort((short) (signature.length / 2));
                    writer.stream.write(signature, 0, signature.length);
                }
            }
        }
        return (int) writer.stream.getPosition() - start;
    }
}
