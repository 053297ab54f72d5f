package app.layout;

import java.util.Map;

/**
 * Base of the shape layouters: the callback that receives their warnings and the document's map
 * from each laid-out shape to its layout.
 */
public abstract class RefMapBase {
    public Visitor3 parent;
    public Map<ShapeNode, ElementLayout> entries;

    public RefMapBase(Visitor3 parent, Map<ShapeNode, ElementLayout> entries) {
        this.parent = parent;
        this.entries = entries;
    }

    /**
     * The brush of a shape already laid out, or null when the shape has no entry yet. The state
     * takes the entry's bounds and outline.
     */
    public final app.codec2.Brush resolve(PlotShapeState state, boolean rootShape) {
        ElementLayout layout = entries.get(state.shape);
        if (layout == null) {
            return null;
        }
        if (layout.bounds != null) {
            state.bounds = layout.bounds;
        }
        state.transform = layout.renderer;
        return layout.transform;
    }

    /**
     * Gives the shapes of the tree under root (root included) that were laid out without a wrap
     * outline their layout bounds as the outline, so every registered shape can be wrapped around.
     */
    public final void addRecursive(ShapeNode root) {
        ElementLayout layout = entries.get(root);
        if (layout != null && layout.renderer == null && layout.bounds != null
                && !app.codec2.FloatRect.sameBounds(layout.bounds, app.codec2.FloatRect.EMPTY)) {
            layout.renderer = new PolygonPointList(layout.bounds);
        }
        if (root.getType() == -1) {
            ElementIterator it = new ElementIterator(((GroupShape) root).getChildNodes());
            while (it.hasNext()) {
                addRecursive((ShapeNode) it.next());
            }
        }
    }
}
