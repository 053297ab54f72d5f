/*
 * Reads a ctrlPr element into the document builder held in context. apply walks the element's
 * children: rPr goes to reader, annotation and content are passed over, and any other name goes to
 * the subclass's handleAttribute, which can have it reported unsupported by returning false.
 * attach and detach append a FormattedNode under the builder's currentNode and make it current, so
 * later content nests inside it; only attach also registers the node against its ChartDefaults2.
 * getContext supplies that ChartDefaults2, flush starts output through handler, and reset calls
 * the builder's closeNode(33).
 */
package app.layout;

import app.codec2.NameTable;

public abstract class AbstractCtrlPropHandler implements ElementHost {
    public AbstractDocumentBuilder context;
    /**
     * Index order matters: apply's switch reads position 0 as rPr and positions 1 and 2 as
     * annotation and content.
     */
    public static final NameTable ATTR_NAMES = new NameTable("rPr", "annotation", "content");
    public NodeVisitor2 reader;
    /**
     * Used only by flush, which passes it the builder to start writing.
     */
    public ElementWriterBase handler;

    @Override
    public final AttributeReader getModel() {
        // Delegates to the builder, so every model call in apply reads the same model the builder
        // reads.
        return this.context.getModel();
    }

    @Override
    public final AbstractDocumentBuilder getStyle() {
        return this.context;
    }

    public AbstractCtrlPropHandler(AbstractDocumentBuilder context, NodeVisitor2 reader, ElementWriterBase handler) {
        this.context = context;
        this.reader = reader;
        this.handler = handler;
    }

    @Override
    public final void attach(DefaultProperties3 run, Countable context) {
        // Only a ChartDefaults2 context creates a node. The new node becomes currentNode, so later
        // content nests under it.
        ChartDefaults2 props = (ChartDefaults2) (context instanceof ChartDefaults2 ? context : null);
        if (props != null) {            
            FormattedNode rr = new FormattedNode(this.context.getDocument2(), run, props);
            this.context.currentNode.appendChildUnchecked(rr);
            this.context.currentNode = rr;
            // Registering maps props to rr, so the node can later be found from the properties
            // object that attach received.
            this.context.nodeRegistry.register(props, rr);
        }
    }

    @Override
    public final void flush() throws Exception {
        this.handler.writeStart(this.context);
    }

    @Override
    public final Countable getContext() {
        // A new ChartDefaults2 each time, so attach always receives one.
        return new ChartDefaults2();
    }

    @Override
    public final void reset() {
        // Kind 33 is passed through to the builder as is.
        this.context.closeNode(33);
    }

    @Override
    public final void detach(DefaultProperties3 run) {
        // Unlike attach, this node carries no ChartDefaults2 and is not registered, so it can be
        // reached only through the tree.
        FormattedNode currInstrFld = new FormattedNode(this.context.getDocument2(), run);
        this.context.currentNode.appendChildUnchecked(currInstrFld);
        this.context.currentNode = currInstrFld;
    }

    @Override
    public final void apply(Countable item) throws Exception {
        // context here is the builder field, not the parameter. For rPr, item must be a ChartDefaults2.
        while (context.getModel().hasElement("ctrlPr", 0)) {
            // Each pass reads the current child's name; annotation and content are accepted
            // without reading anything and are never reported unsupported.
            switch (ATTR_NAMES.indexOf(context.getModel().getCurrentName())) {
                case 0:
                    reader.onVisit(context, (ChartDefaults2) item);
                    break;
                case 1:
                case 2:
                    break;
                default:
                    // Any name outside the three table entries lands here; the subclass gets the
                    // first say, and only a false answer reports the element unsupported.
                    if (!handleAttribute(context.getModel().getCurrentName(), item)) {
                        context.getModel().reportUnsupported();
                    }
                    break;
            }
        }
    }

    /**
     * Returns true when the subclass consumed the child named localName; false makes apply call
     * reportUnsupported.
     */
    public abstract boolean handleAttribute(String localName, Countable item)
            throws Exception;
}
