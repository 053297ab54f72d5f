/*
 * Builds a node tree from a StyleNode hierarchy and selects nodes from it in steps described by an
 * AxisSetParser. For each step, selectNodes reads that step's settings from the parser's parallel
 * lists, gathers candidates up, down or along the tree, filters them with matchesType, slices them
 * by start, count and step, and repeats from each kept node. The walking helpers need every node's
 * children to be non-null.
 */
package app.chart2;

import app.collections2.ResizableArray;
import com.aspose.slides.exceptions.InvalidOperationException;

public class TreeNode3 extends TreeNode
{
	/**
	 * The (TreeNode, ChartPart) constructor leaves this null, so the StyleNode constructor gives
	 * those nodes empty lists.
	 */
	public ResizableArray<TreeNode3> children;

	public TreeNode3(TreeNode parent, ChartPart part)
	{
		super(parent, part);
	}

	@Override
	public ResizableArray<TreeNode> getChildren()
	{
		// A new list is built because ResizableArray<TreeNode3> is not a ResizableArray<TreeNode>
		// under Java's invariant generics.
		ResizableArray<TreeNode> ret = new ResizableArray<>(children.size);
		for (TreeNode3 node : children)
			ret.appendItem(node);
		return ret;
	}

	@Override
	public TreeNode getParent()
	{
		return (TreeNode3) parent;
	}

	public TreeNode3(TreeNode3 parent, StyleNode node)
	{
		super(parent, node.ownerRule);
		children = new ResizableArray<>();
		// Each style child yields three nodes in order: its secondary rule, a node built
		// recursively from it, and its tertiary rule, so two style children give six node
		// children.
		for (Object item : node.children)
		{
			StyleNode styleNode = (StyleNode) item;
			TreeNode3 secondary = new TreeNode3(this, styleNode.secondaryRule);
			secondary.children = new ResizableArray<>();
			this.children.appendItem(secondary);
			this.children.appendItem(new TreeNode3(this, styleNode));
			TreeNode3 tertiary = new TreeNode3(this, styleNode.tertiaryRule);
			tertiary.children = new ResizableArray<>();
			this.children.appendItem(tertiary);
		}
	}

	public final TreeNode3 resolveAnchor()
	{
		if (getType() == 3)
			return this;

		if (getType() == 5)
			return (TreeNode3) parent;

		if (getType() == 6)
			return (TreeNode3) super.getPreviousSibling();

		return null;
	}

	public final ResizableArray<TreeNode3> selectNodes(AxisSetParser parser, boolean includeSelf, int index,
													   boolean recurse)
	{
		if (parser.descendants.size == 0)
		{
			return new ResizableArray<>();
		}

		ResizableArray<Integer> listIDs = parser.ancestors;
		// The type test defaults to 1, which matchesType treats as accepting every node, and an
		// explicit 0 becomes 1 as well.
		int assignIDs = listIDs.size > 0 && index < listIDs.size ? listIDs.getAt(index) : 1;
		if (assignIDs == 0)
		{
			assignIDs = 1;
		}

		listIDs = parser.indices;
		// A missing or 0 count limit means unlimited.
		int quaternionIDs = listIDs.size > index ? listIDs.getAt(index) : Integer.MAX_VALUE;
		if (quaternionIDs == 0)
		{
			quaternionIDs = Integer.MAX_VALUE;
		}

		listIDs = parser.levels;
		int nodes = listIDs.size > index ? listIDs.getAt(index) : 1;
		listIDs = parser.sortOrder;
		int step = listIDs.size > index ? listIDs.getAt(index) : 1;
		ResizableArray<Boolean> flagList = parser.flags;
		boolean exclude = flagList.size > index ? flagList.getAt(index) && includeSelf : includeSelf;
		int condition = parser.descendants.getAt(index);

		ResizableArray<TreeNode3> ret = new ResizableArray<>();
		// Cases 1, 8 and 11 look upward, case 2 takes this node plus its ancestors, cases 3 to 5
		// look downward, 6, 7, 9 and 10 look at later or earlier siblings, and 12 tests this node
		// alone.
		switch (condition)
		{
			case 1:
				addMatchingParent(ret, assignIDs);
				break;

			case 2:
			{
				TreeNode3 node = this;
				if (matchesType(node.getType(), assignIDs))
				{
					ret.appendItem(node);
					addMatchingParent(ret, assignIDs);
				}
			}
			break;

			case 3:
			{
				for (TreeNode3 node : children)
					if (matchesType(node.getType(), assignIDs))
					{
						ret.appendItem(node);
					}
			}
			break;

			case 4:
			{
				collectDescendants(ret, assignIDs, exclude);
			}
			break;

			case 5:
			{
				addSelfAndDescendants(ret, assignIDs, exclude);
			}
			break;

			case 6:
			{
				TreeNode3 node = this;
				TreeNode3 parentNode = (TreeNode3) node.parent;
				if (parentNode != null)
				{
					boolean found = false;
					for (TreeNode3 sibling : parentNode.children)
					{
						if (found)
						{
							sibling.addSelfAndDescendants(ret, assignIDs, exclude);
						}
						else if (sibling == this)
						{
							found = true;
						}
					}
				}
			}
			break;

			case 7:
			{
				TreeNode3 node = this;
				TreeNode3 parentNode = (TreeNode3) node.parent;
				if (parentNode != null)
				{
					boolean found = false;
					for (int i = 0; i < parentNode.children.size; i++)
					{
						TreeNode3 sibling = parentNode.children.getAt(i);
						if (found)
						{
							if (isMatchingNode(sibling, assignIDs, i, parentNode.children.size, exclude))
							{
								ret.appendItem(sibling);
							}
						}
						else if (sibling == this)
						{
							found = true;
						}
					}
				}
			}
			break;

			case 8:
			{
				TreeNode3 node = this;
				TreeNode parentNode = (TreeNode3) node.parent;
				if (parentNode != null && matchesType(parentNode.getType(), assignIDs))
				{
					ret.appendItem((TreeNode3) node.parent);
				}
			}
			break;

			case 9:
			{
				TreeNode3 node = this;
				TreeNode3 parentNode = (TreeNode3) node.parent;
				if (parentNode != null)
				{
					for (TreeNode3 sibling : parentNode.children)
					{
						if (sibling == this)
						{
							break;
						}
						sibling.addSelfAndDescendants(ret, assignIDs, exclude);
					}
				}
			}
			break;

			case 10:
			{
				TreeNode3 node = this;
				TreeNode3 parentNode = (TreeNode3) node.parent;
				if (parentNode != null)
				{
					for (TreeNode3 sibling : parentNode.children)
					{
						if (sibling == node)
						{
							break;
						}
						if (matchesType(sibling.getType(), assignIDs))
						{
							ret.appendItem(sibling);
						}
					}
				}
			}
			break;

			case 11:
			{

				TreeNode3 root = this;
				while (root.parent != null)
				{
					root = (TreeNode3) root.parent;
				}
				if (matchesType(root.getType(), assignIDs))
				{
					ret.appendItem(root);
				}
			}
			break;

			case 12:
			{
				TreeNode3 node = this;
				if (matchesType(node.getType(), assignIDs))
				{
					ret.appendItem(node);
				}
			}
			break;
		}

		ResizableArray<TreeNode3> nodes2;
		if (quaternionIDs == 0 && nodes == 1 && step == 1)
		{
			nodes2 = ret;
		}
		else
		{
			nodes2 = new ResizableArray<>();
			// Replacing unlimited with the list size also keeps quaternionIDs + nodes from
			// overflowing below.
			if (quaternionIDs == Integer.MAX_VALUE)
			{
				quaternionIDs = ret.size;
			}
			if (step == 0)
			{
				step = 1;
			}

			// Earlier-sibling axes and negative settings are sliced from the end: with five
			// results, start 2, step 1 and limit 2, start is 5 - 1 - 1 = 3 and indexes 3 and 2 are
			// taken.
			if (condition == 9 || condition == 10 || step < 0 || nodes < 0)
			{
				// walk the result backwards
				if (step < 0)
				{
					step = -step;
				}
				if (nodes < 0)
				{
					nodes = -nodes;
				}
				int start = ret.size - 1 - (nodes - 1);
				int nodesProcessed = 0;
				for (; start >= 0 && nodesProcessed < quaternionIDs; start -= step)
				{
					if (start < ret.size)
					{
						nodes2.appendItem(ret.getAt(start));
						nodesProcessed++;
					}
				}

			}
			else
			{
				if (step <= 0)
				{
					step = 1;
				}
				// The 1-based start becomes 0-based; with ten results, start 3 and count 4,
				// indexes 2 through 5 are taken, stopping before 4 + 2 = 6.
				nodes = Math.max(nodes, 1) - 1;
				for (int start = nodes; start < ret.size && start < quaternionIDs + nodes; start += step)
				{
					if (start < ret.size)
					{
						nodes2.appendItem(ret.getAt(start));
					}
				}
			}
		}

		// Each later step runs from every kept node and the results are joined in order; with
		// recurse false, only this step's result is returned.
		if (++index != parser.descendants.size && recurse)
		{
			ResizableArray<TreeNode3> finalResult = new ResizableArray<>();
			for (TreeNode3 node3 : nodes2)
			{
				finalResult.addRange(node3.selectNodes(parser, includeSelf, index, recurse));
			}
			return finalResult;
		}
		return nodes2;
	}

	public final void addMatchingParent(ResizableArray<TreeNode3> result, int flags)
	{
		TreeNode3 current = (TreeNode3) parent;
		while (current != null)
		{
			if (matchesType(current.getType(), flags))
			{
				result.appendItem(current);
			}
			current = (TreeNode3) current.parent;
		}
	}

	public final void collectDescendants(ResizableArray<TreeNode3> result, int testType, boolean excludeLast)
	{
		// The walk is pre-order: each child is tested, then its subtree is walked, and this node
		// itself is never added.
		for (int i = 0; i < children.size; i++)
		{
			TreeNode3 child = children.getAt(i);
			if (isMatchingNode(child, testType, i, children.size, excludeLast))
			{
				result.appendItem(child);
			}
			child.collectDescendants(result, testType, excludeLast);
		}
	}

	public final TreeNode3 findNextSibling()
	{
		if (getType() == 3)
		{
			return this;
		}
		if (getType() == 5)
		{
			return (TreeNode3) super.getNextSibling();
		}
		if (getType() == 6 && (TreeNode3) parent != null)
		{
			TreeNode3 parentNode = (TreeNode3) parent;
			for (int i = 0; i < parentNode.children.size; i++)
			{
				// Only this node's position is looked for, and the last slot is skipped; the node
				// two places later is returned, or null when fewer remain.
				if (i == parentNode.children.size - 1 || parentNode.children.getAt(i) != this)
				{
					continue;
				}
				return parentNode.children.size > i + 2 ? parentNode.children.getAt(i + 2) : null;
			}
		}
		return null;
	}

	public final int indexAmongSameType()
	{
		if ((TreeNode3) parent == null)
		{
			return 1;
		}

		TreeNode3 parentNode = (TreeNode3) parent;
		int index = 0;
		// Siblings of this node's type are counted up to and including itself, so among children
		// typed 6, 5, 6 the third one gets 2; a node missing from its parent's children throws.
		for (int i = 0; i < parentNode.children.size; i++)
		{
			TreeNode3 node = parentNode.children.getAt(i);
			if (node.getType() == getType())
			{
				index++;
			}
			if (node == this)
			{
				return index;
			}
		}
		throw new InvalidOperationException("Invalid state of node. Node are not attached to parent");
	}

	public final TreeNode3 getParentElement() { return (TreeNode3) super.getNextSibling(); }

	public final ResizableArray<TreeNode3> selectNodesFrom(AxisSetParser parser, boolean includeAttribute)
	{
		return selectNodes(parser, includeAttribute, 0, true);
	}

	public final boolean matchesType(int nodeType, int descendantType)
	{
		// Test 1 accepts any type and test 3 accepts types 1 and 2; tests 2 and 6 to 10 each
		// accept one type, and 4, 5 or an unlisted value accept none.
		switch (descendantType)
		{
			case 1:
				return true;

			case 2:
				return nodeType == 3;

			case 3:
				return (nodeType == 1) || (nodeType == 2);

			case 6:
				return nodeType == 2;

			case 7:
				return nodeType == 1;

			case 8:
				return nodeType == 5;

			case 9:
				return nodeType == 4;

			case 10:
				return nodeType == 6;
		}

		return false;
	}

	public final boolean isMatchingNode(TreeNode3 node, int descendantType, int index, int count, boolean excludeLast)
	{
		// With excludeLast set, a type-6 node in the last slot of its list is skipped even when
		// its type matches.
		boolean isLastAttribute = index == count - 1 && node.getType() == 6;
		return matchesType(node.getType(), descendantType) && !(excludeLast && isLastAttribute);
	}

	public final void addSelfAndDescendants(ResizableArray<TreeNode3> result, int testType, boolean excludeLast)
	{
		if (matchesType(getType(), testType))
		{
			result.appendItem(this);
		}
		collectDescendants(result, testType, excludeLast);
	}
}
