/*
 * Lays out its child layout nodes once for each tree node selected by a ForEachElement. When the
 * element names a ref instead, it builds a copy of the referenced NestedNode under itself and
 * delegates layout to that copy.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import odf.elements.ForEachElement;

public class NestedNode extends LayoutNode2
{
	public AxisSetParser wrapper;
	public NestedNode child;
	
	@Override
	public String getName()
	{
		return ((ForEachElement)this.source).name;
	}
	
	@Override
	public void layout(SkillNode skill, TreeNode3 node)
	{
		// A null or empty ref takes the iteration path; any other value takes the reference path.
		if (StringUtils.isNullOrEmpty(((ForEachElement)this.source).ref))
		{
			ResizableArray selected = node.selectNodesFrom(this.wrapper, true);
			ResizableArray.ListEnumerator nodeIterator = selected.getIterator();
			
			try
			{
				while (nodeIterator.hasNext())
				{
					// Every child layout node runs against each selected node, grouped by selected
					// node. With 3 selected nodes and 2 children, layout is called 6 times.
					TreeNode3 current = (TreeNode3)nodeIterator.next();
					ObjectIterator childIterator = this.getChildren().objectIterator();
					
					try
					{
						while (childIterator.hasNext())
						{
							LayoutNode2 childNode = (LayoutNode2)childIterator.next();
							childNode.layout(skill, current);
						}
					}
					finally
					{
						if (Callback.class.isInstance(childIterator))
						{
							((Callback)childIterator).dispose();
						}
					}
				}
			}
			finally
			{
				if (Callback.class.isInstance(nodeIterator))
				{
					((Callback)nodeIterator).dispose();
				}
			}
		}
		else
		{
			// The copy is built once and cached in child. If the lookup finds no NestedNode, child
			// stays null, nothing is laid out, and the lookup runs again on the next call.
			if (this.child == null)
			{
				LayoutNode2 found = this.findNode(this.owner.rootNode, ((ForEachElement)this.source).ref);
				LayoutNode2 target = (NestedNode)ObjectConverter.castOrNull(found, NestedNode.class);
				
				if (target != null)
				{
					// A new node is created from the target's owner and source instead of reusing
					// the target itself, and its parent is set to this node.
					target = LayoutNode2.create(target.owner, target.source, this);
					target.parent = this;
					this.child = (NestedNode)target;
				}
			}
			
			if (this.child != null)
			{
				NestedNode nested = this.child;
				nested.layout(skill, node);
			}
		}
	}
	
	public NestedNode(ForEachElement element)
	{
		this.wrapper = new AxisSetParser(element);
	}
}
