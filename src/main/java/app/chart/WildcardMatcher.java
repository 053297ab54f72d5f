/*
 * Holds one text criterion and tests cells and raw values against it. Each constructor keeps the
 * original text in pattern and picks a matcher. An empty criterion gets a key for TextValue.EMPTY
 * with matchesEmpty set. A plain CaseKey is used when mode is 0 or when neither boolType nor
 * errorType is set; otherwise compile turns the text into a CaseKey or a PatternKey. assign and
 * matches sort incoming values by kind and route text through isEmpty or the matcher: boolType
 * tests for a match, errorType for a mismatch, and with neither flag the text is ordered through
 * token.
 */
package app.chart;

import app.chart.StringUtil;
import app.helpers.Calculations;

public class WildcardMatcher extends CellValue5 {
    /**
     * Set on every constructor path: a CaseKey for literal comparison, or a PatternKey when
     * compile finds an unescaped '*' or '?'.
     */
    public NameLookup matcher;
    /**
     * The original criterion text, neither case-folded nor unescaped; getCell and countRefs work
     * from it.
     */
    public String pattern;
    /**
     * True for an empty criterion, which then matches only empty text under boolType and only
     * non-empty text under errorType.
     */
    public boolean matchesEmpty;

    /**
     * boolType and errorType are read right after super, so whatever the superclass constructor
     * leaves in them decides whether compile runs. compile is always asked for a case-insensitive
     * key here.
     */
    public WildcardMatcher(ComparisonOperator formulaFactory, TextValue value, int mode) {
        super(formulaFactory);
        this.pattern = value.text;
        // An empty criterion skips compile entirely, so mode has no effect on it.
        if (value.isEmpty3()) {
            this.matchesEmpty = true;
            this.matcher = new CaseKey(TextValue.EMPTY);
            return;
        }
        this.matchesEmpty = false;
        if (mode == 0 || (!this.boolType && !this.errorType)) {
            this.matcher = new CaseKey(value);
        } else {
            this.matcher = compile(value.text, false, mode);
        }
    }

    /**
     * Makes the same choice as the TextValue constructor, but emptiness here is an exact equality
     * with the empty string.
     */
    public WildcardMatcher(ComparisonOperator formulaFactory, String str, int mode) {
        super(formulaFactory);
        this.pattern = str;
        if ("".equals(str)) {
            this.matchesEmpty = true;
            this.matcher = new CaseKey(TextValue.EMPTY);
            return;
        }
        this.matchesEmpty = false;
        if (mode == 0 || (!this.boolType && !this.errorType)) {
            this.matcher = new CaseKey(str);
        } else {
            this.matcher = compile(str, false, mode);
        }
    }

    // Builds a lookup for a criteria text where '*' and '?' are wildcards and '~' escapes the next character
    public static NameLookup compile(String text, boolean caseSensitive, int mode) {
        // 126, 42 and 63 are the character codes of '~', '*' and '?'. Without a tilde, only star
        // runs are collapsed. With a tilde but no wildcard, only tilde sequences are rewritten.
        // With both, the combined scanner at the end runs.
        int tildeIndex = text.indexOf(126);
        char[] out = null;
        if (tildeIndex <= -1) {
            int starIndex = text.indexOf(42);
            if (starIndex < 0) {
                if (text.indexOf(63) < 0) {
                    // With no wildcard and no tilde, the result is a literal key with the text
                    // unchanged.
                    return new CaseKey(text, caseSensitive);
                }
                // With only '?' wildcards, the text is upper-cased when caseSensitive is false and
                // becomes the pattern without further change.
                char[] chars = (!caseSensitive ? text.toUpperCase() : text).toCharArray();
                return new PatternKey(chars, caseSensitive, false);
            }
            // Scanning starts just after the first '*'; a star in the last position leaves nothing
            // to collapse.
            int pos = starIndex + 1;
            char[] chars = (!caseSensitive ? text.toUpperCase() : text).toCharArray();
            if (pos < chars.length) {
                // Collapse runs of consecutive '*' into one
                int runStart = 0;
                // runStart 0 means nothing has been copied yet, -1 means a repeated star is being
                // dropped, and a positive value marks the start of literal text still to be copied
                // into out. out is created at the first repeated star with one slot less than
                // chars, because at least that star is dropped.
                boolean afterStar = true;
                int outLength = 0;
                for (; pos < chars.length; pos++) {
                    if (chars[pos] == '*') {
                        if (afterStar) {
                            if (runStart > 0) {
                                int count = pos - runStart;
                                System.arraycopy(chars, runStart, out, outLength, count);
                                outLength += count;
                            } else if (runStart > -1) {
                                out = new char[chars.length - 1];
                                System.arraycopy(chars, 0, out, 0, pos);
                                outLength = pos;
                            }
                            runStart = -1;
                        } else {
                            afterStar = true;
                        }
                    } else if (afterStar) {
                        if (runStart < 0) {
                            runStart = pos;
                        }
                        afterStar = false;
                    }
                }
                // For example, "A***B" copies "A*" at the second star, skips the third, sets
                // runStart at "B" and appends it here, giving "A*B" trimmed from the 4-slot
                // buffer. When no star was repeated, outLength stays 0 and chars is used
                // unchanged.
                if (outLength > 0) {
                    if (runStart > 0) {
                        System.arraycopy(chars, runStart, out, outLength, chars.length - runStart);
                        outLength += chars.length - runStart;
                    }
                    if (out.length == outLength) {
                        chars = out;
                    } else {
                        chars = new char[outLength];
                        System.arraycopy(out, 0, chars, 0, outLength);
                    }
                }
            }
            return new PatternKey(chars, caseSensitive, false);
        } else if (text.indexOf(42) < 0 && text.indexOf(63) < 0) {
            // mode 1 keeps the text exactly, tildes included.
            if (mode == 1) {
                return new CaseKey(text, caseSensitive);
            }
            // When the only tilde found so far is the last character, mode 2 hands the text to the
            // substring helper and other modes keep it as it is.
            int pos = tildeIndex + 1;
            if (pos == text.length()) {
                if (mode == 2) {
                    return new CaseKey(Calculations.substringOffsetEnd(text, 1, 0, 0), caseSensitive);
                }
                return new CaseKey(text, caseSensitive);
            }
            char[] chars = (caseSensitive ? text : text.toUpperCase()).toCharArray();
            // pendingTilde is true while the previous character was an unpaired tilde; it starts
            // true for the first tilde found. out is created lazily at the first change, so when
            // nothing needs rewriting the original text is returned.
            boolean pendingTilde = true;
            int outLength = 0;
            for (; pos < chars.length; pos++) {
                // A tilde right after a pending one collapses "~~" to a single '~'. The first copy
                // up to pos already holds the first tilde, and the second is never written; later
                // pairs write one '~'.
                if (chars[pos] == '~') {
                    if (!pendingTilde) {
                        pendingTilde = true;
                        continue;
                    }
                    if (outLength < 1) {
                        out = new char[chars.length - 1];
                        System.arraycopy(chars, 0, out, 0, pos);
                        outLength = pos;
                    } else {
                        out[outLength] = '~';
                        outLength++;
                    }
                } else {
                    // Ordinary characters are copied only once out exists; before that they are
                    // still in place in chars.
                    if (!pendingTilde) {
                        if (outLength > 0) {
                            out[outLength] = chars[pos];
                            outLength++;
                        }
                        continue;
                    }
                    // Outside mode 2, the deferred '~' is written back before the character once
                    // out exists.
                    if (mode != 2) {
                        if (outLength > 0) {
                            int next = outLength + 1;
                            out[outLength] = '~';
                            outLength = next + 1;
                            out[next] = chars[pos];
                        }
                    } else {
                        // mode 2 drops the escaping tilde: the copy stops at pos - 1, so "A~B"
                        // gives out "A" and then "AB".
                        if (outLength < 1) {
                            out = new char[chars.length - 1];
                            outLength = pos - 1;
                            System.arraycopy(chars, 0, out, 0, outLength);
                        }
                        out[outLength] = chars[pos];
                        outLength++;
                    }
                }
                pendingTilde = false;
            }
            // A trailing unpaired tilde was never written to out. mode 2 leaves it off, and other
            // modes put it back.
            if (pendingTilde) {
                if (mode == 2) {
                    if (outLength < 1) {
                        return new CaseKey(Calculations.substringOffsetEnd(text, 1, 0, 0), caseSensitive);
                    }
                    return new CaseKey(new String(out, 0, outLength), caseSensitive);
                }
                if (outLength < 1) {
                    return new CaseKey(text, caseSensitive);
                }
                out[outLength] = '~';
                return new CaseKey(new String(out, 0, outLength + 1), caseSensitive);
            }
            if (outLength > 0) {
                return new CaseKey(new String(out, 0, outLength), caseSensitive);
            }
            return new CaseKey(text, caseSensitive);
        } else {
            // One pass here tracks star runs for collapsing, with runStart as in the tilde-free
            // branch, together with tilde escapes. hasWildcard records any unescaped '*' or '?',
            // and afterStar whether the previous character was an unescaped '*'. hasEscape records
            // a consumed "~~" or a tilde before a wildcard, or, outside mode 2, a tilde before an
            // ordinary character.
            char[] chars = (caseSensitive ? text : text.toUpperCase()).toCharArray();
            int runStart = 0;
            boolean pendingTilde = false;
            int outLength = 0;
            boolean hasWildcard = false;
            boolean afterStar = false;
            boolean hasEscape = false;
            for (int pos = 0; pos < chars.length; pos++) {
                char c = chars[pos];
                if (c != '*' && c != '?') {
                    if (c != '~') {
                        if (pendingTilde) {
                            // mode 2 drops the tilde: the copy ends before it, and runStart moves
                            // to this character so it is copied with the run that follows.
                            if (mode == 2) {
                                if (outLength < 1) {
                                    out = new char[chars.length - 1];
                                    outLength = pos - 1;
                                    System.arraycopy(chars, 0, out, 0, outLength);
                                } else {
                                    int end = pos - 1;
                                    if (end > runStart) {
                                        int count = end - runStart;
                                        System.arraycopy(chars, runStart, out, outLength, count);
                                        outLength += count;
                                    }
                                }
                            } else {
                                // Other modes keep the copied tilde and write a second one after
                                // it, so "~A" becomes "~~A"; runStart then resumes from this
                                // character.
                                int writePos;
                                if (outLength < 1) {
                                    // This reserves room for inserted tildes: mode 1 adds one slot
                                    // per remaining character, and other modes add half of them
                                    // plus one. For example, length 3 at pos 1 gives 3 + 2 = 5
                                    // slots either way.
                                    int length = chars.length;
                                    int extra = chars.length - pos;
                                    if (mode != 1) {
                                        extra = (extra >> 1) + 1;
                                    }
                                    out = new char[length + extra];
                                    System.arraycopy(chars, 0, out, 0, pos);
                                    writePos = pos;
                                } else {
                                    int count = pos - runStart;
                                    System.arraycopy(chars, runStart, out, outLength, count);
                                    writePos = count + outLength;
                                }
                                outLength = writePos + 1;
                                out[writePos] = '~';
                                hasEscape = true;
                            }
                            runStart = pos;
                            pendingTilde = false;
                            continue;
                        }
                        // Away from a star, ordinary characters need no action. Right after one,
                        // the first ordinary character restarts the literal run if the star run
                        // was being dropped.
                        if (!afterStar) {
                            continue;
                        }
                        if (runStart < 0) {
                            runStart = pos;
                        }
                    } else {
                        if (pendingTilde) {
                            // mode 1 copies both tildes of a pair and appends two more, so "~~"
                            // becomes "~~~~" in out; other modes leave the pair in place in chars.
                            if (mode == 1) {
                                int writePos;
                                if (outLength < 1) {
                                    out = new char[(chars.length << 1) - pos + 1];
                                    writePos = pos + 1;
                                    System.arraycopy(chars, 0, out, 0, writePos);
                                } else {
                                    int count = pos + 1 - runStart;
                                    System.arraycopy(chars, runStart, out, outLength, count);
                                    writePos = count + outLength;
                                }
                                int next = writePos + 1;
                                out[writePos] = '~';
                                outLength = next + 1;
                                out[next] = '~';
                                runStart = pos + 1;
                            }
                            pendingTilde = false;
                            hasEscape = true;
                            continue;
                        }
                        // A lone tilde is held back until the next character shows what it
                        // escapes.
                        pendingTilde = true;
                        if (!afterStar) {
                            continue;
                        }
                        if (runStart < 0) {
                            runStart = pos;
                        }
                    }
                } else {
                    // A tilde before '*' or '?' makes it literal: hasWildcard and afterStar stay
                    // unset, and both characters stay in place.
                    if (pendingTilde) {
                        pendingTilde = false;
                        hasEscape = true;
                        continue;
                    }
                    // A '*' right after another '*' is dropped just as in the tilde-free branch.
                    // The first out buffer, however, gets 2 * length - pos slots to leave room for
                    // inserted tildes.
                    if (chars[pos] == '*') {
                        if (!afterStar) {
                            hasWildcard = true;
                            afterStar = true;
                            continue;
                        }
                        if (runStart > 0) {
                            int count = pos - runStart;
                            System.arraycopy(chars, runStart, out, outLength, count);
                            outLength += count;
                        } else if (runStart > -1) {
                            out = new char[(chars.length << 1) - pos];
                            System.arraycopy(chars, 0, out, 0, pos);
                            outLength = pos;
                        }
                        runStart = -1;
                        hasWildcard = true;
                        continue;
                    }
                    // A '?' is kept; right after a star, it restarts the literal run if the star
                    // run was being dropped.
                    if (!afterStar) {
                        hasWildcard = true;
                        continue;
                    }
                    if (runStart < 0) {
                        runStart = pos;
                    }
                    hasWildcard = true;
                }
                afterStar = false;
            }
            // A trailing lone tilde escapes nothing. mode 2 drops it; if no unescaped wildcard
            // remains, each escape pair is reduced to its second character, giving a literal
            // CaseKey.
            if (pendingTilde) {
                if (mode == 2) {
                    if (outLength < 1) {
                        // For example, in mode 2 "A*~" with no earlier rewrite returns a
                        // PatternKey of "A*".
                        if (hasWildcard) {
                            int length = chars.length - 1;
                            char[] trimmed = new char[length];
                            System.arraycopy(chars, 0, trimmed, 0, length);
                            return new PatternKey(trimmed, caseSensitive, false);
                        }
                        if (hasEscape) {
                            // Each '~' is replaced by the character after it, and the rest shifts
                            // left by the number removed so far. In mode 2, "A~*B~" reduces to
                            // "A*B" once the trailing tilde is cut off.
                            int removed = 0;
                            for (int j = 0; j < chars.length - 1; j++) {
                                if (chars[j] == '~') {
                                    int target = j - removed;
                                    j++;
                                    chars[target] = chars[j];
                                    removed++;
                                } else if (removed > 0) {
                                    chars[j - removed] = chars[j];
                                }
                            }
                            return new CaseKey(new String(chars, 0, chars.length - 1 - removed), caseSensitive);
                        }
                        return new CaseKey(Calculations.substringOffsetEnd(text, 1, 0, 0), caseSensitive);
                    }
                    if (runStart > 0) {
                        System.arraycopy(chars, runStart, out, outLength, chars.length - 1 - runStart);
                        outLength += chars.length - 1 - runStart;
                    }
                    if (hasWildcard) {
                        if (outLength != out.length) {
                            char[] trimmed = new char[outLength];
                            System.arraycopy(out, 0, trimmed, 0, outLength);
                            out = trimmed;
                        }
                        return new PatternKey(out, caseSensitive, false);
                    }
                    if (hasEscape) {
                        int removed = 0;
                        for (int j = 0; j < outLength; j++) {
                            if (out[j] == '~') {
                                int target = j - removed;
                                j++;
                                out[target] = out[j];
                                removed++;
                            } else if (removed > 0) {
                                out[j - removed] = out[j];
                            }
                        }
                        return new CaseKey(new String(out, 0, outLength - removed), caseSensitive);
                    }
                    return new CaseKey(new String(out, 0, outLength), caseSensitive);
                }
                // Outside mode 2, the trailing tilde is kept. With wildcards it becomes "~~" at
                // the end of the pattern; without them it is restored as a single '~' after
                // unescaping.
                if (outLength < 1) {
                    if (hasWildcard) {
                        char[] extended = new char[chars.length + 1];
                        System.arraycopy(chars, 0, extended, 0, chars.length);
                        extended[chars.length] = '~';
                        return new PatternKey(extended, caseSensitive, false);
                    }
                    if (hasEscape) {
                        int removed = 0;
                        for (int j = 0; j < chars.length - 1; j++) {
                            if (chars[j] == '~') {
                                int target = j - removed;
                                j++;
                                chars[target] = chars[j];
                                removed++;
                            } else if (removed > 0) {
                                chars[j - removed] = chars[j];
                            }
                        }
                        chars[chars.length - 1 - removed] = '~';
                        return new CaseKey(new String(chars, 0, chars.length - removed), caseSensitive);
                    }
                    return new CaseKey(text, caseSensitive);
                }
                if (runStart > 0) {
                    System.arraycopy(chars, runStart, out, outLength, chars.length - 1 - runStart);
                    outLength += chars.length - 1 - runStart;
                }
                if (hasWildcard) {
                    int length = outLength + 2;
                    if (out.length != length) {
                        char[] resized = new char[length];
                        System.arraycopy(out, 0, resized, 0, outLength);
                        out = resized;
                    }
                    out[outLength] = '~';
                    out[outLength + 1] = '~';
                    return new PatternKey(out, caseSensitive, false);
                }
                if (hasEscape) {
                    int removed = 0;
                    for (int j = 0; j < outLength; j++) {
                        if (out[j] == '~') {
                            int target = j - removed;
                            j++;
                            out[target] = out[j];
                            removed++;
                        } else if (removed > 0) {
                            out[j - removed] = out[j];
                        }
                    }
                    int end = outLength - removed;
                    out[end] = '~';
                    return new CaseKey(new String(out, 0, end + 1), caseSensitive);
                }
                out[outLength] = '~';
                return new CaseKey(new String(out, 0, outLength + 1), caseSensitive);
            }
            // With no trailing tilde, the last literal run is appended and the same choice
            // applies. An unescaped wildcard gives a PatternKey with its escapes kept; otherwise
            // escapes are removed and the result is a literal CaseKey.
            if (runStart > 0) {
                System.arraycopy(chars, runStart, out, outLength, chars.length - runStart);
                outLength += chars.length - runStart;
            }
            if (outLength < 1) {
                if (hasWildcard) {
                    return new PatternKey(chars, caseSensitive, false);
                }
                if (hasEscape) {
                    int removed = 0;
                    for (int j = 0; j < chars.length; j++) {
                        if (chars[j] == '~') {
                            int target = j - removed;
                            j++;
                            chars[target] = chars[j];
                            removed++;
                        } else if (removed > 0) {
                            chars[j - removed] = chars[j];
                        }
                    }
                    return new CaseKey(new String(chars, 0, chars.length - removed), caseSensitive);
                }
                return new CaseKey(text, caseSensitive);
            }
            if (hasWildcard) {
                if (out.length != outLength) {
                    char[] trimmed = new char[outLength];
                    System.arraycopy(out, 0, trimmed, 0, outLength);
                    out = trimmed;
                }
                return new PatternKey(out, caseSensitive, false);
            }
            if (hasEscape) {
                int removed = 0;
                for (int j = 0; j < outLength; j++) {
                    if (out[j] == '~') {
                        int target = j - removed;
                        j++;
                        out[target] = out[j];
                        removed++;
                    } else if (removed > 0) {
                        out[j - removed] = out[j];
                    }
                }
                return new CaseKey(new String(out, 0, outLength - removed), caseSensitive);
            }
            return new CaseKey(new String(out, 0, outLength), caseSensitive);
        }
    }

    @Override // app.chart.CellValue5
    public int getType() {
        return 2;
    }

    /**
     * Type 0 gets a flag-only answer, type 2 expects a Boolean that is checked as the TRUE_VALUE
     * or FALSE_VALUE text, and type 4 expects a String tested against the matcher. Any other type
     * returns errorType. For strings, boolType is checked before errorType, so it wins when both
     * are set.
     */
    @Override // app.chart.CellValue5
    public boolean assign(int type, Object obj) {
        if (type != 0) {
            if (type != 2) {
                if (type != 4) {
                    return this.errorType;
                }
                String str = (String) obj;
                if (this.boolType) {
                    if (!this.matchesEmpty) {
                        return this.matcher.equalsName(str);
                    }
                    if (str.length() >= 1) {
                        return false;
                    }
                    return true;
                } else if (!this.errorType) {
                    // With neither flag set, the sign of compareKey is flipped before
                    // token.matches judges it.
                    return this.token.matches(-this.matcher.compareKey(str));
                } else {
                    if (!this.matchesEmpty) {
                        return !this.matcher.equalsName(str);
                    }
                    if (str.length() <= 0) {
                        return false;
                    }
                    return true;
                }
            } else {
                // Booleans become the shared TRUE_VALUE or FALSE_VALUE text cells, so isEmpty
                // applies the same text rules to them.
                Formattable nullLiteral = TextValue.TRUE_VALUE;
                if (!((Boolean) obj).booleanValue()) {
                    nullLiteral = TextValue.FALSE_VALUE;
                }
                return isEmpty(nullLiteral);
            }
        } else if (this.boolType) {
            return this.matchesEmpty;
        } else {
            if (this.errorType) {
                return !this.matchesEmpty;
            }
            return false;
        }
    }

    @Override // app.chart.CellValue5
    public int countRefs(Formattable cell) {
        // Compares the cell's text with the raw pattern through StringUtil.compare, passing true;
        // only a TextValue cell can be passed.
        return StringUtil.compare(((TextValue) cell).text, this.pattern, true);
    }

    @Override // app.chart.CellValue5
    public Formattable getCell() {
        // An empty criterion returns the shared EMPTY value rather than a new TextValue.
        if (this.matchesEmpty) {
            return TextValue.EMPTY;
        }
        return new TextValue(this.pattern);
    }

    @Override // app.chart.CellValue5
    public boolean isEmpty(Formattable cell) {
        // These are the same rules as the String case of assign, applied to a TextValue cell.
        // The cast requires the cell to be one.
        if (this.boolType) {
            if (this.matchesEmpty) {
                return ((TextValue) cell).isEmpty3();
            }
            return this.matcher.matchesNode((TextValue) cell);
        } else if (this.errorType) {
            if (this.matchesEmpty) {
                return !((TextValue) cell).isEmpty3();
            }
            return !this.matcher.matchesNode((TextValue) cell);
        } else {
            // With neither flag set, this is the same ordering test as in assign, applied to the
            // cell's text.
            return this.token.matches(-this.matcher.compareKey(((TextValue) cell).text));
        }
    }

    /**
     * Dispatches on getCount. A count of 2 is a text cell checked by isEmpty, and 3 is a
     * BooleanNode mapped to TRUE_VALUE or FALSE_VALUE. A count of 5 gets the same flag-only answer
     * as type 0 in assign, and any other count returns errorType.
     */
    @Override // app.chart.CellValue5
    public boolean matches(Formattable cell, CellCalculator sheet) {
        int count = cell.getCount();
        if (count == 2) {
            return isEmpty(cell);
        }
        if (count != 3) {
            if (count != 5) {
                return this.errorType;
            }
            if (this.boolType) {
                return this.matchesEmpty;
            }
            if (this.errorType) {
                return !this.matchesEmpty;
            }
            return false;
        } else if (((BooleanNode) cell).booleanValue()) {
            return isEmpty(TextValue.TRUE_VALUE);
        } else {
            return isEmpty(TextValue.FALSE_VALUE);
        }
    }
}
