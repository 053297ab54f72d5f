/*
 * Wraps the ConstraintElement held in source, exposing its factor, target kind, type and name, and
 * converting its value into scale on construction. resolveLinks first gathers SkillNode candidates
 * under a root and keeps those whose rules are a StepController. It then walks every entry tree of
 * those nodes and adds further StepController nodes found by the names of the tree nodes.
 * collectDescendants supplies the recursive walk.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.wmf.math.ValueConverter;
import odf.elements.ConstraintElement;

public class GroupNode extends LayoutNode2
{
public double scale;

/**
 * Returns an empty list when the target kind is 1 or the type is not a value code. The list holds
 * direct candidates first, then name matches in the order their tree nodes were found. Nodes added
 * by name in the last pass are not walked in turn.
 */
public final ResizableArray<SkillNode> resolveLinks(SkillNode root)
{
	ResizableArray linked = new ResizableArray();
	
	if (this.getKind() != 1 && LayoutMath.isValueCode(this.getMode()))
	{
		ResizableArray.ListEnumerator candidateIterator = this.collectChildren(root).getIterator();
		
		try
		{
			while (candidateIterator.hasNext())
			{
				SkillNode candidate = (SkillNode)candidateIterator.next();
				
				if (ObjectConverter.isInstanceOfType(candidate.rules, StepController.class))
				{
					linked.appendItem(candidate);
				}
			}
		}
		finally
		{
			ObjectConverter.isIteratorOf(candidateIterator, Callback.class);
		}
		
		// Trees from different entries can overlap, so the containsItem check keeps each tree node
		// once before the name lookups run.
		ResizableArray descendants = new ResizableArray();
		ResizableArray.ListEnumerator linkedIterator = linked.getIterator();
		
		try
		{
			while (linkedIterator.hasNext())
			{
				SkillNode linkedNode = (SkillNode)linkedIterator.next();
				ResizableArray.ListEnumerator entryIterator = linkedNode.entries.getIterator();
				
				try
				{
					while (entryIterator.hasNext())
					{
						TreeNode3 entry = (TreeNode3)entryIterator.next();
						ResizableArray collected = new ResizableArray();
						this.collectDescendants(collected, entry.children);
						ResizableArray.ListEnumerator collectedIterator = collected.getIterator();
						
						try
						{
							while (collectedIterator.hasNext())
							{
								TreeNode3 descendant = (TreeNode3)collectedIterator.next();
								
								if (!descendants.containsItem(descendant))
								{
									descendants.appendItem(descendant);
								}
							}
						}
						finally
						{
							Callback.class.isInstance(collectedIterator);
						}
					}
				}
				finally
				{
					Callback.class.isInstance(entryIterator);
				}
			}
		}
		finally
		{
			Callback.class.isInstance(linkedIterator);
		}
		
		ResizableArray.ListEnumerator descendantIterator = descendants.getIterator();
		
		try
		{
			while (descendantIterator.hasNext())
			{
				TreeNode3 descendant = (TreeNode3)descendantIterator.next();
				// The lookup is by name, so tree nodes sharing a name resolve to the same
				// SkillNode, and the containsItem test admits it once.
				SkillNode match = root.findByName(descendant.getName());
				
				if (match != null && ObjectConverter.isInstanceOfType(match.rules, StepController.class) && !linked.containsItem(match))
				{
					linked.appendItem(match);
				}
			}
		}
		finally
		{
			Callback.class.isInstance(descendantIterator);
		}
	}
	
	return linked;
}

public final double getWeight()
{
	return ((ConstraintElement)this.source).factor;
}

public final int getKind()
{
	return ((ConstraintElement)this.source).targetKind;
}

public final int getMode()
{
	return ((ConstraintElement)this.source).type;
}

public final String getLabel()
{
	return ((ConstraintElement)this.source).forName;
}

/**
 * Matches on the element's target kind, name and ptType. Every getter here casts source, so source
 * must be a ConstraintElement.
 */
public final ResizableArray<SkillNode> collectChildren(SkillNode root)
{
	return root.collectNodes(((ConstraintElement)this.source).targetKind, ((ConstraintElement)this.source).forName, ((ConstraintElement)this.source).ptType);
}

/**
 * Appends in pre-order, each node before its children. For example, A with children B (which has
 * child C) and D yields A, B, C, D. Recursion depth follows tree depth, and nothing is
 * deduplicated here.
 */
public final void collectDescendants(ResizableArray<TreeNode3> target, ResizableArray<TreeNode3> nodes)
{
	ResizableArray.ListEnumerator iterator = nodes.getIterator();
	
	try
	{
		while (iterator.hasNext())
		{
			TreeNode3 node = (TreeNode3)iterator.next();
			target.appendItem(node);
			this.collectDescendants(target, node.children);
		}
	}
	finally
	{
		ObjectConverter.isIteratorOf(iterator, Callback.class);
	}
}

public GroupNode(ConstraintElement element)
{
	this.scale = element.value;
	
	// NaN and infinite values are stored unchanged. Types 23 and 0 keep the raw value, and every
	// other type goes through MathUtil.convertValue, as ChartRecord converts its constraint value.
	if (!Double.isNaN(this.scale) && !ValueConverter.isInfinityDouble(this.scale))
	{
		int type = element.type;
		
		if (type != 23 && type != 0)
		{
			this.scale = MathUtil.convertValue(this.scale);
		}
	}
}
}
