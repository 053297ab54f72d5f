/*
 * Translates date-format patterns character by character between Cyrillic codes and standard
 * letters, in both directions. Each call reads from inStart, appends its translation to
 * strBuilder, records a format code in byteFlag and returns the index just past what it consumed;
 * characters it does not handle go to FormulaEvaluator.copyToken. decodeChar keeps pendingHour
 * across calls so that an m-run after an hour or second becomes minutes, so one instance must see
 * a pattern's characters in order.
 */
package app.chart;

import app.chart.StringUtil;

public class DateFormatTranslator extends BaseEncoder {
    public boolean pendingHour;

    public DateFormatTranslator() {
        this.pendingHour = false;
    }

    // localized (Cyrillic) pattern to standard pattern
    @Override
    public int encodeChar(char[] inChars, int inStart, int inEnd, StringBuilder strBuilder, ByteFlag byteFlag) {
        int knownFormat;
        char byCharacter = inChars[inStart];

        // Cyrillic letters map to standard ones (Г to y, Д to d, М to m, м to M, ч to h) and c or
        // C to s; Latin date letters are backslash-escaped so they stay literal text, flagged 48.
        switch (byCharacter) {
            case 'C':
            case 'c':
                knownFormat = 27;
                strBuilder.append('s');
                break;

            case 'D':
            case 'H':
            case 'M':
            case 'S':
            case 'Y':
            case 'd':
            case 'h':
            case 'm':
            case 's':
            case 'y':
                knownFormat = 48;
                strBuilder.append('\\');
                strBuilder.append(inChars[inStart]);
                break;

            case '\u0413':
                knownFormat = 17;
                strBuilder.append('y');
                break;

            case '\u0414':
                knownFormat = 19;
                strBuilder.append('d');
                break;

            case '\u041c':
                knownFormat = 18;
                strBuilder.append('m');
                break;

            case '\u043c':
                knownFormat = 26;
                strBuilder.append('M');
                break;

            case '\u0447':
                knownFormat = 25;
                strBuilder.append('h');
                break;

            default:
                return FormulaEvaluator.copyToken(inChars, inStart, inEnd, strBuilder);
        }

        byteFlag.value = (byte) knownFormat;
        return inStart + 1;
    }

    // standard pattern to localized (Cyrillic) pattern
    @Override
    public int decodeChar(char[] inChars, int inStart, int inEnd, StringBuilder strBuilder, ByteFlag byteFlag) {
        int knownFormat;
        int charCountFirst;
        int runEnd;
        char byCharacter = inChars[inStart];

        // Cyrillic letters and c or C arriving in a standard pattern are escaped with a backslash
        // so they remain literal; d, h, s and y map to Д, ч, c and Г.
        switch (byCharacter) {
            case 'C':
            case 'c':
            case '\u0413':
            case '\u0414':
            case '\u041c':
            case '\u043c':
            case '\u0447':
                strBuilder.append('\\');
                strBuilder.append(inChars[inStart]);
                knownFormat = 48;
                byteFlag.value = (byte) knownFormat;
                return inStart + 1;

            case 'D':
            case 'd':
                knownFormat = 19;
                strBuilder.append('\u0414');
                byteFlag.value = (byte) knownFormat;
                return inStart + 1;

            case 'H':
            case 'h':
                // An hour marks a following m-run as minutes.
                pendingHour = true;
                knownFormat = 25;
                strBuilder.append('\u0447');
                byteFlag.value = (byte) knownFormat;
                return inStart + 1;

            case 'M':
            case 'm':
                // Counts the whole run of m or M, ignoring case, starting at inStart.
                charCountFirst = inStart + 1;
                while (charCountFirst < inEnd) {
                    char byCharVal = inChars[charCountFirst];
                    if ((byCharVal | 32) != 'm') {
                        break;
                    }
                    charCountFirst++;
                }
                int runLength = charCountFirst - inStart;
                // Runs longer than two are always months, e.g. "mmmm" becomes four М with flag 18.
                if (runLength > 2) {
                    strBuilder.append(StringUtil.repeat('\u041c', runLength));
                    knownFormat = 18;
                    byteFlag.value = (byte) knownFormat;
                    return charCountFirst;
                }
                byteFlag.value = (byte) 18;
                // minutes after an hour or before a second, otherwise months
                runEnd = 1084;
                boolean minutes = this.pendingHour;
                if (!minutes) {
                    // Without a pending hour the code looks ahead: an s or S before any d, h or y
                    // (either case) makes the run minutes, so "mm:ss" gives мм while "mm/dd" gives
                    // ММ.
                    int runIndex = charCountFirst;
                    while (runIndex < inEnd) {
                        char byCharacterMatched = inChars[runIndex];
                        if (byCharacterMatched == 'S' || byCharacterMatched == 's') {
                            minutes = true;
                            break;
                        }
                        if (byCharacterMatched == 'D' || byCharacterMatched == 'H' || byCharacterMatched == 'Y'
                                || byCharacterMatched == 'd' || byCharacterMatched == 'h' || byCharacterMatched == 'y') {
                            break;
                        }
                        runIndex++;
                    }
                }
                if (minutes) {
                    byteFlag.value = (byte) 26;
                    // Clearing pendingHour stops a later m-run, such as the months in "hh:mm
                    // dd.mm", from also being read as minutes.
                    this.pendingHour = false;
                } else {
                    runEnd = 1052;
                }
                strBuilder.append((char) runEnd);
                // One or two characters are written to match a run of one or two.
                if (runLength > 1) {
                    strBuilder.append((char) runEnd);
                }
                return charCountFirst;

            case 'S':
            case 's':
                knownFormat = 27;
                // A second also sets pendingHour, so a later m-run is read as minutes.
                this.pendingHour = true;
                strBuilder.append('c');
                byteFlag.value = (byte) knownFormat;
                return inStart + 1;

            case 'Y':
            case 'y':
                knownFormat = 17;
                strBuilder.append('\u0413');
                byteFlag.value = (byte) knownFormat;
                return inStart + 1;

            case '[':
                // Inside brackets each m or M becomes м with flag 26 and other characters are
                // copied unchanged until ']'; e.g. "[mm]" gives "[мм]". Without a closing bracket
                // it stops at inEnd.
                char bracketChar = '[';
                charCountFirst = inStart;
                copyLoop:
                while (true) {
                    strBuilder.append(bracketChar);
                    charCountFirst++;
                    while (charCountFirst < inEnd) {
                        char firstChar = inChars[charCountFirst];
                        if (firstChar != 'M' && firstChar != 'm') {
                            if (firstChar == ']') {
                                strBuilder.append(']');
                                return charCountFirst + 1;
                            }
                            bracketChar = firstChar;
                            continue copyLoop;
                        }
                        knownFormat = 26;
                        strBuilder.append('\u043c');
                        charCountFirst++;
                        byteFlag.value = (byte) knownFormat;
                    }
                    return charCountFirst;
                }

            default:
                return FormulaEvaluator.copyToken(inChars, inStart, inEnd, strBuilder);
        }
    }
}
