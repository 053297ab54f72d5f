/*
 * A render node for a link over a rectangle: a target beginning with "#" is stored without that
 * character and flagged as anchored, and visiting hands the node to the visitor's visitAnchor.
 */
package f.g.a.mc.draw;

import app.layout.model.Bounds;

public class AnchorRef extends RenderNode {

    public Bounds bounds;
    public boolean anchored;
    public String target;

    public AnchorRef(Bounds r, String target) {
        this.bounds = r;
        // A null target throws here; "#top" is stored as "top" with anchored true, while "top"
        // stays unchanged with anchored false.
        if (target.startsWith("#")) {
            anchored = true;
            this.target = target.substring(1);
        } else {
            anchored = false;
            this.target = target;
        }
    }

    @Override
    public void visit(ElementVisitor queue) throws Exception {
        queue.visitAnchor(this);
    }

}
