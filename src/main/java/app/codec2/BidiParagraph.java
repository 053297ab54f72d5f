/*
 * Resolves bidirectional levels for a paragraph and splits it into FontSpec runs of equal level.
 * resolveLevels first reorders and recomposes the text through BidiClass's decomposition, weight
 * and composition tables. It then gives each char a BidiChar with an explicit level from the
 * embedding and override marks, rewrites types run by run, raises levels by type, and groups the
 * chars that are not marks into runs. computeRuns calls resolveLevels, flags runs made only of
 * type 8 or 11 chars and a few punctuation marks, merges and reorders the runs, and hands the list
 * to the caller, leaving runs null. The text field is overwritten with the normalized text, so a
 * second call works on the output of the first.
 */
package app.codec2;

import app.layout.TextLayoutUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class BidiParagraph {
    /**
     * Paragraph base level, taken from direction or, when direction is -1, from the first char of
     * type 0, 3 or 4.
     */
    public byte embeddingLevel;
    /**
     * One entry per char of the normalized text, filled by resolveLevels with its class type and
     * resolved level.
     */
    public BidiChar[] chars;
    /**
     * Input text; resolveLevels replaces it with its reordered and recomposed form.
     */
    public String text;
    /**
     * Only checked for null; when set it must be a TextLayoutUtil, or the cast in resolveLevels
     * throws ClassCastException.
     */
    public Marker6 listener;
    /**
     * Set when any char has type 4 or 11; enables the pass that turns type 4 into 3.
     */
    public boolean hasMixedDirection;
    /**
     * Set when any char has type 13; enables the pass that copies the preceding type onto those
     * chars.
     */
    public boolean hasNonspacingMarks;
    public String prefix = "";
    /**
     * -1 asks resolveLevels to detect the level from the text; any other value is cast to a byte
     * and used as embeddingLevel.
     */
    public int direction;
    /**
     * Level runs built by resolveLevels; computeRuns returns this list and then sets the field to
     * null.
     */
    public ArrayList<FontSpec> runs;

    public BidiParagraph(String text, int direction, Marker6 listener) {
        this.text = text;
        this.direction = direction;
        this.listener = listener;
    }

    public final void resolveLevels(boolean preserveEmbeddings) {
        int type;
        // result collects the decomposed chars with marks ordered by weight; input holds the
        // decomposition of one source char at a time.
        StringBuilder result = new StringBuilder();
        StringBuilder input = new StringBuilder();
        // Both flags are reset so a second call does not keep values from earlier text.
        this.hasMixedDirection = false;
        this.hasNonspacingMarks = false;
        for (int i = 0; i < this.text.length(); i++) {
            type = BidiClass.classOf(this.text.charAt(i));
            // Classification here uses the source chars, before decomposition.
            this.hasMixedDirection |= type == 4 || type == 11;
            this.hasNonspacingMarks |= type == 13;
            input.setLength(0);
            appendDecomposed(preserveEmbeddings, this.text.charAt(i), input);
            // Insert each decomposed char before any preceding chars of higher weight
            for (int j = 0; j < input.length(); j++) {
                char ch = input.charAt(j);
                int value = BidiClass.weightOf(ch);
                int position = result.length();
                // Weight 0 chars are appended at the end and act as barriers that later marks
                // never move past. A nonzero weight moves back only over strictly greater weights,
                // so equal weights keep their order; e.g. a tail of weights 0, 230 plus a 220
                // becomes 0, 220, 230.
                if (value != 0) {
                    while (position > 0 && BidiClass.weightOf(result.charAt(position - 1)) > value) {
                        position--;
                    }
                }
                result.insert(position, ch);
            }
        }
        String text = result.toString();
        char[] chars = text.toCharArray();
        // Empty text skips recomposition, which needs a first char.
        if (chars.length == 0) {
            text = "";
        } else {
            // Recompose adjacent pairs where a composition exists
            char[] orderedChars = new char[chars.length];
            // The first char is always kept and starts as the composition base.
            orderedChars[0] = chars[0];
            char previous = chars[0];
            int lastWeight = BidiClass.weightOf(previous);
            // A leading char of nonzero weight gets lastWeight 256, so the blocking test below
            // stops anything composing onto it for any following weight up to 256.
            if (lastWeight != 0) {
                lastWeight = 256;
            }
            int writeIndex = 1;
            // writeIndex is the next write slot and baseIndex the slot of the last weight 0 char, which is the
            // base that a composition replaces.
            int baseIndex = 0;
            int readIndex = 1;
            while (readIndex < chars.length) {
                char c = chars[readIndex];
                int newWeight = BidiClass.weightOf(c);
                // The key packs the current base into the high 16 bits and the next char into the
                // low 16 bits.
                char composed = BidiClass.composeTable.lookup((previous << 16) | c);
                // A missing entry becomes 65535, the value the test below treats as no
                // composition.
                if (CharIntMap.isNoValue(composed)) {
                    composed = 65535;
                }
                // The char is kept on its own when the composed char has a nonzero markClass, when
                // no composition exists, or when the last kept mark has a nonzero weight at least
                // as high; e.g. a base then two marks of weight 220: if the first is kept,
                // lastWeight is 220 and the second is blocked since 220 >= 220.
                if (BidiClass.markClass(composed) != 0 || composed == 65535 || (lastWeight >= newWeight && lastWeight != 0)) {
                    // Only a weight 0 char becomes the new base; kept marks leave previous on the
                    // old base so a later mark can still compose with it.
                    if (newWeight == 0) {
                        baseIndex = writeIndex;
                        previous = c;
                    }
                    orderedChars[writeIndex] = c;
                    writeIndex++;
                    lastWeight = newWeight;
                } else {
                    // The composed char replaces the base in place and is the key for the next
                    // lookup; writeIndex and lastWeight stay unchanged, so the output shrinks by
                    // one char.
                    previous = composed;
                    orderedChars[baseIndex] = composed;
                }
                readIndex++;
            }
            // Only the first writeIndex slots hold output.
            text = new String(orderedChars, 0, writeIndex);
        }
        this.text = text;
        // The first char of type 3 or 4 sets level 1 and the first of type 0 stops the scan; with
        // neither, embeddingLevel keeps its current value, 0 on a new object.
        if (this.direction == -1) {
            for (int i = 0; i < this.text.length(); i++) {
                int t = BidiClass.classOf(this.text.charAt(i));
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
        // level is the explicit level in force; byteStack holds saved levels and levelStack the
        // saved override state, and the two are pushed and popped together.
        int level = this.embeddingLevel;
        int[] levelStack = IntStack.EMPTY;
        ByteList byteStack = new ByteList();
        int stackSize = 0;
        // directionOverride 0 means none, 1 forces type 3 and 2 forces type 0 on the chars that
        // follow.
        int directionOverride = 0;
        // Apply explicit embeddings and overrides
        for (int i = 0; i < this.text.length(); i++) {
            char ch = this.text.charAt(i);
            this.chars[i] = new BidiChar();
            this.chars[i].type = BidiClass.classOf(ch);
            this.chars[i].character = ch;
            // U+202B and U+202E take the level in force before them, then push it and move to the
            // next odd level: (level + 1) | 1 turns 0 into 1, 1 into 3 and 2 into 3.
            if (ch == 8235 || ch == 8238) {
                this.chars[i].level = level & 255;
                // Pushes only while the level is below 60; past that the mark changes nothing and
                // nothing is pushed.
                if (this.chars[i].level < 60) {
                    byteStack.add((byte) level);
                    // Grows by doubling from 4, keeping the first stackSize entries.
                    if (stackSize == levelStack.length) {
                        int newLength = levelStack.length == 0 ? 4 : levelStack.length * 2;
                        int[] extended = new int[newLength];
                        RuntimeHelpers.copyArray(levelStack, 0, extended, 0, stackSize);
                        levelStack = extended;
                    }
                    int newStackSize = stackSize + 1;
                    levelStack[stackSize] = directionOverride;
                    // U+202B clears the override and U+202E sets it to 1.
                    directionOverride = ch == 8235 ? 0 : 1;
                    level = (byte) (((byte) (level + 1)) | 1);
                    stackSize = newStackSize;
                }
            } else if (ch == 8234 || ch == 8237) {
                this.chars[i].level = level & 255;
                if (this.chars[i].level < 59) {
                    byteStack.add((byte) level);
                    if (stackSize == levelStack.length) {
                        int newLength2 = levelStack.length == 0 ? 4 : levelStack.length * 2;
                        int[] extended2 = new int[newLength2];
                        RuntimeHelpers.copyArray(levelStack, 0, extended2, 0, stackSize);
                        levelStack = extended2;
                    }
                    int newStackSize = stackSize + 1;
                    levelStack[stackSize] = directionOverride;
                    // U+202A clears the override and U+202D sets it to 2.
                    directionOverride = ch == 8234 ? 0 : 2;
                    level = (byte) ((byte) (level | 1) + 1);
                    stackSize = newStackSize;
                }
            } else if (ch != 8236 && this.chars[i].type != 14) {
                this.chars[i].level = level & 255;
                if (directionOverride == 2) {
                    this.chars[i].type = 0;
                } else if (directionOverride == 1) {
                    this.chars[i].type = 3;
                }
            } else {
                // U+202C takes the current level, then restores the level and override saved by
                // the last push; with an empty stack it changes nothing else.
                if (ch == 8236) {
                    this.chars[i].level = level & 255;
                    int top = byteStack.count;
                    if (top > 0) {
                        top--;
                        level = byteStack.byteAt(top);
                        // Remove the top of the byte stack
                        int last = byteStack.count - 1;
                        ArrayUtil.checkRange(last, 0, last, "index");
                        int newCount = byteStack.count - 1;
                        byteStack.count = newCount;
                        if (last < newCount) {
                            byte[] items = byteStack.data;
                            RuntimeHelpers.copyArray(items, last + 1, items, last, newCount - last);
                        }
                        // Clears the freed slot.
                        byteStack.data[byteStack.count] = 0;
                        if (stackSize == 0) {
                            throw new IllegalStateException("The stack is empty.");
                        }
                        stackSize--;
                        directionOverride = levelStack[stackSize];
                        levelStack[stackSize] = 0;
                    }
                } else if (this.chars[i].type == 14) {
                    this.chars[i].level = level & 255;
                }
            }
        }
        // Resolve weak and neutral types for each run of equal level
        int lastLevel = this.embeddingLevel & 255;
        // runStart up to index spans one run of equal explicit level; lastLevel is the previous
        // run's level, starting at the paragraph level.
        int runStart = 0;
        while (runStart < this.text.length()) {
            int runLevel = this.chars[runStart].level;
            // sor and eor come from the higher of this run's level and its neighbor's, with the
            // paragraph level at the ends; e.g. paragraph 0, a run at 1 and a next run at 2 give
            // sor 3 and eor 0.
            int sor = directionFromLevel(Math.max(lastLevel, runLevel));
            int index = runStart + 1;
            // Scans to the first char of another level, so index ends as the exclusive end of the
            // run.
            while (true) {
                if (index >= this.text.length() || this.chars[index].level != runLevel) {
                    break;
                }
                index++;
            }
            int eor = directionFromLevel(Math.max(index < this.text.length() ? this.chars[index].level : this.embeddingLevel & 255, runLevel));
            // Type 13 chars take the type of the nearest char before them that is not type 13, or
            // sor at the run start.
            if (this.hasNonspacingMarks) {
                int previousType = sor;
                for (int j = runStart; j < index; j++) {
                    int currentType = this.chars[j].type;
                    if (currentType == 13) {
                        this.chars[j].type = previousType;
                    } else {
                        previousType = currentType;
                    }
                }
            }
            // pcharType tracks the last of types 0, 3 and 4 seen in the run: after type 4 a type 8
            // char becomes 11, after 0 or 3 it stays 8.
            int pcharType = 8;
            for (int j = runStart; j < index; j++) {
                if (this.chars[j].type == 0 || this.chars[j].type == 3) {
                    pcharType = 8;
                } else if (this.chars[j].type == 4) {
                    pcharType = 11;
                } else if (this.chars[j].type == 8) {
                    this.chars[j].type = pcharType;
                }
            }
            // Runs after the type 8 pass, which must still see type 4.
            if (this.hasMixedDirection) {
                for (int j = runStart; j < index; j++) {
                    if (this.chars[j].type == 4) {
                        this.chars[j].type = 3;
                    }
                }
            }
            // Only interior chars are checked, each against its direct neighbors, and each change
            // is seen by the next step; a lone type 9 or 12 between two 8s becomes 8, and a type
            // 12 between two 11s becomes 11.
            for (int j = runStart + 1; j < index - 1; j++) {
                if (this.chars[j].type == 9 || this.chars[j].type == 12) {
                    int previousType = this.chars[j - 1].type;
                    int nextType = this.chars[j + 1].type;
                    if (previousType == 8 && nextType == 8) {
                        this.chars[j].type = 8;
                    } else if (this.chars[j].type == 12 && previousType == 11 && nextType == 11) {
                        this.chars[j].type = 11;
                    }
                }
            }
            // Each maximal sequence of type 10 becomes 8 when the char before it is 8, or when the
            // char after it (eor at the run end) is 8; e.g. 8 10 10 turns into 8 8 8.
            for (int j = runStart; j < index; j++) {
                if (this.chars[j].type == 10) {
                    int sequenceEnd = indexOfNotIn(j, index, new int[]{10});
                    int typeBefore = j == runStart ? sor : this.chars[j - 1].type;
                    int typeAfter = typeBefore != 8 ? sequenceEnd == index ? eor : this.chars[sequenceEnd].type : typeBefore;
                    if (typeAfter == 8) {
                        while (j < sequenceEnd) {
                            this.chars[j].type = 8;
                            j++;
                        }
                    }
                    // Resumes at the first char after the sequence; the loop increment then steps
                    // past it, and that char is never type 10.
                    j = sequenceEnd;
                }
            }
            // Any 9, 10 or 12 left becomes type 18 and joins the sequences handled below.
            for (int j = runStart; j < index; j++) {
                if (this.chars[j].type == 9 || this.chars[j].type == 10 || this.chars[j].type == 12) {
                    this.chars[j].type = 18;
                }
            }
            // A type 8 char becomes 0 when the last type 0 or 3 char before it is type 0, or when
            // there is none and sor is 0; otherwise it stays 8.
            int lastStrongType = sor == 0 ? 0 : 8;
            for (int j = runStart; j < index; j++) {
                if (this.chars[j].type == 3) {
                    lastStrongType = 8;
                } else if (this.chars[j].type == 0) {
                    lastStrongType = 0;
                } else if (this.chars[j].type == 8) {
                    this.chars[j].type = lastStrongType;
                }
            }
            // Each maximal sequence of types 15 to 18 takes the type of both sides when they
            // agree, counting 8 and 11 as 3 and using sor or eor at the run ends; otherwise it
            // takes the run's direction. E.g. at level 0, 3 18 8 gives 3 3 8, while 0 17 3 gives 0
            // 0 3.
            for (int j = runStart; j < index; j++) {
                int currentType = this.chars[j].type;
                if (currentType == 17 || currentType == 18 || currentType == 15 || currentType == 16) {
                    int sequenceEnd = indexOfNotIn(j, index, new int[]{15, 16, 17, 18});
                    int typeBefore = j == runStart ? sor : this.chars[j - 1].type;
                    if (typeBefore == 11 || typeBefore == 8) {
                        typeBefore = 3;
                    }
                    int typeAfter = sequenceEnd == index ? eor : this.chars[sequenceEnd].type;
                    if (typeAfter == 11 || typeAfter == 8) {
                        typeAfter = 3;
                    }
                    int replacement = typeBefore == typeAfter ? typeBefore : directionFromLevel(runLevel);
                    while (j < sequenceEnd) {
                        this.chars[j].type = replacement;
                        j++;
                    }
                    j = sequenceEnd;
                }
            }
            // In an even run type 3 rises by 1 and types 8 and 11 by 2, so at level 0 a type 8
            // char ends at 2; in an odd run types 0, 8 and 11 rise by 1, so level 1 becomes 2.
            if ((runLevel & 1) == 0) {
                for (int j = runStart; j < index; j++) {
                    if (this.chars[j].type == 3) {
                        BidiChar[] bidiCharArr = this.chars;
                        bidiCharArr[j].level = bidiCharArr[j].level + 1;
                    } else if (this.chars[j].type == 11 || this.chars[j].type == 8) {
                        BidiChar[] bidiCharArr2 = this.chars;
                        bidiCharArr2[j].level = bidiCharArr2[j].level + 2;
                    }
                }
            } else {
                for (int j = runStart; j < index; j++) {
                    if (this.chars[j].type == 0 || this.chars[j].type == 11 || this.chars[j].type == 8) {
                        BidiChar[] bidiCharArr3 = this.chars;
                        bidiCharArr3[j].level = bidiCharArr3[j].level + 1;
                    }
                }
            }
            // runLevel was read before this run's chars were raised, so the next run's sor uses
            // the explicit level.
            lastLevel = runLevel;
            runStart = index;
        }
        // With a listener, each type 8 or 11 char takes the level of the last char before it of
        // another type, or the paragraph level if none; e.g. a char at 1 followed by two type 8
        // chars at 2 ends as 1, 1, 1.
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
        for (int i = 0; i < this.chars.length; i++) {
            // The string holds the directional marks and the five embedding and override chars,
            // which keep their entries in chars but are left out of runs.
            if ("\u200f\u202b\u202e\u200e\u202a\u202d\u202c".indexOf(this.chars[i].character) == -1) {
                // A new run starts at each change of level; lastRun -1 means no run is open yet.
                if (this.chars[i].level != lastRun || lastRun == -1) {
                    if (lastRun != -1) {
                        this.runs.add(new FontSpec(sb.toString(), lastRun));
                    }
                    sb.setLength(0);
                    lastRun = this.chars[i].level;
                }
                sb.append(this.chars[i].character);
            }
        }
        // The last run is always added, so runs is never empty; with empty text or only marks it
        // holds one FontSpec with empty text and level -1.
        this.runs.add(new FontSpec(sb.toString(), lastRun));
    }

    public final ArrayList<FontSpec> computeRuns(boolean isRtl) {
        boolean styled;
        // Always resolves with preserveEmbeddings true, rebuilding runs from the current text.
        resolveLevels(true);
        Iterator<FontSpec> it = this.runs.iterator();
        while (it.hasNext()) {
            FontSpec run = it.next();
            boolean hasDigit = false;
            boolean hasSign = false;
            boolean hasAscent = false;
            // hasShadow is set for a run with at least one type 8 or 11 char and otherwise only
            // '+', '-', '/', ',', '.', ':' or char 1548; hasOutline for any run containing '+',
            // '-' or '/'.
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
            run.hasShadow = !hasAscent & hasDigit;
            run.hasOutline = hasSign;
        }
        // A hasShadow run takes, for each neighbor, the lower of that neighbor's flags and its
        // own, then the higher of the two, with -1 for a missing neighbor; e.g. neighbors 1 and 1
        // around 2 give 1, and 0 and 1 give 1. The list is updated in place, so the next run sees
        // the new value.
        for (int i = 0; i < this.runs.size(); i++) {
            FontSpec run = this.runs.get(i);
            if (run.hasShadow) {
                int before = -1;
                if (i > 0) {
                    before = Math.min(this.runs.get(i - 1).flags, run.flags);
                }
                int after = -1;
                if (i + 1 < this.runs.size()) {
                    after = Math.min(this.runs.get(i + 1).flags, run.flags);
                }
                int fixedFlags = Math.max(before, after);
                if (fixedFlags >= 0 && fixedFlags != run.flags) {
                    FontSpec fixed = new FontSpec(run.family, fixedFlags);
                    fixed.hasShadow = run.hasShadow;
                    fixed.hasOutline = run.hasOutline;
                    // The replacement FontSpec carries over both booleans.
                    this.runs.set(i, fixed);
                }
            }
        }
        // Adjacent runs with equal flags and equal isStyled are joined; the pass at i equal to
        // size uses flags -1 and styled false to flush the last group.
        if (this.runs.size() > 1) {
            ArrayList<FontSpec> mergedRuns = new ArrayList<>(this.runs.size());
            int start = 0;
            int count = 0;
            int currentFlags = this.runs.get(0).flags;
            boolean currentStyled = this.runs.get(0).isStyled();
            for (int i = 0; i <= this.runs.size(); i++) {
                int flags = i < this.runs.size() ? this.runs.get(i).flags : -1;
                if (i < this.runs.size() && this.runs.get(i).isStyled()) {
                    styled = true;
                } else {
                    styled = false;
                }
                if (!(flags == currentFlags && styled == currentStyled)) {
                    // A one-run group is kept as the same object; a larger one becomes a new
                    // FontSpec of the joined text, built without copying hasShadow or hasOutline.
                    if (count == 1) {
                        mergedRuns.add(this.runs.get(start));
                    } else {
                        StringBuilder combined = new StringBuilder();
                        for (int j = start; j < start + count; j++) {
                            String family = this.runs.get(j).family;
                            if (family != null) {
                                combined.append(family);
                            }
                        }
                        mergedRuns.add(new FontSpec(combined.toString(), currentFlags));
                    }
                    start = i;
                    count = 0;
                    currentFlags = flags;
                    currentStyled = styled;
                }
                count++;
            }
            this.runs = mergedRuns;
        }
        // When the parity of the lowest flags disagrees with isRtl, consecutive runs with equal
        // isBold form groups, each group is written reversed, and the whole list is reversed
        // again, so groups swap order while runs inside a group keep theirs; e.g. A, B bold and C,
        // D not give C, D, A, B.
        if (this.runs.size() > 1) {
            int minimumFlags = this.runs.get(0).flags;
            for (int i = 1; i < this.runs.size(); i++) {
                minimumFlags = Math.min(minimumFlags, this.runs.get(i).flags);
            }
            if ((minimumFlags % 2 == 1) != isRtl && this.runs.size() > 1) {
                ArrayList<FontSpec> reversedRuns = new ArrayList<>(this.runs.size());
                int groupStart = 0;
                int groupCount = 0;
                boolean currentBold = this.runs.get(0).isBold();
                for (int i = 0; i <= this.runs.size(); i++) {
                    boolean bold = false;
                    if (i < this.runs.size()) {
                        bold = this.runs.get(i).isBold();
                    } else if (!currentBold) {
                        bold = true;
                    }
                    if (bold != currentBold) {
                        for (int j = groupStart + groupCount - 1; j >= groupStart; j--) {
                            reversedRuns.add(this.runs.get(j));
                        }
                        currentBold = bold;
                        groupStart = i;
                        groupCount = 0;
                    }
                    groupCount++;
                }
                Collections.reverse(reversedRuns);
                this.runs = reversedRuns;
            }
        }
        // The field is cleared, so the caller owns the returned list and runs reads null until the
        // next resolveLevels.
        ArrayList<FontSpec> result = this.runs;
        this.runs = null;
        return result;
    }

    /**
     * Returns the first index from start up to end, end excluded, whose type is not in types, or
     * end when every char in the range matches.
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

    /**
     * Odd levels give 3 and even levels 0; used for sor, eor and the fallback type of neutral
     * sequences.
     */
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
        // Each replacement char is expanded again, so chained entries are followed down to chars
        // with no entry.
        for (int i = 0; i < replacement.length(); i++) {
            appendDecomposed(deep, replacement.charAt(i), result);
        }
    }
}
