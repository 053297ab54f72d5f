package app.layout;

import java.util.ArrayList;

/**
 * Decides which paragraphs emptied by a mail merge stay in place for now: a paragraph that holds
 * a shape is only recorded in elements, and the engine removes the recorded ones when it finishes.
 */
public class ShapeFilter {
    public ArrayList<Node2> elements = new ArrayList<>();

    public boolean hasShape(Paragraph para) {
        for (Node2 child = para.firstChild; child != null; child = child.nextSibling) {
            if (NodeUtil.isShape(child)) {
                return true;
            }
        }
        return false;
    }
}
