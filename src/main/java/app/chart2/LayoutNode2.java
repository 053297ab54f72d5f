/*
 * Builds and queries a tree of layout nodes that mirrors a diagram's XML element tree. The static
 * create method picks a node subclass for each element type, sets owner, parent and source, and
 * appends the node to its parent. It then recurses into the element's child lists, so the whole
 * subtree is built in document order. Name and type searches walk the children collection, which
 * getChildren creates on first use, and findDescendant asks subclasses through getChildrenFor
 * which children apply to a given data pair. update resets a node before its children, and
 * canLayout, getName, layout and reset are defaults that subclasses override.
 */
package app.chart2;

import com.aspose.slides.PptxException;

import app.collections2.ResizableArray.ListEnumerator;
import app.collections2.ObjectIterator;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import odf.elements.Blip;
import odf.elements.ConditionalFormat;
import odf.elements.ConstraintElement;
import odf.elements.ConstraintList;
import odf.elements.DiagramIfElement;
import odf.elements.DiagramLayout2;
import odf.elements.DiagramPoint;
import odf.elements.ForEachElement;
import odf.elements.LayoutElement;
import odf.elements.RuleCollection;
import odf.elements.StyleEntry;
import odf.elements.XmlElementBase;

/**
 * Base of every node built by create; holds the tree links shared by all node kinds.
 */
public abstract class LayoutNode2
{
    /**
     * Builder passed to create; the same owner is handed to every node created in one recursive
     * create call.
     */
    public ShapeTreeBuilder owner;
    /**
     * Null for the root built by create; findAncestor walks these links upward.
     */
    public LayoutNode2 parent;
    /**
     * Stays null until getChildren first runs, so read it through that method.
     */
    public NodeCollection2 children;
    /**
     * The XML element this node was built from, set by create after construction.
     */
    public XmlElementBase source;
    
    /**
     * Returns null when the element matches none of the listed types; such an element is not
     * attached and its child lists are not visited. The checks run in order, so the first matching
     * type decides the subclass.
     */
    public static LayoutNode2 create(final ShapeTreeBuilder owner, final XmlElementBase element, final LayoutNode2 parent) {
        LayoutNode2 node = null;
        if (ObjectConverter.isInstanceOfType(element, odf.elements.LayoutNode2.class)) {
            final odf.elements.LayoutNode2 layoutNodeElement = (odf.elements.LayoutNode2)element;
            node = new AxIdRef();
        }
        else if (ObjectConverter.isInstanceOfType(element, ForEachElement.class)) {
            final ForEachElement nestedNode = (ForEachElement)element;
            node = new NestedNode(nestedNode);
        }
        else if (ObjectConverter.isInstanceOfType(element, DiagramLayout2.class)) {
            final DiagramLayout2 diagramLayout = (DiagramLayout2)element;
            ConnectorBase connectorBase = null;
            // typeCode selects one of ten algorithm nodes, 0 through 9; for example typeCode 3
            // builds a PointArrangement. Any other code throws PptxException before anything is
            // attached to the parent.
            switch (diagramLayout.typeCode) {
                case 0: {
                    connectorBase = new LayoutEngine();
                    break;
                }
                case 1: {
                    connectorBase = new ConnectorLayout();
                    break;
                }
                case 2: {
                    connectorBase = new ArcLabelPlacer();
                    break;
                }
                case 3: {
                    connectorBase = new PointArrangement();
                    break;
                }
                case 4: {
                    connectorBase = new RelativeLayout();
                    break;
                }
                case 5: {
                    connectorBase = new BarLayout();
                    break;
                }
                case 6: {
                    connectorBase = new ConnectorLayout3();
                    break;
                }
                case 7: {
                    connectorBase = new SpreadConstraint();
                    break;
                }
                case 8: {
                    connectorBase = new RangeCalculator();
                    break;
                }
                case 9: {
                    connectorBase = new StepController();
                    break;
                }
                default: {
                    throw new PptxException("Unsuppotred SmartArt layout algorithm");
                }
            }
            // Each algorithm node gets parameters built from the same element before it becomes
            // the result.
            connectorBase.owner3 = AlgorithmParameters.createFor(diagramLayout);
            node = connectorBase;
        }
        else if (ObjectConverter.isInstanceOfType(element, DiagramPoint.class)) {
            final DiagramPoint link = (DiagramPoint)element;
            node = new Link(link);
        }
        else if (ObjectConverter.isInstanceOfType(element, Blip.class)) {
            final Blip connectionShape = (Blip)element;
            node = new ConnectionShape(connectionShape);
        }
        else if (ObjectConverter.isInstanceOfType(element, ConstraintList.class)) {
            final ConstraintList constraintsBase = (ConstraintList)element;
            node = new ChartLayout();
        }
        else if (ObjectConverter.isInstanceOfType(element, DiagramIfElement.class)) {
            final DiagramIfElement chooseNode = (DiagramIfElement)element;
            node = new ChooseNode(owner, chooseNode);
        }
        else if (ObjectConverter.isInstanceOfType(element, LayoutElement.class)) {
            final LayoutElement layoutElement = (LayoutElement)element;
            node = new PropertyFormatter();
        }
        else if (ObjectConverter.isInstanceOfType(element, RuleCollection.class)) {
            final RuleCollection dataGroup = (RuleCollection)element;
            node = new DataGroup();
        }
        else if (ObjectConverter.isInstanceOfType(element, ConstraintElement.class)) {
            final ConstraintElement groupNode = (ConstraintElement)element;
            node = new GroupNode(groupNode);
        }
        else if (ObjectConverter.isInstanceOfType(element, ConditionalFormat.class)) {
            final ConditionalFormat format = (ConditionalFormat)element;
            node = new ChartRecord();
        }
        // Fields are set and the node is appended before recursing, so each child sees a fully
        // linked parent and siblings keep the order of the source lists.
        if (node != null) {
            node.owner = owner;
            node.parent = parent;
            node.source = element;
            if (parent != null) {
                // getChildren is used so the parent's collection exists even if it had no children
                // yet.
                parent.getChildren().items.appendItem(node);
            }
            // Container elements get their child nodes built recursively.
            if (ObjectConverter.isInstanceOfType(element, odf.elements.LayoutNode2.class)) {
                final odf.elements.LayoutNode2 nodeElement = (odf.elements.LayoutNode2)element;
                final StyleEntry[] array = nodeElement.children.toArray(new StyleEntry[0]);
                for (int i = 0; i < array.length; i++) {
                    // Entry values are cast to XmlElementBase; a value of no listed type makes
                    // create return null, and it is skipped.
                    create(owner, (XmlElementBase)array[i].value, node);
                }
            }
            else if (ObjectConverter.isInstanceOfType(element, ForEachElement.class)) {
                final ForEachElement forEachElement = (ForEachElement)element;
                final StyleEntry[] entries = forEachElement.children.toArray(new StyleEntry[0]);
                for (int i = 0; i < entries.length; i++) {
                    create(owner, (XmlElementBase)entries[i].value, node);
                }
            }
            else if (ObjectConverter.isInstanceOfType(element, RuleCollection.class)) {
                final RuleCollection ruleCollection = (RuleCollection)element;
                // Rules are ConstraintElement instances, so each becomes a GroupNode child.
                final ConstraintElement[] rules = ruleCollection.rules.toArray(new ConstraintElement[0]);
                for (int i = 0; i < rules.length; i++) {
                    create(owner, rules[i], node);
                }
            }
            else if (ObjectConverter.isInstanceOfType(element, ConstraintList.class)) {
                final ConstraintList constraintList = (ConstraintList)element;
                // Each ConditionalFormat constraint becomes a ChartRecord child.
                final ConditionalFormat[] constraints = constraintList.constraints.toArray(new ConditionalFormat[0]);
                for (int i = 0; i < constraints.length; i++) {
                    create(owner, constraints[i], node);
                }
            }
        }
        return node;
    }
    
    // Looks among the direct children first, then searches each child's subtree.
    public final LayoutNode2 findNode(final LayoutNode2 root, final String name) {
        // The root itself is never compared, and names are matched null-safely against getName. A
        // direct child wins over anything deeper, but below that the search goes child by child,
        // so a deep match under an earlier child wins over a shallow one under a later child.
        final ObjectIterator<LayoutNode2> iterator = root.getChildren().iterate();
        try {
            while (((ListEnumerator)iterator).hasNext()) {
                final LayoutNode2 child = ((ListEnumerator<LayoutNode2>)iterator).next();
                if (StringUtils.equalsNullSafe(child.getName(), name)) {
                    return child;
                }
            }
        }
        finally {
            // Iterators that implement Callback are disposed even when the loop returns early.
            if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                ((Callback)iterator).dispose();
            }
        }
        final ObjectIterator<LayoutNode2> nestedIterator = root.getChildren().iterate();
        try {
            while (((ListEnumerator)nestedIterator).hasNext()) {
                final LayoutNode2 found = this.findNode(((ListEnumerator<LayoutNode2>)nestedIterator).next(), name);
                if (found != null) {
                    return found;
                }
            }
        }
        finally {
            if (Callback.class.isInstance(nestedIterator)) {
                ((Callback)nestedIterator).dispose();
            }
        }
        return null;
    }
    
    /**
     * Starts at the parent, so this node is never returned; yields null when no ancestor is an
     * instance of clazz.
     */
    public final <T extends LayoutNode2> T findAncestor(final Class<T> clazz) {
        LayoutNode2 current = this.parent;
        while (current != null && !ObjectConverter.isInstanceOfType(current, clazz)) {
            current = current.parent;
        }
        if (current != null && ObjectConverter.isInstanceOfType(current, clazz)) {
            return (T)current;
        }
        return null;
    }
    
    // Looks among the direct children first, then descends into children that can lay out.
    public final <T extends LayoutNode2> T findDescendant(final Class<T> clazz, final TreeNode3 treeNode3, final SkillNode skillNode) {
        // Subclasses may narrow the children for the given pair, and the same pair is passed down
        // at each level.
        final NodeCollection2 childrenFor = this.getChildrenFor(treeNode3, skillNode);
        final ObjectIterator<LayoutNode2> iterator = childrenFor.iterate();
        try {
            while (((ListEnumerator)iterator).hasNext()) {
                final LayoutNode2 child = ((ListEnumerator<LayoutNode2>)iterator).next();
                if (ObjectConverter.isInstanceOfType(child, clazz)) {
                    return (T)child;
                }
            }
        }
        finally {
            if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                ((Callback)iterator).dispose();
            }
        }
        final ObjectIterator<LayoutNode2> nestedIterator = childrenFor.iterate();
        try {
            LayoutNode2 child;
            while (((ListEnumerator)nestedIterator).hasNext()) {
                child = ((ListEnumerator<LayoutNode2>)nestedIterator).next();
                // Children whose canLayout is false are not descended into, though they can still
                // match in the first loop.
                if (!child.canLayout()) {
                    continue;
                }
                final LayoutNode2 found = child.findDescendant(clazz, treeNode3, skillNode);
                if (found != null) {
                    return (T)found;
                }
            }
        }
        finally {
            if (Callback.class.isInstance(nestedIterator)) {
                ((Callback)nestedIterator).dispose();
            }
        }
        return null;
    }
    
    /**
     * Defaults to false, which stops findDescendant from searching below this node.
     */
    public boolean canLayout() {
        return false;
    }
    
    public String getName() {
        // This default is what findNode and toString see unless a subclass overrides getName.
        return StringUtils.EMPTY;
    }
    
    /**
     * No-op by default; layout work is done in subclasses.
     */
    public void layout(final SkillNode skillNode, final TreeNode3 treeNode3) {
    }
    
    /**
     * Hook that update calls before updating the children; empty here.
     */
    public void reset() {
    }
    
    public final NodeCollection2 getChildren() {
        if (this.children == null) {
            this.children = new NodeCollection2();
        }
        return this.children;
    }
    
    /**
     * Pre-order: a node resets itself before any child, and each child then updates its own
     * subtree.
     */
    public final void update() {
        this.reset();
        final ObjectIterator<LayoutNode2> iterator = this.getChildren().iterate();
        try {
            while (((ListEnumerator)iterator).hasNext()) {
                ((ListEnumerator<LayoutNode2>)iterator).next().update();
            }
        }
        finally {
            if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                ((Callback)iterator).dispose();
            }
        }
    }
    
    /**
     * The default returns all children regardless of the pair; overrides can filter what
     * findDescendant sees.
     */
    public NodeCollection2 getChildrenFor(final TreeNode3 treeNode3, final SkillNode skillNode) {
        return this.getChildren();
    }
    
    @Override
    public String toString() {
        // Gives the runtime class name followed by the node name in parentheses.
        return StringUtils.format("{0} ({1})", ValueConverter.getObjectType(this).getName(), this.getName());
    }
}
