/*
 * Converts date and time format text one character at a time between two letter sets: decodeChar
 * turns y, d, s, h and m into é, n, m, ó, and h or p, and encodeChar maps those back. Both
 * backslash-escape letters that the other set would read as fields. Each call handles the
 * character at index, writes to target, sets a flag value and returns the next index to read. Any
 * other character goes to FormulaEvaluator.copyToken, whose return value is used as that index.
 * hourSeen carries state between decodeChar calls and decides whether a run of m becomes h or p.
 */
package app.chart;

import app.chart.StringUtil;

/**
 * Translates date and time format letters between two letter conventions, in both directions.
 */
public class DateFieldConverter extends BaseEncoder {

    /**
     * Set by decodeChar after s or h and cleared once an m run is written as p; it persists across
     * calls, so a reused converter carries it from one format string into the next.
     */
    public boolean hourSeen = false;

    @Override
    public int encodeChar(char[] buffer, int index, int length, StringBuilder target, ByteFlag flag) {
        // Letters that would read as fields in the other convention are escaped with a backslash.
        // Each case sets the same flag value as its counterpart in decodeChar.
        switch(buffer[index]) {
            case 'y':
            case 'Y':
            case 's':
            case 'S':
            case 'd':
            case 'D':
                target.append('\\'); target.append(buffer[index]);
                flag.value = 48;
                break;
            case 'n':
            case 'N':
                target.append('d');
                flag.value = 19;
                break;
            case 'é':
                target.append('y');
                flag.value = 17;
                break;
            case 'p':
            case 'P':
                target.append('m');
                flag.value = 26;
                break;
            case 'm':
            case 'M':
                target.append('s');
                flag.value = 27;
                break;
            case 'ó':
                target.append('h');
                flag.value = 25;
                break;
            case 'h':
            case 'H':
                target.append('M');
                flag.value = 18;
                break;
            default: return FormulaEvaluator.copyToken(buffer, index, length, target);
        }
        // Every case that breaks out of the switch consumes exactly one character.
        return index + 1;
    }

    @Override
    public int decodeChar(char[] buffer, int index, int length, StringBuilder target, ByteFlag flag) {
        switch(buffer[index]) {
            case 'y':
            case 'Y':
                target.append('é');
                flag.value = 17;
                break;
            case 'é':
            case 'ó':
            case 'n':
            case 'N':
            case 'p':
            case 'P':
                target.append('\\'); target.append(buffer[index]);
                flag.value = 48;
                break;
            case 'd':
            case 'D':
                target.append('n');
                flag.value = 19;
                break;
            case 's':
            case 'S':
                hourSeen = true;
                target.append('m');
                flag.value = 27;
                break;
            case 'm':
            case 'M':
                // Consumes the whole run of m or M; OR-ing with 0x20 lowercases M, so mixed-case
                // runs count together.
                int pos = index + 1;
                for(; (pos < length) && ((buffer[pos] | 0x20) == 'm'); ++pos) {}
                int count = pos - index;
                // A run of one or two is resolved below: for hh:mm the earlier h sets hourSeen and
                // gives pp, for mm/dd the look-ahead meets d first and gives hh, and for mm:ss it
                // meets s and gives pp.
                if(count <= 2) {
                    flag.value = 18;
                    char code = 'h';
                    boolean minutes = hourSeen;
                    if(!hourSeen) { // Look ahead: seconds before the next date or hour field mean minutes
                        TEXT_READER: for(int i = pos; i < length; ++i) {
                            switch(buffer[i]) {
                                case 'd':
                                case 'D':
                                case 'h':
                                case 'H':
                                case 'y':
                                case 'Y':
                                    break TEXT_READER;
                                case 's':
                                case 'S':
                                    minutes = true;
                                    break TEXT_READER;
                            }
                        }
                    }
                    if(minutes) {
                        flag.value = 26;
                        // Clearing hourSeen means a later m run needs a fresh h or s, or the
                        // look-ahead, to be written as p again.
                        hourSeen = false;
                        code = 'p';
                    }
                    target.append(code); if(count > 1) target.append(code);
                }
                else {
                    // Runs of three or more always become the same number of h characters, so mmmm
                    // becomes hhhh, with no look-ahead.
                    target.append(StringUtil.repeat('h', count));
                    flag.value = 18;
                }
                // Returns past the whole run rather than index + 1, so the run's remaining letters
                // are not converted a second time.
                return pos;
            case 'h':
            case 'H':
                hourSeen = true;
                target.append('ó');
                flag.value = 25;
                break;
            default: return FormulaEvaluator.copyToken(buffer, index, length, target);
        }
        return index + 1;
    }
}
