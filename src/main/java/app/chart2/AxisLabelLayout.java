/*
 * Works out how much room a chart's four edge label items take and where the inner area ends up.
 * apply clamps the gridline bounds through slideContext and sizes every present edge item against
 * that rectangle. It then sets clamped when an item's margin exceeds the free room around the
 * rectangle, or when certain top or right items are active. In either case it resizes those items
 * again. resolve later applies the same edge margins to the caller's rectangle. When clamped is
 * set, it pulls the rectangle in and trims its height so the bottom items fit inside the bounds.
 */
package app.chart2;

import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.helpers.Calculations;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

/**
 * apply sizes the four edge items and sets clamped. resolve then reads that flag to shrink the
 * inner area, so apply must run first.
 */
public class AxisLabelLayout extends BoundsClamper {

    public AxisLabelLayout(ContainerLayout parent, ChartLayout4 context) {
        super(parent, context);
    }

    /**
     * Writes nothing back to the caller; its only results are the new item sizes and the clamped
     * flag.
     */
    @Override
    public void apply(Size2F availableSize) {
        // Both start empty; clampToBounds fills them with the gridline rectangle clamped to the
        // bounds.
        FloatPoint position = new FloatPoint();
        FloatSize size = new FloatSize();

        {
            // One-element arrays act as out parameters. Their results are copied back so the later
            // margin checks read the clamped rectangle.
            FloatPoint[] positionByRef = new FloatPoint[]{position};
            FloatSize[] sizeByRef = new FloatSize[]{size};
            this.slideContext.clampToBounds(this.getBounds().gridlines, positionByRef, sizeByRef);
            SlidesCalculations.copyPosition(positionByRef[0], position);
            FloatSize sizeByRefResult0 = sizeByRef[0];
            size.width = sizeByRefResult0.width;
            size.height = sizeByRefResult0.height;
        }

        // t is reused for each edge item in turn, and a missing item is simply skipped.
        FlowNode t = null;
        t = this.shapeHost.leftItem;
        if (t != null) {
            // Left and bottom items get half the available width and the clamped height. For
            // example, an available width of 400 and a clamped height of 300 give 200×300.
            Size2F sz = new Size2F(availableSize.width / 2, size.height);
            t.setSize(sz);
            t.onEnd(sz);
        }
        t = this.shapeHost.bottomItem;
        if (t != null) {
            Size2F sz = new Size2F(availableSize.width / 2, size.height);
            t.setSize(sz);
            t.onEnd(sz);
        }
        t = this.shapeHost.topItem;
        if (t != null) {
            // Top and right items get the clamped width and half the available height.
            Size2F sz = new Size2F(size.width, availableSize.height / 2);
            t.setSize(sz);
            t.onEnd(sz);
        }
        t = this.shapeHost.rightItem;
        if (t != null) {
            Size2F sz = new Size2F(size.width, availableSize.height / 2);
            t.setSize(sz);
            t.onEnd(sz);
        }

        // Each side margin is the larger of the summed item extent and the edge size plus padding.
        // A zero edge size adds no padding. For example, extent 30, edge size 20 and padding 5
        // give max(30, 25) = 30.
        float l = ValueConverter.maxFloat(this.shapeHost.sumItemExtent(1), (this.shapeHost.getEdgeSize(1) > 0) ? (this.shapeHost.getEdgeSize(1) + this.slideContext.padding) : 0);
        float r = ValueConverter.maxFloat(this.shapeHost.sumItemExtent(2), (this.shapeHost.getEdgeSize(2) > 0) ? (this.shapeHost.getEdgeSize(2) + this.slideContext.padding) : 0);
        float t2 = this.shapeHost.getEdgeSize(3);
        float b = this.shapeHost.getEdgeSize(0);
        // The room on each side is x on one side, y above, and the bounds width or height minus
        // the rectangle's far edge. For example, bounds width 500, x 40 and width 420 leave 40, so
        // r = 50 sets clamped.
        this.clamped = (l > position.getX() ||
                r > this.getBounds().getWidth() - (position.getX() + size.width) ||
                t2 > position.getY() ||
                b > this.getBounds().getHeight() - (position.getY() + size.height));

        if (this.shapeHost.topItem != null && this.shapeHost.topItem.active &&
                (this.shapeHost.topItem.owner.owner.renderMode == 1 || this.shapeHost.topItem.owner.owner.renderMode == 0))
            this.clamped = true;

        if (this.shapeHost.rightItem != null && this.shapeHost.rightItem.active &&
                (this.shapeHost.rightItem.owner.owner.renderMode == 1 || this.shapeHost.rightItem.owner.owner.renderMode == 0))
            this.clamped = true;

        // In render mode 2, an active top item forces clamped only when the room below the
        // rectangle is less than the padding.
        if (this.shapeHost.topItem != null && this.shapeHost.topItem.active &&
                this.shapeHost.topItem.owner.owner.renderMode == 2 &&
                (this.getBounds().getHeight() - (position.getY() + size.height)) < this.slideContext.padding)
            this.clamped = true;

        if (this.clamped) {
            FloatPoint overflowPosition = position.deepClone();
            FloatSize overflowSize = size.deepClone();
            FloatPoint position_DefaultMeasuredSize = overflowPosition.deepClone();
            FloatSize size_DefaultMeasuredSize = overflowSize.deepClone();

            {
                FloatPoint[] overflowPositionByRef = new FloatPoint[]{overflowPosition};
                FloatSize[] overflowSizeByRef = new FloatSize[]{overflowSize};
                this.slideContext.clampToBounds(this.getBounds().gridlines, overflowPositionByRef, overflowSizeByRef);
                SlidesCalculations.copyPosition(overflowPositionByRef[0], overflowPosition);
                FloatSize overflowSizeByRefResult0 = overflowSizeByRef[0];
                overflowSize.width = overflowSizeByRefResult0.width;
                overflowSize.height = overflowSizeByRefResult0.height;
            }

            t = this.shapeHost.topItem;
            if (t != null) {
                // On overflow, top and right items are resized against half the full bounds height
                // rather than the available height.
                Size2F sz = new Size2F(overflowSize.width, this.getBounds().getHeight() / 2);
                t.setSize(sz);
                t.onEnd(sz);
            }
            t = this.shapeHost.rightItem;
            if (t != null) {
                Size2F sz = new Size2F(overflowSize.width, this.getBounds().getHeight() / 2);
                t.setSize(sz);
                t.onEnd(sz);
            }

            // When items on edge 3 or edge 0 need more than the room above or below the first
            // rectangle, it clamps again. Left and bottom items then get the full bounds width.
            if (this.shapeHost.sumItemExtent(3) > position_DefaultMeasuredSize.getY() || this.shapeHost.sumItemExtent(0) > this.getBounds().getHeight() - (position_DefaultMeasuredSize.getY() + size_DefaultMeasuredSize.height)) {
                {
                    FloatPoint[] positionByRef = new FloatPoint[]{overflowPosition};
                    FloatSize[] sizeByRef = new FloatSize[]{overflowSize};
                    this.slideContext.clampToBounds(this.getBounds().gridlines, positionByRef, sizeByRef);
                    SlidesCalculations.copyPosition(positionByRef[0], overflowPosition);
                    FloatSize sizeByRefResult0 = sizeByRef[0];
                    overflowSize.width = sizeByRefResult0.width;
                    overflowSize.height = sizeByRefResult0.height;
                }
                t = this.shapeHost.leftItem;
                if (t != null) {
                    Size2F sz = new Size2F(this.getBounds().getWidth(), overflowSize.height);
                    t.setSize(sz);
                    t.onEnd(sz);
                }
                t = this.shapeHost.bottomItem;
                if (t != null) {
                    Size2F sz = new Size2F(this.getBounds().getWidth(), overflowSize.height);
                    t.setSize(sz);
                    t.onEnd(sz);
                }
            }

        } else {
            FloatPoint overflowPosition = position.deepClone();
            FloatSize overflowSize = size.deepClone();
            FloatPoint position_DefaultMeasuredSize = overflowPosition.deepClone();
            FloatSize size_DefaultMeasuredSize = overflowSize.deepClone();

            // defaultPlacement is the room above the rectangle and outsidePlacement the room
            // below. For example, bounds height 400, y 30 and height 320 give 30 and 50.
            float defaultPlacement = position_DefaultMeasuredSize.getY();
            float outsidePlacement = this.getBounds().getHeight() - (position_DefaultMeasuredSize.getY() + size_DefaultMeasuredSize.height);

            FlowNode lbltop = this.shapeHost.topItem;
            if (lbltop != null) {

                float topSpacing = lbltop.computeSpacing();

                // An alignment-3 item taller than the room above is limited to that room. When the
                // room is smaller than the item's spacing, it falls back to half the available
                // height instead.
                if (this.shapeHost.topItem.getAlignment() == 3 && this.shapeHost.topItem.getBounds().height > defaultPlacement) {
                    if (defaultPlacement < topSpacing) {
                        Size2F sz = new Size2F(size_DefaultMeasuredSize.width, availableSize.height / 2);
                        this.shapeHost.topItem.setSize(sz);
                        this.shapeHost.topItem.onEnd(sz);
                    } else {
                        Size2F sz = new Size2F(size_DefaultMeasuredSize.width, defaultPlacement);
                        this.shapeHost.topItem.setSize(sz);
                        this.shapeHost.topItem.onEnd(sz);
                    }
                }

                // Alignment 0 applies the same rule against the room below.
                if (this.shapeHost.topItem.getAlignment() == 0 && this.shapeHost.topItem.getBounds().height > outsidePlacement) {
                    if (outsidePlacement < topSpacing) {
                        Size2F sz = new Size2F(size_DefaultMeasuredSize.width, availableSize.height / 2);
                        this.shapeHost.topItem.setSize(sz);
                        this.shapeHost.topItem.onEnd(sz);

                    } else {
                        Size2F sz = new Size2F(size_DefaultMeasuredSize.width, outsidePlacement);
                        this.shapeHost.topItem.setSize(sz);
                        this.shapeHost.topItem.onEnd(sz);
                    }
                }
            }

            FlowNode lblr = this.shapeHost.rightItem;
            if (lblr != null) {
                // The right item takes its spacing from computeSpacing, like the top item.
                float topSpacing3 = lblr.computeSpacing();

                // The right item is tested by its height against the same two rooms, and it gets
                // the same fallback.
                if (this.shapeHost.rightItem.getAlignment() == 3 && this.shapeHost.rightItem.getBounds().height > defaultPlacement) {
                    if (defaultPlacement < topSpacing3) {
                        Size2F sz = new Size2F(size_DefaultMeasuredSize.width, availableSize.height / 2);
                        this.shapeHost.rightItem.setSize(sz);
                        this.shapeHost.rightItem.onEnd(sz);

                    } else {
                        Size2F sz = new Size2F(size_DefaultMeasuredSize.width, defaultPlacement);
                        this.shapeHost.rightItem.setSize(sz);
                        this.shapeHost.rightItem.onEnd(sz);

                    }
                }

                if (this.shapeHost.rightItem.getAlignment() == 0 && this.shapeHost.rightItem.getBounds().height > outsidePlacement) {
                    if (outsidePlacement < topSpacing3) {
                        Size2F sz = new Size2F(size_DefaultMeasuredSize.width, availableSize.height / 2);
                        this.shapeHost.rightItem.setSize(sz);
                        this.shapeHost.rightItem.onEnd(sz);

                    } else {
                        Size2F sz = new Size2F(size_DefaultMeasuredSize.width, outsidePlacement);
                        this.shapeHost.rightItem.setSize(sz);
                        this.shapeHost.rightItem.onEnd(sz);

                    }
                }
            }

        }
    }

    /**
     * position and size are one-element arrays, changed in place through index 0.
     */
    @Override
    public void resolve(FloatPoint[] position, FloatSize[] size) {
        float spacing = this.slideContext.padding;
        float bottomMargin = 0;
        // Margins are recomputed from the item sizes that apply left behind.
        float l = ValueConverter.maxFloat(this.shapeHost.sumItemExtent(1), (this.shapeHost.getEdgeSize(1) > 0) ? (this.shapeHost.getEdgeSize(1) + spacing) : 0);
        float r = ValueConverter.maxFloat(this.shapeHost.sumItemExtent(2), (this.shapeHost.getEdgeSize(2) > 0) ? (this.shapeHost.getEdgeSize(2) + spacing) : 0);
        float t = this.shapeHost.getEdgeSize(3);
        float b = this.shapeHost.getEdgeSize(0);

        // When apply left clamped false, the caller's rectangle is returned untouched.
        if (this.clamped) {
            this.clampPosition(position, size, l, r, t, b);

            //t
            float posY = this.shapeHost.sumItemExtent(3);
            // Moves the top edge down to the edge-3 extent and shrinks the height by the same
            // amount, so the bottom stays put. For example, y 20 and extent 35 give y 35 and a
            // height 15 smaller.
            if (posY > position[0].getY()) {
                size[0].height -= (posY - position[0].getY());
                position[0].setY(posY);
            }

            //b
            posY = this.shapeHost.sumItemExtent(0);
            FlowNode topItem = this.shapeHost.topItem;
            // For a LabelPlacer top item, the bottom extent is reduced by the smaller of its b and
            // its group rows height.
            if (topItem != null && topItem.getBounds().height > 0 && ObjectConverter.isInstanceOfType(this.shapeHost.topItem, LabelPlacer.class)) {
                // For example, an item height of 40 with groupRowsHeight 25 lowers posY by 25.
                float yvalue = ValueConverter.minFloat(this.shapeHost.topItem.getBounds().height, ObjectConverter.castOrNull(this.shapeHost.topItem, LabelPlacer.class).groupRowsHeight);
                posY -= yvalue;
            }
            // Runs only when the rectangle's bottom plus the remaining edge-0 extent passes the
            // bounds height.
            if (position[0].getY() + size[0].height + posY > this.getBounds().getHeight()) {
                FloatSize targetSize = size[0];
                float height = size[0].height;
                float y1 = position[0].getY() + size[0].height + posY;
                float y2 = this.getBounds().getHeight() - (position[0].getY() + size[0].height);
                topItem = this.shapeHost.topItem;
                if (topItem != null) {
                    float yvalue = topItem.getBounds().height;
                    // When the room below is smaller than the top item's height (less
                    // groupRowsHeight for a LabelPlacer) and its alignment is 0, a sample line is
                    // measured to set a small bottom margin.
                    if (!(y2 >= (ObjectConverter.isInstanceOfType(this.shapeHost.topItem, LabelPlacer.class) ? yvalue - ObjectConverter.castOrNull(this.shapeHost.topItem, LabelPlacer.class).groupRowsHeight : yvalue))
                            && this.shapeHost.topItem.getAlignment() == 0) {
                        // measure a sample line of the label to find the room it needs
                        FlowNode label = this.shapeHost.topItem;
                        ElementRenderer lblt = label.owner;
                        int id = lblt.lineWidth;
                        lblt.lineWidth = 0;

                        // The temporary child is measured inside a 500×500 box. It is then removed
                        // and detached again, so the label's children end up as before.
                        FormattedCell textBlock = label.createChild('X');
                        Size2F lineSize = new Size2F(500.0f, 500.0f);

                        FloatSize measuredSize2 = textBlock.measure(textBlock.getDisplayText(), lineSize.width, lineSize.height).deepClone();

                        label.children.removeItem(textBlock);
                        label.detachChild(textBlock);

                        label.owner.lineWidth = id;

                        // For example, room 30 and a needed 24 give a margin of 6. Room 50 gives
                        // 10, because the margin is capped at 10.
                        float top = this.shapeHost.topItem.computeSpacing() + measuredSize2.height;
                        if (top < y2) {
                            float gap = y2 - top;
                            bottomMargin = gap > 10 ? 10 : gap;
                        }
                    }
                }
                // Cuts the height by the overflow plus the margin. For example, height 300, bottom
                // 420, bounds 400 and margin 6 give 274.
                targetSize.height = height - (y1 + bottomMargin - this.getBounds().getHeight());
            }
        }
    }
}
