/*
 * Decides which of five chart axes exist and creates the axis objects on demand. layoutAxes reads
 * the owner chart's series and maps their chart-type categories to five has* flags. The get*Axis
 * methods then build a ThreeDFormat2 for an axis only while its flag is set, and cache it in the
 * matching field. linkAxes cross-wires the styles of two axes. It is applied to primary and
 * tertiary after single-series layout, and to right and secondary whenever createAxes builds that
 * pair. refresh updates the owner's chart type and reruns the layout.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Disposable;
import app.text.Nullable2;
import com.aspose.slides.exceptions.ArgumentException;

public class AxisLayout implements ParentProvider {
    /**
     * Owning chart: layoutAxes reads its seriesCollection and chartType, and getParent returns it.
     */
    public Chart owner;
    public ThreeDFormat2 primaryAxis;
    public ThreeDFormat2 secondaryAxis;
    public ThreeDFormat2 tertiaryAxis;
    public ThreeDFormat2 rightAxis;
    public ThreeDFormat2 topAxis;

    /**
     * Which axes exist. A get*Axis method returns null while its flag is false, even if the axis
     * object was built earlier.
     */
    public boolean hasPrimary;
    public boolean hasSecondary;
    public boolean hasTertiary;
    public boolean hasRight;
    public boolean hasTop;

    public AxisLayout(Chart owner) {
        this.owner = owner;
    }

    @Override
    public final ParentProvider getParent() {
        return owner;
    }

    /**
     * Overwrites all five flags, so any axis not passed as true is turned off.
     */
    public final void setFlags(boolean primary, boolean secondary, boolean tertiary, boolean right, boolean top) {
        hasPrimary = primary;
        hasSecondary = secondary;
        hasTertiary = tertiary;
        hasRight = right;
        hasTop = top;
    }

    /**
     * Only ever sets flags to true, and a false argument leaves that flag as it was. This lets the
     * stacked pass add axes on top of the non-stacked result.
     */
    public final void enableFlags(boolean primary, boolean secondary, boolean tertiary, boolean right, boolean top) {
        if (primary) hasPrimary = true;
        if (secondary) hasSecondary = true;
        if (tertiary) hasTertiary = true;
        if (right) hasRight = true;
        if (top) hasTop = true;
    }

    /**
     * Gives each axis's style the other's hashSeed as its sampleCount, pairing the two both ways.
     * Does nothing if either is null, as a getter returns when its flag is off. Both arguments
     * must be ThreeDFormat2 or the cast fails.
     */
    public static void linkAxes(Renderable2 first, Renderable2 second) {
        if (first == null || second == null)
            return;
        BrushStyle sa = ((ThreeDFormat2)first).style;
        BrushStyle sb = ((ThreeDFormat2)second).style;
        sa.sampleCount = sb.hashSeed;
        sb.sampleCount = sa.hashSeed;
    }

    /**
     * With zero or one series, the chart-wide type decides the flags. With more, series are split
     * by isStacked into two sets of distinct categories, and resolveComposition reduces each set
     * to one category.
     */
    public final void layoutAxes() {
        ElementList4 series = owner.seriesCollection.cellRefs;
        switch (series.items.size) {
            case 0:
            case 1:
                owner.updateChartType();
                // Category to flags: 0 gives no axes, 1 tertiary only, 8 primary and right, 2 to 5
                // and 7 primary and tertiary, 6 those plus top. Any other category throws.
                switch (CssValues.getCodeCategory(owner.chartType)) {
                    case 0:
                        setFlags(false, false, false, false, false);
                        break;
                    case 1:
                        setFlags(false, false, true, false, false);
                        break;
                    case 8:
                        setFlags(true, false, false, true, false);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 7:
                        setFlags(true, false, true, false, false);
                        // The getters run after setFlags so that both axes exist to be linked.
                        // Calling them creates the objects if they are missing.
                        linkAxes(getPrimaryAxis(), getTertiaryAxis());
                        break;
                    case 6:
                        setFlags(true, false, true, false, true);
                        linkAxes(getPrimaryAxis(), getTertiaryAxis());
                        break;
                    default:
                        throw new com.aspose.slides.exceptions.Exception();
                }
                break;
            default:
                ResizableArray<Integer> primaryComposition = new ResizableArray<Integer>();
                ResizableArray<Integer> secondaryComposition = new ResizableArray<Integer>();

                //analyze SeriesCollection
                Enumerator<SeriesSettings> it = series.elementIterator();
                // Each category is recorded once per set, in first-seen order. For example,
                // non-stacked series of categories 2, 5, 2 give primaryComposition [2, 5].
                try {
                    while (it.hasNext()) {
                        ChartSeriesImpl ch = (ChartSeriesImpl)it.next();
                        int code = CssValues.getCodeCategory(ch.getChartType());
                        if (!ch.isStacked())
                            if (!primaryComposition.containsItem(code))
                                primaryComposition.appendItem(code);
                        if (ch.isStacked())
                            if (!secondaryComposition.containsItem(code))
                                secondaryComposition.appendItem(code);
                    }
                } finally {
                    // The enumerator is disposed even if a cast or getChartType throws mid-loop.
                    if (Disposable.class.isInstance(it))
                        ((Disposable) it).dispose();
                }

                Nullable2<Integer> composition;
                if (primaryComposition.size != 0) {
                    //composing primary
                    composition = resolveComposition(primaryComposition).copy();
                    // resolveComposition reduces the list it is given in place. A result with no
                    // category is rejected here with ArgumentException.
                    if (Nullable2.equalsNullable(composition, null))
                        throw new ArgumentException("Unsupported primary axis composition");
                    switch (composition.getValueOrThrow()) {
                        case 0:
                            setFlags(false, false, false, false, false);
                            break;
                        case 1:
                            setFlags(false, false, true, false, false);
                            break;
                        case 8:
                            setFlags(true, false, false, true, false);
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 7:
                            setFlags(true, false, true, false, false);
                            break;
                        case 6:
                            setFlags(true, false, true, false, true);
                            break;
                        default:
                            throw new com.aspose.slides.exceptions.Exception();
                    }
                }

                // Stacked categories only add flags through enableFlags, so they never remove axes
                // the non-stacked pass set. When every series is stacked that pass is skipped, so
                // flags left by any earlier layout remain set.
                if (secondaryComposition.size != 0) {
                    //composing secondary
                    composition = resolveComposition(secondaryComposition).copy();
                    if (Nullable2.equalsNullable(composition, null))
                        throw new ArgumentException("Unsupported secondary axis composition");
                    switch (composition.getValueOrThrow()) {
                        // Category 0 adds nothing, 8 adds primary and right, 2 to 5 add secondary
                        // and right. Category 6 and any other, including 1 and 7, throws.
                        case 0:
                            break;
                        case 8:
                            enableFlags(true, false, false, true, false);
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            enableFlags(false, true, false, true, false);
                            break;
                        case 6:
                            throw new com.aspose.slides.exceptions.Exception();
                        default:
                            throw new com.aspose.slides.exceptions.Exception();
                    }
                }
                break;
        }
    }

    /**
     * Reduces the list by repeatedly merging its last two entries. Equal entries or a trailing 0
     * drop the last one; 2 with 5 becomes 2; 4 with 5 becomes 4; a 0 before another value takes
     * that value. When no rule fits, it returns a Nullable2 built with no argument. Example: [0,
     * 5, 2] becomes [0, 2], then [2], giving 2; [1, 3] matches no rule. Empty input throws.
     */
    public final Nullable2<Integer> resolveComposition(final ResizableArray<Integer> composition) {
        if (composition.size == 0)
            throw new com.aspose.slides.exceptions.Exception();
        while (composition.size > 1) {
            boolean modified = false;
            switch (composition.size) {
                case 0:
                case 1:
                    throw new ArgumentException();
                default:
                    //analyze last and prev
                    int prev = composition.getAt(composition.size - 2).intValue();
                    int last = composition.getAt(composition.size - 1).intValue();
                    // The else branch covers both the equal case and a trailing 0.
                    if (prev != last && last!= 0) {
                        // Each break leaves only the switch, so the while loop re-checks the
                        // shortened list.
                        if (prev == 2 && last == 5 || last == 2 && prev == 5) {
                            composition.setItem(composition.size - 2, 2);
                            composition.removeAt(composition.size - 1);
                            modified = true;
                            break;
                        }
                        if (prev == 4 && last == 5 || last == 4 && prev == 5) {
                            composition.setItem(composition.size - 2, 4);
                            composition.removeAt(composition.size - 1);
                            modified = true;
                            break;
                        }
                        if (prev == 0) {
                            composition.setItem(composition.size - 2, last);
                            composition.removeAt(composition.size - 1);
                            modified = true;
                            break;
                        }
                    } else {
                        composition.removeAt(composition.size - 1);
                        modified = true;
                        break;
                    }
                    break;
            }
            // No merge happened this round, so the mix cannot be reduced further.
            if (!modified)
                return new Nullable2<>();
        }

        return new Nullable2<>(composition.getAt(0));
    }

    /**
     * The primary axis gets bevelType 0 and the tertiary axis 1, while getTopAxis sets no
     * bevelType.
     */
    public final Renderable2 getPrimaryAxis() {
        if (this.hasPrimary) {
            if (primaryAxis == null) {
                primaryAxis = new ThreeDFormat2(this);
                primaryAxis.bevelType = 0;
            }
            return primaryAxis;
        }
        return null;
    }

    /**
     * Secondary and right are built together by createAxes. Asking for either creates both and
     * replaces whichever object already existed.
     */
    public final Renderable2 getSecondaryAxis() {
        if (this.hasSecondary) {
            if (secondaryAxis == null) {
                createAxes();
            }
            return secondaryAxis;
        }
        return null;
    }

    public final Renderable2 getTertiaryAxis() {
        if (this.hasTertiary) {
            if (tertiaryAxis == null) {
                tertiaryAxis = new ThreeDFormat2(this);
                tertiaryAxis.bevelType = 1;
            }
            return tertiaryAxis;
        }
        return null;
    }

    public final Renderable2 getRightAxis() {
        if (this.hasRight) {
            if (rightAxis == null) {
                createAxes();
            }
            return rightAxis;
        }
        return null;
    }

    public final Renderable2 getTopAxis() {
        if (this.hasTop) {
            if (topAxis == null) {
                topAxis = new ThreeDFormat2(this);
            }
            return topAxis;
        }
        return null;
    }

    /**
     * Secondary gets bevelType 3 and right gets 2. They are then linked, so each style holds the
     * other's hashSeed as its sampleCount.
     */
    public final void createAxes() {
        secondaryAxis = new ThreeDFormat2(this);
        secondaryAxis.bevelType = 3;
        rightAxis = new ThreeDFormat2(this);
        rightAxis.bevelType = 2;
        linkAxes(rightAxis, secondaryAxis);
    }

    public final void refresh()
    {
        owner.updateChartType();
        layoutAxes();
    }

}
