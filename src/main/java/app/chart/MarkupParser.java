/*
 * Reads one bracketed format tag from a character array and records what it selects: a colour in
 * color, a 16-bit value in shade, or 1 to 3 in decorations, which the accessors at the end read as
 * bits. parseTag dispatches on the tag's first character, checks the rest of a fixed word
 * case-insensitively and returns the index just after the closing ']'. Text inside a '$' tag is
 * copied to the output builder through appendQuoted. Tags it does not recognise are skipped to the
 * next ']', so a caller can step through a format string by feeding each returned index back in.
 */
package app.chart;

import app.crypto.DateComparator;
import f.g.a.mc.draw.ByteUtil;
import app.layout.model.NamedColor;
import app.layout.model.NamedColors;

public class MarkupParser {
    /**
     * The colour chosen by the latest colour tag; it starts as a default Color2 and is replaced by
     * each match.
     */
    public Color2 color = new Color2();
    public String label;
    /**
     * Supplies paletteSource for the indexed colour tag and is read nowhere else, so it must be
     * set before parseTag meets such a tag.
     */
    public Document context;

    /**
     * Set by '$' tags from hex digits or from ByteUtil.toShade; because it is a short, a
     * four-digit hex value of 8000 or above is stored as a negative number.
     */
    public short shade = 0;
    /**
     * The low two bits hold the underline mode and bit value 4 the blink flag, as read by the
     * accessors at the end; parseTag itself only ever stores 1, 2 or 3.
     */
    public byte decorations = 0;
    /**
     * A cache for getUnderlineStyle, built on its first request with a non-zero mode.
     */
    public TextFilter underlineStyle;

    /**
     * Returns the index just past the tag starting at startIdx, with maxIdx as the exclusive end.
     * Each branch returns on a full match or breaks to the skip loop at the end, which resumes
     * from wherever the branch left startIdx. isLeftAlign is passed through to appendQuoted to
     * pick its copy mode, and a null out drops the '$' text.
     */
    public int parseTag(char[] inputChars, int startIdx, int maxIdx, StringBuilder out, boolean isLeftAlign) {
        switch (inputChars[startIdx]) {
            case 'D':
            case 'd':
                // ']' must sit exactly six places on. OR-ing a char with 32 folds an ASCII capital
                // to lower case, so every letter check accepts either case. The last character
                // must have a code from 49 to 51, so subtracting 48 stores 1, 2 or 3.
                if (startIdx + 6 < maxIdx && inputChars[startIdx + 6] == ']' &&
                        (inputChars[startIdx + 1] | 32) == 98 &&
                        (inputChars[startIdx + 2] | 32) == 110 &&
                        (inputChars[startIdx + 3] | 32) == 117 &&
                        (inputChars[startIdx + 4] | 32) == 109 &&
                        inputChars[startIdx + 5] > 48 && inputChars[startIdx + 5] < 52) {
                    this.decorations = (byte) (inputChars[startIdx + 5] - 48);
                    return startIdx + 7;
                }
                break;
            case 'B':
            case 'b':
                // startIdx is advanced as the letters are read, so in both sub-branches the later
                // offsets and the returned index count from the third character of the tag, not
                // the first.
                if (startIdx + 4 < maxIdx) {
                    ++startIdx;
                    char underlineChar = inputChars[startIdx];
                    if (underlineChar == 'l' || underlineChar == 'L') {
                        underlineChar = inputChars[++startIdx];
                        if (underlineChar == 'A' || underlineChar == 'a') {
                            if (startIdx + 3 < maxIdx && inputChars[startIdx + 3] == ']' && (inputChars[startIdx + 1] | 32) == 99 &&
                                    (inputChars[startIdx + 2] | 32) == 107) {
                                this.color = Color2.black();
                                return startIdx + 4;
                            }
                        } else if (underlineChar == 'U' || underlineChar == 'u') {
                            if (inputChars[startIdx + 2] == ']' && (inputChars[startIdx + 1] | 32) == 101) {
                                this.color = Color2.blue();
                                return startIdx + 3;
                            }
                        }
                    }
                }
                break;
            case 'G':
            case 'g':
                // Needs a fixed four-letter tail, case-folded, with ']' at offset five, and
                // returns the index after that ']'.
                if (startIdx + 5 < maxIdx && inputChars[startIdx + 5] == ']' && (inputChars[startIdx + 1] | 32) == 114 &&
                        (inputChars[startIdx + 2] | 32) == 101 &&
                        (inputChars[startIdx + 3] | 32) == 101 &&
                        (inputChars[startIdx + 4] | 32) == 110) {
                    this.color = Color2.green();
                    return startIdx + 6;
                }
                break;
            case 'R':
            case 'r':
                if (startIdx + 3 < maxIdx && inputChars[startIdx + 3] == ']' && (inputChars[startIdx + 1] | 32) == 101 &&
                        (inputChars[startIdx + 2] | 32) == 100) {
                    this.color = Color2.red();
                    return startIdx + 4;
                }
                break;
            case 'C':
            case 'c':
                // The second letter splits this case between a named colour closed at offset four
                // and the indexed form handled below.
                if (startIdx + 4 < maxIdx) {
                    char second = inputChars[startIdx + 1];
                    if (second == 'Y' || second == 'y') {
                        if (inputChars[startIdx + 4] == ']' && (inputChars[startIdx + 2] | 32) == 97 &&
                                (inputChars[startIdx + 3] | 32) == 110) {
                            this.color = NamedColors.getColor(NamedColor.Cyan);
                            return startIdx + 5;
                        }
                    } else if (second == 'O' || second == 'o') {
                        if (startIdx + 6 < maxIdx && (inputChars[startIdx + 2] | 32) == 108 &&
                                (inputChars[startIdx + 3] | 32) == 111 &&
                                (inputChars[startIdx + 4] | 32) == 114) {
                            // [ColorN]: indexed palette colour
                            startIdx += 5;
                            // One or two characters with codes 48 to 57 form the index, each
                            // adding its code minus 48; a first character of value 1 followed by
                            // one of value 2 gives 1*10+2 = 12. A tag with no such character falls
                            // through to the skip loop.
                            if (inputChars[startIdx] >= 48 && inputChars[startIdx] <= 57) {
                                int colorIdx = inputChars[startIdx] - 48;
                                if (inputChars[++startIdx] >= 48 && inputChars[startIdx] <= 57) {
                                    colorIdx = colorIdx * 10 + (inputChars[startIdx] - 48);
                                    ++startIdx;
                                }

                                // Only indices 1 to 56 are accepted, and ']' must follow the
                                // digits at once, otherwise the skip loop takes over.
                                if (startIdx < maxIdx && inputChars[startIdx] == ']' && colorIdx > 0 && colorIdx < 57) {
                                    Color2 result;
                                    // An attached palette takes precedence; the index is shifted
                                    // by 7 before the lookup, so index 1 reads palette entry 8.
                                    if (this.context.paletteSource != null) {
                                        result = colorIdx <= 0 || colorIdx >= 57 ? new Color2() : ((PaletteSource) this.context.paletteSource)
                                                .palette.getColor(7 + colorIdx);
                                    } else if (colorIdx >= 1 && colorIdx <= 56) {
                                        // The built-in table is keyed by the same shifted index,
                                        // so only cases 8 to 63 are reachable; index 12 lands on
                                        // case 19. A key with no case of its own gives a default
                                        // Color2.
                                        switch (7 + colorIdx) {
                                            case 1:
                                            case 9:
                                                result = ByteUtil.colorFromRgb(16777215);
                                                break;
                                            case 2:
                                            case 10:
                                                result = ByteUtil.colorFromRgb(255);
                                                break;
                                            case 3:
                                            case 11:
                                                result = ByteUtil.colorFromRgb(65280);
                                                break;
                                            case 4:
                                            case 12:
                                            case 39:
                                                result = ByteUtil.colorFromRgb(16711680);
                                                break;
                                            case 5:
                                            case 13:
                                            case 34:
                                                result = ByteUtil.colorFromRgb(65535);
                                                break;
                                            case 6:
                                            case 14:
                                            case 33:
                                                result = ByteUtil.colorFromRgb(16711935);
                                                break;
                                            case 7:
                                            case 15:
                                            case 35:
                                                result = ByteUtil.colorFromRgb(16776960);
                                                break;
                                            case 8:
                                            case 0:
                                                result = ByteUtil.colorFromRgb(0);
                                                break;
                                            case 16:
                                            case 37:
                                                result = ByteUtil.colorFromRgb(128);
                                                break;
                                            case 17:
                                                result = ByteUtil.colorFromRgb(32768);
                                                break;
                                            case 18:
                                            case 32:
                                                result = ByteUtil.colorFromRgb(8388608);
                                                break;
                                            case 19:
                                                result = ByteUtil.colorFromRgb(32896);
                                                break;
                                            case 20:
                                            case 36:
                                                result = ByteUtil.colorFromRgb(8388736);
                                                break;
                                            case 21:
                                            case 38:
                                                result = ByteUtil.colorFromRgb(8421376);
                                                break;
                                            case 22:
                                                result = ByteUtil.colorFromRgb(12632256);
                                                break;
                                            case 23:
                                                result = ByteUtil.colorFromRgb(8421504);
                                                break;
                                            case 24:
                                                result = ByteUtil.colorFromRgb(16751001);
                                                break;
                                            case 25:
                                            case 61:
                                                result = ByteUtil.colorFromRgb(6697881);
                                                break;
                                            case 26:
                                                result = ByteUtil.colorFromRgb(13434879);
                                                break;
                                            case 27:
                                            case 41:
                                                result = ByteUtil.colorFromRgb(16777164);
                                                break;
                                            case 28:
                                                result = ByteUtil.colorFromRgb(6684774);
                                                break;
                                            case 29:
                                                result = ByteUtil.colorFromRgb(8421631);
                                                break;
                                            case 30:
                                                result = ByteUtil.colorFromRgb(13395456);
                                                break;
                                            case 31:
                                                result = ByteUtil.colorFromRgb(16764108);
                                                break;
                                            case 40:
                                                result = ByteUtil.colorFromRgb(16763904);
                                                break;
                                            case 42:
                                                result = ByteUtil.colorFromRgb(13434828);
                                                break;
                                            case 43:
                                                result = ByteUtil.colorFromRgb(10092543);
                                                break;
                                            case 44:
                                                result = ByteUtil.colorFromRgb(16764057);
                                                break;
                                            case 45:
                                                result = ByteUtil.colorFromRgb(13408767);
                                                break;
                                            case 46:
                                                result = ByteUtil.colorFromRgb(16751052);
                                                break;
                                            case 47:
                                                result = ByteUtil.colorFromRgb(10079487);
                                                break;
                                            case 48:
                                                result = ByteUtil.colorFromRgb(16737843);
                                                break;
                                            case 49:
                                                result = ByteUtil.colorFromRgb(13421619);
                                                break;
                                            case 50:
                                                result = ByteUtil.colorFromRgb(52377);
                                                break;
                                            case 51:
                                                result = ByteUtil.colorFromRgb(52479);
                                                break;
                                            case 52:
                                                result = ByteUtil.colorFromRgb(39423);
                                                break;
                                            case 53:
                                                result = ByteUtil.colorFromRgb(26367);
                                                break;
                                            case 54:
                                                result = ByteUtil.colorFromRgb(10053222);
                                                break;
                                            case 55:
                                                result = ByteUtil.colorFromRgb(9868950);
                                                break;
                                            case 56:
                                                result = ByteUtil.colorFromRgb(6697728);
                                                break;
                                            case 57:
                                                result = ByteUtil.colorFromRgb(6723891);
                                                break;
                                            case 58:
                                                result = ByteUtil.colorFromRgb(13056);
                                                break;
                                            case 59:
                                                result = ByteUtil.colorFromRgb(13107);
                                                break;
                                            case 60:
                                                result = ByteUtil.colorFromRgb(13209);
                                                break;
                                            case 62:
                                                result = ByteUtil.colorFromRgb(10040115);
                                                break;
                                            case 63:
                                                result = ByteUtil.colorFromRgb(3355443);
                                                break;
                                            default:
                                                result = new Color2();
                                        }
                                    } else {
                                        result = new Color2();
                                    }

                                    // startIdx now points at the ']' because it was advanced past
                                    // the digits, so the index after it is returned.
                                    this.color = result;
                                    return startIdx + 1;
                                }
                            }
                        }
                    }
                }
                break;
            case 'M':
            case 'm':
                // matchMagenta sets color itself on success; on failure nothing changes and the
                // skip loop runs.
                if (this.matchMagenta(inputChars, startIdx, maxIdx)) {
                    return startIdx + 8;
                }
                break;
            case 'W':
            case 'w':
                if (startIdx + 5 < maxIdx && inputChars[startIdx + 5] == ']' && (inputChars[startIdx + 1] | 32) == 104 &&
                        (inputChars[startIdx + 2] | 32) == 105 &&
                        (inputChars[startIdx + 3] | 32) == 116 &&
                        (inputChars[startIdx + 4] | 32) == 101) {
                    this.color = Color2.white();
                    return startIdx + 6;
                }
                break;
            case 'Y':
            case 'y':
                if (startIdx + 6 < maxIdx && inputChars[startIdx + 6] == ']' && (inputChars[startIdx + 1] | 32) == 101 &&
                        (inputChars[startIdx + 2] | 32) == 108 &&
                        (inputChars[startIdx + 3] | 32) == 108 &&
                        (inputChars[startIdx + 4] | 32) == 111 &&
                        (inputChars[startIdx + 5] | 32) == 119) {
                    this.color = Color2.yellow();
                    return startIdx + 7;
                }
                break;
            // Text up to the first '-' is literal output, and text after it up to ']' sets shade;
            // a second '-' sends the whole tail to ByteUtil.toShade instead of hex parsing.
            // '$x-409]' writes a quoted x and sets shade to 0x409 = 1033.
            case '$': {
                int scanStart = startIdx + 1;
                boolean isSimpleTag = true;
                boolean idx_match = false;
                for (startIdx = scanStart; startIdx < maxIdx; ++startIdx) {

                    switch (inputChars[startIdx]) {
                        case '-':
                            // The first '-' ends the literal part: that part is written out, and
                            // the scan start moves past the '-' for the shade part.
                            if (isSimpleTag) {
                                this.appendQuoted(out, inputChars, scanStart, startIdx, isLeftAlign);
                                scanStart = startIdx + 1;
                                isSimpleTag = false;
                            } else {
                                idx_match = true;
                            }
                            break;
                        case ']':
                            // With no '-', the whole tag body is written as literal text and shade
                            // keeps its earlier value.
                            if (isSimpleTag) {
                                this.appendQuoted(out, inputChars, scanStart, startIdx, isLeftAlign);
                            } else if (scanStart < startIdx) {
                                if (idx_match) {
                                    String indexed_entry = new String(inputChars, scanStart, startIdx - scanStart);
                                    this.shade = ByteUtil.toShade(indexed_entry);
                                    return startIdx + 1;
                                }

                                // up to four trailing hex digits
                                int idx_scan = scanStart;
                                // Longer parts keep only their last four characters, so an all-hex
                                // part 12345 is read from 2345 and gives 0x2345.
                                if (scanStart < startIdx - 4) {
                                    idx_scan = startIdx - 4;
                                }

                                // Digits are folded in one at a time, each shifting shade left by
                                // four bits, and reaching startIdx after any digit finishes the
                                // tag. hexValue returns 16 for a non-hex character, so the <= 15
                                // test separates the two cases and the 255 mask leaves values
                                // unchanged.
                                int hex_match = this.hexValue(inputChars[idx_scan]);
                                hex_match &= 255;
                                if (hex_match <= 15) {
                                    this.shade = (short) (hex_match & 255);
                                    ++idx_scan;
                                    if (idx_scan == startIdx) {
                                        return startIdx + 1;
                                    }

                                    int digit = this.hexValue(inputChars[idx_scan]);
                                    if ((digit &= 255) <= 15) {
                                        this.shade <<= 4;
                                        this.shade = (short) (this.shade + digit);
                                        ++idx_scan;
                                        if (idx_scan == startIdx) {
                                            return startIdx + 1;
                                        }

                                        digit = this.hexValue(inputChars[idx_scan]);
                                        if ((digit &= 255) <= 15) {
                                            this.shade <<= 4;
                                            this.shade = (short) (this.shade + digit);
                                            ++idx_scan;
                                            if (idx_scan == startIdx) {
                                                return startIdx + 1;
                                            }

                                            digit = this.hexValue(inputChars[idx_scan]);
                                            if ((digit &= 255) <= 15) {
                                                this.shade <<= 4;
                                                this.shade = (short) (this.shade + digit);
                                            } else {
                                                // A non-hex character among the kept characters
                                                // sends the whole shade part, not just its last four
                                                // characters, to ByteUtil.toShade.
                                                String named_entry = new String(inputChars, scanStart, startIdx - scanStart);
                                                this.shade = ByteUtil.toShade(named_entry);
                                                return startIdx + 1;
                                            }
                                        } else {
                                            String named_entry = new String(inputChars, scanStart, startIdx - scanStart);
                                            this.shade = ByteUtil.toShade(named_entry);
                                            return startIdx + 1;
                                        }
                                    } else {
                                        String named_entry = new String(inputChars, scanStart, startIdx - scanStart);
                                        this.shade = ByteUtil.toShade(named_entry);
                                        return startIdx + 1;
                                    }
                                } else {
                                    String named_entry = new String(inputChars, scanStart, startIdx - scanStart);
                                    this.shade = ByteUtil.toShade(named_entry);
                                    return startIdx + 1;
                                }
                            }

                            // Reached after a literal-only tag, an empty shade part or four hex
                            // digits; in each case the ']' is consumed.
                            return startIdx + 1;
                        default:
                            break;
                    }
                }
                // With no ']' before maxIdx, the loop leaves startIdx at maxIdx, so the skip loop
                // below does nothing and maxIdx is returned.
                break;
            }
            default:
                // Chinese colour names closed by ']'
                if (startIdx + 2 < maxIdx) {
                    if (inputChars[startIdx + 2] == ']') {
                        // A first character followed by this shared second character and ']'
                        // selects one of six colours; any other first character breaks to the skip
                        // loop.
                        if (inputChars[startIdx + 1] == '\u8272') {
                            char colorChar = inputChars[startIdx];
                            if (colorChar == '\u767d') {
                                this.color = Color2.white();
                                return startIdx + 3;
                            } else if (colorChar == '\u7ea2') {
                                this.color = Color2.red();
                                return startIdx + 3;
                            } else if (colorChar == '\u7eff') {
                                this.color = Color2.green();
                                return startIdx + 3;
                            } else if (colorChar == '\u84dd') {
                                this.color = Color2.blue();
                                return startIdx + 3;
                            } else if (colorChar == '\u9ec4') {
                                this.color = Color2.yellow();
                                return startIdx + 3;
                            } else if (colorChar == '\u9ed1') {
                                this.color = Color2.black();
                                return startIdx + 3;
                            }
                            break;
                        }
                        // A different two-character pair before ']' selects the named Magenta
                        // colour.
                        if (inputChars[startIdx] == '\u6d0b' && inputChars[startIdx + 1] == '\u7ea2') {
                            this.color = NamedColors.getColor(NamedColor.Magenta);
                            return startIdx + 3;
                        }
                        break;
                    }
                    // This four-character form is consumed without changing color, shade or
                    // decorations.
                    if (startIdx + 3 < maxIdx && inputChars[startIdx + 3] == ']' && inputChars[startIdx + 2] == '\u8272'
                            && inputChars[startIdx] == '\u84dd' && inputChars[startIdx + 1] == '\u7eff') {
                        return startIdx + 4;
                    }
                }
                break;
        }

        // The skip loop shared by every unmatched branch returns just past the next ']', or
        // startIdx unchanged when it already stands at or beyond maxIdx.
        while (startIdx < maxIdx) {
            if (inputChars[startIdx] == ']') {
                return startIdx + 1;
            }

            ++startIdx;
        }

        return startIdx;
    }

    /**
     * Checks a six-letter tail after the first character, case-folded, with ']' at offset seven;
     * this is why parseTag returns startIdx + 8 on success.
     */
    public boolean matchMagenta(char[] inputChars, int startIdx, int maxIdx) {
        if (startIdx + 7 < maxIdx && inputChars[startIdx + 7] == ']' &&
                (inputChars[startIdx + 1] | 32) == 97 &&
                (inputChars[startIdx + 2] | 32) == 103 &&
                (inputChars[startIdx + 3] | 32) == 101 &&
                (inputChars[startIdx + 4] | 32) == 110 &&
                (inputChars[startIdx + 5] | 32) == 116 &&
                (inputChars[startIdx + 6] | 32) == 97) {
            this.color = NamedColors.getColor(NamedColor.Magenta);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps a hex digit of either case to 0 to 15 and any other character to 16, which callers test
     * against 15.
     */
    public final byte hexValue(char ch) {
        switch (ch) {
            case '0':
                return (byte) 0;
            case '1':
                return (byte) 1;
            case '2':
                return (byte) 2;
            case '3':
                return (byte) 3;
            case '4':
                return (byte) 4;
            case '5':
                return (byte) 5;
            case '6':
                return (byte) 6;
            case '7':
                return (byte) 7;
            case '8':
                return (byte) 8;
            case '9':
                return (byte) 9;
            case 'A':
            case 'a':
                return (byte) 10;
            case 'B':
            case 'b':
                return (byte) 11;
            case 'C':
            case 'c':
                return (byte) 12;
            case 'D':
            case 'd':
                return (byte) 13;
            case 'E':
            case 'e':
                return (byte) 14;
            case 'F':
            case 'f':
                return (byte) 15;
            default:
                return 16;
        }
    }

    /**
     * Copies inputChars from scanStart up to maxIdx (exclusive) into out, and does nothing for an
     * empty range or a null out. With idx_match set, the range goes to DateComparator.appendRange.
     * Otherwise each run between double quotes is wrapped in double quotes and each double quote
     * becomes a backslash-quote pair, so a"b is written as "a"\""b".
     */
    public final void appendQuoted(StringBuilder out, char[] inputChars, int scanStart, int maxIdx, boolean idx_match) {
        if (scanStart < maxIdx && out != null) {
            if (idx_match) {
                DateComparator.appendRange(out, inputChars, scanStart, maxIdx);
            } else {
                int match_start = scanStart;

                for (; scanStart < maxIdx; ++scanStart) {
                    if (inputChars[scanStart] == '\"') {
                        // Adjacent quotes, or a quote at the start, produce no empty quoted pair
                        // before the escaped quote.
                        if (scanStart > match_start) {
                            int gap = scanStart - match_start;
                            out.append('\"');
                            out.append(inputChars, match_start, gap);
                            out.append('\"');
                        }

                        out.append("\\\"");
                        match_start = scanStart + 1;
                    }
                }

                if (match_start < maxIdx) {
                    out.append('\"');
                    out.append(inputChars, match_start, maxIdx - match_start);
                    out.append('\"');
                }
            }
        }

    }

    /**
     * True when an underline mode or the blink bit is set; decorations of 4 gives true with
     * underline mode 0.
     */
    public boolean hasDecoration() {
        return (this.decorations & 255 & 3) != 0 || (this.decorations & 255 & 4) != 0;
    }

    public int getUnderlineMode() {
        return this.decorations & 255 & 3;
    }

    /**
     * Null while the underline mode is 0. Otherwise the TextFilter is built once, with the mode
     * current at that call, and the same object is returned on later calls.
     */
    public TextFilter getUnderlineStyle() {
        TextFilter result = null;
        if ((this.decorations & 255 & 3) == 0) {
            return null;
        } else {
            if (this.underlineStyle == null) {
                this.underlineStyle = new TextFilter(this, this.decorations & 255 & 3);
            }

            result = this.underlineStyle;
            return result;
        }
    }

    /**
     * Reads only bit value 4, independent of the underline mode in the low two bits.
     */
    public boolean isBlinking() {
        return (this.decorations & 255 & 4) != 0;
    }
}
