/*
 * Lays out BarSeries child items for a FlowNode shape in two passes. measure records the available
 * size and creates items from the shape's offsets when its owner has a horizontal border and from
 * its paddings when it has a vertical border. arrange must run after measure, because it reads the
 * stored width, height and item lists. It either centres every item, or places each at its radius
 * along one axis and then lets updateItemFlags disable items lying on the shape's extent.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.media.chunks.ArrayHelper;
import app.text.Callback;

public class ShapeTextLayout extends AxisElement {
    public FlowNode shape;
    /**
     * Items created from shape.getOffsets() with false passed to the BarSeries constructor;
     * endItems are created from getPaddings() with true.
     */
    public ResizableArray<BarSeries> startItems;
    public ResizableArray<BarSeries> endItems;

    public ShapeTextLayout(FlowNode shape) {
        this.shape = shape;

        this.startItems = new ResizableArray<BarSeries>();
        this.endItems = new ResizableArray<BarSeries>();
    }

    /**
     * Disables an item that sits where the crossing axis meets the shape (getExtent), but only when the parent is enabled
     * and the format level is nonzero. Special types compare the item's y and all others compare
     * its x.
     */
    public final void updateItemFlags(BarSeries item) {
        if (shape.parent.visible) {
            // The parent axis's own line (its frame format's stroke, as ElementRenderer draws it).
            LineFillFormat lineFill = (LineFillFormat) shape.parent.owner.owner.frameState.styles.getLineFormat();
            // A level of 0 counts as no line, and then no item is disabled.
            boolean isVisible = lineFill.getLevel() != 0;

            if (isVisible) {
                if (isSpecialType() && item.y == shape.getExtent())
                    item.enabled = false;

                if (!isSpecialType() && item.x == shape.getExtent())
                    item.enabled = false;
            }
        }
    }
    
    @Override
    public void measure(Size2F size) {
        // The size is stored here because arrange positions items from width and height.
        this.width = size.width;
        this.height = size.height;

        // Each item is appended, attached as a child and initialized with the same size. measure
        // only adds to startItems and endItems and never removes from them.
        if (shape.owner.owner.hasHorizontalBorder()) {
            float[] offsets = ArrayHelper.toFloatArray(shape.getOffsets());

            for (int i = 0; i < offsets.length; i++) {
                BarSeries item = new BarSeries(shape, false, offsets[i]);
                startItems.appendItem(item);
                this.addChild(item);
                item.initialize(size);
            }
        }

        if (shape.owner.owner.hasVerticalBorder()) {
            float[] paddings = ArrayHelper.toFloatArray(shape.getPaddings());

            for (int i = 0; i < paddings.length; i++) {
                BarSeries item = new BarSeries(shape, true, paddings[i]);
                endItems.appendItem(item);
                this.addChild(item);
                item.initialize(size);
            }
        }
    }

    @Override
    public void arrange(Size2F size) {
        // The first child line's series type picks the branch, so shape.childLines must hold at
        // least one entry. In the centred branch, an item of width 20 in a layout of width 100
        // gets x = 50 - 10 = 40, and updateItemFlags is not called, so items keep their enabled
        // state.
        if (CssValues.isCode26To31(shape.childLines.getAt(0).series.type)) {
            ResizableArray.ListEnumerator<BarSeries> listEnumerator = startItems.typedIterator();
            try {
                while (listEnumerator.hasNext()) {
                    BarSeries item = listEnumerator.next();
                    item.x = this.width / 2.0f - item.width / 2.0f;
                    item.y = this.height / 2.0f - item.height / 2.0f;
                }
            } finally {
                ObjectConverter.isIteratorOf(listEnumerator, Callback.class);
            }

            listEnumerator = endItems.typedIterator();
            try {
                while (listEnumerator.hasNext()) {
                    BarSeries item = listEnumerator.next();
                    item.x = this.width / 2.0f - item.width / 2.0f;
                    item.y = this.height / 2.0f - item.height / 2.0f;
                }
            } finally {
                Callback.class.isInstance(listEnumerator);
            }
        }
        else {
            ResizableArray.ListEnumerator<BarSeries> listEnumerator = startItems.typedIterator();
            try {
                while (listEnumerator.hasNext()) {
                    BarSeries item = listEnumerator.next();
                    // Special axis types place the item at x 0 with y equal to its radius, and all
                    // others place it at y 0 with x equal to its radius. Flags are updated after
                    // placement because updateItemFlags compares the new x or y with the extent.
                    item.x = isSpecialType() ? 0.0f : item.radius;
                    item.y = isSpecialType() ? item.radius : 0.0f;
                    updateItemFlags(item);
                }
            } finally {
                ObjectConverter.isIteratorOf(listEnumerator, Callback.class);
            }

            listEnumerator = endItems.typedIterator();
            try {
                while (listEnumerator.hasNext()) {
                    BarSeries item = listEnumerator.next();
                    item.x = isSpecialType() ? 0.0f : item.radius;
                    item.y = isSpecialType() ? item.radius : 0.0f;
                    updateItemFlags(item);
                }
            } finally {
                Callback.class.isInstance(listEnumerator);
            }
        }
    }

    /**
     * True when the shape is a CategoryAxis, LinearAxisLayout, BarAxisLayout or
     * LinearAxisRenderer, and decides whether items are placed and checked along y or along x.
     */
    public final boolean isSpecialType() {
        return ObjectConverter.isInstanceOfType(shape, CategoryAxis.class) ||
            ObjectConverter.isInstanceOfType(shape, LinearAxisLayout.class) ||
            ObjectConverter.isInstanceOfType(shape, BarAxisLayout.class) ||
            ObjectConverter.isInstanceOfType(shape, LinearAxisRenderer.class);
    }

    @Override
    public int getKind() {
        return 2;
    }
}
