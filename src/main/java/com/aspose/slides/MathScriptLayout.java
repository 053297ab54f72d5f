/*
 * Measures and positions a math script element of one of four kinds: superscript, subscript, left
 * sub-superscript or right sub-superscript. Each constructor measures the base and the scripts
 * through the measure visitor, adds them as children, and then calls markArranged. markArranged
 * takes the effective font, builds FontMetrics from it and scales the scripts' font heights.
 * During layout, onLayout lays out every child, applyMetrics sizes this node to the union of the
 * children's bounds, and onPostLayout offsets the children. Those offsets put the base at the
 * origin, or after the left scripts, and put the scripts at ascent-based horizontal offsets with
 * vertical offsets built from descent, line gap and font scale.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

class MathScriptLayout extends LayoutNode2
{
    /**
     * Each constructor sets exactly one of these four element fields, and isVisibleInHierarchy
     * returns whichever is non-null.
     */
    private MathSuperscriptElement superscriptElement;
    private MathSubscriptElement subscriptElement;
    private MathLeftSubSuperscriptElement leftSubSuperscript;
    private MathRightSubSuperscriptElement rightSubSuperscript;
    private IPortionFormatEffectiveData effectiveFormat;
    private final LayoutContext2 context;
    private FontMetrics fontMetrics;
    private final LayoutNode2 baseLayout;
    /**
     * The script child nodes are null when the element kind has no such script. Right-side kinds
     * fill superscript and subscript, and the left kind fills leftSuperscript and leftSubscript.
     * Every use checks for null first.
     */
    private LayoutNode2 superscript;
    private LayoutNode2 subscript;
    private LayoutNode2 leftSuperscript;
    private LayoutNode2 leftSubscript;

    MathScriptLayout(LayoutContext2 context, MathSuperscriptElement element)
    {
        super(element);

        this.context = context;
        this.superscriptElement = element;

        // The measure visitor returns the child layout node. The child is added before
        // markArranged runs, so the script fields are already set when their fonts are scaled.
        baseLayout = ((MathElementBase)element.getBase()).acceptMeasureVisitor(context.getMeasureContext());
        addChild(baseLayout);
        superscript = ((MathElementBase)this.superscriptElement.getSuperscript()).acceptMeasureVisitor(context.getMeasureContext());
        addChild(superscript);

        markArranged();
    }

    MathScriptLayout(LayoutContext2 context, MathSubscriptElement element)
    {
        super(element);

        this.context = context;
        this.subscriptElement = element;

        baseLayout = ((MathElementBase)this.subscriptElement.getBase()).acceptMeasureVisitor(context.getMeasureContext());
        addChild(baseLayout);
        subscript = ((MathElementBase)this.subscriptElement.getSubscript()).acceptMeasureVisitor(context.getMeasureContext());
        addChild(subscript);

        markArranged();
    }

    MathScriptLayout(LayoutContext2 context, MathLeftSubSuperscriptElement element)
    {
        super(element);

        this.context = context;
        this.leftSubSuperscript = element;

        // For the left kind the scripts are added before the base, so child order differs from the
        // other kinds. applyMetrics unions all children, so order does not change the size.
        leftSuperscript = ((MathElementBase)this.leftSubSuperscript.getSuperscript()).acceptMeasureVisitor(context.getMeasureContext());
        addChild(leftSuperscript);
        leftSubscript = ((MathElementBase)this.leftSubSuperscript.getSubscript()).acceptMeasureVisitor(context.getMeasureContext());
        addChild(leftSubscript);
        baseLayout = ((MathElementBase)this.leftSubSuperscript.getBase()).acceptMeasureVisitor(context.getMeasureContext());
        addChild(baseLayout);

        markArranged();
    }

    MathScriptLayout(LayoutContext2 context, MathRightSubSuperscriptElement element)
    {
        super(element);

        this.context = context;
        this.rightSubSuperscript = element;

        baseLayout = ((MathElementBase)this.rightSubSuperscript.getBase()).acceptMeasureVisitor(context.getMeasureContext());
        addChild(baseLayout);
        superscript = ((MathElementBase)this.rightSubSuperscript.getSuperscript()).acceptMeasureVisitor(context.getMeasureContext());
        addChild(superscript);
        subscript = ((MathElementBase)this.rightSubSuperscript.getSubscript()).acceptMeasureVisitor(context.getMeasureContext());
        addChild(subscript);

        markArranged();
    }

    /**
     * The child is moved relative to this node and then flagged with markDirty so the new offset
     * is taken into account.
     */
    private void placeChild(LayoutNode2 item, float left, float top)
    {
        item.setOffsetX(left);
        item.setOffsetY(top);
        item.markDirty();
    }

    private void markArranged()
    {
        // The current math style's effective format is the default. It is replaced below by the
        // base element's own portion format when that element has one.
        effectiveFormat = MathStyleProvider.getCurrentStyle().getEffective();

        MathStyleProvider.getCurrentStyle();

        if (isVisibleInHierarchy().getBase() != null)
        {
            if (isVisibleInHierarchy().getBase() != null)
            {
                IPortionFormat portionFormat = ((MathElementBase)isVisibleInHierarchy().getBase()).getPortionFormat();
                if (portionFormat != null)
                {
                    effectiveFormat = portionFormat.getEffective();
                }
            }
        }

        // fontMetrics must exist before the next line, because collectAllNodes reads its size.
        fontMetrics = new FontMetrics(effectiveFormat.getFontHeight());

        // Script font height is the effective height scaled by the metrics size as a percentage,
        // then rounded. For example, height 20 with size 75 gives 20 / 100 * 75 = 15.
        float fontHeight = (float)com.aspose.slides.ms.System.MathFunctions.round(effectiveFormat.getFontHeight() / 100 * collectAllNodes());
        // Only script elements that have a portion format are rescaled; others keep their current
        // height.
        if (superscript != null && ((MathElementBase)superscript.getElement()).getPortionFormat() != null)
            ((MathElementBase)superscript.getElement()).getPortionFormat().setFontHeight(fontHeight);
        if (subscript != null && ((MathElementBase)subscript.getElement()).getPortionFormat() != null)
            ((MathElementBase)subscript.getElement()).getPortionFormat().setFontHeight(fontHeight);
        if (leftSuperscript != null && ((MathElementBase)leftSuperscript.getElement()).getPortionFormat() != null)
            ((MathElementBase)leftSuperscript.getElement()).getPortionFormat().setFontHeight(fontHeight);
        if (leftSubscript != null && ((MathElementBase)leftSubscript.getElement()).getPortionFormat() != null)
            ((MathElementBase)leftSubscript.getElement()).getPortionFormat().setFontHeight(fontHeight);
    }

    private int collectAllNodes()
    {
        return fontMetrics.getSize();
    }

    /**
     * Checks run in a fixed order: superscript, subscript, right, then left. The result is null
     * only when no element field is set, and every constructor sets one.
     */
    private BaseScript isVisibleInHierarchy()
    {
        if (this.superscriptElement != null)
            return (BaseScript)this.superscriptElement;
        if (this.subscriptElement != null)
            return (BaseScript)this.subscriptElement;
        if (this.rightSubSuperscript != null)
            return (BaseScript)this.rightSubSuperscript;
        if (this.leftSubSuperscript != null)
            return (BaseScript)this.leftSubSuperscript;
        return null;
    }

    @Override
    protected void onLayout(FloatSize layout)
    {
        // baseLayout is final and assigned in every constructor, so it is laid out without a null
        // check.
        baseLayout.layout(layout);
        if (superscript != null)
            superscript.layout(layout);
        if (subscript != null)
            subscript.layout(layout);
        if (leftSuperscript != null)
            leftSuperscript.layout(layout);
        if (leftSubscript != null)
            leftSubscript.layout(layout);
    }

    @Override
    protected void applyMetrics(FloatSize layout)
    {
        // The start bounds have NaN origin and zero size, which counts as empty. While empty, the
        // first child's own bounds are copied in; later children are unioned with the accumulated
        // bounds.
        com.aspose.slides.internal.geometry.Bounds bounds = new com.aspose.slides.internal.geometry.Bounds(Float.NaN, Float.NaN, 0, 0);

        for (LayoutNode2 item : getChildren())
        {
            (bounds.isEmpty()
                ? item.getBounds()
                : com.aspose.slides.internal.geometry.Bounds.union(bounds.getBounds(), item.getBounds().getBounds())).unionInto(bounds);
        }

        // Raised or shifted children widen the union, so the node's size covers every child's
        // placed box.
        setHeight(bounds.getHeight());
        setWidth(bounds.getWidth());
    }

    @Override
    protected void onPostLayout(FloatSize layout)
    {
        FloatSize availableSize = new FloatSize(layout.getWidth(), layout.getHeight());

        // base
        float top = 0;
        float left;
        // Without left scripts the base sits at the origin and the scripts start one ascent past
        // its right edge, e.g. width 30 and ascent 8 give left = 38. With left scripts the scripts
        // start at one ascent and the base is placed last.
        if (leftSuperscript == null)
        {
            placeChild(baseLayout, 0, top);
            left = baseLayout.getWidth() + fontMetrics.getAscent();
        }
        else
            left = fontMetrics.getAscent();

        left += 0;

        // superscripts

        if (superscript != null || leftSuperscript != null)
        {
            // Superscript top is minus the descent plus the unused font-scale share, e.g. descent
            // 4, height 20 and size 75 give -4 + 20 / 100 * 25 = 1.
            top = 0;
            top -= fontMetrics.getDescent();
            // font scale
            top += effectiveFormat.getFontHeight() / 100 * (100 - collectAllNodes());

            // A left superscript is placed when present; otherwise the right superscript is used,
            // since an element has scripts on one side only.
            placeChild(leftSuperscript != null ? leftSuperscript : superscript, left, top);
        }

        // subscripts

        if (subscript != null || leftSubscript != null)
        {
            // The subscript continues from the top left by the superscript step, or from 0 when
            // there is none. It adds the line gap and the same scale share, e.g. 1 + gap 2 + 5 =
            // 8.
            top += fontMetrics.getLineGap();
            // font scale
            top += effectiveFormat.getFontHeight() / 100 * (100 - collectAllNodes());

            placeChild(leftSubscript != null ? leftSubscript : subscript, left, top);
        }

        // base after the left scripts
        if (leftSuperscript != null)
        {
            // The base moves past the wider left script plus another ascent, e.g. ascent 8 and
            // widths 12 and 10 give 8 + 12 + 8 = 28. The left constructor sets both left scripts,
            // so both widths exist here.
            left += com.aspose.slides.ms.System.MathFunctions.max(leftSuperscript.getWidth(), leftSubscript.getWidth());
            left += fontMetrics.getAscent();

            placeChild(baseLayout, left, 0);
        }
    }
}
