package app.layout.codec2;

import app.helpers.Calculations;
import app.layout.AlignmentEnum;
import app.layout.FrameStyle;
import app.layout.LayoutBlock;
import app.layout.LayoutPart;
import app.layout.XmlAttributeWriter;
import java.util.ArrayList;

public abstract class ArrayUtil {

    /**
     * The generic cast is erased, so a checked exception escapes undeclared. The method never
     * returns. Its return type only lets callers write "throw rethrowUnchecked(t)".
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Alpha "over" compositing, truncated. For example, 128 and 128 give 0.502 + 0.498·0.502 ≈
     * 0.752, and 0.752·255 truncates to 191.
     */
    public static int blendAlpha(int base, int alpha) {
        double a = base / 255.0;
        double b = alpha / 255.0;
        int blended = (int)((a + (1.0 - a) * b) * 255.0);
        return blended;
    }

    /**
     * The result is truncated toward zero. When alpha is 255 the denominator is zero and the
     * double division does not throw.
     */
    public static int blendChannel(double top, int bottom, int alpha) {
        double f = bottom / 255.0;
        double blend = (f * top - alpha / 255.0) / (1.0 - alpha / 255.0);
        int result = (int)(blend * 255.0);
        if (result < 0 && result > bottom) {
            return bottom;
        }
        return result;
    }

    /**
     * The walk starts at lastChild and follows getNextPart. Parts without a property are skipped.
     */
    public static void collectNodes(ArrayList<PathNode> out, LayoutBlock node) throws Exception {
        LayoutPart child = node.lastChild;
        while (child != null) {
            if (child.getApsProperty() != null) {
                out.add(child.getApsProperty());
                out.size();
            }
            child = child.getNextPart();
        }
    }

    /**
     * darkMode switches the element and attribute prefixes to w14. Attributes equal to their
     * defaults ("none", "med") are left out.
     */
    public static void writeArrowProps(FrameStyle frame, XmlAttributeWriter writer, boolean tailEnd, boolean darkMode) {
        String tag = Utils.format(
            tailEnd ? "{0}:headEnd" : "{0}:tailEnd",
            darkMode ? "w14" : "a"
        );
        writer.startElement(tag);

        String typePrefix = darkMode ? "w14:type" : "type";
        String typeValue = AlignmentEnum.TypeFormat.toName(frame.lineStyle, "");
        writer.writeIfDifferent(typePrefix, typeValue, "none");

        String widthPrefix = darkMode ? "w14:w" : "w";
        String widthValue = AlignmentEnum.WidthFormat.toName(frame.lineCap, "");
        writer.writeIfDifferent(widthPrefix, widthValue, "med");

        String lenPrefix = darkMode ? "w14:len" : "len";
        String lenValue = AlignmentEnum.LengthFormat.toName(frame.thickness, "");
        writer.writeIfDifferent(lenPrefix, lenValue, "med");

        writer.endElement(false);
    }

    /**
     * The builder is changed in place and returned so calls can be chained.
     */
    public static StringBuilder replaceChar(StringBuilder sb, char from, char to) {
        for (int i = 0; i < sb.length(); ++i) {
            if (sb.charAt(i) == from) {
                sb.setCharAt(i, to);
            }
        }
        return sb;
    }

    /**
     * Digits are 32-bit words, least significant first. A carry only happens when a word wraps
     * from -1 to 0. The method returns 1 when the carry runs past limit, and 0 otherwise.
     */
    public static int incrementCounter(int limit, int[] digits, int startIndex) {
        while (startIndex < limit) {
            int next = digits[startIndex + 0];
            next += 1;
            digits[startIndex + 0] = next;
            if (next != 0) {
                return 0;
            }
            startIndex += 1;
        }
        return 1;
    }

    /**
     * Widths up to 8, including zero and negative widths, give 0. Widths 9 to 16 give 1, or 2 when
     * extended. Wider values give 3.
     */
    public static int bitCountBucket(int width, boolean extended) {
        if (width <= 8) {
            return 0;
        } else if (width <= 16) {
            return extended ? 2 : 1;
        } else {
            return 3;
        }
    }

    public static String eventTypeName(int type) {
        switch (type) {
            case 1: return "START_ELEMENT";
            case 2: return "END_ELEMENT";
            case 3: return "PROCESSING_INSTRUCTION";
            case 4: return "CHARACTERS";
            case 5: return "COMMENT";
            case 6: return "SPACE";
            case 7: return "START_DOCUMENT";
            case 8: return "END_DOCUMENT";
            case 9: return "ENTITY_REFERENCE";
            case 10: return "ATTRIBUTE";
            case 11: return "DTD";
            case 12: return "CDATA";
            case 13: return "NAMESPACE";
            case 14: return "NOTATION_DECLARATION";
            case 15: return "ENTITY_DECLARATION";
            // Code 24 also maps to SPACE. Unknown codes give text instead of an exception.
            case 24: return "SPACE";
            default: return "Unknown constant!";
        }
    }

    public static int compareInts(int a, int b) {
        return a < b ? -1 : (a > b ? 1 : 0);
    }

    public static boolean bothNonNull(Object a, Object b) {
        return a != null && b != null;
    }

    /**
     * Covers U+FF61 to U+FFDC and U+FFE8 to U+FFEF.
     */
    public static boolean isHalfWidthKana(char c) {
        return (c >= 65377 && c <= 65500) || (c >= 65512 && c <= 65519);
    }

    public static boolean bothNull(Object a, Object b) {
        return a == null && b == null;
    }

    public static String suffixFor(boolean pad) {
        return pad ? "cx" : "c";
    }

    public static boolean isTypeTwo(int type) {
        return type == 2;
    }

    /**
     * This delta-swap shuffle puts the low 16 bits of value on even positions of the low word and
     * the high 16 bits on even positions of the high word. For example, 0x00010001 becomes
     * 0x0000000100000001.
     */
    public static long spreadBitsToLong(int value) {
        int x = value;
        int t = (x ^ (x >>> 8)) & 0xFF00;
        x = x ^ t ^ (t << 8);
        t = (x ^ (x >>> 4)) & 0xF000F0;
        x = x ^ t ^ (t << 4);
        t = (x ^ (x >>> 2)) & 0xC0C0C0C;
        x = x ^ t ^ (t << 2);
        t = (x ^ (x >>> 1)) & 0x22222222;
        x = x ^ t ^ (t << 1);
        long lo = (long) x;
        long hi = (long) (x >>> 1);
        return (lo & 0x55555555L) | ((hi & 0x55555555L) << 32);
    }

    /**
     * This is the inverse gather: bits at even positions go to the low 32 bits and odd ones to the
     * high 32 bits. For example, bit 1 moves to bit 32 and bit 2 moves to bit 1.
     */
    public static long spreadBitsLong(long value) {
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

    public static boolean onlyOneNull(Object a, Object b) {
        return (a == null) ^ (b == null);
    }

    public static boolean isSameRef(Object a, Object b) {
        return a == b;
    }

    /**
     * Covers Hiragana and Katakana (U+3040 to U+30FF) and CJK Unified Ideographs (U+4E00 to
     * U+9FFF).
     */
    public static boolean isCjkChar(char c) {
        return (c >= '\u3040' && c <= '\u30ff') || (c >= '\u4e00' && c <= '\u9fff');
    }

    /**
     * Inserts a zero bit after each of the low 16 bits. For example, 0b1011 becomes 0x45 and
     * 0xFFFF becomes 0x55555555.
     */
    public static int spreadBits16(int value) {
        int x = value & 0xFFFF;
        x |= x << 8; x &= 0xFF00FF;
        x |= x << 4; x &= 0xF0F0F0F;
        x |= x << 2; x &= 0x33333333;
        x |= x << 1; x &= 0x55555555;
        return x;
    }

    /**
     * Same spreading for 8 bits, so 0xFF becomes 0x5555.
     */
    public static int spreadBits8(int value) {
        int x = value & 0xFF;
        x |= x << 4; x &= 0xF0F;
        x |= x << 2; x &= 0x3333;
        x |= x << 1; x &= 0x5555;
        return x;
    }

    /**
     * Codes 0 to 8 and 39 to 46 map to the same angle sequence. Code 4 and any unlisted code give
     * 0.
     */
    public static float angleForDirection(int direction) {
        switch (direction) {
            case 0: return 315.0f;
            case 1: return 270.0f;
            case 2: return 225.0f;
            case 3: return 360.0f;
            case 5: return 180.0f;
            case 6: return 45.0f;
            case 7: return 90.0f;
            case 8: return 135.0f;
            default:
                switch (direction) {
                    case 39: return 315.0f;
                    case 40: return 270.0f;
                    case 41: return 225.0f;
                    case 42: return 360.0f;
                    case 43: return 180.0f;
                    case 44: return 45.0f;
                    case 45: return 90.0f;
                    case 46: return 135.0f;
                    default: return 0.0f;
                }
        }
    }

    /**
     * A zero value writes nothing, so zero and absent look the same to a reader.
     */
    public static void writeOptionalInt(XmlAttributeWriter writer, String key, int value) {
        if (value != 0) {
            writer.writeNonEmpty(key, NumberFormatter2.formatHex4(value));
        }
    }

    public static long[] smoothKnots(long[] knots, boolean sharpEnds) {
        long[] ctrlPoints;

        if (knots == null) {
            throw new NullPointerException("knots");
        }
        // With fewer than two knots there is no segment, and the same array is returned rather
        // than a copy.
        if (knots.length < 2) {
            return knots;
        }

        // Each knot packs x as float bits in its low 32 bits, while y is read through
        // ChartElement.getY. With sharpEnds the first control points are solved as one linear
        // system per axis.
        if (sharpEnds) {
            // First control point of every segment, solved per axis.
            long[] perSegment = new long[knots.length - 1];

            if (perSegment.length == 1) {
                int k0 = (int) knots[0];
                int k1 = (int) knots[1];
                float x = Float.intBitsToFloat(k0) * 2.0f;
                float y = ChartElement.getY(knots[0]) * 2.0f;
                perSegment[0] = Calculations.packLongRatio(knots[1], y, 3.0f, Calculations.bitsToFloatScaled(k1, x, 3.0f));
            } else {
                // Right-hand side of the system for the first control points.
                long[] seq = new long[knots.length - 1];
                int i;
                // Interior rows use 4·K[i] + 2·K[i+1]. Row 0 and the last row are filled
                // separately below, so this loop skips both.
                for (i = 1; i < seq.length - 1; ++i) {
                    int ki = (int) knots[i];
                    int kiNext = (int) knots[i + 1];
                    float x1 = Float.intBitsToFloat(ki) * 4.0f + Float.intBitsToFloat(kiNext) * 2.0f;
                    float y1 = ChartElement.getY(knots[i]) * 4.0f + ChartElement.getY(knots[i + 1]) * 2.0f;
                    seq[i] = ChartElement.packPoint(x1, y1);
                }

                float x0 = Float.intBitsToFloat((int) knots[0]) + Float.intBitsToFloat((int) knots[1]) * 2.0f;
                float y0 = ChartElement.getY(knots[0]) + ChartElement.getY(knots[1]) * 2.0f;
                seq[0] = ChartElement.packPoint(x0, y0);

                int lastIdx = seq.length - 1;
                int lastKnot = knots.length - 1;
                float x2 = Float.intBitsToFloat((int) knots[lastIdx]) * 8.0f;
                float xL = Calculations.bitsToFloatScaled((int) knots[lastKnot], x2, 2.0f);
                float y2 = ChartElement.getY(knots[lastIdx]) * 8.0f;
                seq[lastIdx] = Calculations.packLongRatio(knots[lastKnot], y2, 2.0f, xL);

                // The packed right-hand side is split into plain x and y arrays so that each axis
                // is solved on its own.
                float[] xs = new float[seq.length];
                float[] ys = new float[seq.length];
                for (int j = 0; j < seq.length; ++j) {
                    xs[j] = Float.intBitsToFloat((int) seq[j]);
                    ys[j] = ChartElement.getY(seq[j]);
                }

                float[] xCoeffs = computeSplineCoefficients(xs);
                float[] yCoeffs = computeSplineCoefficients(ys);
                for (int j = 0; j < perSegment.length; ++j) {
                    perSegment[j] = ChartElement.packPoint(xCoeffs[j], yCoeffs[j]);
                }
            }

            // Second control point of every segment.
            long[] neighbours = new long[perSegment.length];
            if (perSegment.length == 1) {
                float x0 = Float.intBitsToFloat((int) perSegment[0]) * 2.0f - Float.intBitsToFloat((int) knots[0]);
                float y0 = ChartElement.getY(perSegment[0]) * 2.0f;
                neighbours[0] = Calculations.packLongDiff(knots[0], y0, x0);
            } else {
                for (int i = 0; i < neighbours.length; ++i) {
                    long v;
                    if (i < neighbours.length - 1) {
                        // An interior second control point is 2·K[i+1] minus the next segment's
                        // first control point.
                        float x = Float.intBitsToFloat((int) knots[i + 1]) * 2.0f - Float.intBitsToFloat((int) perSegment[i + 1]);
                        float y = ChartElement.getY(knots[i + 1]) * 2.0f;
                        v = Calculations.packLongDiff(perSegment[i + 1], y, x);
                    } else {
                        float x = Float.intBitsToFloat((int) knots[neighbours.length]);
                        float xScaled = Calculations.bitsToFloatScaled((int) perSegment[neighbours.length - 1], x, 2.0f);
                        float y = ChartElement.getY(knots[neighbours.length]);
                        v = Calculations.packLongRatio(perSegment[neighbours.length - 1], y, 2.0f, xScaled);
                    }
                    neighbours[i] = v;
                }
            }

            // Merge perSegment and neighbours into final control point array.
            int outLen = knots.length * 3 - 2;
            ctrlPoints = new long[outLen];
            int outIdx = 0;
            for (int i = 0; i < knots.length; ++i) {
                int base = outIdx++;
                ctrlPoints[base + 0] = knots[i];
                if (outIdx < outLen) {
                    ctrlPoints[outIdx++] = perSegment[i];
                    ctrlPoints[outIdx++] = neighbours[i];
                }
            }
        } else {
            // Control points from each knot's neighbours, weighted by the distances to them.
            ctrlPoints = new long[knots.length * 3 - 2];
            for (int i = 0; i < knots.length; ++i) {
                long prev = getPrefixValue(knots, i);
                long curr = knots[i];
                long next = getNextValue(knots, i);

                double dPrev = Math.pow(Float.intBitsToFloat((int) knots[i]) - Float.intBitsToFloat((int)prev), 2.0);
                dPrev = Calculations.powerSqrtOffset(ChartElement.getY(knots[i]) - ChartElement.getY(prev), 2.0, dPrev);

                double dNext = Math.pow(Float.intBitsToFloat((int)next) - Float.intBitsToFloat((int) knots[i]), 2.0);
                dNext = Calculations.powerSqrtOffset(ChartElement.getY(next) - ChartElement.getY(knots[i]), 2.0, dNext);

                double weight = 0.35;
                double swap = weight;
                // The fixed 0.35 tension is split in proportion to the distances to the previous
                // and next neighbour. If both distances are zero the division yields NaN.
                weight = weight * dPrev / (dPrev + dNext);
                swap = swap * dNext / (dPrev + dNext);

                float cx1 = (float)(Float.intBitsToFloat((int) knots[i]) - weight * (Float.intBitsToFloat((int)next) - Float.intBitsToFloat((int)prev)));
                float cy1 = (float)(ChartElement.getY(knots[i]) - weight * (ChartElement.getY(next) - ChartElement.getY(prev)));
                float cx2 = (float)(Float.intBitsToFloat((int) knots[i]) + swap * (Float.intBitsToFloat((int)next) - Float.intBitsToFloat((int)prev)));
                float cy2 = (float)(ChartElement.getY(knots[i]) + swap * (ChartElement.getY(next) - ChartElement.getY(prev)));

                long ctrl1 = ChartElement.packPoint(cx1, cy1);
                long ctrl2 = ChartElement.packPoint(cx2, cy2);

                // Knot i sits at 3i, its incoming control at 3i - 1 and its outgoing control at 3i
                // + 1. The first knot has no incoming control and the last has no outgoing one.
                if (i == 0) {
                    ctrlPoints[i + 0] = curr;
                    ctrlPoints[i + 1] = ctrl2;
                } else if (i == knots.length - 1) {
                    ctrlPoints[3 * i - 1] = ctrl1;
                    ctrlPoints[3 * i - 0] = curr;
                } else {
                    ctrlPoints[3 * i - 1] = ctrl1;
                    ctrlPoints[3 * i - 0] = curr;
                    ctrlPoints[3 * i + 1] = ctrl2;
                }
            }
        }

        return ctrlPoints;
    }
}
