/*
 * Lays out a math block as one horizontal row. The constructor measures each element into a child,
 * applyMetrics sizes the row to the union of child bounds, and onPostLayout places children left
 * to right, spacing letter-edged text and centring all children on the tallest one.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import app.drawing3.RectangleF;
import app.registry.ObjectConverter;
import app.text.IDisposable;
import com.aspose.slides.ms.System.MathHelper;

import java.util.Iterator;

class MathRowLayout extends LayoutNode2 {
    private final LayoutContext2 context;
    private final MathBlock block;

    MathRowLayout(LayoutContext2 context, MathBlock block) {
        super(block);
        this.context = context;
        this.block = block;
        Iterator<IMathElement> iterator = block.iterator();

        try {
            while (iterator.hasNext()) {
                IMathElement element = iterator.next();
                addChild(((MathElementBase) element).acceptMeasureVisitor(context.getMeasureVisitor()));
            }
        } finally {
            // The iterator is disposed in finally when it implements IDisposable, even if
            // measuring throws.
            if (ObjectConverter.isInstance(iterator, IDisposable.class)) ((IDisposable) iterator).dispose();
        }
    }

    private LayoutRect createBounds(LayoutNode2 child, FloatSize size) {
        return new LayoutRect(child.getWidth(), child.getHeight(), 0, 0);
    }

    @Override
    protected void onLayout(FloatSize size) {
        for (LayoutNode2 child : getChildren())
            child.layout(size);
    }

    @Override
    protected void applyMetrics(FloatSize size) {
        // Until r holds bounds it takes the first child's bounds; later children are unioned in,
        // and with no children width and height stay 0.
        RectangleF r = new RectangleF(Float.NaN, Float.NaN, 0, 0);

        for (LayoutNode2 child : getChildren()) {
            (r.isEmpty() ? child.getBounds() : RectangleF.union(r.copy(), child.getBounds().copy()))
                    .copyTo(r);
        }
        setHeight(r.getHeight());
        setWidth(r.getWidth());
    }

    @Override
    protected void onPostLayout(FloatSize size) {

        FloatSize available = new FloatSize(size.getWidth(), size.getHeight());
        float currentX = 0;
        float maxHeight = 0;

        for (int i = 0; i < getChildren().length; i++) {
            LayoutNode2 child = getChildren()[i];

            MathTextLayout mathTextNode = ObjectConverter.asType(child, MathTextLayout.class);
            // Text beginning with a letter gets leading space of 0.22 per unit returned by
            // collectAllNodes, e.g. 2 gives 0.44.
            if (mathTextNode != null && mathTextNode.startsWithLetter()) {
                currentX += 0.22f * mathTextNode.collectAllNodes();
            }

            LayoutRect bounds = createBounds(child, available);
            child.setOffsetX(bounds.getX() + currentX);
            child.setOffsetY(bounds.getY());
            child.markDirty();

            available = new FloatSize(available.getWidth() - child.getWidth(), available.getHeight());
            currentX += child.getWidth();
            maxHeight = MathHelper.max(maxHeight, child.getHeight());

            // Trailing space follows letter-ending text except on the last child, so the row's
            // right edge has no gap.
            if (mathTextNode != null && i < getChildren().length - 1 && mathTextNode.endsWithLetter()) {
                currentX += 0.22f * mathTextNode.collectAllNodes();
            }
        }

        // Each child is shifted so its centre sits at getAbsoluteY() + maxHeight/2; e.g. with
        // maxHeight 10, a child whose centre is at getAbsoluteY() + 3 moves down by 2.
        float centerY = getAbsoluteY() + maxHeight / 2;
        for (LayoutNode2 child : getChildren()) {
            float childCenterY = child.getCenter().getY();
            float deltaY = centerY - childCenterY;
            child.setOffsetY(child.getOffsetY() + deltaY);
        }
    }
}
