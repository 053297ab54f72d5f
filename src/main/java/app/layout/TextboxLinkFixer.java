/*
 * Chains linked textbox shapes by giving them paired link ids. For each target shape, updateLinks
 * looks up the list of shapes keyed by its pendingLeft and passes both to assignLinkIds.
 * assignLinkIds stamps attribute 138 on each shape and sets attribute 4124 to the previous shape's
 * 138, mirroring both onto any owner group. removeInvalidLink drops a shape's 138 and logs a
 * warning.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.DisposableList;
import app.codec2.FieldOps2;
import app.codec2.GlyphList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class TextboxLinkFixer
{

	public ArrayList<ShapeNode> pendingShapes
			= new ArrayList<ShapeNode>();

	public HashMap<Integer, ArrayList<ShapeNode>> shapesByLink
			= new HashMap<Integer, ArrayList<ShapeNode>>();

	public IdAllocator linkState;

	public TextboxLinkFixer()
	{
		super();
	}

	public static ShapeNode findLinkTarget(
			ShapeNode shape, DisposableList<ShapeNode> shapes)
	{
		// A level of 0 or less means the shape has no target.
		if (shape.getLevel4() > 0)
		{
			return shapes.get(shape.getLevel4());
		} else
		{
			return null;
		}
	}

	public static void assignLinkIds(ShapeNode shape,
			GlyphList<ShapeNode> links, Document2 context)
	{
		// A positive pendingLeft is replaced by the next z-index and then copied to every link's
		// pendingRight.
		if (shape.pendingLeft > 0)
		{
			shape.pendingLeft = context.nextZIndex();
		}
		int newId = context.ensureCapacity(context.nextId(), links.count);
		int uid = context.nextId();
		shape.attributes.setAttribute(4124, newId);
		shape.attributes.setAttribute(138, uid);
		if (shape.getOwnerGroup() != null)
		{
			shape.getOwnerGroup().attributes.setAttribute(4124, newId);
			shape.getOwnerGroup().attributes.setAttribute(138, uid);
		}
		int tail = shape.pendingLeft;
		uid = ((Integer) shape.attributes.get(138)).intValue();
		// Each link points at the previous id and, except the last, gets a fresh one. With two
		// links, the shape gets 138=u0; the first link gets 4124=u0 and 138=u1; the second link
		// gets 4124=u1 and no 138.
		for (int i = 0; i < links.count; i++)
		{
			DrawingShape link = (DrawingShape) links.valueAt(i);
			link.pendingRight = tail;
			link.attributes.setAttribute(4124, uid);
			ShapeNode group = link.getOwnerGroup();
			if (group != null)
			{
				group.attributes.setAttribute(4124, uid);
			}
			if (i < links.count - 1)
			{
				uid = context.nextId();
				link.attributes.setAttribute(138, uid);
				if (group != null)
				{
					group.attributes.setAttribute(138, uid);
				}
			}
		}
	}

	public static void updateLinks(
			DisposableList<ShapeNode> targets,
			HashMap<Integer, GlyphList<ShapeNode>> duplicates)
	{
		Iterator<ShapeNode> iterator = targets.asIterable().iterator();
		while (iterator.hasNext())
		{
			ShapeNode shape = iterator.next();
			GlyphList<ShapeNode> links = FieldOps2.getFromMap(
					duplicates, shape.pendingLeft);
			if (links != null)
			{
				assignLinkIds(shape, links, shape.getDocument());
			}
		}

	}

	public static void removeInvalidLink(ShapeNode shape)
	{
		shape.removeAttribute(138);
		ChartXmlWriter.reportMessage(shape.getDocument()
				.settings, 65536, 
				17, 
				"Invalid textbox link for shape {0}, removed.", 
				shape.getSpanIndex());
	}

	public final IdAllocator getLinkState()
	{
		if (linkState == null)
		{
			linkState = new IdAllocator();
		}
		return linkState;
	}

}
