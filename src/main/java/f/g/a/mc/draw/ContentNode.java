/*
 * Node holding one BezierPath; visiting it hands the node to visitGroup.
 */
package f.g.a.mc.draw;

public class ContentNode extends RenderNode {
    public BezierPath content;

    public ContentNode() {
    }

    public ContentNode(BezierPath content) {
        this.content = content;
    }

    @Override
    public void visit(ElementVisitor visitor) throws Exception {
        visitor.visitGroup(this);
    }

}
