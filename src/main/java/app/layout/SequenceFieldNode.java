/*
 * Sequence field. buildResult returns an error task in three cases: the field lies outside the
 * main text without the \c switch, it has no sequence name, or it names a bookmark that is
 * missing. Otherwise it queues a deferred attach for the current layout pass and returns a content
 * processor over the value that the tree root's item list holds for this field. lookupId sorts the
 * five switches into two groups.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtil;

public class SequenceFieldNode extends FieldInstruction2 implements NameLookup {
    public static final NameTable FIELD_SWITCHES = new NameTable("\\c", "\\h", "\\n", "\\r", "\\s");

    @Override // app.layout.FieldInstruction2
    public final ContextTask buildResult() throws Exception {
        if (isMainDocumentOnly()) {
            return new OpenDocumentTask(this, "Error! Main Document Only.");
        }
        if (!StringUtil.hasText(getFirstArgument())) {
            return new OpenDocumentTask(this, "Error! No sequence specified.");
        }
        if (isBookmarkMissing(getTreeRoot())) {
            return new OpenDocumentTask(this, "Error! Bookmark not defined.");
        }
        // The \h switch without a general format switch (\*) gives an empty result.
        if ((getCodeEvaluator().getSwitch("\\h") != null) && getResultBuilder().getCharIterable().getCount() == 0) {
            return new ContentProcessor(this, "", true);
        }
        DeferredAttach attach = new DeferredAttach(getTreeRoot(), new FieldResultResolver(this));
        LayoutEngine2 layoutEngine = getTreeRoot();
        // The attach is queued at the engine's current pass before this field's value is read from
        // the item list.
        layoutEngine.enqueueTask(attach, layoutEngine.currentPass);
        AbstractValueNode value = getTreeRoot().delegate.itemList.get(this);
        ContentProcessor contentProcessor = new ContentProcessor(this, value);
        return contentProcessor;
    }

    public String getSecondArgument() {
        return getCodeEvaluator().getArgument(1);
    }

    public String getFirstArgument() {
        return getCodeEvaluator().getArgument(0);
    }

    public final boolean isBookmarkMissing(LayoutEngine2 layoutEngine) throws Exception {
        // With no second argument there is nothing to look up, so the bookmark counts as present.
        if (StringUtil.hasText(getSecondArgument())) {
            return layoutEngine.findStyle(getSecondArgument()) == null;
        }
        return false;
    }

    /**
     * Runs the same three checks as the error branches of buildResult, in the same order.
     */
    public final boolean shouldSkip(LayoutEngine2 layoutEngine) throws Exception {
        return isMainDocumentOnly() || !StringUtil.hasText(getFirstArgument()) || isBookmarkMissing(layoutEngine);
    }

    /** Whether the field lies outside the main text (no body ancestor: a header, footer or note). */
    public final boolean isOutsideMainText() {
        return state.startNode.getAncestor(3) == null;
    }

    public final boolean hasCharSwitch() {
        return getCodeEvaluator().getSwitch("\\c") != null;
    }

    public final boolean isMainDocumentOnly() {
        // True means the field has no body ancestor and also lacks the \c switch, which is the
        // first error case in buildResult.
        boolean isMain = (state.startNode.getAncestor(3) == null) && !hasCharSwitch();
        return isMain;
    }

    @Override // app.layout.NameLookup
    @Deprecated
    public int lookupId(String str) {
        // The switches \c, \h and \n map to 1, \r and \s map to 2, and anything else maps to 0.
        int a = FIELD_SWITCHES.indexOf(str);
        switch (a) {
            case 0:
            case 1:
            case 2:
                return 1;
            case 3:
            case 4:
                return 2;
            default:
                return 0;
        }
    }
}
