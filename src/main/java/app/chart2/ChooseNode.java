/*
 * Builds a choose node from a DiagramIfElement, with one condition and one branch for each child
 * layout node plus an else branch. getChildrenFor tests the conditions in order against a tree
 * node and returns the branch of the first one that holds. layout then runs every child of that
 * branch on the same node and state. The conditions and branches lists are parallel by index, so
 * entry i of conditions guards entry i of branches.
 */
package app.chart2;

import com.aspose.slides.PptxException;
import com.aspose.slides.exceptions.InvalidOperationException;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import globalization.CultureInfo;
import odf.elements.DiagramIfElement;
import odf.elements.LayoutNode;
import odf.elements.StyleEntry;
import odf.elements.XmlElementBase;

public class ChooseNode extends LayoutNode2 {

    /**
     * Appended in the same constructor loop as branches, so both lists always have the same size
     * and order.
     */
    public ResizableArray<LayoutNodeAttributes> conditions = new ResizableArray<>();

    public ResizableArray<NodeCollection2> branches = new ResizableArray<>();

    /**
     * Set in the constructor and never null afterwards, but it may hold no items.
     */
    public NodeCollection2 elseBranch;

    public ChooseNode(ShapeTreeBuilder shapeTreeBuilder, DiagramIfElement ifElement) {
        // Each child layout node gives exactly one condition and one branch, even if every entry
        // in that branch fails to create a node.
        for (LayoutNode layoutNode : ifElement.children.toArray(new LayoutNode[0])) {
            this.conditions.appendItem(new LayoutNodeAttributes(layoutNode, this));
            NodeCollection2 branch = new NodeCollection2();
            for (StyleEntry entry : layoutNode.children.toArray(new StyleEntry[0])) {
                LayoutNode2 child = LayoutNode2.create(shapeTreeBuilder, (XmlElementBase)entry.value, this);
                // Entries for which LayoutNode2.create returns null are dropped from the branch.
                if (child != null) {
                    branch.items.appendItem(child);
                }
            }
            this.branches.appendItem(branch);
        }
        this.elseBranch = new NodeCollection2();
        for (StyleEntry entry : ifElement.elseElement.children.toArray(new StyleEntry[0])) {
            LayoutNode2 child = LayoutNode2.create(shapeTreeBuilder, (XmlElementBase)entry.value, this);
            if (child != null) {
                this.elseBranch.items.appendItem(child);
            }
        }
    }

    // Returns the branch of the first condition that holds for the node, otherwise the else branch.
    @Override
    public NodeCollection2 getChildrenFor(TreeNode3 node, SkillNode state) {
        String str;
        int i = 0;
        while (i < this.branches.size) {
            LayoutNodeAttributes condition = this.conditions.getAt(i);
            // When state.rules is null, the selection is made as if the node cannot resize.
            boolean resizable = state.rules != null ? state.rules.canResize() : false;
            boolean matches = true;
            // The selection is made for every condition, whatever its function. Only functions 1,
            // 4 and 5 read it.
            ResizableArray<TreeNode3> selected = node.selectNodes(condition, resizable, 0, true);
            // The function code picks the value that is compared. 1 is the selection size, 2 is
            // the index among nodes of the same type, 3 counts same-type siblings from the end, 4
            // and 5 are 0/1 flags, 6 is a string property, 7 is the depth, and 8 is the greatest
            // depth below a reference node.
            switch (condition.layoutNode.func) {
                case 1:
                    // For example, three selected nodes give the string "3".
                    str = ValueConverter.formatIntWithStyle(selected.size, CultureInfo.INVARIANT);
                    break;
                case 2:
                    str = ValueConverter.formatIntWithStyle(node.indexAmongSameType(), CultureInfo.INVARIANT);
                    break;
                case 3: {
                    int position;
                    // This walks the parent's children from the last back to the node itself and
                    // counts those of the node's type, including the node. For example, with
                    // sibling types [5, 5, N=5, 5, 2], the walk skips the trailing 2, counts one
                    // 5, then counts N and stops, so the position is 2. A node with no parent
                    // counts as 1.
                    TreeNode3 parent = (TreeNode3)node.parent;
                    if (parent != null) {
                        position = 0;
                        int index = parent.children.size - 1;
                        while (true) {
                            if (index < 0) {
                                // The index falls below 0 only when the node is not among its
                                // parent's children.
                                throw new InvalidOperationException("Invalid state of node. Node are not attached to parent");
                            }
                            TreeNode sibling = (TreeNode3)((TreeNode3)node.parent).children.getAt(index);
                            if (sibling.getType() == node.getType()) {
                                position++;
                            }
                            if (sibling == node) {
                                break;
                            }
                            index--;
                        }
                    } else {
                        position = 1;
                    }
                    // Type 6 nodes are counted one lower, so a count of 1 becomes 0.
                    if (node.getType() == 6) {
                        position--;
                    }
                    str = ValueConverter.formatIntWithStyle(position, CultureInfo.INVARIANT);
                    break;
                }
                case 4:
                    // The flag is "1" only when the node's same-type index is even and the node is
                    // in the selection. Case 5 is the same test for odd indexes.
                    if (node.indexAmongSameType() % 2 == 0 && selected.containsItem(node)) {
                        str = "1";
                        break;
                    } else {
                        str = "0";
                        break;
                    }
                case 5:
                    if (node.indexAmongSameType() % 2 != 0 && selected.containsItem(node)) {
                        str = "1";
                        break;
                    } else {
                        str = "0";
                        break;
                    }
                case 6:
                    // This value comes from the nearest AxIdRef (layout node) ancestor and need not be
                    // numeric. Only operators 1 and 2 accept non-numeric values.
                    str = condition.owner.findAncestor(AxIdRef.class).findStringProperty(condition.attributeIndex, state);
                    break;
                case 7:
                    str = ValueConverter.formatIntWithStyle(node.getDepth(), CultureInfo.INVARIANT);
                    break;
                case 8: {
                    ResizableArray.ListEnumerator<TreeNode3> descendants = node.selectNodes(condition, false, 0, true).enumerator();
                    // The maximum starts at 0. For example, a node at depth 2 whose deepest
                    // selected node is at depth 5 gives "3". An empty selection gives 0 - 2, that
                    // is "-2".
                    int maxDepth = 0;
                    try {
                        while (descendants.hasNext()) {
                            TreeNode descendant = descendants.next();
                            if (descendant.getDepth() > maxDepth) {
                                maxDepth = descendant.getDepth();
                            }
                        }
                    } finally {
                        // The enumerator is disposed only when it is a Callback.
                        if (ObjectConverter.isInstance(descendants, Callback.class)) {
                            ((ObjectIterator<TreeNode3>) descendants).dispose();
                        }
                    }
                    ResizableArray<TreeNode3> firstSelected;
                    TreeNode reference;
                    // The reference is the first node of a second, non-inclusive selection. This
                    // applies only when the condition names more than one axis and that selection
                    // is not empty; otherwise the reference is the node itself.
                    if (condition.descendants.size > 1 && (firstSelected = node.selectNodes(condition, false, 0, false)).size > 0) {
                        reference = firstSelected.getAt(0);
                    } else {
                        reference = node;
                    }
                    str = ValueConverter.formatIntWithStyle(maxDepth - reference.getDepth(), CultureInfo.INVARIANT);
                    break;
                }
                default:
                    str = StringUtils.EMPTY;
                    break;
            }
            // The value is parsed as an integer. The condition's val is parsed only when the value
            // is numeric, and that parse's success is not checked, so operand keeps whatever the
            // parse leaves in a slot that starts at 0.
            int[] parsed = {0};
            boolean isNumber = ValueConverter.tryParseIntInvariant(str, parsed);
            int number = parsed[0];
            int operand = 0;
            if (isNumber) {
                int[] parsedOperand = {0};
                ValueConverter.tryParseIntInvariant(condition.layoutNode.val, parsedOperand);
                operand = parsedOperand[0];
            }
            // Operators 1 to 6 are =, ≠, >, <, ≥ and ≤ on the numbers. A non-numeric value can
            // only be compared as a null-safe string by operators 1 and 2; operators 3 to 6 throw
            // PptxException for it. Any other operator never matches. For example, function 1 with
            // 3 selected nodes, operator 3 and val "2" matches, because 3 > 2.
            switch (condition.layoutNode.op) {
                case 1:
                    if (isNumber) {
                        matches = number == operand;
                        break;
                    } else {
                        matches = StringUtils.equalsNullSafe(str, condition.layoutNode.val);
                        break;
                    }
                case 2:
                    if (isNumber) {
                        matches = number != operand;
                        break;
                    } else {
                        matches = !StringUtils.equalsNullSafe(str, condition.layoutNode.val);
                        break;
                    }
                case 3:
                    if (isNumber) {
                        matches = number > operand;
                        break;
                    } else {
                        throw new PptxException("operator \"if\" expression is invalid");
                    }
                case 4:
                    if (isNumber) {
                        matches = number < operand;
                        break;
                    } else {
                        throw new PptxException("operator \"if\" expression is invalid");
                    }
                case 5:
                    if (isNumber) {
                        matches = number >= operand;
                        break;
                    } else {
                        throw new PptxException("operator \"if\" expression is invalid");
                    }
                case 6:
                    if (isNumber) {
                        matches = number <= operand;
                        break;
                    } else {
                        throw new PptxException("operator \"if\" expression is invalid");
                    }
                default:
                    matches = false;
                    break;
            }
            // i advances only on a mismatch, so the first matching condition wins and later ones
            // are never evaluated.
            if (!matches) {
                i++;
            } else {
                return this.branches.getAt(i);
            }
        }
        return this.elseBranch;
    }

    @Override
    public String getName() {
        // source is cast to DiagramIfElement, so a source of any other type throws
        // ClassCastException.
        return ((DiagramIfElement)this.source).name;
    }

    @Override
    public boolean canLayout() {
        return true;
    }

    @Override
    public void layout(SkillNode state, TreeNode3 node) {
        // The branch's children are laid out in order on the same tree node and state that
        // selected the branch.
        NodeCollection2 branch = getChildrenFor(node, state);
        if (branch != null) {
            ObjectIterator<LayoutNode2> iterator = branch.objectIterator();
            ResizableArray.ListEnumerator<LayoutNode2> children = (ResizableArray.ListEnumerator<LayoutNode2>) iterator;
            try {
                while (children.hasNext()) {
                    children.next().layout(state, node);
                }
            } finally {
                if (ObjectConverter.isInstance(iterator, Callback.class)) {
                    iterator.dispose();
                }
            }
        }
    }
}
