/*
 * A drawing group that keeps an ordered list of child drawing objects, reparents each one it
 * receives, and sums their sizes recursively. computeSize walks nested groups depth first, and
 * getChildArray exposes the children as a typed array.
 */
package app.chart;

import app.layout.model.IntRectangle;
import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;
import java.util.Iterator;

public class GroupObject extends DrawingObject
{
	public ArrayList children = new ArrayList();
	public int level;
	public IntRectangle layout;

	public GroupObject(DrawingContainer p)
	{
		super(p, 0, 0xfff, p);
		drawContext.modifier.flags = 0x201;
		layout = new IntRectangle();
	}

	/**
	 * Layout is copied into a new rectangle, so later edits don't reach the
	 * source. Children are not copied.
	 */
	public void copyFrom(GroupObject p, SheetMapper k) throws Exception
	{
		super.copyFrom(p, k);
		if (p.layout != null)
		{
			layout = new IntRectangle(p.layout.x, p.layout.y, p.layout.width, p.layout.height);
		}
	}

	public void addChild(DrawingObject l)
	{
		// Reparenting and setting the modifier bit happen before the append, so the child is
		// already marked as grouped once it is in the list.
		l.parent = this;
		l.drawContext.modifier.setBit2(true);
		ByteUtil.append(children, l);
	}

	// Size of the contents without this record's 8-byte header
	public int computeSize()
	{
		// Non-groups and childless groups return only their own contents. Nested groups add their
		// header back; for example, own total 20 gives 12, plus a leaf of total 30, plus a
		// subgroup whose computeSize is 10 (adding 18), for 60.
		int size = getTotalSize() - 8;
		if (!isGroup())
			return size;
		if (children == null || children.size() == 0)
			return size;
		for (Iterator it = children.iterator(); it.hasNext();)
		{
			DrawingObject l = (DrawingObject) it.next();
			if (l.isGroup())
				size += ((GroupObject) l).computeSize() + 8;
			else
				size += l.getTotalSize();
		}
		return size;
	}

	public DrawingObject[] getChildArray()
	{
		// Returns null only when the list itself is null; an empty list gives an empty array.
		if (children == null)
			return null;
		DrawingObject[] array = new DrawingObject[children.size()];
		for (int i = 0; i < children.size(); i++)
			array[i] = (DrawingObject) children.get(i);
		return array;
	}

	public DrawingObject[] getShapes()
	{
		return getChildArray();
	}
}
