package app.chart;

import app.crypto.DateComparator;
import f.g.a.mc.draw.ByteUtil;

/**
 * All results go into the single resultBuffer, so a FormatResult returned earlier is overwritten
 * by the next resolve call.
 */
public abstract class FormulaEvaluator implements Resolver {
    public MarkupParser context;
    public FormatResult resultBuffer = new FormatResult();

    @Override
    public abstract int getCount();

    public double passThrough(double d) {
        return d;
    }

    @Override
    public MarkupParser getFormat() {
        return this.context;
    }

    @Override
    public FormatResult resolveWith(GlyphStyle glyph, Object obj) {
        // obj must not be null, because its class selects the type code.
        return resolve(glyph, ByteUtil.typeCodeOf(obj.getClass()), obj);
    }

    @Override
    public FormatResult resolve(GlyphStyle glyph, int i, Object obj) {
        // Resetting first keeps slots from an earlier call from leaking into this result.
        this.resultBuffer.reset();
        // Only type code 18 carrying an error-code string fills slot 1. Every other input returns
        // the empty buffer. With code 18, obj must be a String.
        if (i == 18 && ErrorUtil.isErrorCode((String) obj)) {
            FormatResult buf = this.resultBuffer;
            LiteralFormatter pageSpec = glyph.pageSpec;
            buf.setSlot(1, ByteUtil.toText(obj));
            return this.resultBuffer;
        }
        return this.resultBuffer;
    }

    public void pushBoolean(GlyphStyle glyph, boolean z, FormatResult result) {
        LiteralFormatter spec = glyph.pageSpec;
        // Without a page spec, booleans print as TRUE or FALSE.
        String formatBoolean = spec == null ? z ? "TRUE" : "FALSE" : spec.formatBoolean(z);
        result.setSlot(1, formatBoolean);
    }

    public void pushValue(Object obj, FormatResult result) {
        result.setSlot(1, ByteUtil.toText(obj));
    }

    /**
     * Copies one format token starting at i into sb and returns the index just past it. i2 is the
     * exclusive end. Quoted text, bracket sections and two-char escapes (*, _, \) are copied
     * whole. For the quoted token "ab" starting at 0, all four chars are appended and 4 is
     * returned.
     */
    public static int copyToken(char[] cArr, int i, int i2, StringBuilder sb) {
        switch (cArr[i]) {
            case '\"':
                i++;
                // an empty literal ("") adds nothing
                if (i >= i2 || cArr[i] != '\"') {
                    sb.append('\"');
                    while (true) {
                        if (i >= i2) {
                            return i;
                        }
                        sb.append(cArr[i]);
                        if (cArr[i] == '\"') {
                            break;
                        }
                        i++;
                    }
                }
                return i + 1;
            case '*':
            case '_':
                sb.append(cArr[i]);
                int i3 = i + 1;
                if (i3 >= i2) {
                    return i3;
                }
                sb.append(cArr[i3]);
                return i3 + 1;
            case '[':
                sb.append('[');
                do {
                    i++;
                    if (i >= i2) {
                        return i;
                    }
                    sb.append(cArr[i]);
                } while (cArr[i] != ']');
                return i + 1;
            case '\\':
                sb.append('\\');
                int i4 = i + 1;
                if (i4 >= i2) {
                    return i4;
                }
                sb.append(cArr[i4]);
                return i4 + 1;
            default:
                sb.append(cArr[i]);
                return i + 1;
        }
    }

    /**
     * Replaces c with c2 only outside quoted text and never in the char after *, _ or \. Returns
     * whether anything changed.
     */
    public static boolean replaceChar(char[] cArr, int i, int i2, char c, char c2) {
        boolean z = false;
        while (i < i2) {
            switch (cArr[i]) {
                case '\"':
                    do {
                        i++;
                    } while (i < i2 && cArr[i] != '\"');
                    break;
                case '*':
                case '\\':
                case '_':
                    i++;
                    if (i >= i2) {
                        continue;
                    }
                    break;
                default:
                    if (cArr[i] == c) {
                        cArr[i] = c2;
                        z = true;
                    }
                    break;
            }
            i++;
        }
        return z;
    }

    /**
     * Appends the displayed text of one segment: quoted contents without the quotes, the char
     * after a backslash, or a bracket tag via parseTag. An unterminated quote copies up to i2.
     */
    public int parseSegment(char[] cArr, int i, int i2, StringBuilder sb) {
        char c = cArr[i];
        if (c != '\\') {
            if (c == '\"') {
                int i3 = i + 1;
                int i4;
                for (i4 = i3; i4 < i2; i4++) {
                    if (cArr[i4] == '\"') {
                        DateComparator.appendRange(sb, cArr, i3, i4);
                        return i4 + 1;
                    }
                }
                DateComparator.appendRange(sb, cArr, i3, i4);
                return i4;
            }
            if (c == '[') {
                return this.context.parseTag(cArr, i, i2, sb, true);
            }
        } else {
            i++;
            if (i >= i2) {
                return i;
            }
        }
        DateComparator.appendChar(sb, cArr[i]);
        return i + 1;
    }

    /**
     * Returns the index past one segment without producing output. For [Red]x starting at 0, it
     * returns 5.
     */
    public static int skipSegment(char[] cArr, int i, int i2) {
        char c = cArr[i];
        if (c == '\"') {
            do {
                i++;
            } while (i < i2 && cArr[i] != '\"');
        } else if (c == '[') {
            do {
                i++;
            } while (i < i2 && cArr[i] != ']');
        } else if (c == '*' || c == '_' || c == '\\') {
            i++;
            if (i >= i2) {
                return i;
            }
        }
        return i + 1;
    }

    /**
     * An empty source leaves target unchanged. Each appended entry is rewritten as the source
     * value plus offset, so target {1,2} with source {0,3} and offset 10 gives {1,2,10,13}.
     */
    public void appendOffset(FormatResult target, FormatResult source, int offset) {
        int count = source.size();
        if (count > 0) {
            int targetCount = target.size();
            int i = targetCount + count;
            int[] iArr = new int[i];
            if (targetCount > 0) {
                System.arraycopy(target.marks, 0, iArr, 0, targetCount);
            }
            target.marks = iArr;
            System.arraycopy(source.marks, 0, iArr, targetCount, count);
            for (int i2 = 0; i2 < count; i2++) {
                target.set(targetCount + i2, source.get(i2) + offset);
            }
        }
    }

    public double toNumber(DateValue value) {
        // The serial depends on the date system of the parser's context.
        return ErrorUtil.dateToSerial(value, this.context.context.dateSystem);
    }

    public FormulaEvaluator(MarkupParser formatInfo) {
        this.context = formatInfo;
    }
}
