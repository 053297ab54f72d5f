/*
 * Mirrors the chain of structured document tags that enclose a layout position onto a painter's
 * node tree. extractChain finds the tags, pushAll opens one group node per tag, and popLayers or
 * popCount close them again. Each pushed node is added as a child of the painter's current node
 * and then becomes the current node, with the previous one saved on the painter's node stack.
 */
package app.layout;


import java.util.ArrayList;

public final class LayerStack {
    public PageRenderer4 context;
    public int depth;

    public LayerStack(PageRenderer4 context) {
        this.context = context;

    }

    /**
     * Walks from a container of type 4, 8 or 16 down through last children to a line box of type
     * 32 and takes its last inline run. That run's node is raised to the ancestor of type 7, 6 or
     * 5, matching the starting type. The list holds the StructuredDocTag parents above it,
     * innermost first; null means there are none.
     */
    public static ArrayList<Node2> extractChain(LayoutNode5 prev) {
        BreakRun slast = null;
        if (prev.getNodeType() == 4 || prev.getNodeType() == 8 || prev.getNodeType() == 16) {
            LayoutNode5 block = prev;
            while (block.getNodeType() != 32) {
                block = ((LinkedNodeList) block).lastNode;
            }
            slast = (BreakRun) ((LineBox) block).lastInline;
        } else if (prev.getNodeType() == 32) {
            slast = (BreakRun) ((LineBox) prev).lastInline;
        }
        if (slast == null) {
            return null;
        }

        Node2 last = slast.props;
        if (last == null) {
            return null;
        }
        switch (prev.getNodeType()) {
            case 16:
                last = last.findAncestor(7);
                break;
            case 8:
                last = last.findAncestor(6);
                break;
            case 4:
                last = last.findAncestor(5);
                break;
        }
        ArrayList<Node2> result = new ArrayList<Node2>();
        Node2 element;
        element = last.getParentNode();
        if (!(element instanceof StructuredDocTag)) {
            element = null;
        }
        while (element != null) {
            result.add(element);
            element = element.getParentNode();
            if (!(element instanceof StructuredDocTag)) {
                element = null;
            }
        }
        return result.size() > 0 ? result : null;
    }

    public void pushLayer(Node2 elem) {
        app.codec2.GroupNode ln = new app.codec2.GroupNode(65536);
        ln.payload = elem;
        NodeBuilder2 inf = context.painter;
        inf.nodeStack. push( inf.currentNode);
        inf.currentNode.addChild(ln);
        inf.currentNode = ln;
    }

    public void popLayers(ArrayList<Node2> stack) {
        if (stack == null) {
            return;
        }
        int cnt = stack.size();
        for (int i = 0; i < cnt; i++) {
            context.painter.popNode();
        }
    }


    public void pushAll(ArrayList<Node2> stack) {
        if (stack == null) {
            return;
        }
        int cnt = stack.size();
        // Runs from the end so the outermost tag is pushed first and the innermost ends up
        // current.
        for (int i = cnt - 1; i >= 0; i--) {
            pushLayer(stack.get(i ));
        }
    }

    public void popCount(int count) {
        for (int i = 0; i < count; i++) {
            context.painter.popNode();
        }
        depth -= count;
    }
}
