/*
 * Abstract node of a tree built over ChartPart points, where each node knows its parent and
 * subclasses supply the child list. Position and sibling lookups search the parent's child list by
 * reference, text and type come from the point's context, and depth walks parent links. visit
 * flattens a subtree in pre-order into a collector, and connectNeighbors creates connection
 * records for typed children and recurses.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;

public abstract class TreeNode {

    public final TreeNode parent;
    public final ChartPart point;

    public final String getText() {
        return point.context.modelId;
    }

    /** getText, under the name the layout nodes look entries up by. */
    public final String getName() {
        return getText();
    }

    public abstract ResizableArray<TreeNode> getChildren();

    public TreeNode(TreeNode parent, ChartPart point) {
        this.parent = parent;
        this.point = point;
    }

    /**
     * Position is 1-based: a root returns 1 and the third child of its parent returns 3, while a
     * node missing from its parent's list throws.
     */
    public final int getPosition() {
        if (parent == null) {
            return 1;
        } else {
            ResizableArray<TreeNode> siblings = parent.getChildren();
            for (int i = 0; i < siblings.size; i++) {
                if (siblings.getAt(i) == this) {
                    return i + 1;
                }
            }
            throw new InvalidOperationException("Invalid state of node. Node are not attached to parent");
        }
    }

    public final TreeNode getNextSibling() {
        if (getParent() != null) {
            ResizableArray<TreeNode> siblings = parent.getChildren();
            for (int i = 0; i < siblings.size; i++) {
                // The last child matches nothing, so both it and a root yield null.
                if (i != siblings.size - 1 && siblings.getAt(i) == this) {
                    return siblings.getAt(i + 1);
                }
            }
        }

        return null;
    }

    public final TreeNode getPreviousSibling() {
        if (getParent() != null) {
            ResizableArray<TreeNode> siblings = parent.getChildren();
            for (int i = 0; i < siblings.size; i++) {
                // Skipping index 0 makes the first child yield null.
                if (i != 0 && siblings.getAt(i) == this) {
                    return siblings.getAt(i - 1);
                }
            }
        }
        return null;
    }

    public final int getType() {
        return point.context.type;
    }

    /**
     * Counts parent links up to the root: the root gives 0, its child 1 and a grandchild 2.
     */
    public final int getDepth() {
        if (parent == null) {
            return 0;
        }
        int result = 1;
        TreeNode parent = this.parent;
        while (parent.parent != null) {
            parent = parent.getParent();
            result++;
        }
        return result;
    }

    /**
     * Adds this node before its children, giving pre-order; each point goes into the visitor's
     * items and its context into the source's point list.
     */
    public final void visit(ItemCollection3 visitor) {
        ChartPart point = this.point;
        visitor.items.add(point);
        visitor.source.points.add(point.context);
        ResizableArray.ItemIterator<TreeNode> iterator = getChildren().objectIterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().visit(visitor);
            }
        } finally {
            if (ObjectConverter.is(iterator, Callback.class)) {
                iterator.dispose();
            }
        }
    }

    public TreeNode getParent() {
        return parent;
    }

    /**
     * For each child of type 1 or 2, one connection is built from this node's point and the
     * child's, linked to the neighbouring siblings' model ids and registered in both connection
     * lists, and then the child is processed the same way if it has children.
     */
    public void connectNeighbors(ConnectorCollection connections) {
        ResizableArray<TreeNode> children = getChildren();
        for (int i = 0; i < children.size; i++) {
            TreeNode child = children.getAt(i);
            if (child.getType() == 1 || child.getType() == 2) {
                TreeNode sibling = children.getAt(i - 1);
                TreeNode nextSibling = children.getAt(i + 1);
                PointStatistics connection = new PointStatistics(1);
                connection.countSameColumn(point, connections);
                connection.countSameRow(child.point, connections);

                if (sibling.point == null) {
                    throw new ArgumentNullException("point");
                } else {
                    connection.data.parTransId = sibling.point.context.modelId;
                    // The new connection's model id is written as cxnId on both neighbouring
                    // siblings, so they share one connection id.
                    String cxnId = sibling.point.context.cxnId = connection.data.modelId;

                    if (nextSibling.point == null) {
                        throw new ArgumentNullException("point");
                    } else {
                        connection.data.sibTransId = nextSibling.point.context.modelId;
                        nextSibling.point.context.cxnId = cxnId;
                    }
                    connections.items.add(connection);
                    connections.source.connections.add(connection.data);
                    if (child.getChildren().size > 0) {
                        child.connectNeighbors(connections);
                    }
                }
            }
        }
    }

}
