/*
 * Turns a number-format pattern into a date pattern string and formats values through it.
 * parsePattern walks the pattern once, copying or translating each token into a StringBuilder and
 * recording in patternFlags which fields occurred. An m run whose meaning is unclear is left
 * pending until the next hour, d, y or s token, or the end of the pattern, settles it.
 * parseSegment translates single tokens without that look-ahead. resolve, formatNumber and
 * formatScaled pass values to the base class's resolve, mostly with index 16, and fix sign and
 * mask for negative serials. patternFlags is only ever ORed, so flags build up across calls.
 */
package app.chart;

import app.crypto.DateComparator;

public abstract class DatePatternWriter extends FormulaEvaluator {
    public static DateValue defaultValue = DateValue.ORIGIN.addDays(-500.0);
    /**
     * Bits recorded while parsing: 1 for y or E, 2 for an M run of 4 or of 6 or more letters, 4
     * for 3 or 5 letters, 8 for 1 or 2 letters, 16 for d, 32 for hour, 64 for minute, 128 for s,
     * 256 for am/pm, and 512 for G or E. Bits 27 to 29 (0x38000000) hold a separate value that is
     * written at most once.
     */
    public int patternFlags;

    public DatePatternWriter(MarkupParser context)
    {
        super(context);
    }

    /**
     * Mask 543 is 1|2|4|8|16|512, so any y, month, d, G or E bit gives 3, and a pattern with only
     * time fields gives 4.
     */
    @Override
    public int getIndex()
    {
        return (patternFlags & 543) != 0 ? 3 : 4;
    }

    @Override
    public int getCount()
    {
        return 3;
    }

    public void addFlags(int flags)
    {
        patternFlags |= flags;
    }

    public boolean isFixedWidth()
    {
        return false;
    }

    /**
     * True when any one of the given bits is set, so hasFlag(14) means any of the three month
     * bits.
     */
    public boolean hasFlag(int flags)
    {
        return (patternFlags & flags) != 0;
    }

    /**
     * Gives the month bit for a run length: 1 or 2 gives 8, 3 or 5 gives 4, and anything else
     * gives 2. parsePattern only passes the length of a pending run, which is 1 or 2.
     */
    public final void addFieldFlag(int flags)
    {
        if (flags == 1 || flags == 2)
        {
            patternFlags |= 8;
        }
        else if (flags == 3 || flags == 5)
        {
            patternFlags |= 4;
        }
        else
            patternFlags |= 2;
    }

    public static String encodeMonthFlags(int flags)
    {
        if ((flags & 16) != 0)
        {
            DateComparator.loadShortMonthNames();
        }
        else
            DateComparator.loadShortStandaloneMonthNames();
        return "MMM";
    }

    @Override
    public int parseSegment(char[] chars, int cursor, int maxIndex, StringBuilder destination)
    {
        int numIndex;
        switch (chars[cursor])
        {
            case 'M':
                int nextIndex = cursor + 1;
                while (nextIndex < maxIndex && chars[nextIndex] == 'M')
                    ++nextIndex;
                int count = nextIndex - cursor;
                // Only M and MM get bit 8. Runs of 4 letters, and of 6 or more, fall to default
                // and become MMMM with bit 2.
                switch (count)
                {
                    case 1:
                        destination.append('M');
                        patternFlags |= 8;
                        break;
                    case 2:
                        destination.append("MM");
                        patternFlags |= 8;
                        break;
                    case 3:
                        destination.append(encodeMonthFlags(patternFlags));
                        patternFlags |= 4;
                        break;
                    case 5:
                        destination.append("MMMMM");
                        patternFlags |= 4;
                        break;
                    default:
                        if ((patternFlags & 16) != 0)
                        {
                            DateComparator.loadMonthNames();
                        }
                        else
                            DateComparator.loadStandaloneMonthNames();
                        destination.append("MMMM");
                        patternFlags |= 2;
                        break;
                }
                return nextIndex;
            case 'd':
                // d and dd are copied as they are, ddd becomes E, and four or more letters become
                // EEEE. This method sets no bit for d runs.
                numIndex = cursor + 1;
                String dayWord = "d";
                if (numIndex < maxIndex && chars[numIndex] == 'd')
                {
                    dayWord = "dd";
                    numIndex++;
                    if (numIndex < maxIndex && chars[numIndex] == 'd')
                    {
                        numIndex++;
                        if (numIndex < maxIndex && chars[numIndex] == 'd')
                        {
                            do
                            {
                                numIndex++;
                            }
                            while (numIndex < maxIndex && chars[numIndex] == 'd');
                            DateComparator.loadWeekdayNames();

                            dayWord = "EEEE";
                        }
                        else
                        {
                            DateComparator.loadShortWeekdayNames();
                            dayWord = "E";
                        }
                    }
                }
                destination.append(dayWord);
                break;
            case '/':
                destination.append(context.context.pattern.dateSeparator);
                numIndex = cursor + 1;
                break;
            default:
                numIndex = DateComparator.scanLiteral(chars, cursor);
                if (numIndex > cursor)
                {
                    destination.append(chars, cursor, numIndex - cursor);
                    break;
                }
                numIndex = super.parseSegment(chars, cursor, maxIndex, destination);
                break;
        }
        return numIndex;
    }

    /**
     * Sets bit 1. If bits 27 to 29 are still zero, it writes 0x30000000 when any month bit is set,
     * or else 0x38000000 when bit 16 is set. With neither, they stay zero for a later field to
     * decide.
     */
    public final void addSecondFlags()
    {
        patternFlags |= 1;
        if ((patternFlags & 939524096) != 0)
            return;
        if (hasFlag(14))
            patternFlags |= 805306368;
        else if (hasFlag(16))
            patternFlags |= 939524096;
    }

    /**
     * Runs once a month is settled: while bits 27 to 29 are zero, it writes 0x20000000 if bit 1 is
     * set, or else 0x18000000 if bit 16 is set.
     */
    public final void applyPendingFlags()
    {
        if ((patternFlags & 939524096) != 0)
            return;
        if (hasFlag(1))
            patternFlags |= 536870912;
        else if (hasFlag(16))
            patternFlags |= 402653184;
    }

    /**
     * Literal text found by scanLiteral is copied with a backslash before each character, so ab
     * becomes \a\b. When scanLiteral consumes nothing, copyToken takes over and gives the new
     * cursor.
     */
    public int parseEscapedChars(char[] chars, int cursor, int maxIndex, StringBuilder destination)
    {
        int nextIndex = DateComparator.scanLiteral(chars, cursor);
        if (nextIndex > cursor)
        {
            while (cursor < nextIndex)
            {
                destination.append('\\');
                destination.append(chars[cursor++]);
            }
            cursor = nextIndex;
        }
        else
        {
            cursor = copyToken(chars, cursor, maxIndex, destination);
        }
        return cursor;
    }

    /**
     * Index 3 and the default case first ask the base class and return its result unchanged unless
     * its type is 7; index 3 then needs a Boolean. Index 9 needs an Integer and index 14 a Double,
     * and formatNumber treats both as date serials. Index 16 needs a DateValue. A wrong boxed type
     * throws ClassCastException.
     */
    @Override
    public FormatResult resolve(GlyphStyle styleData, int formatIndex, Object value)
    {
        FormatResult result = null;
        switch (formatIndex)
        {
            case 3:
                result = super.resolve(styleData, formatIndex, value);
                if (result.type != 7)
                    return result;

                pushBoolean(styleData, (boolean) value, result);
                break;
            case 9:
                result = formatNumber(styleData, ((Integer) value).doubleValue());
                break;
            case 14:
                result = formatNumber(styleData, (double) value);
                break;
            case 16:
                DateValue dateValue = (DateValue) value;
                // isFixedWidth is false here, so 0 is passed and formatScaled never masks. A
                // subclass returning true passes the date's serial instead.
                result = formatScaled(styleData, dateValue, isFixedWidth() ? ErrorUtil.dateToSerial(dateValue, context.context.dateSystem) : 0, true);
                break;
            default:
                result = super.resolve(styleData, formatIndex, value);
                if (result.type != 7)
                    return result;

                pushValue(value, result);
                return result;
        }
        return result;
    }

    public FormatResult formatDecimal(GlyphStyle styleData, DateValue dateValue)
    {
        FormatResult result = super.resolve(styleData, 16, dateValue);
        if (result.type != 7)
            return result;

        result.applyMask(styleData.maskChar);
        return result;

    }

    /**
     * Serials above 2958465.999994 are resolved as index 14 instead of as a date. Under
     * dateSystem, a negative serial is formatted from its absolute value and given a leading
     * minus; without dateSystem it is passed on with DateValue.NONE. Other serials are converted
     * with ErrorUtil.serialToDate while isZoneEnabled is true, as it is here.
     */
    public final FormatResult formatNumber(GlyphStyle styleData, double serialNumber)
    {
        FormatResult result;
        if (serialNumber > 2958465.999994)
        {
            // The mask is applied whatever type comes back, unlike in formatScaled.
            result = super.resolve(styleData, 14, (serialNumber));

            result.applyMask(styleData.maskChar);
            return result;

        }
        if (serialNumber < 0)
        {
            if (context.context.dateSystem)
            {

                // Passing the absolute value keeps formatScaled from masking, and the sign is
                // added by hand below. So -1.5 is formatted as 1.5 and then prefixed.
                result =
                        formatScaled(styleData, (isZoneEnabled() ? ErrorUtil.serialToDate(-(serialNumber), context.context.dateSystem) : DateValue.NONE),
                                -(serialNumber), true);
                if (result.error)
                    return result;

                // prepend the minus sign and shift the recorded offsets past it
                char[] newChars = new char[(result.chars.length) + 1];
                int[] newOffsets;

                // An empty result becomes the single character -, and its marks are left as they
                // were.
                if ((result.chars.length) <= 0)
                {
                    System.arraycopy(result.chars, 0, newChars, 0, result.chars.length);
                    newChars[result.chars.length] = '-';
                }
                else
                {
                    newChars[0] = '-';
                    System.arraycopy(result.chars, 0, newChars, 1, result.chars.length);

                    // Marks are offsets into chars, so each one shifts by one for the inserted
                    // sign: {0, 3} becomes {1, 4}. The shift is made on a new array, which leaves
                    // the previous array untouched.
                    newOffsets = result.marks;
                    if (newOffsets != null)
                    {
                        int count = newOffsets.length;
                        int[] tempOffsets = new int[count];
                        System.arraycopy(newOffsets, 0, tempOffsets, 0, count);
                        result.marks = tempOffsets;
                        for (int i = 0; i < count; i++)
                            tempOffsets[i]++;
                    }
                }

                result.chars = newChars;
                return result;
            }
            else
            {
                // The negative serial is kept as scaledValue, so formatScaled masks the result
                // while isZoneEnabled is true.
                result = formatScaled(styleData, DateValue.NONE, serialNumber, true);
                return result;
            }
        }
        result = formatScaled(styleData, (isZoneEnabled() ? ErrorUtil.serialToDate(serialNumber, context.context.dateSystem) : DateValue.NONE),
                serialNumber, true);
        return result;

    }

    /**
     * scaledValue is used only for its sign: a negative value masks a type 7 result when
     * isZoneEnabled is true. The date itself is resolved as index 16.
     */
    public FormatResult formatScaled(GlyphStyle styleData, DateValue dateValue, double scaledValue,
                                      boolean flag)
    {
        FormatResult formatResult = super.resolve(styleData, 16, dateValue);
        if (formatResult.type != 7)
            return formatResult;
        if (scaledValue < 0 && isZoneEnabled())
            formatResult.applyMask(styleData.maskChar);
        return formatResult;
    }

    public boolean isZoneEnabled()
    {
        return true;
    }

    // Copies the pattern into destination and records in patternFlags which date and time fields it contains.
    public void parsePattern(char[] chars, int cursor, int maxIndex, StringBuilder destination)
    {
        // start of an "M"/"MM" run in destination that may still turn out to be minutes
        int startIndex = -1;
        int handlerCount = 0;
        // Holds the last hour, d, y or s letter, or m once a minute is settled. It starts as a
        // space, so a leading short m run stays pending.
        char lastChar = (char) 32;
        // Once a minute has been seen, a further short m run after a second is read as a month.
        boolean minuteExists = false;
        while (cursor < maxIndex)
        {
            switch (chars[cursor])
            {
                // These are copied as they are, so the a of an am/pm marker is already in
                // destination when its m is reached.
                case 'A':
                case 'a':
                    destination.append(chars[cursor]);
                    break;
                // [h] or [H] sets the hour bit and counts as the last hour, and [m] or [M] sets
                // the minute bit. The bracket text is then copied by parseEscapedChars.
                case '[':
                    if (cursor + 1 < maxIndex)
                    {
                        switch (chars[cursor + 1])
                        {
                        case 'h':
                        case 'H':
                            lastChar = chars[cursor + 1];
                            patternFlags |= 32;
                            break;
                        case 'm':
                        case 'M':
                            patternFlags |= 64;
                            minuteExists = true;
                            break;
                        }
                    }
                    cursor = parseEscapedChars(chars, cursor, maxIndex, destination);
                    continue;
                case 'G':
                case 'g':
                    patternFlags |= 512;
                    destination.append(chars[cursor]);
                    break;
                // An E or e run of any length becomes yyyy and is recorded like y through
                // addSecondFlags, plus bit 512.
                case 'E':
                case 'e':
                    destination.append("yyyy");
                    addSecondFlags();
                    patternFlags |= 512;
                    do
                    {
                        cursor++;
                    }
                    while (cursor < maxIndex && (chars[cursor] == 'e' || chars[cursor] == 'E'));
                    continue;
                case 'H':
                case 'h':
                    // A pending run followed by an hour is a month: it keeps its M letters and
                    // gets bit 8.
                    if (startIndex > -1)
                    {
                        addFieldFlag(handlerCount);
                        applyPendingFlags();
                        startIndex = -1;
                    }
                    lastChar = chars[cursor];
                    destination.append(chars[cursor]);
                    patternFlags |= 32;
                    break;
                case 'D':
                case 'd':
                    // A d settles a pending run as a month. While bits 27 to 29 are zero, it
                    // writes 0x20000000 if bit 1 is set, or else 0x10000000.
                    if (startIndex > -1)
                    {
                        addFieldFlag(handlerCount);
                        if ((patternFlags & 939524096) == 0)
                            patternFlags |= hasFlag(1) ? 536870912 : 268435456;
                        startIndex = -1;
                    }
                    destination.append('d');
                    patternFlags |= 16;
                    if ((patternFlags & 939524096) == 0)
                    {
                        if (hasFlag(14))
                            patternFlags |= 268435456;
                        else if (hasFlag(1))
                            patternFlags |= 671088640;
                    }
                    lastChar = 'd';
                    break;
                case 'Y':
                case 'y':
                    // For the pattern dmy: d leaves bits 27 to 29 at zero and m stays pending.
                    // Then y settles m as a month and writes 0x18000000, because bit 16 is set.
                    if (startIndex > -1)
                    {
                        addFieldFlag(handlerCount);
                        if ((patternFlags & 939524096) == 0)
                            patternFlags |= hasFlag(16) ? 402653184 : 805306368;
                        startIndex = -1;
                    }
                    destination.append('y');
                    addSecondFlags();
                    lastChar = 'y';
                    break;
                case 'S':
                case 's':
                    // An MM written at index 0 and then followed by s is rewritten in place to mm.
                    // Bit 64 is set and the minute counts as seen.
                    if (startIndex > -1)
                    {
                        // the pending run stands for minutes
                        int metaEnd = startIndex + handlerCount;
                        patternFlags |= 64;
                        while (startIndex < metaEnd)
                        {
                            destination.setCharAt(startIndex, 'm');
                            ++startIndex;
                        }
                        startIndex = -1;
                        minuteExists = true;
                    }
                    destination.append('s');
                    patternFlags |= 128;
                    lastChar = 's';
                    break;
                case 'M':
                case 'm':
                    // (c | 32) folds ASCII letters to lower case, so am/pm matches in any case.
                    // The bounds checks keep cursor - 1 and cursor + 3 inside the pattern.
                    if (cursor > 0 && cursor + 3 < maxIndex && chars[cursor + 1] == '/' && (chars[cursor - 1] | 32) == 97 && (chars[cursor + 2] | 32) == 112 && (chars[cursor + 3] | 32) == 109)
                    {
                        // rest of an "am/pm" marker
                        destination.append(chars, cursor, 4);
                        cursor += 4;
                        patternFlags |= 256;
                        continue;
                    }
                    int nextPos = cursor + 1;
                    // The run ignores case, so mM is a run of 2.
                    while (nextPos < maxIndex && (chars[nextPos] | 32) == 109)
                        ++nextPos;
                    handlerCount = nextPos - cursor;
                    if (handlerCount == 1 || handlerCount == 2)
                    {
                        char letter = 'm';
                        boolean resolved = true;
                        if (lastChar == 'H' || lastChar == 'h')
                        {
                            patternFlags |= 64;
                            lastChar = 'm';
                            minuteExists = true;
                        }
                        else if (lastChar == 's')
                        {
                            // After a second, the first short run is minutes. Any later one is a
                            // month and is settled at once.
                            if (!minuteExists)
                            {
                                patternFlags |= 64;
                                minuteExists = true;
                            }
                            else
                            {
                                letter = 'M';
                                addFieldFlag(handlerCount);
                                applyPendingFlags();
                            }
                            lastChar = 'm';
                        }
                        else
                        {
                            // With no hour or second just before, M letters are written and the
                            // run stays pending.
                            letter = 'M';
                            resolved = false;
                        }
                        destination.append(letter);
                        if (handlerCount > 1)
                            destination.append(letter);
                        if (!resolved)
                        {
                            // month or minute is decided by the following field
                            startIndex = destination.length() - handlerCount;
                            cursor = nextPos;
                            continue;
                        }
                    }
                    else
                    {
                        // Runs of 3 or more letters are always months: 3 or 5 letters give MMM or
                        // MMMMM, and 4, or 6 or more, give MMMM.
                        switch (handlerCount)
                        {
                            case 3:
                                destination.append("MMM");
                                patternFlags |= 4;
                                break;
                            case 5:
                                destination.append("MMMMM");
                                patternFlags |= 4;
                                break;
                            default:
                                destination.append("MMMM");
                                patternFlags |= 2;
                                break;
                        }
                        applyPendingFlags();
                    }
                    cursor = nextPos;
                    startIndex = -1;
                    continue;
                default:
                    cursor = parseEscapedChars(chars, cursor, maxIndex, destination);
                    continue;
            }
            cursor++;
        }

        // A run still pending at the end is a month, so a lone MM sets bit 8.
        if (startIndex > -1)
        {
            addFieldFlag(handlerCount);
            applyPendingFlags();
        }

    }
}
