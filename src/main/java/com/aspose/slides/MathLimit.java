package com.aspose.slides;

import com.aspose.slides.internal.timing.NodeBase;

/**
 * Implements limit.
*/
public final class MathLimit extends MathElementBase implements IMathLimit {

    private boolean upperLimit;
    private IMathElement base;
    private ElementWrapper limitWrapper;
    private LayoutInfo layoutInfo;

    /**
     * Initializes a new instance of the {@link MathLimit} class.
     * 
     * @param base  Base.
     * @param limit Limit.
    */
    public MathLimit(IMathElement base, IMathElement limit) {
        // The two-argument form makes a lower limit, the same as passing false.
        this(base, limit, false);
    }

    /**
     * Initializes a new instance of the {@link MathLimit} class.
     * 
     * @param base      Expression.
     * @param limit     Limit expression.
     * @param isUpper   Flag indicating whether the limit is an upper limit.
    */
    public MathLimit(IMathElement base, IMathElement limit, boolean isUpper) {
        this.base = base;
        // Only the limit is wrapped; the base is kept as given. setUpperLimit on MathElementBase
        // passes true and setLowerLimit passes false.
        limitWrapper = ElementWrapper.wrap(limit, (byte) 0xFF);
        // The upper/lower flag has a public setter, so it can be changed after creation without
        // rebuilding the element.
        setUpperLimit(isUpper);
        layoutInfo = new LayoutInfo();
    }

    @Override
    NodeBase acceptLayoutVisitor(IMathLayoutVisitor visitor) {
        return visitor.visitLimit(this);
    }

    @Override
    LayoutNode2 acceptMeasureVisitor(IMathMeasureVisitor visitor) {
        return visitor.visitLimit(this);
    }

    @Override
    String acceptTextVisitor(IMathTextVisitor visitor) {
        return visitor.visitLimit(this);
    }

    /**
     * {@inheritDoc}
    */
    @Override
    public final IMathElement getBase() {
        return base;
    }

    /**
     * {@inheritDoc}
    */
    @Override
    public final IMathElement getLimit() {
        return limitWrapper.getElement();
    }

    /**
     * {@inheritDoc}
    */
    @Override
    public final boolean getUpperLimit() {
        return upperLimit;
    }

    final LayoutInfo getLayoutInfo() {
        return layoutInfo;
    }

    /**
     * {@inheritDoc}
    */
    @Override
    public final void setUpperLimit(boolean value) {
        upperLimit = value;
    }
}
