/*
 * Holds a gradient fill in three parts. points holds its colour stops, shape its geometry (a
 * CountFlag carrying a linear angle, or a Box of four side values), and axisInfo a summary of
 * kind, variant and mode. configure builds stops and shape from a kind and a variant.
 * initAxisFlags works the other way, inferring axisInfo from shape and stops while axisInfo is
 * still null, and getMainColor relies on it to pick one stop's colour. copyFrom makes a deep copy,
 * equalsSettings compares part by part, and getChart walks the owner chain up to a chart.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class GradientFill extends ParseNode2 {
    /**
     * Holds kind, variant, mode and angle. configure sets it; otherwise initAxisFlags fills it
     * lazily, and only while it is null.
     */
    public FillSettings axisInfo;
    /**
     * An optional box that is copied and compared like shape; getOrCreateDataStyle creates it on
     * first use.
     */
    public Box dataLabelStyle;
    public Workbook context;
    /**
     * Either a CountFlag, whose count getAngleDegrees divides by 60000, or a Box; null means no
     * shape.
     */
    public Object shape;
    /**
     * Colour stops in order, each with a colour and a percent position; the constructor starts it
     * empty.
     */
    public TypedList points;
    public boolean visible;
    /**
     * Defaults to 24. initAxisFlags resets it to 24 whenever it settles on mode 2 for a CountFlag
     * shape.
     */
    public int strokeWidth;
    /**
     * The holder passed to the constructor; getChart walks up from it.
     */
    public Object owner;

    /**
     * Copies every field except owner and context. It builds new shape, axisInfo, dataLabelStyle
     * and points objects rather than sharing the source's. A shape that is not a CountFlag is
     * copied as a Box.
     */
    public void copyFrom(GradientFill source, SheetMapper cell) {
        this.strokeWidth = source.strokeWidth;
        this.visible = source.visible;
        if (source.shape != null) {
            if (source.shape instanceof CountFlag) {
                CountFlag target = new CountFlag();
                this.shape = target;
                CountFlag s = (CountFlag) source.shape;
                target.count = s.count;
                target.visible = s.visible;
            } else {
                Box target = new Box();
                this.shape = target;
                target.copyFrom((Box) source.shape);
            }
        } else {
            this.shape = null;
        }
        if (source.axisInfo != null) {
            this.axisInfo = new FillSettings();
            this.axisInfo.mode = source.axisInfo.mode;
            this.axisInfo.angle = source.axisInfo.angle;
            this.axisInfo.kind = source.axisInfo.kind;
            this.axisInfo.variant = source.axisInfo.variant;
        } else {
            this.axisInfo = null;
        }
        if (source.dataLabelStyle != null) {
            this.dataLabelStyle = new Box();
            this.dataLabelStyle.copyFrom(source.dataLabelStyle);
        } else {
            this.dataLabelStyle = null;
        }
        if (source.points != null) {
            // The copied stops get a new list owned by this fill. Each stop is rebuilt with that
            // list as its parent and copied through the cell mapper.
            this.points = new TypedList(this);
            TypedList target = this.points;
            TypedList from = source.points;
            target.items.clear();
            for (int i = 0; i < from.getCount(); i++) {
                TimeValue stop = new TimeValue(target);
                TimeValue sourcePoint = from.getItem(i);
                stop.copyFrom(sourcePoint, cell);
                ByteUtil.appendItem(target.items, stop);
            }
        } else {
            this.points = null;
        }
    }

    /**
     * A new fill starts visible with width 24, an empty stop list, and no shape or axisInfo.
     */
    public GradientFill(Object holder, Workbook doc) {
        this.owner = holder;
        this.context = doc;
        this.points = new TypedList(this);
        this.strokeWidth = 24;
        this.visible = true;
    }

    public CountFlag getAngleSettings() {
        if (this.shape != null && (this.shape instanceof CountFlag)) {
            return (CountFlag) this.shape;
        }
        return null;
    }

    public Box getBarSettings() {
        if (this.shape != null && (this.shape instanceof Box)) {
            return (Box) this.shape;
        }
        return null;
    }

    /**
     * Only a CountFlag has an angle: 2700000 gives 45, 5400000 gives 90 and 18900000 gives 315. A
     * Box or no shape gives 0.
     */
    public float getAngleDegrees() {
        if (this.shape != null && (this.shape instanceof CountFlag)) {
            float angle = ((CountFlag) this.shape).count;
            return angle / 60000;
        }
        return 0.0f;
    }

    public Box getOrCreateDataStyle() {
        if (this.dataLabelStyle == null) {
            this.dataLabelStyle = new Box();
        }
        return this.dataLabelStyle;
    }

    /**
     * Replaces axisInfo and, for kinds 0 to 5, the shape, then appends stops to points, which is
     * not cleared first. An unknown kind sets only axisInfo.
     */
    public void configure(int mode, Attribute col1, double angle, Attribute col2, int kind, int variant) {
        this.axisInfo = new FillSettings();
        this.axisInfo.kind = kind;
        this.axisInfo.variant = variant;
        this.axisInfo.angle = angle;
        this.axisInfo.mode = mode;
        // Kinds 0, 1, 4 and 5 are linear, with CountFlag counts that getAngleDegrees reads as 315,
        // 45, 90 and 0.
        switch (kind) {
            case 0:
            case 1:
            case 4:
            case 5:
                CountFlag linear = new CountFlag();
                this.shape = linear;
                switch (kind) {
                    case 0:
                        linear.count = 18900000;
                        break;
                    case 1:
                        linear.count = 2700000;
                        break;
                    case 4:
                        linear.count = 5400000;
                        break;
                    case 5:
                        linear.count = 0;
                        break;
                }
                linear.visible = true;
                TimeValue stop;
                // Variant 1 runs col1 to col2 and variant 2 runs col2 to col1. Variant 3 runs
                // col1, col2 at 50, col1, and variant 4 runs col2, col1 at 50, col2. Any other
                // variant keeps the shape but adds no stops.
                switch (variant) {
                    case 1:
                        TimeValue stop1 = new TimeValue(this.points);
                        stop1.color = col1;
                        stop1.setPercent(0.0d);
                        ByteUtil.appendItem(this.points.items, stop1);
                        stop = new TimeValue(this.points);
                        stop.color = col2;
                        break;
                    case 2:
                        TimeValue stop2 = new TimeValue(this.points);
                        stop2.color = col2;
                        stop2.setPercent(0.0d);
                        ByteUtil.appendItem(this.points.items, stop2);
                        stop = new TimeValue(this.points);
                        stop.color = col1;
                        break;
                    case 3:
                        TimeValue stop3 = new TimeValue(this.points);
                        stop3.color = col1;
                        stop3.setPercent(0.0d);
                        ByteUtil.appendItem(this.points.items, stop3);
                        TimeValue stop4 = new TimeValue(this.points);
                        stop4.color = col2;
                        stop4.setPercent(50.0d);
                        ByteUtil.appendItem(this.points.items, stop4);
                        stop = new TimeValue(this.points);
                        stop.color = col1;
                        break;
                    case 4:
                        TimeValue stop5 = new TimeValue(this.points);
                        stop5.color = col2;
                        stop5.setPercent(0.0d);
                        ByteUtil.appendItem(this.points.items, stop5);
                        TimeValue stop6 = new TimeValue(this.points);
                        stop6.color = col1;
                        stop6.setPercent(50.0d);
                        ByteUtil.appendItem(this.points.items, stop6);
                        stop = new TimeValue(this.points);
                        stop.color = col2;
                        break;
                    default:
                        return;
                }
                // The last stop of each linear variant sits at 100.
                stop.setPercent(100.0d);
                ByteUtil.appendItem(this.points.items, stop);
                return;
            case 2:
                // Kind 2 makes two stops at 0 and 100 from col1 to col2, swapped unless variant is
                // 1. Its Box has flags 1 and all four sides at 50000; initAxisFlags maps that box
                // back to kind 2, variant 1.
                if (variant != 1) {
                    Attribute temp = col2;
                    col2 = col1;
                    col1 = temp;
                }
                TimeValue stop8 = new TimeValue(this.points);
                stop8.color = col1;
                stop8.setPercent(0.0d);
                ByteUtil.appendItem(this.points.items, stop8);
                TimeValue stop9 = new TimeValue(this.points);
                stop9.color = col2;
                stop9.setPercent(100.0d);
                ByteUtil.appendItem(this.points.items, stop9);
                Box radial = new Box();
                radial.flags = 1;
                this.shape = radial;
                radial.right = 50000;
                radial.top = 50000;
                radial.bottom = 50000;
                radial.left = 50000;
                return;
            case 3:
                TimeValue stop10 = new TimeValue(this.points);
                stop10.color = col1;
                stop10.setPercent(0.0d);
                ByteUtil.appendItem(this.points.items, stop10);
                TimeValue stop11 = new TimeValue(this.points);
                stop11.color = col2;
                stop11.setPercent(100.0d);
                ByteUtil.appendItem(this.points.items, stop11);
                Box rect = new Box();
                rect.flags = 1;
                this.shape = rect;
                // Kind 3 sets bottom and left to 100000 for variant 2, right and top for variant
                // 3, and all four sides for variant 4. Other variants set no side here.
                switch (variant) {
                    case 2:
                        rect.bottom = 100000;
                        rect.left = 100000;
                        break;
                    case 3:
                        rect.right = 100000;
                        rect.top = 100000;
                        break;
                    case 4:
                        rect.right = 100000;
                        rect.bottom = 100000;
                        rect.top = 100000;
                        rect.left = 100000;
                        break;
                }
                return;
            default:
                return;
        }
    }

    public int getType() {
        return 3;
    }

    /** The fill type code (3, gradient), as the other fills answer it. */
    @Override
    public int count() {
        return getType();
    }

    @Override
    public void copyTo(ParseNode2 object, SheetMapper target) {
        // Copies object into this fill, not the other way round, through copyFrom.
        copyFrom((GradientFill) object, target);
    }

    public boolean isSameAs(GradientFill other) {
        return equalsSettings(other);
    }

    /**
     * Compares width, visibility, shape by type and values, every axisInfo field, the data label
     * box, and the stops pair by pair by colour and millis. For each optional part, both null
     * counts as equal and one null as different.
     */
    public boolean equalsSettings(GradientFill other) {
        if (this.strokeWidth != other.strokeWidth || this.visible != other.visible) {
            return false;
        }
        if (this.shape != null || other.shape != null) {
            if (this.shape == null || other.shape == null) {
                return false;
            }
            // other decides the shape type: if its shape is a CountFlag this one must be too, and
            // otherwise this one must be a Box.
            if (other.shape instanceof CountFlag) {
                if (!(this.shape instanceof CountFlag)) {
                    return false;
                }
                CountFlag left = (CountFlag) this.shape;
                CountFlag right = (CountFlag) other.shape;
                if (left.count != right.count || left.visible != right.visible) {
                    return false;
                }
            } else {
                if (!(this.shape instanceof Box)) {
                    return false;
                }
                if (!((Box) this.shape).equalsBox((Box) other.shape)) {
                    return false;
                }
            }
        }
        if (this.axisInfo != null || other.axisInfo != null) {
            if (this.axisInfo == null || other.axisInfo == null) {
                return false;
            }
            if (this.axisInfo.mode != other.axisInfo.mode || this.axisInfo.angle != other.axisInfo.angle || this.axisInfo.kind != other.axisInfo.kind || this.axisInfo.variant != other.axisInfo.variant) {
                return false;
            }
        }
        if (this.dataLabelStyle != null || other.dataLabelStyle != null) {
            if (this.dataLabelStyle == null || other.dataLabelStyle == null || !this.dataLabelStyle.equalsBox(other.dataLabelStyle)) {
                return false;
            }
        }
        if (this.points != null || other.points != null) {
            if (this.points == null || other.points == null) {
                return false;
            }
            // A count mismatch skips the loop and fails at once.
            boolean pointsMatch = this.points.getCount() == other.points.getCount();
            for (int i = 0; pointsMatch && i < other.points.getCount(); i++) {
                TimeValue stop1 = this.points.getItem(i);
                TimeValue stop2 = other.points.getItem(i);
                pointsMatch = stop1.color.isEqualTo(stop2.color) && stop1.millis == stop2.millis;
            }
            if (!pointsMatch) {
                return false;
            }
        }
        return true;
    }

    /**
     * A FillFormat3 owner is first replaced by its owner's fill. A FillFormat then yields its
     * owner, and a DrawingObject yields its container's owner only when it is a chart object.
     * Anything else gives null.
     */
    public Chart getChart() {
        Object parent = this.owner;
        if (parent instanceof FillFormat3) {
            parent = ((FillFormat3) parent).owner.fill;
        }
        if (parent == null) {
            return null;
        }
        if (parent instanceof FillFormat) {
            return ((FillFormat) parent).owner;
        }
        if (parent instanceof DrawingObject) {
            DrawingObject drawing = (DrawingObject) parent;
            if (drawing.isChartObject()) {
                return (Chart) drawing.container.owner;
            }
        }
        return null;
    }

    /**
     * Tests run in order and the first match wins, so a box with top and left at 100000 gives 3
     * even if its other sides are set. Four sides at 50000 give 4. No shape, a CountFlag, flags
     * other than 0 or 1, or no match give 5.
     */
    public int getPresetIndex() {
        if (this.shape == null) {
            return 5;
        }
        if (this.shape instanceof Box) {
            Box box = (Box) this.shape;
            if (box.flags == 0 || box.flags == 1) {
                if (box.top == 100000 && box.left == 100000) {
                    return 3;
                }
                if (box.top == 100000 && box.bottom == 100000) {
                    return 2;
                }
                if (box.left == 50000 && box.bottom == 50000 && box.top == 50000 && box.right == 50000) {
                    return 4;
                }
                if (box.right == 100000 && box.left == 100000) {
                    return 1;
                }
                if (box.right == 100000 && box.bottom == 100000) {
                    return 0;
                }
            }
        }
        return 5;
    }

    /**
     * Box flags 0, 1 and 2 give 1, 2 and 3; any other flags, a CountFlag or no shape give 0.
     */
    public int getOrientation() {
        if (this.shape == null) {
            return 0;
        }
        if (!(this.shape instanceof Box)) {
            return 0;
        }
        switch (((Box) this.shape).flags) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * With no stops, returns a default Color2. Otherwise kind 3 uses the first stop. Other kinds
     * use the first stop for variants 1 and 3 and the second for variants 2 and 4, which for a
     * linear fill built by configure is col1 in all four. Any other variant gives a default
     * Color2.
     */
    public Color2 getMainColor() {
        TimeValue stop1;
        if (this.points == null || this.points.getCount() == 0) {
            return new Color2();
        }
        // axisInfo may still be null here; this call fills it in before its kind and variant are
        // read.
        initAxisFlags(this.context);
        if (this.axisInfo.kind != 3) {
            switch (this.axisInfo.variant) {
                case 1:
                case 3:
                    stop1 = this.points.getItem(0);
                    break;
                case 2:
                case 4:
                    stop1 = this.points.getItem(1);
                    break;
                default:
                    return new Color2();
            }
        } else {
            stop1 = this.points.getItem(0);
        }
        Color2 result = stop1.color.toColor(this.context, getChart());
        return result;
    }

    /**
     * Returns at once if axisInfo exists. Otherwise it creates one and infers its values from the
     * shape; with no shape, axisInfo stays as created.
     */
    public final void initAxisFlags(Workbook doc) {
        if (this.axisInfo != null) {
            return;
        }
        this.axisInfo = new FillSettings();
        if (this.shape == null) {
            return;
        }
        if (!(this.shape instanceof CountFlag)) {
            if (!(this.shape instanceof Box)) {
                return;
            }
            // Mode is 3 for exactly two stops and 2 otherwise.
            boolean twoStops = this.points != null && this.points.getCount() == 2;
            Box bs = (Box) this.shape;
            if (bs.right == 50000 && bs.left == 50000 && bs.top == 50000 && bs.bottom == 50000) {
                this.axisInfo.kind = 2;
                this.axisInfo.variant = 1;
                this.axisInfo.mode = twoStops ? 3 : 2;
                return;
            }
            this.axisInfo.kind = 3;
            this.axisInfo.mode = twoStops ? 3 : 2;
            // left 0 gives variant 1 with top 0 and variant 3 with a nonzero top. left 100000
            // gives 2 or 4 the same way. Any other left leaves variant as created.
            switch (bs.left) {
                case 0:
                    if (bs.top == 0) {
                        this.axisInfo.variant = 1;
                        return;
                    } else {
                        this.axisInfo.variant = 3;
                        return;
                    }
                case 100000:
                    if (bs.top == 0) {
                        this.axisInfo.variant = 2;
                        return;
                    } else {
                        this.axisInfo.variant = 4;
                        return;
                    }
                default:
                    return;
            }
        } else {
            // The angle picks the kind to match configure; an angle that configure never sets
            // falls back to kind 4.
            switch (((CountFlag) this.shape).count) {
                case 0:
                    this.axisInfo.kind = 5;
                    break;
                case 2700000:
                    this.axisInfo.kind = 1;
                    break;
                case 5400000:
                    this.axisInfo.kind = 4;
                    break;
                case 18900000:
                    this.axisInfo.kind = 0;
                    break;
                default:
                    this.axisInfo.kind = 4;
                    break;
            }
            // Without a stop list, the fill is treated as mode 2 and width returns to 24.
            if (this.points == null) {
                this.axisInfo.mode = 2;
                this.strokeWidth = 24;
                return;
            }
            int count = this.points.getCount();
            // Zero or one stop leaves mode and variant as created.
            if (count == 0 || count == 1) {
                return;
            }
            // Two stops read as variant 1 in mode 3. Three stops are matched against the variant 3
            // and 4 patterns below, and any other count is mode 2 with width 24.
            if (count == 2) {
                this.axisInfo.variant = 1;
                this.axisInfo.mode = 3;
            } else if (count != 3) {
                this.axisInfo.mode = 2;
                this.strokeWidth = 24;
            } else if (this.points.getItem(0).getPercent() == 0.0d && this.points.getItem(1).getPercent() == 50.0d && this.points.getItem(2).getPercent() == 100.0d && this.points.getItem(0).color.getRgb(doc) == this.points.getItem(2).color.getRgb(doc)) {
                // Variant 3 needs stops at 0, 50 and 100 whose first and last colours give the
                // same RGB in doc.
                this.axisInfo.mode = 3;
                this.axisInfo.variant = 3;
            } else if (this.points.getItem(0).getPercent() != 50.0d || this.points.getItem(1).getPercent() != 0.0d || this.points.getItem(2).getPercent() != 100.0d || this.points.getItem(1).color.getRgb(doc) != this.points.getItem(2).color.getRgb(doc)) {
                // Any three-stop list that matches neither pattern becomes mode 2 with width 24.
                this.axisInfo.mode = 2;
                this.strokeWidth = 24;
            } else {
                // Variant 4 needs stops ordered 50, 0, 100 by percent, with the second and third
                // sharing an RGB.
                this.axisInfo.mode = 3;
                this.axisInfo.variant = 4;
            }
        }
    }
}
