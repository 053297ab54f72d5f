/*
 * Base of the shape tree: each node has a tag, empty by default, and a parent link, and dispatches
 * itself to a ShapeVisitor with or without a Task.
 */
package app.render.path;

import app.collections2.ResizableArray;
import app.engine.core.internal.document.Task;
import app.text.StringUtils;

public abstract class Node {
    public String tag = StringUtils.EMPTY;
    public Node parent;

    public Node() {
        new ResizableArray<>();
    }

    public abstract void accept(ShapeVisitor shapeVisitor);

    public abstract void acceptWithContext(ShapeVisitor shapeVisitor, Task task);
}
