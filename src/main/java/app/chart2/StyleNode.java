/*
 * Selects items for a tree of style nodes and ties their shapes' text to the owner rule's text.
 * collectMatching fills each node's pendingItems with the items named by any of up to three rules,
 * and recurses into children. collectLinks and getSecond read pendingItems, so collectMatching
 * must run first. getSecond links each portion of the owner document's text body to the matching
 * portion in every linked shape.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.collections2.ResizableArray.ListEnumerator;
import app.text.Callback;
import app.text.StringUtils;

public class StyleNode implements PairProvider
{
	public ChartPart ownerRule;
	public ChartPart secondaryRule;
	public ChartPart tertiaryRule;
	public SmartArtShapeLayout context;
	public StyleNode parent;
	public ShapeCollection3 children;
	/**
	 * Items kept by the last collectMatching call, in the order of the list it was given.
	 */
	public ResizableArray<SkillNode> pendingItems;
	
	
	public StyleNode(StyleNode parent, SmartArtShapeLayout context)
	{
		this.context = context;
		this.parent = parent;
		this.children = new ShapeCollection3(this);
		this.pendingItems = new ResizableArray<SkillNode>();
	}
	
	/**
	 * Refills this node's pendingItems and then does the same for every child, so the whole
	 * subtree is filtered against one list. An item with entries matches when any entry's text
	 * matches. Only an item with no entries is matched by its source text.
	 */
	public final void collectMatching(ResizableArray<SkillNode> shapes)
	{
		this.pendingItems.clear();
		ListEnumerator<SkillNode> tem$enum = shapes.iterator();
		try{
		    while(tem$enum.hasNext())
			{
				SkillNode shape2D = tem$enum.next();
				boolean match;
				if (shape2D.entries.size > 0)
				{
					match = false;
					ListEnumerator<TreeNode3> tem$enum2 = shape2D.entries.iterator();
					try{
						while(tem$enum2.hasNext())
						{
							TreeNode3 point = tem$enum2.next();
							String pointName = point.getText ();
							if (matchesName (pointName))
							{
								match = true;
								break;
							}
						}
					}finally {
						   if( tem$enum2 instanceof Callback)
						       ((Callback)tem$enum2).M();
					}
				}
				else
				{
					match = matchesName (shape2D.source.getText ());
				}
				if (match)
					
					this.pendingItems.appendItem(shape2D);
				
			}
		}finally {
			 if( tem$enum instanceof Callback)
			     ((Callback)tem$enum).M();
		}
		ListEnumerator childEnum = (ListEnumerator) this.children.iterator();
		try{
			while(childEnum.hasNext())
			{
				StyleNode constraint = (StyleNode) childEnum.next();
				constraint.collectMatching (shapes);
				
			}
		}finally {
			 if( childEnum instanceof Callback)
			     ((Callback)childEnum).M();
		}
	}

	public final boolean matchesName(String name)
	{
		// ownerRule is always read, so it must be set; the other two rules are skipped when null.
		// Returns true when any rule's presName equals name, with nulls compared safely.
		if (!StringUtils.equalsNullSafe(this.ownerRule.getSettings().presName, name))
		if (this.secondaryRule == null || !StringUtils.equalsNullSafe(this.secondaryRule.getSettings().presName, name))
		if (this.tertiaryRule == null || !StringUtils.equalsNullSafe(this.tertiaryRule.getSettings().presName, name))
		return false;
		return true;
	}
	
	/**
	 * Builds a new collection of the shapes of pendingItems on every call, so it reflects
	 * pendingItems as they are now.
	 */
	public final ElementCollection collectLinks()
	{
		final ObjectCollection2 collection = new ObjectCollection2(null);
		ListEnumerator<SkillNode> tem$enum = this.pendingItems.iterator();
		try
		{
			while(tem$enum.hasNext()){
				SkillNode sn = tem$enum.next();
				if (sn.state.shape == null)
				
					continue;
				
				// An item whose state flag is set and whose source type is 5 or 6 is left out.
				boolean hidden = sn.state.flag && (sn.source.getType() == 5 || sn.source.getType() == 6);
				if (hidden)
				
					continue;
				
				LinkedShape2 shape2D = sn.state.shape;
				collection.items.appendItem(shape2D);
			}
		}finally
		{
			if( tem$enum instanceof Callback)
			     ((Callback)tem$enum).M();
		}
		return collection;
	}

	@Override
	public final ShapeCollection3 getFirst()
	{
		return this.children;
	}

	@Override
	public final TextFrame getSecond()
	{
		TextBody textBody = this.ownerRule.document.textBody;
		ObjectIterator<Object> tem$enum = ((ObjectCollection2) collectLinks ()).objectIterator();
		 try
		{
		    while(tem$enum.hasNext()) {
				LinkedShape2 shape2D =(LinkedShape2) tem$enum.next();
				TextBody tb = shape2D.anchor;
				if (tb == null)
				{
					// When a shape has no anchor text, layout is forced only if the context is not
					// dirty. A dirty context skips the shape, and so does a shape still without an
					// anchor after layout.
					if (this.context.dirty)
						
						continue;
					
					this.context.ensureLayout();
				}
				if (shape2D.anchor == null)
				
					continue;
				
				// link each portion to the portion at the same place in the linked shape's text
				for (int rowIdx=0; rowIdx<textBody.rows.items.size; rowIdx++)
				{
					TextElement3 row = textBody.rows.get(rowIdx);
					// Rows beyond the linked text leave their portions' links unchanged.
					TextElement3 rowShape = (shape2D.anchor.rows.items.size > rowIdx ? shape2D.anchor.rows.get(rowIdx) : null);
					if (rowShape == null)
					
						continue;
					
					for (int colIdx=0; colIdx<((PortionCollection)row.getFontFormat()).portions.size; colIdx++)
					{
						TextPortion col = (TextPortion) ((PortionCollection)row.getFontFormat()).get(colIdx);
						// Portions past the end of the linked row get a null link: 3 owner
						// portions against 2 linked ones leave the third unlinked. With several
						// shapes, the last shape that covers a row sets its links.
						TextPortion colShape = (((PortionCollection)rowShape.getFontFormat()).portions.size > colIdx ? (TextPortion) ((PortionCollection)rowShape.getFontFormat()).get(colIdx) : null);
						col.linkedPortion = colShape;
					}
				}
			
			}
		}
		finally
		{
			 Callback.class.isInstance(tem$enum);
		}
		return this.ownerRule.document.textBody;
	}
}
