package app.layout;

/**
 * A field in the document: its start, separator and end marks (state) and the code between them.
 * The start mark's level is the field type. Each field type is a subclass that builds the field's
 * result.
 */
public class FieldInstruction2 {

    public DocRange state;

    /** The parsed field code, made on first use. */
    public FieldCode codeEvaluator;

    /** The field's node in the update tree, while an update runs. */
    public LayoutNode12 rootNode;

    /**
     * The result as it stood when ensureResult first ran, kept until the update drops it: its
     * formatting is carried onto the new result (FieldStreamSource).
     */
    public ResultSnapshot fieldResult;

    /** The paragraphs of the separator and the end mark when fieldResult was taken. */
    public Paragraph startElement;
    public Paragraph endElement;

    /** The nodes of a field result, taken before the result is built again. */
    public static final class ResultSnapshot {
        public final java.util.ArrayList<Node2> content = new java.util.ArrayList<>();
    }

    /** A field whose start, separator and end are filled in later through state. */
    public FieldInstruction2() {
        this.state = new DocRange();
    }

    public FieldInstruction2(TextLine start, ContentNode separator, ReversedSymbol end) {
        this.state = new DocRange(start, separator, end);
    }

    /** Binds the field to its marks, as the three-mark constructor does, and builds its instructions. */
    public void init(TextLine start, ContentNode separator, ReversedSymbol end) {
        this.state = new DocRange(start, separator, end);
        this.buildInstructions();
    }

    /** Drops the parsed code, so the code is parsed again from the marks on next use. */
    public void buildInstructions() {
        this.codeEvaluator = null;
    }

    /** Drops the kept result (fieldResult), so the next ensureResult takes it again. */
    public void reset() throws Exception {
        this.fieldResult = null;
    }

    /** Builds the task that computes this field's result; a field with no result builds none. */
    public ContextTask buildResult() throws Exception {
        return null;
    }

    /** How far the update may go for this field; a plain field goes no further than 0. */
    public int getResultType() throws Exception {
        return 0;
    }

    /** The format the result takes when the field has no \@ switch; a plain field has none. */
    public String getDisplayName2() {
        return null;
    }

    /** Whether the update holds back the fields nested in this one; a plain field does not. */
    /**
     * The pass a nested field's update waits for on this enclosing field (LayoutEngine2.findNextPass):
     * 0, no wait; conditional fields (ChoiceField) answer for the targets they choose between.
     */
    public int apply(Flushable child) throws Exception {
        return 0;
    }

    public boolean isNested() {
        return false;
    }

    /** The section whose page-number settings format this field's number: the one the field stands in. */
    public Section createCodeNode() throws Exception {
        return (Section) this.state.startNode.findAncestor(2);
    }

    public int getFieldType() {
        return state.startNode.level;
    }

    public final Document2 getDocument() {
        return state.startNode.getDocument();
    }

    public final TextLine getStart() {
        return state.startNode;
    }

    public final ContentNode getSeparator() {
        return state.separatorNode;
    }

    public final ReversedSymbol getEnd() {
        return state.endNode;
    }

    /** Whether the field's result is marked for an update (the start mark's dirty flag). */
    public final boolean isDirty() {
        return state.startNode.isDirty();
    }

    /**
     * Whether the field is locked (w:fldLock; DocRange carries a lock on any of its marks onto the
     * start mark), so an update leaves its result as it is.
     */
    public final boolean isEmpty5() {
        return state.startNode.locked;
    }

    /** Whether an update may build a new result: not while the field is locked. */
    public boolean canBuildResult() {
        return !isEmpty5();
    }

    public final boolean hasSeparator() {
        return state.separatorNode != null;
    }

    /** Whether the field has a result range (a separator before its end mark). */
    public final boolean hasRange() {
        return hasSeparator();
    }

    public final FieldCode getCodeEvaluator() {
        if (codeEvaluator == null) {
            codeEvaluator = new FieldCode(this);
        }
        return codeEvaluator;
    }

    /** The builder that formats the field's result by the field's format switches. */
    public final FieldResultBuilder2 getResultBuilder() {
        return new FieldResultBuilder2(this);
    }

    /** The field's switches: its parsed code, where they are looked up by name. */
    public final FieldCode getSwitches() {
        return getCodeEvaluator();
    }

    /** True while the field has its node in the update tree. */
    public final boolean hasInstruction() {
        return rootNode != null;
    }

    public final LayoutNode12 getRootNode() {
        return rootNode;
    }

    /** The update that the field's node belongs to: the top of the update tree. */
    public final LayoutEngine2 getTreeRoot() {
        return LayoutNode12.rootOf(rootNode);
    }

    /** The text of the field code, from the start mark to the separator (or the end). */
    public final String getInstructionText() {
        return state.extractText(false);
    }

    public final String getFieldCode() {
        return getInstructionText();
    }

    /** The text of the result, between the separator and the end mark; null without a separator. */
    public final String getResultText() {
        if (!hasSeparator()) {
            return null;
        }
        ExportFlags flags = new ExportFlags();
        flags.clipToBounds = state.startNode.isHidden();
        return TextExtractor.runExtraction(new ElementRange(state.separatorNode, false, state.endNode, false), flags);
    }

    /**
     * Replaces the result (the nodes between the separator and the end mark) with one run of the
     * text, formatted as the separator. A field without a separator has no result to set.
     */
    public void setResult(String text) throws Exception {
        ElementRange result = getPresentationRange();
        if (result == null) {
            return;
        }
        result.next();
        state.endNode.getParentNode().insertChild(new TextSpan2(getDocument(), text, (ChartDefaults2) state.separatorNode.properties.copy()), state.endNode, false);
    }

    /**
     * Gives a field without a separator one, just before its end mark, so the field has a result
     * range (with format set the separator takes the start mark's formatting), and takes the
     * result as it stands into fieldResult when none is kept.
     */
    public final void ensureResult(boolean format) {
        if (!hasSeparator()) {
            ChartDefaults2 attrs = format ? (ChartDefaults2) state.startNode.properties.copy() : new ChartDefaults2();
            state.endNode.getParentNode().insertChild(state.separatorNode = new ContentNode(getDocument(), attrs, getFieldType()), state.endNode, false);
            state.endNode.reversed = true;
        }
        if (fieldResult == null) {
            fieldResult = new ResultSnapshot();
            for (Node2 node : getRange(1)) {
                fieldResult.content.add(node);
            }
            startElement = (Paragraph) state.separatorNode.findAncestor(8);
            endElement = (Paragraph) state.endNode.findAncestor(8);
        }
    }

    /**
     * Marks range which (0 code, 1 result; see getRange) of the field as changed on its node in the
     * update tree (LayoutNode12.markArea): the flags that decide which range an update replaces.
     */
    public final void updateField(int which) {
        rootNode.markArea(which);
    }

    /** The result nodes between the separator and the end mark; null without a separator. */
    public ElementRange getPresentationRange() throws Exception {
        return hasSeparator() ? new ElementRange(state.separatorNode, false, state.endNode, false) : null;
    }

    /**
     * Range 0 is the field code, from the start mark to the separator (or the end); range 1 is the
     * result, from the separator to the end, and null without a separator. The bounds are taken
     * as DocRange.extractText takes them.
     */
    public final ElementRange getRange(int which) {
        if (which == 0) {
            return new ElementRange(state.startNode, false, state.getActiveEnd(), false);
        }
        return hasSeparator() ? new ElementRange(state.separatorNode, false, state.endNode, false) : null;
    }

    /** The whole field, from the start mark to the end mark. */
    public final ElementRange getFullRange() {
        return new ElementRange(state.startNode, false, state.endNode, true);
    }

    public final FieldCode getCode() {
        return getCodeEvaluator();
    }

    public final FieldCode getInstruction() {
        return getCodeEvaluator();
    }

    public final FieldCode getArguments() {
        return getCodeEvaluator();
    }
}
