package app.layout;

public final class PasteCommand extends TransactionalTask {
    public MarkedReference payload;
    public int targetLevel;

    /**
     * String payloads are parsed and always unflagged, so they take the renderText path in
     * execute.
     */
    public PasteCommand(FieldInstruction2 context, String instruction) {
        super(context, true);
        this.payload = new MarkedReference(ValueList2.parse(instruction), false);
    }

    public PasteCommand(FieldInstruction2 context, String address, boolean reverse) {
        super(context, reverse);
        this.payload = new MarkedReference(ValueList2.parse(address), false);
    }

    public PasteCommand(FieldInstruction2 context, MarkedReference payload) {
        super(context, true);
        this.payload = payload;
    }

    public PasteCommand(FieldInstruction2 context, MarkedReference payload, int targetLevel) {
        super(context, true);
        this.payload = payload;
        this.targetLevel = targetLevel;
    }

    @Override
    public void execute() throws Exception {
        // The start node must belong to a main document, and it must be a Run3 for the
        // cast in matches.
        Document document = this.context.state.startNode.requireMainDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.lineBreakMode = this.targetLevel;
        TextLine startNode = this.context.state.startNode;
        Node2 parent = (Node2) this.context.state.startNode;
        builder.moveTo(startNode);
        // Records whether the start node matches, so that the search below finds a sibling with
        // the same result.
        boolean flag1 = this.matches((Run3) parent);
        Run3 clonc;
        // walk back to the nearest text run (type 21) with the same match result
        do {
            parent = parent.previousSibling;
            clonc = Run3.class.isInstance(parent) ? (Run3) parent : null;
        } while ((clonc == null || !NodeUtil.isTextNode(clonc) || this.matches(clonc) != flag1) && parent != null);
        // The found delegate's properties are pushed before any content is emitted. Without one,
        // the builder keeps its defaults.
        if (clonc != null) { builder.pushProperties(clonc.properties, true); }
        FieldInstruction2 context1 = this.context;
        MarkedReference ref = this.payload;
        // A flagged payload emits segments. An unflagged one renders its qualified name as text.
        if (ref.flagged) {
            if (builder.document.getDocumentSettings() == null) { throw new NullPointerException(); }
            if (builder.document.getDocumentSettings() == null) { throw new NullPointerException(); }
            TextLayoutUtil.SegmentRenderer tilProcessor = TextLayoutUtil.RunRenderer.INSTANCE;
            TextLayoutUtil.emitSegments(builder, ref.target, ValueFactory.INSTANCE, tilProcessor);
        } else {
            TextLayoutUtil.renderText(context1, builder, ref.target.getQualifiedName());
        }
    }

    /**
     * With an instruction, the tree root's shared tracker (VisitedTracker, hasMarkup cached per
     * run) decides the match; without one, whether the delegate has markup decides it.
     */
    public final boolean matches(Run3 clone)  {
        if (this.context.hasInstruction()) {
            LayoutEngine2 root = this.context.getTreeRoot();
            LayoutEngine2 treeRoot = root;
            return treeRoot.pageState.fieldState.markSeen(clone);
        } else {
            return clone.hasMarkup();
        }
    }

}
