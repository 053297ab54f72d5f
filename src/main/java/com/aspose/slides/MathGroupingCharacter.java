package com.aspose.slides;

import com.aspose.slides.internal.timing.NodeBase;

/**
 * Grouping character around the element.
*/
public final class MathGroupingCharacter extends MathElementBase implements IMathGroupingCharacter {

    /**
     * Position of the grouping character.
    */
    private int position;
    /**
     * Grouping character.
    */
    private char character;
    /**
     * Grouping justification.
    */
    private int verticalJustification;

    private ElementWrapper baseWrapper;
    private LayoutInfo layoutInfo;

    /**
     * Initializes a new instance of the {@link MathGroupingCharacter} class.
     * 
     * @param expr  Expression.
    */
    public MathGroupingCharacter(IMathElement expr) {
        this(expr, '\u23df', 2, 1);
    }

    /**
     * Initializes a new instance of the {@link MathGroupingCharacter} class.
     * 
     * @param expr                 Expression.
     * @param groupingChar         Character.
     * @param position             Position.
     * @param verticalJustification Justification.
    */
    public MathGroupingCharacter(IMathElement expr, char groupingChar, int position, int verticalJustification) {
        // The base is stored through a wrapper with flag 0x00, unlike the 0xFF used for scripts
        // and limits. Only the base is fixed after construction.
        baseWrapper = ElementWrapper.wrap(expr, (byte) 0x00);
        // Character, position and justification have public setters, so they can still change
        // after construction.
        setCharacter(groupingChar);
        setPosition(position);
        setVerticalJustification(verticalJustification);
        // Each element gets its own LayoutInfo, which is never shared between instances.
        layoutInfo = new LayoutInfo();
    }

    @Override
    NodeBase acceptLayoutVisitor(IMathLayoutVisitor visitor) {
        return visitor.visitGroupingCharacter(this);
    }

    @Override
    LayoutNode2 acceptMeasureVisitor(IMathMeasureVisitor visitor) {
        return visitor.visitGroupingCharacter(this);
    }

    @Override
    String acceptTextVisitor(IMathTextVisitor visitor) {
        return visitor.visitGroupingCharacter(this);
    }

    /**
     * {@inheritDoc}
    */
    @Override
    public final IMathElement getBase() {
        return baseWrapper.getElement();
    }

    /**
     * {@inheritDoc}
    */
    @Override
    public final char getCharacter() {
        return character;
    }

    /**
     * {@inheritDoc}
    */
    @Override
    public final int getPosition() {
        return position;
    }

    /**
     * {@inheritDoc}
    */
    @Override
    public final int getVerticalJustification() {
        return verticalJustification;
    }

    final LayoutInfo getLayoutInfo() {
        return layoutInfo;
    }

    /**
     * {@inheritDoc}
    */
    @Override
    public final void setCharacter(char value) {
        character = value;
    }

    /**
     * {@inheritDoc}
    */
    @Override
    public final void setPosition(int value) {
        position = value;
    }

    /**
     * {@inheritDoc}
    */
    @Override
    public final void setVerticalJustification(int value) {
        verticalJustification = value;
    }
}
