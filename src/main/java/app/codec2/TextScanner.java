/*
 * Cursor over a date or time string: pos indexes text, and current holds text.charAt(pos) after a
 * successful advance, skip or matchChar. pos starts at -1, so the first advance reads index 0.
 * Word matching ignores case and tolerates extra whitespace, numbers are read as runs of at most
 * eight ASCII digits, and readToken hands non-digit words to the CultureDateInfo resolver. The
 * nested classes are plain holders. NumberToken and ParseState keep their values in static fields
 * shared by every scanner, so a readNumber result must be used, for example by skipNumber, before
 * the next read.
 */
package app.codec2;

public final class TextScanner {
    /**
     * Plain space and the no-break space 160; matchSequence splits words at either.
     */
    public static char[] spaceChars = {' ', 160};
    public static int maxNumberDigits = 8;
    public static String gmtName = "GMT";
    public static String zuluName = "Z";
    public static int[][] stateTable = {{0, 20, 34, 1, 3, 18, 20, 6, 6, 16, 17, 0, 11, 11, 20, 0, 0, 20},
            {20, 21, 20, 2, 5, 20, 24, 8, 9, 10, 20, 1, 12, 13, 32, 1, 1, 20},
            {21, 22, 34, 22, 20, 18, 25, 25, 20, 20, 17, 2, 38, 20, 38, 2, 2, 20},
            {20, 21, 20, 4, 5, 20, 24, 7, 9, 20, 20, 3, 12, 13, 32, 20, 3, 20},
            {21, 22, 34, 22, 20, 18, 25, 25, 20, 26, 17, 4, 38, 20, 38, 20, 4, 20},
            {20, 22, 22, 22, 20, 20, 25, 25, 20, 26, 20, 5, 38, 20, 38, 20, 5, 20},
            {20, 23, 20, 7, 9, 20, 20, 20, 20, 20, 20, 6, 14, 15, 33, 20, 6, 20},
            {23, 25, 25, 25, 20, 18, 20, 20, 20, 26, 17, 7, 31, 20, 31, 20, 7, 20},
            {24, 25, 25, 25, 20, 18, 20, 20, 20, 26, 17, 8, 31, 20, 31, 20, 8, 20},
            {20, 25, 20, 25, 20, 20, 20, 20, 20, 20, 20, 9, 31, 20, 31, 20, 9, 20},
            {28, 29, 29, 29, 20, 18, 20, 20, 20, 10, 17, 10, 20, 20, 20, 20, 10, 20},
            {20, 32, 20, 12, 13, 20, 33, 14, 15, 14, 20, 11, 20, 20, 20, 20, 11, 20},
            {32, 30, 30, 30, 20, 20, 31, 31, 20, 20, 20, 12, 20, 20, 20, 20, 12, 20},
            {20, 30, 30, 30, 20, 20, 31, 31, 20, 20, 20, 12, 20, 20, 20, 20, 12, 20},
            {33, 31, 31, 31, 20, 20, 20, 20, 20, 20, 20, 14, 20, 20, 20, 20, 14, 20},
            {20, 31, 31, 31, 20, 20, 20, 20, 20, 20, 20, 14, 20, 20, 20, 20, 14, 20},
            {26, 27, 34, 18, 20, 18, 20, 20, 20, 16, 17, 16, 20, 20, 20, 20, 16, 20},
            {37, 37, 37, 18, 3, 20, 20, 20, 20, 16, 17, 17, 20, 20, 20, 17, 17, 20},
            {20, 35, 35, 35, 20, 19, 24, 8, 20, 20, 17, 20, 20, 20, 20, 18, 18, 35},
            {20, 36, 36, 36, 20, 20, 20, 20, 20, 20, 17, 19, 20, 20, 20, 19, 19, 36}};
    public static int order0 = 0;
    public static int order1 = 1;
    public static int order2 = 2;
    public static int order3 = 3;
    public static int order4 = 4;
    public static int order5 = 5;
    public static int order6 = 6;
    public static int order7 = 7;
    public static int noOrder = -1;
    public CultureDateInfo resolver;
    public int pos = -1;
    public String text;
    public int length;
    public char current = 0;

    public TextScanner(String str, CultureDateInfo cultureDateInfo) {
        this.resolver = cultureDateInfo;
        this.text = str;
        this.length = str.length();
    }

    /**
     * Compares up to min(text.length(), other.length()) characters from each start, clipped at
     * each string's end, and returns compareToIgnoreCase's result, where 0 means a match. For
     * example, "Monday" from 0 against "MON" compares "Mon" with "MON" and gives 0. start beyond
     * text's length makes substring throw.
     */
    public static int regionMatchesIgnoreCase(String text, int start, String other, int otherStart) {
        int min = Math.min(text.length(), other.length());
        int end = start + min;
        if (end > text.length()) {
            end = text.length();
        }
        int otherEnd = min + otherStart;
        if (otherEnd > other.length()) {
            otherEnd = other.length();
        }
        return text.substring(start, end).compareToIgnoreCase(other.substring(otherStart, otherEnd));
    }

    /**
     * Counts how often the character at pos repeats and leaves pos on the last one, so the next
     * advance lands after the run. For example, "yyyy-MM" at pos 0 returns 4 with pos 3; current
     * is not updated.
     */
    public final int countRun() {
        char first = this.text.charAt(this.pos);
        int end = this.pos;
        do {
            end++;
        } while (end < this.length && this.text.charAt(end) == first);
        int count = end - this.pos;
        this.pos = end - 1;
        return count;
    }

    /**
     * Consumes the next character only if it equals expected. On a mismatch pos steps back, but
     * past the end it stays one beyond.
     */
    public final boolean matchChar(char expected) {
        int next = this.pos + 1;
        this.pos = next;
        if (next >= this.length) {
            return false;
        }
        if (this.text.charAt(next) == expected) {
            this.current = expected;
            return true;
        }
        this.pos = this.pos - 1;
        return false;
    }

    /**
     * Returns how many text characters from pos match str, or -1. The fast path needs str to fit
     * and its window to match ignoring case, and then gives str.length().
     */
    public final int matchSequence(String str, boolean wholeWord) {
        int available = this.text.length() - this.pos;
        int length = str.length();
        if (str.length() > available || regionMatchesIgnoreCase(this.text, this.pos, str, 0) != 0) {
            // The slow path walks str's space-separated segments. Each segment must match ignoring
            // case and be followed by whitespace in text. Extra whitespace in text adds to the
            // count, and an empty segment from doubled spaces in str subtracts one. For example,
            // "de la" against "de   la" at 0 matches "de", absorbs two extra spaces (5 becomes 7)
            // and matches "la", returning 7.
            int textPos = this.pos;
            int spaceIndex = StringFormatter.indexOfAnyFrom(str, spaceChars, 0);
            if (spaceIndex == -1) {
                // Without a space in str there are no segments to try, so the failed fast path is
                // final.
                return -1;
            }
            int segmentStart = 0;
            do {
                int segmentLength = spaceIndex - segmentStart;
                // The segment must fit with room for the whitespace character that has to follow
                // it.
                if (textPos >= this.text.length() - segmentLength) {
                    return -1;
                }
                if (segmentLength == 0) {
                    length--;
                } else {
                    if (!StringUtil.isWhitespace(this.text.charAt(textPos + segmentLength))) {
                        return -1;
                    }
                    if (!this.text.regionMatches(true, textPos, str, segmentStart, segmentLength)) {
                        return -1;
                    }
                    textPos += segmentLength + 1;
                }
                int nextStart = spaceIndex + 1;
                while (textPos < this.text.length() && StringUtil.isWhitespace(this.text.charAt(textPos))) {
                    textPos++;
                    length++;
                }
                spaceIndex = StringFormatter.indexOfAnyRange(str, spaceChars, nextStart, str.length() - nextStart);
                segmentStart = nextStart;
            } while (spaceIndex >= 0);
            // The last segment after the final space needs no whitespace after it.
            if (segmentStart < str.length()) {
                int restLength = str.length() - segmentStart;
                if (textPos > this.text.length() - restLength) {
                    return -1;
                }
                if (!this.text.regionMatches(true, textPos, str, segmentStart, restLength)) {
                    return -1;
                }
            }
        }
        // With wholeWord, a letter directly after the match makes it fail, so "Mar" is rejected
        // inside "March".
        if (!wholeWord || this.pos + length >= this.text.length() || !Character.isLetter(this.text.charAt(this.pos + length))) {
            return length;
        }
        return -1;
    }

    /**
     * Refreshes current only when the new pos is still inside text.
     */
    public final boolean skip(int count) {
        int next = this.pos + count;
        this.pos = next;
        if (next >= this.length) {
            return false;
        }
        this.current = this.text.charAt(next);
        return true;
    }

    public final boolean startsWithWord(String str) {
        // The length check keeps the compared window from being clipped short, which could
        // otherwise report a match on a prefix of str.
        return str.length() + this.pos <= this.length && regionMatchesIgnoreCase(this.text, this.pos, str, 0) == 0;
    }

    /**
     * Leaves pos on the last whitespace before the next character, so a following advance reads
     * that character; current is not updated.
     */
    public final void skipWhitespace() {
        while (this.pos + 1 < this.length && StringUtil.isWhitespace(this.text.charAt(this.pos + 1))) {
            this.pos++;
        }
    }

    public final boolean advance() {
        int next = this.pos + 1;
        this.pos = next;
        if (next >= this.length) {
            return false;
        }
        this.current = this.text.charAt(next);
        return true;
    }

    /**
     * All-whitespace text becomes empty with length 0; pos is left as it was.
     */
    public final void trimTrailingSpaces() {
        int end = this.length - 1;
        while (end >= 0 && StringUtil.isWhitespace(this.text.charAt(end))) {
            end--;
        }
        this.text = this.text.substring(0, end + 1);
        this.length = this.text.length();
    }

    /**
     * Starts from current, not the character at pos, so current must be in step with pos. A
     * whitespace current is skipped up to the next non-space, and if none is left the kind is 512.
     * Digits give 768 at once. Other characters go to resolver.parseWord with 65280 and a Span; on
     * success the kind is span.start, otherwise 768.
     */
    public final ScanResult readToken() {
        ScanResult scanResult = new ScanResult();
        scanResult.position = this.pos;
        scanResult.symbol = this.current;
        boolean found = false;
        if (scanResult.position < this.length) {
            if (!Character.isWhitespace(scanResult.symbol)) {
                found = true;
            } else {
                while (true) {
                    int next = this.pos + 1;
                    this.pos = next;
                    if (next >= this.length) {
                        break;
                    }
                    this.current = this.text.charAt(next);
                    if (!Character.isWhitespace(this.current)) {
                        found = true;
                        break;
                    }
                }
            }
        }
        if (!found) {
            scanResult.kind = 512;
            return scanResult;
        }
        if (!isDigit(this.current)) {
            Span span = new Span();
            boolean parsed = this.resolver.parseWord(65280, span, this);
            scanResult.kind = span.start;
            if (!parsed) {
                scanResult.kind = 768;
            }
        } else {
            scanResult.kind = 768;
        }
        return scanResult;
    }

    public final void skipNumber() {
        // Moves pos to just past the last number read, using NumberToken's static start and
        // length, so it must follow readNumber.
        int next = NumberToken.start + NumberToken.length;
        this.pos = next;
        if (next < this.length) {
            this.current = this.text.charAt(next);
        }
    }

    /**
     * The returned object has no fields of its own, and pos does not move. For example, "2024-05"
     * at pos 0 gives length 4, value 2024 and kind 2, while "-05" gives kind 4 with length 1. Nine
     * digits stop at the ninth with kind 1, and value then holds the first eight.
     */
    public final NumberToken readNumber() {
        NumberToken token = new NumberToken();
        NumberToken.start = this.pos;
        NumberToken.text = this.text;
        NumberToken.value = 0;
        NumberToken.length = 0;
        // kind: 2 digits, 4 other characters, 1 too many digits, 3 nothing read
        while (this.pos + NumberToken.length < this.length) {
            int ch = this.text.charAt(this.pos + NumberToken.length);
            int kind = (ch >= 48 && ch <= 57) ? 2 : 4;
            if (NumberToken.length == 0) {
                NumberToken.kind = kind;
            } else if (NumberToken.kind != kind) {
                break;
            }
            NumberToken.length++;
            if (kind != 2) {
                break;
            }
            if (NumberToken.length > 8) {
                NumberToken.kind = 1;
                return token;
            }
            NumberToken.value = (NumberToken.value * 10) + (ch - 48);
        }
        if (NumberToken.length == 0) {
            NumberToken.kind = 3;
        }
        return token;
    }

    public final int digitValue() {
        // Assumes the character at pos is a digit; any other character yields a value outside 0 to
        // 9.
        return this.text.charAt(this.pos) - '0';
    }

    public final boolean nextIsDigit() {
        // pos moves even when the next character is not a digit, and current is not updated.
        int next = this.pos + 1;
        this.pos = next;
        if (next >= this.length) {
            return false;
        }
        return isDigit(this.text.charAt(next));
    }

    public final int currentChar() {
        return this.text.charAt(this.pos);
    }

    public static boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    public static final class ParseState {
        public static BaseCalendar calendar;
        public static int year;
        public static int month;
        public static boolean hasZone;
        public static boolean hasEra;
        public static boolean hasWeek;
        public static boolean hasDay;
        public static boolean hasTime;
    }

    public static final class NumberToken {
        public static String text;
        public static int start;
        public static int length;
        public static int kind;
        public static int value;
    }

    public static final class IntBuffer2 {
        public int[] values;
        public int count;
        public int maximum;
        public int minimum;
        public int offset;
        public int capacity;
        public double fraction;

        public final void append(int value) {
            // values must already have room, since count is not checked against the array's
            // length.
            this.values[this.count++] = value;
        }
    }

    public static final class DateParts {
        public int year;
        public int month;
        public int day;
        public int hour;
        public int minute;
        public int second;
        public double fraction;
        public int weekday;
        public DayPeriod dayPeriod;
        public BaseCalendar calendarRule;
        public DateTime zone;
        public int offset;

        public final void setDate(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        @Override
        public final String toString() {
            return "hour=" + this.hour + " min=" + this.minute + " sec=" + this.second + " year=" + this.year + " month=" + this.month + " day=" + this.day;
        }
    }

    public static final class ScanResult {
        public int kind;
        public int position;
        public char symbol;
    }

    public static final class Span {
        public int start;
        public int end;
    }
}
