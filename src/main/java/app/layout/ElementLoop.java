/*
 * Walks an element range and sends each node to a visitor. Composite nodes get visitStart when
 * reached, and visitEnd when onDepth reports depth 4. Leaf nodes first pass through resolveNode
 * with the column merger and two flags derived from mode, and are skipped when that returns null.
 */
package app.layout;

public final class ElementLoop extends NodeIterator
{
    public int mode;
    public ColumnMerger merger;
    public Visitor visitor;
    
    @Override
    public void onDepth(final int n) {
        if (n == 4) {
            try {
                ((ParentNode)this.getCurrent()).visitEnd(this.visitor);
            }
            catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }
    }
    
    public ElementLoop(final ElementRange elementRange, final Visitor visitor, final ColumnMerger merger) {
        super(elementRange);
        this.visitor = visitor;
        this.merger = merger;
        // Mode 1 by default, so only node type 21 sets the first flag.
        this.mode = 1;
    }
    
    public void run() throws Exception {
        while (this.advance()) {
            if (!this.getCurrent().isComposite()) {
                final ColumnMerger merger = this.merger;
                final int n = this.mode;
                boolean b;
                // Mode 0 sets both flags; mode 1 sets the first only for type 21 and clears the
                // second; any other mode throws.
                if (n != 0) {
                    if (n != 1) {
                        throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: behavior");
                    }
                    b = (this.getCurrent().getNodeType() == 21);
                }
                else {
                    b = true;
                }
                boolean b2;
                if (n != 0) {
                    if (n != 1) {
                        throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: behavior");
                    }
                    b2 = false;
                }
                else {
                    b2 = true;
                }
                final Node2 resolveNode = this.resolveNode(this.getCurrent(), merger, null, b, b2);
                if (resolveNode == null) {
                    continue;
                }
                resolveNode.accept(this.visitor);
            }
            else {
                ((ParentNode)this.getCurrent()).visitStart(this.visitor);
            }
        }
    }
}
