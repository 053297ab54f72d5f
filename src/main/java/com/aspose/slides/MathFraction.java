/*
 * Represents a fraction whose numerator and denominator are fixed when it is built, while its
 * fraction type can still be changed. Layout, measuring and text output each reach it through one
 * of the three accept methods, which hand this object to the visitor's visitFraction overload. The
 * portion format is a view over both children that is built lazily.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.timing.NodeBase;

/**
 * Implements fraction.
*/
public final class MathFraction extends MathElementBase implements IMathFraction {

    private IMathElement numerator;
    private int fractionType;
    private IMathElement denominator;

    private ChildrenPortionFormat cachedChildren;
    private LayoutInfo layoutInfo;

    /**
     * Initializes a new instance of the {@link MathFraction} class.
     * 
     * @param numerator    Numerator.
     * @param denominator  Denominator.
    */
    public MathFraction(IMathElement numerator, IMathElement denominator) {
        // The two-argument form defaults the fraction type to 1, the same value that
        // isSimpleFraction tests for.
        this(numerator, denominator, 1);
    }

    /**
     * Initializes a new instance of the {@link MathFraction} class.
     * 
     * @param numerator     Numerator.
     * @param denominator   Denominator.
     * @param fractionType  Fraction type.
    */
    public MathFraction(IMathElement numerator, IMathElement denominator, int fractionType) {
        setNumerator(numerator);
        setDenominator(denominator);
        setFractionType(fractionType);
        // Every fraction gets its own LayoutInfo, so getLayoutInfo never returns null for a
        // constructed object.
        layoutInfo = new LayoutInfo();
    }

    private void setNumerator(IMathElement value) {
        numerator = value;
    }

    private void setDenominator(IMathElement value) {
        denominator = value;
    }

    @Override
    IPortionFormat getPortionFormat() {
        // Built on the first call and reused after that. This holds because numerator and
        // denominator have private setters called only from the constructor, so the cached
        // children cannot go stale.
        if (cachedChildren == null) {
            List<IMathElement> children = new List<IMathElement>(2);
            // The numerator is added before the denominator, and ChildrenPortionFormat sees them
            // in that order.
            children.addItem(getNumerator());
            children.addItem(getDenominator());
            cachedChildren = new ChildrenPortionFormat(children);
        }

        return cachedChildren;
    }

    @Override
    NodeBase acceptLayoutVisitor(IMathLayoutVisitor visitor) {
        return visitor.visitFraction(this);
    }

    @Override
    LayoutNode2 acceptMeasureVisitor(IMathMeasureVisitor visitor) {
        return visitor.visitFraction(this);
    }

    @Override
    String acceptTextVisitor(IMathTextVisitor visitor) {
        return visitor.visitFraction(this);
    }

    /**
     * {@inheritDoc}
    */
    @Override
    public final IMathElement getDenominator() {
        return denominator;
    }

    /**
     * {@inheritDoc}
    */
    @Override
    public final int getFractionType() {
        return fractionType;
    }

    /**
     * {@inheritDoc}
    */
    @Override
    public final IMathElement getNumerator() {
        return numerator;
    }

    final boolean isSimpleFraction() {
        // Both tests must pass: a fraction created with type 1 still reports false when its
        // LayoutInfo is not simple, and a simple layout with any other type also reports false.
        return getFractionType() == 1 && getLayoutInfo().isSimple();
    }

    final LayoutInfo getLayoutInfo() {
        return layoutInfo;
    }

    /**
     * {@inheritDoc}
    */
    @Override
    public final void setFractionType(int value) {
        fractionType = value;
    }
}
