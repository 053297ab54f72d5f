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
    public FormatResult resolveWith(GlyphStyle glyph, Object value) {
        // value must not be null, because its class selects the type code.
        return resolve(glyph, ByteUtil.typeCodeOf(value.getClass()), value);
    }

    @Override
    public FormatResult resolve(GlyphStyle glyph, int typeCode, Object value) {
        // Resetting first keeps slots from an earlier call from leaking into this result.
        this.resultBuffer.reset();
        // Only type code 18 carrying an error-code string fills slot 1. Every other input returns
        // the empty buffer. With code 18, value must be a String.
        if (typeCode == 18 && ErrorUtil.isErrorCode((String) value)) {
            FormatResult buf = this.resultBuffer;
            LiteralFormatter pageSpec = glyph.pageSpec;
            buf.setSlot(1, ByteUtil.toText(value));
            return this.resultBuffer;
        }
        return this.resultBuffer;
    }

    public void pushBoolean(GlyphStyle glyph, boolean value, FormatResult result) {
        LiteralFormatter spec = glyph.pageSpec;
        // Without a page spec, booleans print as TRUE or FALSE.
        String formatBoolean = spec == null ? value ? "TRUE" : "FALSE" : spec.formatBoolean(value);
        result.setSlot(1, formatBoolean);
    }

    public void pushValue(Object value, FormatResult result) {
        result.setSlot(1, ByteUtil.toText(value));
    }

    /**
     * Copies one format token starting at i into sb and returns the index just past it. end is the
     * exclusive end. Quoted text, bracket sections and two-char escapes (*, _, \) are copied
     * whole. For the quoted token "ab" starting at 0, all four chars are appended and 4 is
     * returned.
     */
    public static int copyToken(char[] chars, int i, int end, StringBuilder sb) {
        switch (chars[i]) {
            case '\"':
                i++;
                // an empty literal ("") adds nothing
                if (i >= end || chars[i] != '\"') {
                    sb.append('\"');
                    while (true) {
                        if (i >= end) {
                            return i;
                        }
                        sb.append(chars[i]);
                        if (chars[i] == '\"') {
                            break;
                        }
                        i++;
                    }
                }
                return i + 1;
            case '*':
            case '_':
                sb.append(chars[i]);
                int next = i + 1;
                if (next >= end) {
                    return next;
                }
                sb.append(chars[next]);
                return next + 1;
            case '[':
                sb.append('[');
                do {
                    i++;
                    if (i >= end) {
                        return i;
                    }
                    sb.append(chars[i]);
                } while (chars[i] != ']');
                return i + 1;
            case '\\':
                sb.append('\\');
                int escaped = i + 1;
                if (escaped >= end) {
                    return escaped;
                }
                sb.append(chars[escaped]);
                return escaped + 1;
            default:
                sb.append(chars[i]);
                return i + 1;
        }
    }

    /**
     * Replaces oldChar with newChar only outside quoted text and never in the char after *, _ or \.
     * Returns whether anything changed.
     */
    public static boolean replaceChar(char[] chars, int i, int end, char oldChar, char newChar) {
        boolean changed = false;
        while (i < end) {
            switch (chars[i]) {
                case '\"':
                    do {
                        i++;
                    } while (i < end && chars[i] != '\"');
                    break;
                case '*':
                case '\\':
                case '_':
                    i++;
                    if (i >= end) {
                        continue;
                    }
                    break;
                default:
                    if (chars[i] == oldChar) {
                        chars[i] = newChar;
                        changed = true;
                    }
                    break;
            }
            i++;
        }
        return changed;
    }

    /**
     * Appends the displayed text of one segment: quoted contents without the quotes, the char
     * after a backslash, or a bracket tag via parseTag. An unterminated quote copies up to end.
     */
    public int parseSegment(char[] chars, int i, int end, StringBuilder sb) {
        char c = chars[i];
        if (c != '\\') {
            if (c == '\"') {
                int textStart = i + 1;
                int textEnd;
                for (textEnd = textStart; textEnd < end; textEnd++) {
                    if (chars[textEnd] == '\"') {
                        DateComparator.appendRange(sb, chars, textStart, textEnd);
                        return textEnd + 1;
                    }
                }
                DateComparator.appendRange(sb, chars, textStart, textEnd);
                return textEnd;
            }
            if (c == '[') {
                return this.context.parseTag(chars, i, end, sb, true);
            }
        } else {
            i++;
            if (i >= end) {
                return i;
            }
        }
        DateComparator.appendChar(sb, chars[i]);
        return i + 1;
    }

    /**
     * Returns the index past one segment without producing output. For [Red]x starting at 0, it
     * returns 5.
     */
    public static int skipSegment(char[] chars, int i, int end) {
        char c = chars[i];
        if (c == '\"') {
            do {
                i++;
            } while (i < end && chars[i] != '\"');
        } else if (c == '[') {
            do {
                i++;
            } while (i < end && chars[i] != ']');
        } else if (c == '*' || c == '_' || c == '\\') {
            i++;
            if (i >= end) {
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
            int newCount = targetCount + count;
            int[] marks = new int[newCount];
            if (targetCount > 0) {
                System.arraycopy(target.marks, 0, marks, 0, targetCount);
            }
            target.marks = marks;
            System.arraycopy(source.marks, 0, marks, targetCount, count);
            for (int i = 0; i < count; i++) {
                target.set(targetCount + i, source.get(i) + offset);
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
