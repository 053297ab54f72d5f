package app.render.path;

import app.collections2.ResizableArray;
import app.engine.core.internal.document.Task;
import app.engine.core.internal.document.Tasks;

/**
 * A base class for all composable shapes.
 */
public abstract class GroupShape extends Node
{
	/**
	 * The child shapes.
	 */
	public final ResizableArray<Node> children = new ResizableArray<>();


	/**
	 * Accepts the specified visitor.
	 * 
	 * @param visitor
	 * Visitor to accept.
	 * @param context
	 * Traversal context.
	 */
	@Override
	public void acceptWithContext(final ShapeVisitor visitor, Task context)
	{
		// Children are visited in insertion order with the same context. The group itself calls no
		// visitor method; subclasses wrap this to add enter and leave calls.
		for (int i = 0; i < children.size; i++)
		{
			children.getAt(i).acceptWithContext(visitor, context);
		}
	}

	/**
	 * Adds a child shape to this group.
	 * 
	 * @param child
	 * Child shape to add.
	 * @return Index of the added child shape.
	 */
	public final int addChild(Node child)
	{
		// The parent link is set before appending. The returned index is the size after appending
		// minus one, so the first child gets 0.
		child.parent = this;
		children.appendItem(child);
		return children.size - 1;
	}

	/**
	 * Gets the child shape by its index.
	 * 
	 * @param index
	 * Child shape index.
	 * @return Child shape.
	 */
	public final Node getChild(final int index)
	{
		// An index at or beyond the child count yields null rather than an error.
		return children.size > index ? children.getAt(index) : null;
	}

	/**
	 * A plain accept runs the traversal with the no-op task as its context.
	 */
	@Override
	public void accept(ShapeVisitor visitor)
	{
		acceptWithContext(visitor, Tasks.NO_OP_TASK);
	}
}
