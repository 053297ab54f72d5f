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
}
