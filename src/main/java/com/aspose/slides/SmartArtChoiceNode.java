/*
 * Represents a choose element of a diagram layout. The constructor turns each if element into a
 * condition and a list of layout algorithms built from its children, and it turns the else element
 * into a default list. selectChildren tests the conditions in document order and returns the list
 * of the first one that matches, or the default list if none does. build then runs build on every
 * algorithm of that list with the same node and edge.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import app.text.IDisposable;

import java.util.Iterator;

/**
 * Conditional (choice) node in the SmartArt layout tree.
 * <p>
 * Holds one condition per if element, each paired with the layout children
 * of its branch, and the children of the else branch. The children of the
 * first condition that matches the layout node and edge are selected;
 * otherwise the else children are used.
 */
class SmartArtChoiceNode extends LayoutAlgorithm {
    /**
     * Parallel to childLists: the condition at index i guards the children at the same index, so
     * both lists must grow together as they do in the constructor.
     */
    private List<ChoiceRule> conditions = new List<ChoiceRule>();
    private List<LayoutNodeList> childLists = new List<LayoutNodeList>();
    private LayoutNodeList defaultChildren;

    public SmartArtChoiceNode(SmartArtGroupBuilder builder, com.aspose.slides.internal.diagram.ChooseElement elts) {
        for (com.aspose.slides.internal.diagram.IfElement item : elts.getIfElements()) {
            this.conditions.addItem(new ChoiceRule(item, this));

            LayoutNodeList list = new LayoutNodeList();
            for (com.aspose.slides.internal.diagram.NamedElement var : item.getChildren()) {
                // Children for which create returns null are left out, so a branch can end up with
                // an empty list that is still returned when its condition matches.
                LayoutAlgorithm item2 = LayoutAlgorithm.create(builder, var.getValue(), this);
                if (item2 != null) {
                    list.add(item2);
                }
            }

            this.childLists.addItem(list);
        }

        this.defaultChildren = new LayoutNodeList();
        for (com.aspose.slides.internal.diagram.NamedElement var : elts.getElseElement().getChildren()) {
            LayoutAlgorithm item = LayoutAlgorithm.create(builder, var.getValue(), this);
            if (item != null) {
                this.defaultChildren.add(item);
            }
        }
    }

    @Override
    protected boolean isConditional() {
        return true;
    }

    @Override
    public LayoutNodeList selectChildren(LayoutEdge edge, SmartArtNode2 node) {
        // The first match wins and later conditions are not evaluated, so the order of the if
        // elements decides which branch applies when several would match.
        for (int i = 0; i < this.childLists.size(); i++) {
            if (this.conditions.get_Item(i).matches(edge, node)) {
                return this.childLists.get_Item(i);
            }
        }

        return this.defaultChildren;
    }

    @Override
    public String getName() {
        return ((com.aspose.slides.internal.diagram.ChooseElement) this.getElement()).getName();
    }

    @Override
    public void build(SmartArtNode2 state, LayoutEdge edge) {
        LayoutNodeList children = this.selectChildren(edge, state);
        if (children != null) {
            Iterator iterator = children.iterator();
            try {
                while (iterator.hasNext()) {
                    ((LayoutAlgorithm) iterator.next()).build(state, edge);
                }
            } finally {
                if (app.registry.ObjectConverter.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }
}
