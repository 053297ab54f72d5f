/*
 * Turns a math element into its layout node through visitor dispatch. Blocks become MathRowLayout,
 * fractions become MathFractionLayout, the left, right, sub and superscript kinds become
 * MathScriptLayout, and text becomes MathTextLayout. Each new node receives the builder's
 * LayoutContext2 together with the element it lays out.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NotImplementedException;

class MathLayoutBuilder implements IMathMeasureVisitor
{
    MathLayoutBuilder(LayoutContext2 context)
    {
        this.context = context;
    }

    /**
     * Set once in the constructor and passed to every node this builder creates, so all nodes from
     * one builder share the same context.
     */
    private LayoutContext2 context;

    @Override
    public final LayoutNode2 visitAccent(MathAccent element)
    {
        throw new NotImplementedException();
    }

    @Override
    public final LayoutNode2 visitArray(MathArray element)
    {
        throw new NotImplementedException();
    }

    @Override
    public final LayoutNode2 visitBar(MathBar element)
    {
        throw new NotImplementedException();
    }

    @Override
    public final LayoutNode2 visitBlock(MathBlock element)
    {
        // A block is laid out as a row node.
        return new MathRowLayout(context, element);
    }

    @Override
    public final LayoutNode2 visitBorderBox(MathBorderBox element)
    {
        throw new NotImplementedException();
    }

    @Override
    public final LayoutNode2 visitBox(MathBox element)
    {
        throw new NotImplementedException();
    }

    @Override
    public final LayoutNode2 visitDelimiter(MathDelimiter element)
    {
        throw new NotImplementedException();
    }

    @Override
    public final LayoutNode2 visitFraction(MathFraction element)
    {
        return new MathFractionLayout(context, element);
    }

    @Override
    public final LayoutNode2 visitFunction(MathFunction element)
    {
        throw new NotImplementedException();
    }

    @Override
    public final LayoutNode2 visitGroupingCharacter(MathGroupingCharacter element)
    {
        throw new NotImplementedException();
    }

    @Override
    public final LayoutNode2 visitLeftSubSuperscript(MathLeftSubSuperscriptElement element)
    {
        // All four script element kinds share one layout class, which is given the specific
        // element it must place.
        return new MathScriptLayout(context, element);
    }

    @Override
    public final LayoutNode2 visitLimit(MathLimit element)
    {
        throw new NotImplementedException();
    }

    @Override
    public final LayoutNode2 visitMatrix(MathMatrix element)
    {
        throw new NotImplementedException();
    }

    @Override
    public final LayoutNode2 visitNaryOperator(MathNaryOperator element)
    {
        throw new NotImplementedException();
    }

    @Override
    public final LayoutNode2 visitRadical(MathRadical element)
    {
        throw new NotImplementedException();
    }

    @Override
    public final LayoutNode2 visitRightSubSuperscript(MathRightSubSuperscriptElement element)
    {
        return new MathScriptLayout(context, element);
    }

    @Override
    public final LayoutNode2 visitSubscript(MathSubscriptElement element)
    {
        return new MathScriptLayout(context, element);
    }

    @Override
    public final LayoutNode2 visitSuperscript(MathSuperscriptElement element)
    {
        return new MathScriptLayout(context, element);
    }

    @Override
    public final LayoutNode2 visitText(MathematicalText element)
    {
        // Text elements become text layout nodes.
        return new MathTextLayout(context, element);
    }

    @Override
    public final LayoutNode2 visitInternalElement(InternalMathElement element)
    {
        throw new NotImplementedException();
    }
}
