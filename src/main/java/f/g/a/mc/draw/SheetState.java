package f.g.a.mc.draw;

import app.layout.model.Vector2F;

/**
 * A page of the render tree: its size in points and its content. Visiting it calls visitMark,
 * walks the content, then calls leaveMark. Writers filter pages by index and level.
 */
public class SheetState extends CompositeNode {
    public Vector2F size;
    public int index;
    public int level;

    public SheetState(Vector2F size) {
        this.size = size;
    }

    public void addContent(RenderNode content) {
        addChild(content);
    }

    @Override
    public void visit(ElementVisitor visitor) throws Exception {
        visitor.visitMark(this);
        super.visit(visitor);
        visitor.leaveMark(this);
    }
}
