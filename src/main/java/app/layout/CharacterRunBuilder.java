/*
 * Rebuilds the runs of a target paragraph range so that the target's text is kept but takes the
 * run format of a source range walked alongside it. processRuns advances this walk and the source
 * CharRange in step. The overridden callbacks collect target characters, and flushText writes them
 * into new TextSpan2 runs, placed beside the run being read, with the source's firstChar format.
 * The runs that were read from are gathered and finished after the walk. At paragraph starts, the
 * paragraph just left takes the source paragraph's format; at matching tables, each row and cell
 * pair is copied and walked recursively.
 */
package app.layout;

import java.util.ArrayList;
import app.chart2.ByteUtil;

/**
 * Builds runs (TextSpan2) while walking a node range together with a source range.
 */
public final class CharacterRunBuilder extends TokenStreamParser {
    public Paragraph targetInfo;
    /**
     * The source walk advanced in step with this one; its firstChar is the format every rebuilt
     * run is given, and its current and previous nodes supply paragraph formats.
     */
    public CharRange sourceFlow;

    /**
     * Set while text output is suppressed.
     */
    public boolean suppressed;

    /**
     * Characters waiting for the next flushText; processChar adds to it, and beginNode swaps it
     * with textBuffer.
     */
    public StringBuilder pendingText = new StringBuilder();
    /**
     * Characters gathered by emitChar that become pendingText only when beginNode swaps the two
     * builders.
     */
    public StringBuilder textBuffer = new StringBuilder();
    /**
     * Text collected for currentRun across flushes with an unchanged format; finishRun writes it
     * into the run.
     */
    public StringBuilder outputText = new StringBuilder();

    /**
     * Runs left behind by switchRun; each gets finishSpan once the walk is done.
     */
    public ArrayList<TextSpan2> runs = new ArrayList<>();

    /**
     * The run characters are currently read from; rebuilt runs are inserted beside it and take
     * attribute 265 from its properties.
     */
    public TextSpan2 lastRun;
    public TextSpan2 lastRunCandidate;
    /**
     * The rebuilt run now being filled, or null when the next flush must create a new one.
     */
    public TextSpan2 currentRun;

    public CharacterRunBuilder(Iterable<Node2> iterable, Paragraph paragraph, Paragraph targetParagraph, CharRange sourceFlow) {
        super(iterable, paragraph);
        this.targetInfo = targetParagraph;
        this.sourceFlow = sourceFlow;
    }

    /**
     * True only when the parents differ and at least one of them has node type 28, which flushText
     * treats as a StructuredDocTag; two nodes under the same parent never differ.
     */
    public static boolean hasDifferentDisplay(Node2 p1, Node2 p2) {
        return p1.getParentNode() != p2.getParentNode()
                && (p1.getParentNode().getNodeType() == 28 || p2.getParentNode().getNodeType() == 28);
    }

    /**
     * Copies through copy3 and casts back, assuming the copy has the same runtime type; with
     * removeIgnored the copy also loses attributes 12 and 14 and all its items.
     */
    public static <T extends AttributeCollection> T cloneNode(T node, boolean removeIgnored) {
        @SuppressWarnings("unchecked") T result = (T) node.copy3();
        if (removeIgnored) {
            result.removeAttribute(12);
            result.removeAttribute(14);
            result.clearItems();
        }
        return result;
    }

    /**
     * Returns a copy of s1, stripped when removeIgnored is set, with attribute 265 copied in from
     * s2, so only that one attribute keeps s2's value.
     */
    public static ChartDefaults2 mergeProps(ChartDefaults2 s1, ChartDefaults2 s2, boolean removeIgnored) {
        ChartDefaults2 result = cloneNode(s1, removeIgnored);
        s2.copyOne(result, 265);
        return result;
    }

    /**
     * The paragraph format is replaced by a full copy of textProperties, and the text format by
     * paraFormat while keeping the paragraph's own attribute 265; a null argument leaves that part
     * unchanged.
     */
    public static void applyRunStyle(Paragraph g, ParaProps textProperties, ChartDefaults2 paraFormat) {
        if (textProperties != null) {
            g.paraProps = cloneNode(textProperties, false);
        }
        if (paraFormat != null) {
            g.textProps = mergeProps(paraFormat, g.textProps, false);
        }
    }

    /**
     * Walks the range and the source range side by side, rebuilding the runs of the range.
     */
    public static void processRuns(Iterable<Node2> iterable, Paragraph paragraph, Paragraph targetParagraph, CharRange sourceFlow, Paragraph lastSourceParagraph) throws Exception {
        CharacterRunBuilder builder = new CharacterRunBuilder(iterable, paragraph, targetParagraph, sourceFlow);

        while (true) {
            boolean flag;
            // Both walks must advance on each pass; the source is advanced first, and when that
            // fails the target is not moved and the walk ends.
            if (builder.sourceFlow.advance() && builder.advance()) {
                if (builder.sourceFlow.isEnded() || builder.isEnded()) {
                    builder.applyPendingStyle(builder.sourceFlow.previousNode);

                    if (!builder.suppressed) {
                        builder.finish();
                        builder.suppressed = true;
                    }

                    TokenStreamParser run = builder.sourceFlow;
                    boolean sourceEnded;
                    // The source is moved on until it stands at its stop token; if an advance
                    // fails before that, the walk ends.
                    while (true) {
                        if (run.isEnded()) {
                            sourceEnded = true;
                            break;
                        }

                        if (!run.advance()) {
                            sourceEnded = false;
                            break;
                        }
                    }

                    flag = false;
                    if (sourceEnded) {
                        // The target is then moved on to its own stop token; flag is true only if
                        // both walks now stand at one, and otherwise the walk ends.
                        while (true) {
                            if (builder.isEnded()) {
                                flag = true;
                                break;
                            }
                            if (!builder.advance()) {
                                break;
                            }
                        }
                    }
                } else {
                    flag = true;
                }
            } else {
                flag = false;
            }
            if (!flag) {
                break;
            }

            // A walk stands at a paragraph start (the literal state) on the first run of a new
            // paragraph; the paragraph it left is then its previousNode.
            if (builder.isInLiteral()) {
                // If the source is also at a paragraph start, this is the source paragraph it just
                // left; otherwise it is the source paragraph it is in.
                Paragraph styleParagraph;
                if (builder.sourceFlow.isInLiteral()) {
                    styleParagraph = builder.sourceFlow.previousNode;
                } else {
                    styleParagraph = builder.sourceFlow.currentNode;
                }
                builder.applyPendingStyle(styleParagraph);

                if (builder.suppressed) {
                    boolean isRun = false;
                    // emitChar ignores characters while suppressed, so for a text run token (type
                    // 21) the character at charIndex is buffered here, as emitChar would do,
                    // before output resumes.
                    if (builder.currentToken.getNodeType() == 21) {
                        isRun = true;
                    }
                    if (isRun) {
                        char ch = ((TextSpan2) builder.currentToken).text.charAt(builder.charIndex);
                        builder.textBuffer.append(ch);
                        builder.lastRunCandidate = (TextSpan2) builder.currentToken;
                    }
                    builder.suppressed = false;
                }
                builder.sourceFlow.finished3 = false;
            } else if (builder.isEnded()) {
                TableElement targetTable = builder.stopToken;
                TableElement sourceTable = builder.sourceFlow.stopToken;

                targetTable.properties.clear();
                cloneNode(sourceTable.properties, true).copyAllTo(targetTable.properties);

                IterableAdapter sourceRows;
                {
                    NodeList4 children = sourceTable.getRows();
                    if (children == null) {
                        throw null;
                    }
                    sourceRows = new IterableAdapter<>(children);
                }
                IterableAdapter targetRows = new IterableAdapter<>(targetTable.getRows());

                DocumentElement targetRow, sourceRow = null;

                // Rows pair up in order. Once the source runs out of rows, each further target row
                // reuses the last source row, and a source table with no rows ends the loop at
                // once.
                while (targetRows.hasNext()) {
                    targetRow = (DocumentElement) targetRows.next();

                    if (sourceRows.hasNext()) {
                        sourceRow = (DocumentElement) sourceRows.next();
                    } else if (sourceRow == null) {
                        break;
                    }

                    targetRow.properties = cloneNode(sourceRow.properties, true);
                    ItemCollection cells;
                    IterableAdapter targetCells;
                    {
                        cells = targetRow.getCells();
                        if (cells == null) {
                            throw null;
                        }
                        targetCells = new IterableAdapter<>(cells);
                    }
                    IterableAdapter sourceCells;
                    {
                        cells = sourceRow.getCells();
                        if (cells == null) {
                            throw null;
                        }
                        sourceCells = new IterableAdapter<>(cells);
                    }
                    // Cells pair up only as far as the shorter row goes; unmatched cells on either
                    // side are left unchanged.
                    while (targetCells.hasNext() && sourceCells.hasNext()) {
                        ContentNode2 targetCell = (ContentNode2) targetCells.next();
                        ContentNode2 sourceCell = (ContentNode2) sourceCells.next();

                        targetCell.properties = cloneNode(sourceCell.properties, true);

                        ElementRange cellRange = new ElementRange(targetCell.getStyleNode(), true, targetCell.getLastStyleNode(), true);
                        CharRange sourceRange = new CharRange(
                                new ElementRange(sourceCell.getStyleNode(), true, sourceCell.getLastStyleNode(), true),
                                sourceCell.getStyleNode());
                        Paragraph lastParagraph;
                        // Only a target cell with more than one paragraph is handed the source
                        // cell's last paragraph, whose format the target's last paragraph takes at
                        // the end of the recursive walk.
                        if (targetCell.getStyleNode() != targetCell.getLastStyleNode()) {
                            lastParagraph = sourceCell.getLastStyleNode();
                        } else {
                            lastParagraph = null;
                        }
                        processRuns(cellRange, targetCell.getStyleNode(), targetCell.getLastStyleNode(), sourceRange, lastParagraph);
                    }
                }
            } else {
                // Ordinary text is flushed with the source's run format. At a source paragraph
                // start, output is finished and suppressed, and the source is paused until the
                // target catches up.
                if (!builder.suppressed) {
                    builder.flushText(builder.sourceFlow.firstChar, false);
                    if (builder.sourceFlow.isInLiteral()) {
                        if (!builder.suppressed) {
                            builder.finish();
                            builder.suppressed = true;
                        }
                        builder.sourceFlow.finished3 = true;
                    }
                }
            }
        }

        builder.finish();

        // Consumed runs are finished only now, after their text has been copied into the rebuilt
        // runs.
        for (TextSpan2 span : builder.runs) {
            span.finishSpan();
        }
        if (lastSourceParagraph != null) {
            applyRunStyle(builder.targetInfo, lastSourceParagraph.paraProps, lastSourceParagraph.textProps);
        }
        // If the walk stopped in a paragraph other than the target's last one, that paragraph
        // takes only the paragraph format of the source paragraph it stopped in.
        Paragraph output = builder.currentNode;
        if (output != null && output != builder.targetInfo) {
            Paragraph sourceParagraph = builder.sourceFlow.currentNode;
            if (sourceParagraph != null) {
                applyRunStyle(output, sourceParagraph.paraProps, null);
            }
        }
    }

    @Override
    public void emitChar(char ch) {
        if (suppressed) {
            return;
        }

        textBuffer.append(ch);
        lastRunCandidate = (TextSpan2) currentToken;
    }

    @Override
    public void processChar(char ch) {
        if (suppressed) {
            return;
        }

        switchRun((TextSpan2) currentToken);
        pendingText.append(ch);
    }

    /**
     * Makes the emitChar run live and drops any pending text, then swaps the builders: the
     * buffered characters become pending, and the emptied builder serves as the next textBuffer
     * without any copying.
     */
    @Override
    public void beginNode() {
        if (suppressed) {
            return;
        }

        switchRun(lastRunCandidate);
        lastRunCandidate = null;

        clearPendingText();

        StringBuilder swap = pendingText;
        pendingText = textBuffer;
        textBuffer = swap;
    }

    @Override
    public void endNode() {
        if (suppressed) {
            return;
        }

        flushText(sourceFlow.firstChar, true);
    }

    /**
     * Returns false when the run is unchanged. Otherwise the previous live run is collected in
     * runs (its text now stands in the rebuilt runs, so finishSpan removes it after the walk), and
     * text is flushed first if the text direction (265, which the rebuilt run takes from it) or
     * display differ.
     */
    public boolean switchRun(TextSpan2 run) {
        // the same run, no changes
        if (lastRun == run) {
            return false;
        }

        if (lastRun != null) {
            ByteUtil.addItem(runs, lastRun);
        }

        // run is changed
        if (lastRun != null && run != null) {
            // Flushing here, while lastRun is still the run being left, puts the flushed text in a
            // new run beside that run, carrying its attribute 265.
            if (lastRun.getCursor().isRtl() != run.getCursor().isRtl()
                    || hasDifferentDisplay(lastRun, run)) {
                // we have to flush the run we're about to leave
                flushText(sourceFlow.firstChar, true);
            }
        }

        // changing currently 'live' run
        lastRun = run;
        return true;
    }

    /**
     * A new rebuilt run is started when there is none, when attributes 30, 40 or 265 differ from
     * tu, or when its display differs from lastRun; otherwise the pending text joins the open run.
     * For example, two flushes with an equal tu and forbidGroup false both add to outputText and
     * end up as one run.
     */
    public void flushText(ChartDefaults2 tu, boolean forbidGroup) {
        if (currentRun == null || !AttributeSet4.contentEquals(currentRun.properties, tu, styleIds) || hasDifferentDisplay(currentRun, lastRun)) {
            finishRun();

            if (pendingText.length() == 0) {
                currentRun = null;

                return;
            }

            currentRun = new TextSpan2(lastRun.getOwnerDocument(), "", mergeProps(tu, lastRun.properties, true));
            lastRun.getParentNode().insertChild(currentRun, lastRun, false);

            if (lastRun.getParentNode().getNodeType() == 28) {
                // the parent keeps run properties of its own; merge the format into them too
                StructuredDocTag tag = (StructuredDocTag) lastRun.getParentNode();
                tag.contentStore = mergeProps(tu, tag.contentStore, true);
            }
        }

        if (pendingText.length() != 0) {
            StringBuilder output = outputText;
            String text = pendingText.toString();
            if (text != null) {
                output.append(text);
            }
            clearPendingText();
        }

        // Grouping stops at node ends and paragraph starts: the run's text is written, and the
        // next flush opens a new run.
        if (forbidGroup || isInLiteral()) {
            finishRun(); // fix span text for everything we have

            // currently live run
            currentRun = null;
        }
    }

    public void clearPendingText() {
        pendingText.setLength(0);
    }

    public void finishRun() {
        if (currentRun == null) {
            return;
        }

        currentRun.setText(outputText.toString());
        outputText.setLength(0);
    }

    /**
     * Makes the emitChar run live. If it already was, that run keeps only its text from charIndex
     * on, because the end index works out to the full length: "Hello" with charIndex 2 becomes
     * "llo". After that, all run state and both text builders are reset.
     */
    public void finish() {
        if (!switchRun(lastRunCandidate)) {
            // keep only the text of the last run from the current position on
            if (lastRun != null) {
                String text = lastRun.text;
                int start = charIndex;

                lastRun.setText(text.substring(start, text.length() - charIndex + start));
            }
        }

        lastRun = null;
        lastRunCandidate = null;

        finishRun();
        currentRun = null;

        clearPendingText();

        textBuffer.setLength(0);
    }

    /**
     * Formats previousNode, the paragraph the walk just left, with g's paragraph properties (none
     * when g is null) and the source's firstChar as text format; nothing happens while
     * previousNode is null.
     */
    public void applyPendingStyle(Paragraph g) {
        Paragraph target = previousNode;
        if (target == null) {
            return; // no target to apply
        }

        ParaProps properties;
        if (g != null) {
            properties = g.paraProps;
        } else {
            properties = null;
        }

        applyRunStyle(target, properties, sourceFlow.firstChar);
    }

    /**
     * Attributes flushText compares to decide whether pending text may join the open run.
     */
    public static int[] styleIds = new int[] {30, 40, 265};
}
