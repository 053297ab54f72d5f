/*
 * Turns a date/time display pattern into an ordered array of parts and formats dates by joining
 * the parts' output. The constructor lets the superclass pre-process the pattern, then scans it
 * once, collecting runs of plain date letters in a buffer. It flushes that buffer whenever a
 * dedicated token starts: fractional seconds, bracketed units, am/pm markers, runs of three or
 * more a or d, and five-M months. hasText and hasLiteral track whether the buffer holds date
 * letters or a '_'/'*' literal, so the two never merge. formatScaled may round the date first,
 * then concatenates every part.
 */
package app.chart;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;
import app.helpers.Calculations;
import app.crypto.DateComparator;
import app.format.DateCodeEntry;
import app.format.DateCodeReader;
import f.g.a.mc.draw.ByteUtil;

public class DatePatternParser2 extends DatePatternWriter
{
    /**
     * Parts are kept in pattern order. Parts whose getCount() is 1 are formatted as
     * NumberFormatSection literals, and all others as DatePatternWriter parts.
     */
    public Resolver[] parts;
    /**
     * Becomes true once any plain-letter part exists, or when a nested part reports getCount() 3
     * and isZoneEnabled. It gates rounding in formatScaled.
     */
    public boolean hasTokens;
    /**
     * Set by a [h], [m] or [s] construct, and returned by isFixedWidth.
     */
    public boolean bracketed;
    /**
     * Starts at 500 in the parsing constructor and is lowered by fractional seconds; a value of 0
     * turns rounding off in formatScaled.
     */
    public int fractionDigits;
    /**
     * Computed only when fractionDigits is positive. Dates above this limit are not rounded but go
     * to formatDecimal.
     */
    public DateValue fractionRounding;

    /**
     * A null pattern falls back to context.label; one pass fills parts, flags and the rounding
     * fields.
     */
    public DatePatternParser2(MarkupParser context, String pattern)
    {
        super(context);
        this.fractionDigits = 500;
        char[] chars = pattern != null ? pattern.toCharArray() : context.label.toCharArray();
        hasTokens = bracketed = false;
        boolean hasText = false;
        boolean hasLiteral = false;
        int j;
        int pos = 0;
        int length = chars.length;
        TextDecorator token = null;
        ArrayList<Object> formatters = new ArrayList<>(3);
        StringBuilder textBuffer = new StringBuilder(length + 0);
        // The scan runs over the superclass's pre-processed output, not the raw pattern. The
        // buffer is cleared afterwards so it only ever holds the run being collected.
        super.parsePattern(chars, 0, chars.length, textBuffer);
        chars = ByteUtil.toText(textBuffer).toCharArray();
        textBuffer.setLength(0);
        length = chars.length;

        // Every case advances pos, so the loop ends. Each construct is recognised only at the
        // character where it starts.
        while (pos < length)
        {
            switch (chars[pos])
            {
                case '.':
                    // A '.' counts as a fraction only right after 's'; anywhere else it is plain
                    // text.
                    if (pos > 0 && chars[pos - 1] == 's')
                    {
                        ++pos;
                        // j stops at the first non-zero. With no zeros, j equals pos and the '.'
                        // is kept as text.
                        for (j = pos; j < length && chars[j] == '0'; ++j){}

                        if (j > pos) {
                            int count = j-pos;

                            addToken(formatters, textBuffer, hasText, hasLiteral, new BarDirection(
                                this.context, null, null, count));

                            // Math.min keeps the smallest limit across several fractions. For
                            // example, "ss.00" gives count 2 and limit 5, while "ss.000" gives 0,
                            // which disables rounding.
                            fractionDigits = switch (count)
                            {
                                case 2 -> Math.min(5, fractionDigits);
                                case 1 -> Math.min(50, fractionDigits);
                                default -> 0;
                            };

                            hasText = hasLiteral = false;
                        }
                        else {
                            textBuffer.append('.');
                        }
                        pos = j;
                        break;
                    }

                    textBuffer.append('.');
                    ++pos;
                    break;

                case '_':
                case '*':
                    // Pending date letters are flushed first so the literal gets a buffer of its
                    // own.
                    if (hasText) {
                        formatters.add(ByteUtil.toText(textBuffer));
                        formatters.size();
                        textBuffer.setLength(0);
                        hasText = false;
                    }
                    textBuffer.append(chars[pos]); ++pos;
                    // '_' or '*' takes the following character with it; at the very end of the
                    // pattern it stands alone.
                    if (pos < length) {
                        textBuffer.append(chars[pos]); ++pos;
                    }
                    hasLiteral = true;
                    break;

                // 時刻 (分)
                case 'm':
                case 'h':
                // 時刻 (秒)
                case 's':
                // 年
                case 'y':
                // 時
                case 'H':
                    // These letters only extend the current text run. A pending literal is flushed
                    // first so it does not absorb them.
                    if (hasLiteral) {
                        addLiteral(formatters, textBuffer);
                        hasLiteral = false;
                    }
                    textBuffer.append(chars[pos]); ++pos;
                    hasText = true;
                    break;

                case '上':
                    // The five-character marker is compared against WorkbookConstants.amChars and
                    // pmChars. Its first two and last two characters become the two marker texts.
                    if (pos+4 < chars.length && chars[pos+1] == WorkbookConstants.amChars[1] && chars[pos+2] == '/' && chars[pos+3] == WorkbookConstants.pmChars[0] && chars[pos+4] == WorkbookConstants.pmChars[1])
                    {
                        addToken(formatters, textBuffer, hasText, hasLiteral, new VersionedTextNode(this.context, null, null, new String(chars, pos, 2), new String(chars, pos+3, 2)));
                        pos += 5;
                        // Flag 256 later makes plain runs use 'h' instead of 'H'. This applies to
                        // every run in the pattern, including runs before the marker.
                        addFlags(256);
                        hasText = hasLiteral = false;

                        break;
                    }

                    textBuffer.append(chars[pos]);
                    ++pos;
                    break;

                // 時刻 (括弧付き)
                case '[':
                    // Only '[' followed by h, m or s (either case) is a bracketed unit; anything
                    // else goes to context.parseTag.
                    if (pos + 1 < chars.length)
                    {
                        int type = switch (chars[pos+1]) {
                            case 'h', 'H' -> 0;
                            case 'm', 'M' -> 1;
                            case 's', 'S' -> 2;
                            default -> -1;
                        };

                        if (type > -1)
                        {
                            bracketed = true;
                            pos += 2;

                            for (j = pos; j < length && chars[j] != ']'; ++j)
                            {}

                            // The length passed is the number of characters between the brackets:
                            // "[hh]" gives 2 and "[h]" gives 1. Without a closing ']', pos ends
                            // past the end and the scan stops.
                            token = new Grouping(this.context,
                                null, null, type, ++j - pos);

                            addToken(formatters, textBuffer, hasText,
                                hasLiteral, token);

                            pos = j;
                            hasText = hasLiteral = false;
                            break;
                        }
                    }

                    // parseTag returns the position to resume scanning at.
                    pos = this.context.parseTag(chars, pos, length,
                        textBuffer, false);

                    break;

                // 月
                case 'M':
                    // j - pos is the length of the 'M' run, and each length selects a case below.
                    for (j = pos + 1; j < length && chars[j] == 'M'; ++j)
                    {}

                    switch (j - pos)
                    {
                        case 1 -> {
                            if (hasLiteral) {
                                addLiteral(formatters, textBuffer);
                                hasLiteral = false;
                            }
                            textBuffer.append('M');
                        }

                        case 2 -> {
                            if (hasLiteral) {
                                addLiteral(formatters, textBuffer);
                                hasLiteral = false;
                            }
                            textBuffer.append("MM");
                        }
                        case 3 -> {
                            if (hasLiteral) {
                                addLiteral(formatters, textBuffer);
                                hasLiteral = false;
                            }
                            textBuffer.append("MMM");
                            DatePatternWriter.encodeMonthFlags(this.patternFlags);
                        }
                        case 5 -> {
                            // Five M become a token of their own. The continue skips setting
                            // hasText, because the run never entered the buffer.
                            addToken(formatters, textBuffer, hasText, hasLiteral, new
                                MonthInitialFormatter(this.context, null,
                                    null, this.patternFlags));

                            pos = j;
                            hasText = hasLiteral = false;
                            continue;
                        }
                        // Reached by four M and by runs of six or more, which all collapse to
                        // "MMMM".
                        default -> {
                            if (hasLiteral) {
                                addLiteral(formatters, textBuffer);
                                hasLiteral = false;
                            }
                            if ((patternFlags & 0x10) != 0) {
                                DateComparator.useFullMonthNames();
                            }
                            else {
                                DateComparator.useShortMonthNames();
                            }
                            textBuffer.append("MMMM");
                        }
                    }

                    pos = j;
                    hasText = true;
                    break;

                case 'a':
                case 'A':
                    // Needs two characters after the 'a'; shorter tails go to parseEscapedChars.
                    if (pos + 2 < chars.length)
                    {
                        switch (chars[(pos + 1)])
                        {
                            case 'A':
                            case 'a':
                                // OR with 32 folds ASCII upper case to lower, so "aaa", "AAA" and
                                // "AaA" all match.
                                if (pos + 2 < length && (chars[pos + 2] | 32) == 'a') {
                                    pos += 3;
                                    BarSeries token2;
                                    // A fourth 'a' passes true, and the loop then skips any 'd'
                                    // characters after it. Exactly three pass false.
                                    if (pos < length && (chars[pos] | 32) == 'a') {
                                        token2 = new BarSeries(this.context, null, null, true, this.patternFlags);

                                        while(++pos < length && (chars[pos] | 32) == 'd');

                                    } else {
                                        token2 = new BarSeries(this.context, null, null, false, this.patternFlags);
                                    }

                                    addToken(formatters, textBuffer, hasText, hasLiteral, token2);
                                    addFlags(1024);
                                    hasText = hasLiteral = false;
                                    continue;
                                }
                                // These breaks leave only the inner switch, so unmatched forms
                                // reach parseEscapedChars below.
                                break;
                            case 'm':
                            case 'M':
                                // Matches "am/pm" with each letter in either case. The outer
                                // bounds check makes reading chars[pos + 2] valid, and pos + 4 <
                                // length covers the rest.
                                if (chars[pos + 2] == '/' && pos + 4 < chars.length) {
                                    int start = pos+3;

                                    if (chars[start] == 'p' || chars[start] == 'P')
                                    {
                                        if (chars[start+1] == 'm' || chars[start+1] == 'M')
                                        {
                                            VersionedTextNode token3;
                                            int baseId;
                                            // A non-zero context.shade takes both marker texts
                                            // from a DateCodeReader entry instead of the pattern.
                                            if ((baseId = this.context.shade) != 0) {
                                                DateCodeEntry att = new DateCodeReader((short) baseId & 65535, true).entry;
                                                token3 = new VersionedTextNode(this.context, null, null, att.shortName, att.longName);
                                            } else {
                                                // Otherwise the texts are the first two and last two
                                                // characters as written, for example "AM" and "PM"
                                                // from "AM/PM".
                                                token3 = new VersionedTextNode(this.context, null, null, new String(chars, pos, 2), new String(chars, start, 2));
                                            }

                                            addToken(formatters, textBuffer, hasText, hasLiteral, token3);
                                            addFlags(256);
                                            pos += 5;
                                            hasText = hasLiteral = false;

                                            continue;
                                        }
                                    }
                                }
                                break;
                            case '/':
                                // The "a/p" form spans three characters, with one-character marker
                                // texts such as "a" and "p".
                                if (chars[pos + 2] == 'p' || chars[pos + 2] == 'P')
                                {
                                    VersionedTextNode token3;
                                    int baseId;
                                    if ((baseId = this.context.shade) != 0) {
                                        DateCodeEntry att = new DateCodeReader((short) baseId & 65535, true).entry;
                                        token3 = new VersionedTextNode(this.context, null, null, att.shortName, att.longName);
                                    } else {
                                        token3 = new VersionedTextNode(this.context, null, null, new String(chars, pos, 1), new String(chars, pos + 2, 1));
                                    }

                                    addToken(formatters, textBuffer, hasText, hasLiteral, token3);
                                    pos += 3;
                                    addFlags(256);
                                    hasText = hasLiteral = false;

                                    continue;
                                }
                                break;
                        }
                    }

                    pos = parseEscapedChars(chars, pos, chars.length, textBuffer);
                    break;

                case 'd':
                    // Three or more 'd' become a token. A fourth sets true and the rest of the run
                    // is consumed, so "dddddd" is a single token.
                    if (pos + 2 < length && chars[pos + 1] == 'd' && chars[pos + 2] == 'd') {
                        pos += 3;
                        BarSeries token2;
                        if (pos < length && chars[pos] == 'd') {
                            token2 = new BarSeries(this.context, null, null, true, this.patternFlags);

                            while(++pos < length && chars[pos] == 'd');

                        } else {
                            token2 = new BarSeries(this.context, null, null, false, this.patternFlags);
                        }

                        addToken(formatters, textBuffer, hasText, hasLiteral, token2);
                        addFlags(1024);
                        hasText = hasLiteral = false;
                    } else {
                        // One or two 'd' go into the text run one character at a time.
                        if (hasLiteral) {
                            addLiteral(formatters, textBuffer);
                            hasLiteral = false;
                        }
                        textBuffer.append(chars[pos]);
                        ++pos;
                        hasText = true;
                    }
                    break;

                case 'G':
                case 'g':
                    if (hasLiteral) {
                        addLiteral(formatters, textBuffer);
                        hasLiteral = false;
                    }
                    char c = chars[pos];

                    // The whole g/G run is copied as written, keeping each character's case.
                    do {
                        textBuffer.append(c);
                        pos++;
                    } while (pos < length && ((c = chars[pos]) | 0x20) == 'g');
                    hasText = true;
                    break;

                default:
                    pos = parseEscapedChars(chars, pos, chars.length, textBuffer);
                    break;
            }
        }

        // This is the final flush. Date letters become a String part and a literal becomes a
        // NumberFormatSection. Other leftover text becomes a suffix on the last part, or a lone
        // String when nothing was parsed.
        if (!hasText) {
            if (hasLiteral) {
                addLiteral(formatters, textBuffer);
            } else if (textBuffer.length() > 0) {
                if (formatters.size() > 0) {
                    ((TextDecorator)Calculations.getFromSizeMinus(formatters, 1)).suffix = this.unquote(textBuffer);
                } else {
                    formatters.add(ByteUtil.toText(textBuffer));
                    formatters.size();
                }
            }
        } else {
            formatters.add(ByteUtil.toText(textBuffer));
            formatters.size();
        }

        PatternFormatter2 baseFormatter = null;

        if (formatters.size() > 0) {
            // Strings become PatternFormatter2 parts; the other entries are already Resolver
            // tokens.
            this.parts = new Resolver[formatters.size()];

            for(int idx = 0; idx < this.parts.length; ++idx) {
                if (formatters.get(idx) instanceof String) {
                    String tokenText = (String)formatters.get(idx);
                    chars = tokenText.toCharArray();
                    // Flag 256, set by any am/pm marker, turns 'H' into 'h'. Without it, 'h'
                    // becomes 'H', so "h:mm" alone becomes "H:mm".
                    if (this.hasFlag(256)) {
                        if (FormulaEvaluator.replaceChar(chars, 0, chars.length, 'H', 'h')) {
                            tokenText = new String(chars);
                        }
                    } else if (FormulaEvaluator.replaceChar(chars, 0, chars.length, 'h', 'H')) {
                        tokenText = new String(chars);
                    }

                    PatternFormatter2 formatter;

                    // The first plain run builds the full formatter from context. Later runs reuse
                    // its context and take its date format symbols when it has a SimpleDateFormat;
                    // otherwise they use symbols for the context locale.
                    if (baseFormatter == null) {
                        baseFormatter = formatter = new PatternFormatter2(this.context, tokenText, this.patternFlags);
                    } else {
                        j = this.patternFlags;
                        formatter = new PatternFormatter2(baseFormatter.context);
                        formatter.flags = j;
                        formatter.pattern = formatter.convertPattern(tokenText);
                        DateFormat df;

                        if (baseFormatter.dateFormat instanceof SimpleDateFormat) {
                            df = new SimpleDateFormat(formatter.pattern, ((SimpleDateFormat) baseFormatter.dateFormat).getDateFormatSymbols());
                        } else {
                            df = new SimpleDateFormat(formatter.pattern, java.text.DateFormatSymbols.getInstance(baseFormatter.context.context.locale));
                        }

                        formatter.dateFormat = df;
                        // Formatters built for the later runs are fixed to GMT.
                        df.setTimeZone(TimeZone.getTimeZone("GMT"));
                    }

                    hasTokens = true;
                    // With decoration, the part is the formatter's asResolver() result rather than
                    // the formatter itself.
                    if (this.context.hasDecoration())
                    {
                        this.parts[idx] = formatter.asResolver();
                    }
                    else {
                        this.parts[idx] = formatter;
                    }
                } else {
                    this.parts[idx] = (Resolver)formatters.get(idx);
                    // Once true, hasTokens is not re-evaluated for later parts. This class's own
                    // getCount() returns 3, so nested instances of it can set the flag.
                    if (!hasTokens) {
                        hasTokens = this.parts[idx].getCount() == 3 && ((DatePatternWriter)this.parts[idx]).isZoneEnabled();
                    }
                }
            }
        }

        // fractionRounding stays null when fractionDigits is 0, and formatScaled skips rounding in
        // exactly that case.
        if (fractionDigits > 0) {
            fractionRounding = DateValue.MAX_VALUE.roundTo(-fractionDigits);
        }
    }

    /**
     * Wraps the buffer text as a literal part and empties the buffer.
     */
    public final void addLiteral(ArrayList<Object> formatters, StringBuilder sb) {
        NumberFormatSection token = new NumberFormatSection(this.context, ByteUtil.toText(sb));
        sb.setLength(0);
        formatters.add(token);
        formatters.size();
    }

    /**
     * Flushes whatever the buffer holds before appending the token. Date letters go out as a
     * String part and a literal as its own part. Otherwise, any plain text becomes the token's
     * prefix.
     */
    public final void addToken(ArrayList<Object> formatters, StringBuilder sb, boolean hasText, boolean hasLiteral, TextDecorator token) {
        if (hasText) {
            formatters.add(ByteUtil.toText(sb));
            formatters.size();
            sb.setLength(0);
        } else if (hasLiteral) {
            addLiteral(formatters, sb);
        } else if (sb.length() > 0) {
            token.prefix = this.unquote(sb);
        }

        formatters.add(token);
        formatters.size();
    }

    /**
     * When colored is set, fractionDigits is non-zero and hasTokens is true, the date is rounded
     * first. value is then recomputed from the rounded date using the context's date system, so dt
     * and value agree.
     */
    @Override
    public FormatResult formatScaled(GlyphStyle ctx, DateValue dt, double value, boolean colored) {
        if (colored && fractionDigits != 0 && hasTokens) {
            // Dates beyond fractionRounding are not rounded but formatted with formatDecimal.
            if (dt.compare(fractionRounding) > 0) {
                return formatDecimal(ctx, dt);
            }

            dt = dt.roundTo(fractionDigits);
            value = ErrorUtil.dateToSerial(dt, context.context.dateSystem);
        }

        // The superclass is always called with colored false. Only a result of type 7 is assembled
        // from the parts; any other type is returned as is.
        FormatResult result = super.formatScaled(ctx, dt, value, false);

        if (result.type != 7) {
            return result;
        }

        StringBuilder sb = new StringBuilder();
        int i = 0;

        // Parts write in order. For a literal, appendOffset receives the output length before its
        // text is appended, which is where that text starts.
        while (i < parts.length)
        {
            if (parts[i].getCount() != 1)
            {
                FormatResult part = ((DatePatternWriter) parts[i]).formatScaled(ctx, dt, value, false);

                if (!part.isEmpty())
                {
                    sb.append(part.chars);
                }
            }
            else
            {
                // Literals are formatted with the fixed arguments 14 and 0.0, not with the date
                // value.
                FormatResult part = ((NumberFormatSection) parts[i]).formatValue(ctx, 14, 0.0, false);

                {
                    appendOffset(result, part, sb.length());
                    if (!part.isEmpty())
                    {
                        sb.append(part.chars);
                    }
                }
            }
            ++i;
        }

        // The joined text replaces the result's value as type 3.
        result.setValue(3, ByteUtil.toText(sb));
        return result;
    }

    /**
     * Removes double quotes and backslashes while keeping the text they enclose or escape, then
     * returns that text and empties the buffer. For example, "at" \x becomes at x.
     */
    public final String unquote(StringBuilder sb) {
        for(int i = 0; i < sb.length(); ++i) {
            char c = sb.charAt(i);
            if (c == '"') {
                // Inside quotes only the closing quote is searched for, so backslashes there are
                // kept. The --i offsets the outer ++i after the deletion.
                sb.delete(i, i + 1);

                for (; i < sb.length(); ++i) {
                    if (sb.charAt(i) == '"') {
                        sb.delete(i, i + 1);
                        --i;
                        break;
                    }
                }

            } else if (c == '\\') {
                // After a backslash is deleted, the outer ++i skips the character that moved into
                // its place, so an escaped quote or backslash survives.
                sb.delete(i, i + 1);
            }
        }

        String string = ByteUtil.toText(sb);
        sb.setLength(0);
        return string;
    }

    /**
     * Builds directly from ready parts. fractionDigits stays 0, so formatScaled never rounds for
     * such an instance.
     */
    public DatePatternParser2(MarkupParser ctx, Resolver[] parts, int flags)
    {
        super(ctx);
        this.patternFlags = flags;
        this.parts = parts;
        this.hasTokens = true;
        bracketed = false;
    }

    /**
     * 3 is the count that the parsing constructor checks when deriving hasTokens from nested
     * parts.
     */
    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isFixedWidth() {
        return bracketed;
    }

    @Override
    public boolean isZoneEnabled() {
        return hasTokens;
    }
}
