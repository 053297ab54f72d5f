/*
 * Base of the render tree: each node records its composite parent and accepts a visitor.
 */
package f.g.a.mc.draw;

public abstract class RenderNode {
	public CompositeNode parent;
	public abstract void visit(ElementVisitor visitor) throws Exception;
}
