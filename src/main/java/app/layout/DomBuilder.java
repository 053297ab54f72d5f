package app.layout;

import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.ByteSource;
import app.codec2.Color2;
import app.codec2.ElementVisitor;
import app.codec2.GeometryTile;
import app.codec2.ReverseStack;
import app.codec2.ValueExpression;

/**
 * Builds a tree of elements from the visited ones.
*/
public final class DomBuilder extends ElementVisitor
{
	/**
	 * Initializes a new instance of the builder class.
	*/
	public DomBuilder(float scale)
	{
		this.stack = new ReverseStack<Brush>();
		this.stack.push(new Brush());
		this.scale = scale;
		this.useCustomFont = false;
	}

    public final Brush top()
    {
        return this.stack.peek();
    }

	@Override
	public final void visitPicture(Brush picture)
	{
		// Pops the group opened by visitPictureEnd. An empty group is removed from its parent.
		// Otherwise a copy of its bitmap is inserted at the group's old index, which puts it
		// before the group.
		Brush group = this.stack.pop();
		int position = this.top().indexOfChild(group);

		// Groups that ended up without children are dropped.
		if (group.childCount() == 0)
		{
			this.top().removeChild(position);
			return;
		}

		if (group.clip != null)
		{
			Bitmap2 shape2 = group.clip.copy();
			this.addParagraph(shape2, false, position);
		}
	}

	@Override
	public final void visitPictureEnd(Brush picture)
	{
		// A childless copy is prepended to the current container and pushed, so the following
		// elements go into it.
		Brush tentative = (Brush)picture.copy();
		tentative.children.clear();
		this.top().insertChild(0, tentative);

		// Push current picture to the stack.
		this.stack.push(tentative);
	}

	@Override
	public final void visitShapeEnd(Bitmap2 shape)
	{
		Bitmap2 shape2 = shape.copy();
		this.addParagraph(shape2, shape2.fill != null, 0);
	}

	@Override
	public final void visitBitmapData(GeometryTile bitmapClip)
	{
		this.addParagraph(Bitmap2.of(bitmapClip.getPosition()), true, 0);
	}

	/**
	 * Configures the shape and adds it to the tree at the specified index.
	*/
	public final void addParagraph(Bitmap2 shape, boolean filled, int position)
	{
		// Every added shape gets a fresh pen with round joins (2) using the builder's scale. With
		// useCustomFont set, that source carries a color built from 30 and black instead of the
		// default.
		if (filled) shape.fill = new ValueExpression(Color2.Black);
		Color2 font2 = (this.useCustomFont ? new Color2(30, Color2.Black) : Color2.DEFAULT);
		ByteSource source = new ByteSource(font2, this.scale);
		shape.stroke = source;
		source.lineJoin = 2;
		this.top().insertChild(position, shape);
	}

	public ReverseStack<Brush> stack;
	public float scale;
	public boolean useCustomFont;
}
