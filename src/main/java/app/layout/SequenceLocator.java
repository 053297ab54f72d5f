package app.layout;

import app.codec2.StringUtil;

/**
 * Finds, in a range of one laid-out page, the first sequence field (type 12) of a given name that
 * is numbered (not skipped); FieldResultResolver uses it for sequence fields outside the main text.
 * Names compare without case, as ResultState keys its counters.
 */
public final class SequenceLocator extends ElementVisitor6 {
    public String name;
    /** The page block the searched range was taken from. */
    public BlockBox section;
    public SequenceFieldNode result;

    public SequenceLocator(String name, BlockBox section) {
        super(new int[] { 12 });
        this.name = name;
        this.section = section;
    }

    /** Walks the range; the first match stays in result. */
    public final void visit(ElementRange range) throws Exception {
        walk(range);
    }

    @Override
    public final void onMatch() throws Exception {
        if (result != null)
            return;
        SequenceFieldNode seq = (SequenceFieldNode) currentNode();
        if (StringUtil.equalsIgnoreCase(name, seq.getFirstArgument()) && !seq.shouldSkip(seq.getTreeRoot()))
            result = seq;
    }
}
