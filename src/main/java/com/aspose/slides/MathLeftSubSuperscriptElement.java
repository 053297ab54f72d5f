/*
 * Places a subscript and a superscript to the left of a base, with the base handed to BaseScript
 * through the super call. Both scripts are stored in final ElementWrapper fields made with the
 * same flag byte, and the getters unwrap them. Layout, measure and text visitors all reach it
 * through visitLeftSubSuperscript.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.timing.NodeBase;

/**
 * Implements element with subscript and superscript to the left of the base.
*/
public final class MathLeftSubSuperscriptElement extends BaseScript implements IMathLeftSubSuperscriptElement {

    private ChildrenPortionFormat cachedChildren;

    private final ElementWrapper subscriptWrapper;
    private final ElementWrapper superscriptWrapper;

    /**
     * Initializes a new instance of the {@link MathLeftSubSuperscriptElement} class.
     * 
     * @param base         Base.
     * @param subscript    Subscript.
     * @param superscript  Superscript.
    */
    public MathLeftSubSuperscriptElement(IMathElement base, IMathElement subscript, IMathElement superscript) {
        super(base);
        // The wrappers are final and assigned only here, so each getter keeps returning the
        // element wrapped at construction.
        subscriptWrapper = ElementWrapper.wrap(subscript, (byte) 0xFF);
        superscriptWrapper = ElementWrapper.wrap(superscript, (byte) 0xFF);
    }

    @Override
    IPortionFormat getPortionFormat() {
        // The list is built once on the first request. Its order is base, then superscript, then
        // subscript, so the superscript comes before the subscript even though the constructor
        // takes the subscript first.
        if (cachedChildren == null) {
            List<IMathElement> children = new List<IMathElement>(3);
            children.addItem(getBase());
            children.addItem(getSuperscript());
            children.addItem(getSubscript());
            cachedChildren = new ChildrenPortionFormat(children);
        }

        return cachedChildren;
    }

    @Override
    NodeBase acceptLayoutVisitor(IMathLayoutVisitor visitor) {
        return visitor.visitLeftSubSuperscript(this);
    }

    @Override
    LayoutNode2 acceptMeasureVisitor(IMathMeasureVisitor visitor) {
        return visitor.visitLeftSubSuperscript(this);
    }

    @Override
    String acceptTextVisitor(IMathTextVisitor visitor) {
        return visitor.visitLeftSubSuperscript(this);
    }

    /**
     * {@inheritDoc}
    */
    @Override
    public final IMathElement getSubscript() {
        return subscriptWrapper.getElement();
    }

    /**
     * {@inheritDoc}
    */
    @Override
    public final IMathElement getSuperscript() {
        return superscriptWrapper.getElement();
    }
}
