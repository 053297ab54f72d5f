package app.codec2;

/**
 * A group of the render tree marked with a kind (64 wraps a frame's content, 262144 a layer,
 * 33554432 the record of a laid-out field or shape) and the object it stands for.
 */
public class GroupNode extends CompositeElement {
    public int kind;
    public Object payload;

    public GroupNode(int kind) {
        this.kind = kind;
    }

    /** The children are visited only when the visitor accepts the group. */
    @Override
    public void accept(ElementVisitor visitor) throws Exception {
        if (visitor.shouldVisit(this)) {
            super.accept(visitor);
        }
    }
}
