package app.layout;

import app.layout.util.Diagnostics;
import app.codec2.Outline;

import static app.layout.TypeCodes.isInHighRangeExcluding;
import static app.codec2.MathUtil2.isNonZero;
import static app.codec2.StringUtil.hasText;

/**
 * Holds the line, cursor and position for a single hyphenation attempt.
 */
public final class HyphenationBreaker
{
    public SpanCursor context;
    public ContainerNode line;
    public SpanAdjuster parentBox;
    public int position;

    public HyphenationBreaker()
    {
    }

    /**
     * Returns false when the type code is out of range, hyphenation is off, style flag 0x80000 is
     * set, or the line is a placeholder. A maxConsecutive of 0 means no limit on consecutive
     * hyphenated lines.
     */
    public static boolean canHyphenate(ContainerNode line, int typeCode) throws Exception
    {
        if (!isInHighRangeExcluding(typeCode) ||
            !line.getLayoutProps().hyphenate ||
            (line.lineBox.style.flags & 0x80000) != 0 ||
            line.isPlaceholder())
            return false;

        // Make sure we are not hyphenating too many consecutive lines
        int maxConsecutive = line.getLayoutProps().maxConsecutive;

        if (maxConsecutive != 0)
        {
            LayoutPart block = line.getParentBlock();
            ContainerNode prev = (ContainerNode)line.getPreviousNode();

            // Looks back at most maxConsecutive lines within the same parent block. For example,
            // with a limit of 2 and two previous lines both ending in '-', the result is false.
            for (int i = 0; i < maxConsecutive; i++)
            {
                if (prev == null || prev.getParentBlock() != block)
                    return true;

                Span r = SpanCursor.advanceFromStart((Span)prev.lastChild);

                // If the run does not end with '-', then it's not hyphenation
                if (r == null || !hasText(r.getText()) || r.getText().endsWith("-") == false)
                    return true;

                prev = (ContainerNode)prev.getPreviousNode();
            }

            // All the preceding lines are hyphenated already
            return false;
        }

        return true;
    }

    /**
     * Returns true once a break point is accepted. Otherwise the cursor is restored to the word it
     * started from.
     */
    public static boolean tryHyphenateLine(
        ContainerNode lineBox,
        SpanAdjuster parentBox,
        int position,
        SpanCursor context,
        int maxWidth) throws Exception
    {
        if (!canHyphenate(lineBox, context.current().getTypeCode()))
            return false;

        HyphenationBreaker hyphenationBuilder = new HyphenationBreaker();
        hyphenationBuilder.context = context;
        hyphenationBuilder.line = lineBox;
        hyphenationBuilder.parentBox = parentBox;
        hyphenationBuilder.position = position;

        IntHolder hyphenMap = new IntHolder(0);
        IntHolder firstCount = new IntHolder(0);
        IntHolder secondCount = new IntHolder(0);
        IntArrayHolder breaks = hyphenationBuilder.hyphenateWord(hyphenationBuilder.context.auxStack, firstCount, secondCount, hyphenMap);
        int hyphenMapCount = firstCount.value;
        int secondMapCount = secondCount.value;

        // Word cannot be hyphenated
        if (breaks == null)
            return false;

        Span currentSpan = hyphenationBuilder.context.current();
        int currentSpanIndex = hyphenationBuilder.context.currentDepth();
        int allowedLineWidth = hyphenationBuilder.line.lineLimit + hyphenationBuilder.position;
        boolean result = false;

        // Go through the hyphenation points from the last one and check
        // whether the line still has to be broken there
        for (int i = hyphenMapCount + secondMapCount - 1; i >= secondMapCount; i--)
        {
            if (isNonZero(breaks.values[i]))
            {
                // Create dash run out of attributes of span cursor head
                ContainerNode parent = hyphenationBuilder.line;
                TextStyle style = hyphenationBuilder.context.current().style;
                // A dash run with the current style is attached to the line so that its width can
                // be measured.
                DashRun dash = new DashRun();
                dash.attachTo(parent);
                dash.setStyle(style);

                // The candidate fits if the allowed width exceeds maxWidth plus the dash. In
                // no-wrap mode that alone is enough.
                if (allowedLineWidth > maxWidth + (dash.getWidth()))
                {
                    if (hyphenationBuilder.line.getLayoutProps().isNoWrap())
                    {
                        result = true;
                        break;
                    }

                    // Also take the rest after the current run into account
                    int restLength = 0;
                    SpanCursor enumerator2 = new SpanCursor(context);

                    if (enumerator2.moveNext())
                        restLength += enumerator2.countRemaining();

                    // Otherwise the text remaining after the current run must fit as well.
                    if (allowedLineWidth >= restLength + maxWidth)
                    {
                        result = true;
                        break;
                    }
                }
            }

            // We will try to break some other (previous) word which is further back in the list
            maxWidth -= hyphenationBuilder.context.countRemaining();
            hyphenationBuilder.context.movePrevious();

            // Running out of spans ends the search with no break.
            if (hyphenationBuilder.context.isSpanUnset())
            {
                result = false;
                break;
            }
        }

        if (result == false)
        {
            // Restore current word from which we attempted to hyphenate
            hyphenationBuilder.context.restoreRange(currentSpan, currentSpanIndex);
        }

        return result;
    }

    /** Identify the word ending at the input position, together with the runs
     before it, and return its possible hyphenation points.
     @param enumerator Object to identify the word to hyphenate
     @param mapCount Receives the length of the hyphenated text
     @return Hyphenation points of the word. Null if word
     cannot be hyphenated (for instance, run has no fitting dictionary). */
    public final IntArrayHolder hyphenateWord(
        ChunkCursor enumerator,
        IntHolder result0,
        IntHolder result1,
        IntHolder mapCount) throws Exception
    {
        // Outputs are cleared first, so every early null return leaves them at zero.
        mapCount.value = 0;
        Span curr = enumerator.getElement();
        int startOfWord = enumerator.getIndex();
        result0.value = 0;
        result1.value = 0;

        String phrase = null;
        boolean crossParaZone = false;
        int firstParaStart = 0;
        int leadingDashIndex = 0;
        Span firstParaSpan = null;
        ContainerNode firstBlock = (ContainerNode)curr.getParentBlock();
        short lcid = 0;

        // Loop back through the runs to find the start of the word
        while (true)
        {
            hasText(curr.getText());

            // Style property 0x4000 suppresses hyphenation of the whole word.
            if ((curr.style.properties & 0x4000) != 0)
                return null;

            if (!(curr instanceof DashRun))
            {
                // Finds the last '-' at or before startOfWord within this run.
                leadingDashIndex = curr.getText().substring(0, startOfWord + 1).lastIndexOf('-');

                if (leadingDashIndex >= 0 && !line.getLayoutProps().isNoWrap())
                    return null;

                // A dash exactly at the start position means the word began in the run recorded
                // earlier.
                if (leadingDashIndex == startOfWord)
                {
                    curr = firstParaSpan;
                    leadingDashIndex = firstParaStart;
                    break;
                }

                // The word starts just after the dash.
                leadingDashIndex++;

                // Once a block with hyphenBlocked has been crossed, counts go to result1 instead
                // of result0.
                if (crossParaZone)
                    result1.value = Outline.linearCombo(result1.value, startOfWord, leadingDashIndex, 1);
                else
                    result0.value = Outline.linearCombo(result0.value, startOfWord, leadingDashIndex, 1);

                // The word starts inside this run
                if (leadingDashIndex > 0)
                    break;

                firstParaSpan = curr;
                firstParaStart = leadingDashIndex;
            }

            curr = SpanCursor.advanceFromStart((Span)curr.prevSibling);

            // Scanning back stops at the first run or at a type code out of range. The word then
            // starts in the last run recorded.
            if (curr == null || !isInHighRangeExcluding(curr.getTypeCode()))
            {
                curr = firstParaSpan;
                leadingDashIndex = firstParaStart;
                break;
            }

            if (!crossParaZone && firstBlock != (ContainerNode)curr.getParentBlock())
            {
                if (((ContainerNode)curr.getParentBlock()).hyphenBlocked)
                    crossParaZone = true;
                else
                    firstBlock = (ContainerNode)curr.getParentBlock();
            }

            // Scanning continues from the last character of the previous run.
            startOfWord = curr.getText().length() - 1;
        }

        if (curr == null)
            return null;

        lcid = curr.extraFlags;
        int alternateEndIndex = curr.getText().length() - 1;
        StringBuilder wordBuilder = new StringBuilder();
        Span currentSpan = curr;

        // Collect the word from its first run onwards
        while (true)
        {
            hasText(currentSpan.getText());

            if (!(currentSpan instanceof DashRun))
            {
                int dashIndex = currentSpan.getText().substring(leadingDashIndex, alternateEndIndex - leadingDashIndex + 1 + leadingDashIndex).
                    indexOf('-');

                if (dashIndex >= 0)
                    alternateEndIndex = dashIndex + leadingDashIndex - 1;

                wordBuilder.append(currentSpan.getText(), leadingDashIndex, alternateEndIndex - leadingDashIndex + 1 + leadingDashIndex);

                if (alternateEndIndex < currentSpan.getText().length() - 1)
                    break;
            }

            currentSpan = SpanCursor.retreatFromEnd((Span)currentSpan.nextSibling);
            if (currentSpan == null || !isInHighRangeExcluding(currentSpan.getTypeCode()))
                break;

            alternateEndIndex = currentSpan.getText().length() - 1;
            leadingDashIndex = 0;
        }

        phrase = wordBuilder.toString();

        Layer doc = line.getLayer();
        CaseRuleChecker d = null;

        // Look up the dictionary for the language of the run
        synchronized (SharedCache.lock)
        {
            d = SharedCache.cache.lookup(lcid);
        }

        // A missing dictionary and CaseRuleChecker.instance are both treated as no dictionary. The
        // warning is recorded in pendingNames and reported only the first time per layer.
        if (d == null || d == CaseRuleChecker.instance)
        {
            boolean hasWarning = doc.pendingNames.entries.containsKey("Missing hyphenation dictionary. Lines of text can wrap differently.");

            if (!hasWarning)
            {
                doc.pendingNames.add("Missing hyphenation dictionary. Lines of text can wrap differently.");
                hasWarning = false;
            }

            if (!hasWarning && (doc.document2 == null ? null : doc.document2.settings) != null)
                (doc.document2 == null ? null : doc.document2.settings).report(
                    Diagnostics.createNodeException("Missing hyphenation dictionary. Lines of text can wrap differently.", null));

            return null;
        }

        // The hyphenation-zone check applies only in wrap mode and when no blocked paragraph was
        // crossed.
        if (result1.value == 0)
        {
            if (!line.getLayoutProps().isNoWrap())
            {
                // We may not be able to hyphenate the word if start of the word is beyond the hyphenation zone
                int hyphenationZone = line.getParentBlock().computeMaxWidth();

                if (line.getParentBlock().getTypeFlags() == 16/*column*/)
                {
                    ColumnNode column = (ColumnNode)line.getParentBlock();
                    hyphenationZone -= (column.getPaddingEnd() + column.getMarginEnd());
                }

                hyphenationZone -= line.lineBox.style.maximumWidth;
                int hyphenationStartWidth = 0;

                if ((Span)line.startMark != curr)
                    NodeOrder.isBefore((Span)line.startMark, curr);

                Span currSong = (Span)line.startMark;

                // Sums the widths of the runs before the word's first run. Icon runs use the
                // parent box's cached width.
                while (currSong != curr)
                {
                    IconRun scanRun3 = IconRun.class.isInstance(currSong) ? (IconRun)currSong : null;

                    if (scanRun3 == null)
                        hyphenationStartWidth += currSong.getWidth();
                    else
                        hyphenationStartWidth += parentBox.getCachedWidth(scanRun3);

                    currSong = (Span)currSong.nextSibling;
                }

                // A start width of zero or less never blocks hyphenation. For example, with a zone
                // of 5000, trailing space 200 and a start width of 4900, the word is not
                // hyphenated.
                boolean spaceTooSmall = hyphenationStartWidth <= 0;
                spaceTooSmall = !spaceTooSmall &&
                                hyphenationStartWidth > hyphenationZone - line.getLayoutProps().trailingSpace;

                // Word cannot be hyphenated anymore - do not break it
                if (spaceTooSmall)
                    return null;
            }
        }

        char ch = 0;

        mapCount.value = phrase.length();
        boolean isNoWrap = line.getLayoutProps().isNoWrap();
        boolean caseSensitive = line.getLayoutProps().caseSensitive;

        // In wrap mode only the first sequence of letters and apostrophes is used. For example,
        // "(don't)" gives headOffset 1 and the word "don't".
        if (!isNoWrap)
        {
            // Create temporary identity to the array and the argument that describes hyphenation points in the word
            int[] map = new int[phrase.length()];
            int headOffset = 0;
            StringBuilder headerValue = new StringBuilder(phrase.length());
            int i = 0;
            int appendedLetter = 0;

            for (; i < phrase.length(); i++)
            {
                ch = phrase.charAt(i);
                if (Character.isLetter(ch) || ch == '\'')
                {
                    // Characters belonging to the word in original case
                    headerValue.append(ch);
                    appendedLetter = 1;
                    continue;
                }

                if (appendedLetter != 0)
                    break;

                ++headOffset;
            }

            CaseRuleChecker.applyCaseRule(headerValue, map, headOffset, caseSensitive);
            return new IntArrayHolder(phrase, map);
        }

        // Create temporary identity to the array and the argument that describes hyphenation points in the word
        StringBuilder builder2 = new StringBuilder();
        int[] map = new int[phrase.length()];
        int rawOffset = 0;

        // Split the phrase into words and fill in the map for each of them
        for (int i = 0; i < phrase.length(); i++)
        {
            ch = phrase.charAt(i);
            boolean isLetter = Character.isLetter(ch);

            if (isLetter)
            {
                // Characters belonging to the word in original case
                if (builder2.length() == 0)
                    rawOffset = i;

                builder2.append(ch);
            }

            if (!isLetter || i == phrase.length() - 1)
            {
                // A word is ready. Apply case rule and append the word's translated map to the map list
                CaseRuleChecker.applyCaseRule(builder2, map, rawOffset, caseSensitive);
                builder2.setLength(0);
            }
        }

        return new IntArrayHolder(phrase, map);
    }
}
