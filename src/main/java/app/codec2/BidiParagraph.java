package app.codec2;

import app.layout.TextLayoutUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Resolves paragraph embedding levels for `text` and splits the result into runs of equal level.
 * The type codes are the values returned by BidiClass.classOf.
 */
public final class BidiParagraph {
    public byte embeddingLevel;
    public BidiChar[] chars;
    public String text;
    public Marker6 listener;
    public boolean hasMixedDirection;
    public boolean hasNonspacingMarks;
    public String prefix = "";
    public int direction;
    public ArrayList<FontSpec> runs;

    public BidiParagraph(String text, int direction, Marker6 listener) {
        this.text = text;
        this.direction = direction;
        this.listener = listener;
    }

    /**
     * Rewrites `text` in place, so calling this again works on the already normalised text.
     * `embeddingLevel` is only assigned here when `direction` is not -1 or a type 3 or 4 char is
     * found; otherwise it keeps its current value, which is 0 for a new instance.
     */
    public final void resolveLevels(boolean preserveEmbeddings) {
        int type;
        StringBuilder result = new StringBuilder();
        StringBuilder input = new StringBuilder();
        this.hasMixedDirection = false;
        this.hasNonspacingMarks = false;
        for (int i = 0; i < this.text.length(); i++) {
            type = BidiClass.classOf(this.text.charAt(i));
            this.hasMixedDirection |= type == 4 || type == 11;
            this.hasNonspacingMarks |= type == 13;
            input.setLength(0);
            appendDecomposed(preserveEmbeddings, this.text.charAt(i), input);
            // Insert each decomposed char before any preceding chars of higher weight
            for (int j = 0; j < input.length(); j++) {
                char ch = input.charAt(j);
                int value = BidiClass.weightOf(ch);
                int position = result.length();
                if (value != 0) {
                    // Stable insertion: a char moves left past chars of higher weight only. A
                    // weight 0 char is never passed, so it bounds the reordering. Example with
                    // weights: "a(0) x(230)" plus y(220) gives "a y x".
                    while (position > 0 && BidiClass.weightOf(result.charAt(position - 1)) > value) {
                        position--;
                    }
                }
                result.insert(position, ch);
            }
        }
        String text = result.toString();
        char[] chars = text.toCharArray();
        if (chars.length == 0) {
            text = "";
        } else {
            // Recompose adjacent pairs where a composition exists
            char[] orderedChars = new char[chars.length];
            orderedChars[0] = chars[0];
            char previous = chars[0];
            int lastWeight = BidiClass.weightOf(previous);
            // 256 makes `lastWeight >= newWeight` hold for any weight up to 256, so a leading char
            // of nonzero weight never composes with what follows.
            if (lastWeight != 0) {
                lastWeight = 256;
            }
            int p1 = 1;
            // p1 is the next write slot and p2 the slot of the last weight 0 char, which is the
            // base that a composition replaces.
            int p2 = 0;
            int p3 = 1;
            while (p3 < chars.length) {
                char c = chars[p3];
                int newWeight = BidiClass.weightOf(c);
                // Key packs previous in the high 16 bits and c in the low 16. Example: 0x0041 and
                // 0x0301 give 0x00410301.
                char ch2 = BidiClass.composeTable.lookup((previous << 16) | c);
                if (CharIntMap.isNoValue(ch2)) {
                    ch2 = 65535;
                }
                if (BidiClass.markClass(ch2) != 0 || ch2 == 65535 || (lastWeight >= newWeight && lastWeight != 0)) {
                    if (newWeight == 0) {
                        p2 = p1;
                        previous = c;
                    }
                    orderedChars[p1] = c;
                    p1++;
                    lastWeight = newWeight;
                } else {
                    // On a composition c is dropped, the base slot is overwritten, and lastWeight
                    // stays unchanged.
                    previous = ch2;
                    orderedChars[p2] = ch2;
                }
                p3++;
            }
            text = new String(orderedChars, 0, p1);
        }
        this.text = text;
        if (this.direction == -1) {
            for (int i2 = 0; i2 < this.text.length(); i2++) {
                int t = BidiClass.classOf(this.text.charAt(i2));
                if (t == 3 || t == 4) {
                    this.embeddingLevel = 1;
                    break;
                } else if (t == 0) {
                    break;
                }
            }
        } else {
            this.embeddingLevel = (byte) this.direction;
        }
        this.chars = new BidiChar[this.text.length()];
        int level = this.embeddingLevel;
        int[] levelStack = IntStack.EMPTY;
        ByteList byteStack = new ByteList();
        int p12 = 0;
        int directionOverride = 0;
        // Apply explicit embeddings and overrides
        for (int i3 = 0; i3 < this.text.length(); i3++) {
            char ch3 = this.text.charAt(i3);
            this.chars[i3] = new BidiChar();
            this.chars[i3].type = BidiClass.classOf(ch3);
            this.chars[i3].character = ch3;
            // U+202B and U+202E push the next odd level. Example: level 2 gives 3, and level 1
            // gives 3. U+202E also forces type 3 on the chars inside.
            if (ch3 == 8235 || ch3 == 8238) {
                this.chars[i3].level = level & 255;
                // A push at or past the limit is not recorded, so a later U+202C pops an outer
                // entry instead.
                if (this.chars[i3].level < 60) {
                    byteStack.add((byte) level);
                    // Grows by doubling from 4, keeping the first p12 entries.
                    if (p12 == levelStack.length) {
                        int newLength = levelStack.length == 0 ? 4 : levelStack.length * 2;
                        int[] extended = new int[newLength];
                        RuntimeHelpers.copyArray(levelStack, 0, extended, 0, p12);
                        levelStack = extended;
                    }
                    int p13 = p12 + 1;
                    levelStack[p12] = directionOverride;
                    directionOverride = ch3 == 8235 ? 0 : 1;
                    level = (byte) (((byte) (level + 1)) | 1);
                    p12 = p13;
                }
            } else if (ch3 == 8234 || ch3 == 8237) {
                this.chars[i3].level = level & 255;
                if (this.chars[i3].level < 59) {
                    byteStack.add((byte) level);
                    if (p12 == levelStack.length) {
                        int newLength2 = levelStack.length == 0 ? 4 : levelStack.length * 2;
                        int[] extended2 = new int[newLength2];
                        RuntimeHelpers.copyArray(levelStack, 0, extended2, 0, p12);
                        levelStack = extended2;
                    }
                    int p14 = p12 + 1;
                    levelStack[p12] = directionOverride;
                    directionOverride = ch3 == 8234 ? 0 : 2;
                    level = (byte) ((byte) (level | 1) + 1);
                    p12 = p14;
                }
            } else if (ch3 != 8236 && this.chars[i3].type != 14) {
                this.chars[i3].level = level & 255;
                if (directionOverride == 2) {
                    this.chars[i3].type = 0;
                } else if (directionOverride == 1) {
                    this.chars[i3].type = 3;
                }
            } else {
                // U+202C restores both the saved level and the saved override. When byteStack is
                // empty, nothing changes.
                if (ch3 == 8236) {
                    this.chars[i3].level = level & 255;
                    int p3 = byteStack.count;
                    if (p3 > 0) {
                        p3--;
                        level = byteStack.byteAt(p3);
                        // Remove the top of the byte stack
                        int last = byteStack.count - 1;
                        ArrayUtil.checkRange(last, 0, last, "index");
                        int newCount = byteStack.count - 1;
                        byteStack.count = newCount;
                        if (last < newCount) {
                            byte[] items = byteStack.data;
                            RuntimeHelpers.copyArray(items, last + 1, items, last, newCount - last);
                        }
                        byteStack.data[byteStack.count] = 0;
                        // Both stacks are pushed together, so this fires only if they fall out of
                        // step.
                        if (p12 == 0) {
                            throw new IllegalStateException("The stack is empty.");
                        }
                        p12--;
                        directionOverride = levelStack[p12];
                        levelStack[p12] = 0;
                    }
                } else if (this.chars[i3].type == 14) {
                    this.chars[i3].level = level & 255;
                }
            }
        }
        // Resolve weak and neutral types for each run of equal level
        int lastLevel = this.embeddingLevel & 255;
        int i4 = 0;
        while (i4 < this.text.length()) {
            int runLevel = this.chars[i4].level;
            // sor and eor use the higher of this run's level and the neighbouring level. A missing
            // neighbour counts as the paragraph level.
            int sor = directionFromLevel(Math.max(lastLevel, runLevel));
            int index = i4 + 1;
            while (true) {
                if (index >= this.text.length() || this.chars[index].level != runLevel) {
                    break;
                }
                index++;
            }
            int eor = directionFromLevel(Math.max(index < this.text.length() ? this.chars[index].level : this.embeddingLevel & 255, runLevel));
            // A type 13 char copies the type of the char before it, or sor at the run start.
            if (this.hasNonspacingMarks) {
                int previous2 = sor;
                for (int j = i4; j < index; j++) {
                    int t2 = this.chars[j].type;
                    if (t2 == 13) {
                        this.chars[j].type = previous2;
                    } else {
                        previous2 = t2;
                    }
                }
            }
            // Type 8 becomes 11 when the nearest earlier char of type 0, 3 or 4 is type 4.
            int pcharType = 8;
            for (int j2 = i4; j2 < index; j2++) {
                if (this.chars[j2].type == 0 || this.chars[j2].type == 3) {
                    pcharType = 8;
                } else if (this.chars[j2].type == 4) {
                    pcharType = 11;
                } else if (this.chars[j2].type == 8) {
                    this.chars[j2].type = pcharType;
                }
            }
            if (this.hasMixedDirection) {
                for (int j3 = i4; j3 < index; j3++) {
                    if (this.chars[j3].type == 4) {
                        this.chars[j3].type = 3;
                    }
                }
            }
            // Only inner chars are checked, because both neighbours must exist.
            for (int j4 = i4 + 1; j4 < index - 1; j4++) {
                if (this.chars[j4].type == 9 || this.chars[j4].type == 12) {
                    int position2 = this.chars[j4 - 1].type;
                    int next = this.chars[j4 + 1].type;
                    if (position2 == 8 && next == 8) {
                        this.chars[j4].type = 8;
                    } else if (this.chars[j4].type == 12 && position2 == 11 && next == 11) {
                        this.chars[j4].type = 11;
                    }
                }
            }
            // A sequence of type 10 becomes 8 when the char before it is 8. Failing that, it
            // becomes 8 when the char after it is 8; at the run end, eor is used instead, and eor
            // is only ever 0 or 3.
            for (int j5 = i4; j5 < index; j5++) {
                if (this.chars[j5].type == 10) {
                    int position3 = indexOfNotIn(j5, index, new int[]{10});
                    int direction = j5 == i4 ? sor : this.chars[j5 - 1].type;
                    int direction2 = direction != 8 ? position3 == index ? eor : this.chars[position3].type : direction;
                    if (direction2 == 8) {
                        while (j5 < position3) {
                            this.chars[j5].type = 8;
                            j5++;
                        }
                    }
                    j5 = position3;
                }
            }
            // Any 9, 10 or 12 still unresolved becomes 18.
            for (int j6 = i4; j6 < index; j6++) {
                if (this.chars[j6].type == 9 || this.chars[j6].type == 10 || this.chars[j6].type == 12) {
                    this.chars[j6].type = 18;
                }
            }
            // Type 8 becomes 0 only when the last type 0 or 3 before it, starting from sor, is
            // type 0.
            int previous3 = sor == 0 ? 0 : 8;
            for (int j7 = i4; j7 < index; j7++) {
                if (this.chars[j7].type == 3) {
                    previous3 = 8;
                } else if (this.chars[j7].type == 0) {
                    previous3 = 0;
                } else if (this.chars[j7].type == 8) {
                    this.chars[j7].type = previous3;
                }
            }
            // A neutral sequence takes its neighbours' type when they agree, with 8 and 11 counted
            // as 3. Otherwise it takes the run's own direction.
            for (int j8 = i4; j8 < index; j8++) {
                int t3 = this.chars[j8].type;
                if (t3 == 17 || t3 == 18 || t3 == 15 || t3 == 16) {
                    int position4 = indexOfNotIn(j8, index, new int[]{15, 16, 17, 18});
                    int direction3 = j8 == i4 ? sor : this.chars[j8 - 1].type;
                    if (direction3 == 11 || direction3 == 8) {
                        direction3 = 3;
                    }
                    int direction4 = position4 == index ? eor : this.chars[position4].type;
                    if (direction4 == 11 || direction4 == 8) {
                        direction4 = 3;
                    }
                    int replacement = direction3 == direction4 ? direction3 : directionFromLevel(runLevel);
                    while (j8 < position4) {
                        this.chars[j8].type = replacement;
                        j8++;
                    }
                    j8 = position4;
                }
            }
            // Example: at level 0, type 3 goes to 1 and type 8 to 2. At level 1, type 0 goes to 2.
            if ((runLevel & 1) == 0) {
                for (int j9 = i4; j9 < index; j9++) {
                    if (this.chars[j9].type == 3) {
                        BidiChar[] bidiCharArr = this.chars;
                        bidiCharArr[j9].level = bidiCharArr[j9].level + 1;
                    } else if (this.chars[j9].type == 11 || this.chars[j9].type == 8) {
                        BidiChar[] bidiCharArr2 = this.chars;
                        bidiCharArr2[j9].level = bidiCharArr2[j9].level + 2;
                    }
                }
            } else {
                for (int j10 = i4; j10 < index; j10++) {
                    if (this.chars[j10].type == 0 || this.chars[j10].type == 11 || this.chars[j10].type == 8) {
                        BidiChar[] bidiCharArr3 = this.chars;
                        bidiCharArr3[j10].level = bidiCharArr3[j10].level + 1;
                    }
                }
            }
            lastLevel = runLevel;
            i4 = index;
        }
        // With a listener, chars of type 8 or 11 take the level of the nearest earlier char of
        // another type, starting from the paragraph level.
        if (this.listener != null) {
            BidiChar[] chars2 = this.chars;
            TextLayoutUtil textLayoutUtil = (TextLayoutUtil) this.listener;
            int last = this.embeddingLevel & 255;
            for (BidiChar chr : chars2) {
                if (chr.type == 8 || chr.type == 11) {
                    chr.level = last;
                } else {
                    last = chr.level;
                }
            }
        }
        // Group the visible chars into runs of equal level, skipping directional marks
        StringBuilder sb = new StringBuilder();
        this.runs = new ArrayList<>();
        int lastRun = -1;
        for (int i5 = 0; i5 < this.chars.length; i5++) {
            // The seven directional control chars get levels but are left out of the runs.
            if ("\u200f\u202b\u202e\u200e\u202a\u202d\u202c".indexOf(this.chars[i5].character) == -1) {
                if (this.chars[i5].level != lastRun || lastRun == -1) {
                    if (lastRun != -1) {
                        this.runs.add(new FontSpec(sb.toString(), lastRun));
                    }
                    sb.setLength(0);
                    lastRun = this.chars[i5].level;
                }
                sb.append(this.chars[i5].character);
            }
        }
        // Always adds a final run, so empty text still yields one run with empty text and level
        // -1.
        this.runs.add(new FontSpec(sb.toString(), lastRun));
    }

    /**
     * Returns the runs and then clears `runs`; the caller owns the returned list.
     */
    public final ArrayList<FontSpec> computeRuns(boolean isRtl) {
        boolean descent;
        resolveLevels(true);
        Iterator<FontSpec> it = this.runs.iterator();
        while (it.hasNext()) {
            FontSpec run = it.next();
            boolean hasDigit = false;
            boolean hasSign = false;
            boolean hasAscent = false;
            for (int i = 0; i < run.family.length(); i++) {
                char ch = run.family.charAt(i);
                int type = BidiClass.classOf(ch);
                if (type == 8 || type == 11) {
                    hasDigit = true;
                } else if (ch == '+' || ch == '-' || ch == '/') {
                    hasSign = true;
                } else if (!(ch == ',' || ch == '.' || ch == ':' || ch == 1548)) {
                    hasAscent = true;
                }
            }
            // hasShadow means the run has digits and, apart from them, only + - / , . : or U+060C.
            run.hasShadow = !hasAscent & hasDigit;
            run.hasOutline = hasSign;
        }
        // Such a run takes max(min(prev.flags, own), min(next.flags, own)), so it never rises
        // above its own flags. Example: neighbours 1 and 3 with own 4 give 3.
        for (int i2 = 0; i2 < this.runs.size(); i2++) {
            FontSpec run2 = this.runs.get(i2);
            if (run2.hasShadow) {
                int before = -1;
                if (i2 > 0) {
                    before = Math.min(this.runs.get(i2 - 1).flags, run2.flags);
                }
                int after = -1;
                if (i2 + 1 < this.runs.size()) {
                    after = Math.min(this.runs.get(i2 + 1).flags, run2.flags);
                }
                int fixedFlags = Math.max(before, after);
                if (fixedFlags >= 0 && fixedFlags != run2.flags) {
                    FontSpec fixed = new FontSpec(run2.family, fixedFlags);
                    fixed.hasShadow = run2.hasShadow;
                    fixed.hasOutline = run2.hasOutline;
                    this.runs.set(i2, fixed);
                }
            }
        }
        // Merges adjacent runs that have equal flags and equal isStyled. Index size acts as a
        // sentinel with flags -1 to flush the last group. Merged runs are new objects without
        // hasShadow or hasOutline, and null families are skipped.
        if (this.runs.size() > 1) {
            ArrayList<FontSpec> sortedRuns = new ArrayList<>(this.runs.size());
            int start = 0;
            int count = 0;
            int currentFlags = this.runs.get(0).flags;
            boolean currentStyled = this.runs.get(0).isStyled();
            for (int i3 = 0; i3 <= this.runs.size(); i3++) {
                int flags = i3 < this.runs.size() ? this.runs.get(i3).flags : -1;
                if (i3 < this.runs.size() && this.runs.get(i3).isStyled()) {
                    descent = true;
                } else {
                    descent = false;
                }
                if (!(flags == currentFlags && descent == currentStyled)) {
                    if (count == 1) {
                        sortedRuns.add(this.runs.get(start));
                    } else {
                        StringBuilder combined = new StringBuilder();
                        for (int j = start; j < start + count; j++) {
                            String family = this.runs.get(j).family;
                            if (family != null) {
                                combined.append(family);
                            }
                        }
                        sortedRuns.add(new FontSpec(combined.toString(), currentFlags));
                    }
                    start = i3;
                    count = 0;
                    currentFlags = flags;
                    currentStyled = descent;
                }
                count++;
            }
            this.runs = sortedRuns;
        }
        if (this.runs.size() > 1) {
            int minimumFlags = this.runs.get(0).flags;
            for (int i4 = 1; i4 < this.runs.size(); i4++) {
                minimumFlags = Math.min(minimumFlags, this.runs.get(i4).flags);
            }
            // When the parity of the lowest flags disagrees with isRtl, groups of consecutive runs
            // with equal isBold swap order while keeping their inner order. Example: A(bold)
            // B(bold) C gives C A B.
            if ((minimumFlags % 2 == 1) != isRtl && this.runs.size() > 1) {
                ArrayList<FontSpec> sortedRuns2 = new ArrayList<>(this.runs.size());
                int start2 = 0;
                int count2 = 0;
                boolean currentBold = this.runs.get(0).isBold();
                for (int i5 = 0; i5 <= this.runs.size(); i5++) {
                    boolean bold = false;
                    if (i5 < this.runs.size()) {
                        bold = this.runs.get(i5).isBold();
                    } else if (!currentBold) {
                        bold = true;
                    }
                    if (bold != currentBold) {
                        for (int j2 = start2 + count2 - 1; j2 >= start2; j2--) {
                            sortedRuns2.add(this.runs.get(j2));
                            sortedRuns2.size();
                        }
                        currentBold = bold;
                        start2 = i5;
                        count2 = 0;
                    }
                    count2++;
                }
                Collections.reverse(sortedRuns2);
                this.runs = sortedRuns2;
            }
        }
        ArrayList<FontSpec> result = this.runs;
        this.runs = null;
        return result;
    }

    /**
     * Returns the first index in [start, end) whose type is not in types, or end if every type is
     * in types.
     */
    public final int indexOfNotIn(int start, int end, int[] types) {
        int i = start - 1;
        while (++i < end) {
            int type = this.chars[i].type;
            boolean in = false;
            for (int j = 0; j < types.length && !in; j++) {
                if (type == types[j]) {
                    in = true;
                }
            }
            if (!in) {
                return i;
            }
        }
        return end;
    }

    public static int directionFromLevel(int level) {
        return (level & 1) != 0 ? 3 : 0;
    }

    /**
     * Expands ch recursively through the decomposition table. A char with no entry, or with a nonzero
     * markClass when deep is set, is appended unchanged.
     */
    public static void appendDecomposed(boolean deep, char ch, StringBuilder result) {
        String replacement = FieldOps2.lookup(BidiClass.decompTable, ch);
        if (replacement == null || (deep && BidiClass.markClass(ch) != 0)) {
            result.append(ch);
            return;
        }
        for (int i = 0; i < replacement.length(); i++) {
            appendDecomposed(deep, replacement.charAt(i), result);
        }
    }
}
