package com.aspose.slides;

import com.aspose.slides.internal.timing.NodeBase;

/**
 * Implements the function.
*/
public final class MathFunction extends MathElementBase implements IMathFunction {

    private IMathElement base;
    private IMathElement name;
    private LayoutInfo layoutInfo;

    /**
     * Initializes a new instance of the {@link MathFunction} class.
     * 
     * @param name  Function text.
     * @param base  Arguments of the function.
    */
    public MathFunction(IMathElement name, IMathElement base) {
        // Name and base are assigned only here, because the setters are private. A function's
        // parts never change after construction.
        setName(name);
        setBase(base);
        layoutInfo = new LayoutInfo();
    }

    /**
     * Initializes a new instance of the {@link MathFunction} class.
     * 
     * @param functionText  Function text.
     * @param argument      Arguments of the function.
    */
    public MathFunction(String functionText, IMathElement argument) {
        // Plain text for the name is wrapped as MathematicalText, so callers need not build an
        // element.
        this(new MathematicalText(functionText), argument);
    }

    private void setName(IMathElement value) {
        name = value;
    }

    private void setBase(IMathElement value) {
        base = value;
    }

    @Override
    NodeBase acceptLayoutVisitor(IMathLayoutVisitor visitor) {
        return visitor.visitFunction(this);
    }

    @Override
    LayoutNode2 acceptMeasureVisitor(IMathMeasureVisitor visitor) {
        return visitor.visitFunction(this);
    }

    @Override
    String acceptTextVisitor(IMathTextVisitor visitor) {
        return visitor.visitFunction(this);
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
    public final IMathElement getName() {
        return name;
    }

    final LayoutInfo getLayoutInfo() {
        return layoutInfo;
    }
}
