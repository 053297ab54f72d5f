/*
 * Builds and lays out a chart's plot-area children. The constructor buckets every series builder
 * by a normalised chart type, non-stacked series first and stacked second. createItem turns each
 * bucket into a layout element bound to axes picked from the container layout. arrange and place
 * pass children a size shrunk by adjustSize. computeBounds merges the value ranges of the groups
 * that use one axis, and draw uses only the first child, either to set the category layout bounds
 * or to draw a frame.
 */
package app.chart2;

import app.collections2.IEnumerable;
import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.drawing3.RectangleF;
import app.drawing3.Color2;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.wmf.math.ValueConverter;

public class ElementGroup extends AxisElement {
    public final ChartContext engine;
    public final ContainerLayout style;
    /**
     * Filled by addItems, which also adds each element to the child tree. Its order decides which
     * element draw reads.
     */
    public final ResizableArray<AxisElement> children;

    /**
     * Splits items into buckets keyed by chart type, keeping only series whose isStacked() differs
     * from stacked: true selects non-stacked series and false selects stacked ones. Buckets appear
     * in the result in the order their key is first met, and each holds its builders in input
     * order.
     */
    public static ResizableArray<KeyValuePair<Integer, ResizableArray<SeriesBuilder>>> groupByType(IEnumerable<SeriesBuilder> items, boolean stacked)
    {
        LookupMap<Integer, ResizableArray<SeriesBuilder>> map = new LookupMap();
        ResizableArray<KeyValuePair<Integer, ResizableArray<SeriesBuilder>>> result = new ResizableArray();
        ObjectIterator<SeriesBuilder> enumerator = ObjectIterator.of(items.iterator());
        try {
            while (enumerator.hasNext()) {
                SeriesBuilder item = enumerator.next();
                if (item.series.isStacked() ^ stacked) {
                    int type = item.series.type;
                    int key;
                    // Some types share a bucket with another: 22 goes to 19, 23 to 20, 24 to 21,
                    // 29 to 26 and 67 to 66, and any other type is its own key. For example,
                    // series of types 19, 22, 19 give one bucket under key 19 holding all three.
                    switch (type) {
                        case 22:
                            key = 19;
                            break;
                        default:
                            if (type != 67) {
                                if (type != 29) {
                                    switch (type) {
                                        case 23: key = 20; break;
                                        case 24: key = 21; break;
                                        default: key = type; break;
                                    }
                                } else {
                                    key = 26;
                                }
                            } else {
                                key = 66;
                            }
                            break;
                    }
                    ResizableArray<SeriesBuilder> bucket;
                    if (map.containsKey(key)) {
                        bucket = map.getItem(key);
                    } else {
                        // A new key gets its bucket registered in both the map and the result
                        // list, so later items with that key append to the same list the result
                        // already holds.
                        KeyValuePair pair;
                        bucket = new ResizableArray();
                        map.setItem(key, bucket);
                        pair = new KeyValuePair(key, bucket);
                        result.appendItem(pair);
                    }

                    bucket.appendItem(item);
                }
            }
            return result;
        }
        finally {
            // The enumerator is disposed only when it is a Callback, whether the loop ends
            // normally or throws.
            if (ObjectConverter.isIteratorOf(enumerator, Callback.class)) {
                enumerator.dispose();
            }
        }
    }

    /**
     * When the gridlines object is marked dirty, folds each series of a type accepted by
     * CssValues.isCode26To31 or isCode66Or67 through minFloat into a running width and height
     * seeded from currentSize. Other series do not count. When the gridlines object is not dirty,
     * currentSize comes back unchanged.
     */
    public final ScaledPoint adjustSize(ScaledPoint currentSize) {
        if (this.engine.chart.gridlines.dirty) {
            float minWidth = currentSize.width;
            float minHeight = currentSize.height;

            ResizableArray.ListEnumerator<SeriesBuilder> enumerator = this.engine.allItems.iterator();
            try {
                while (enumerator.hasNext()) {
                    final SeriesBuilder item = enumerator.next();
                    ChartSeriesImpl series = item.series;
                    if (CssValues.isCode26To31(series.type) || CssValues.isCode66Or67(series.type)) {
                        ScaledPoint dimension = currentSize;
                        float width = currentSize.width;
                        float height = currentSize.height;
                        ShapeCollection2 errorBars = series.errorBars;
                        boolean shouldAdjust = false;
                        if (errorBars.isVisible()) {
                            // Margins are trimmed only for visible error bars, and then only for
                            // types 66 and 67 or for label positions 6, 1 and -1.
                            if (series.type == 66
                                    || series.type == 67
                                    || errorBars.visibility.getLabelPosition() == 6
                                    || errorBars.visibility.getLabelPosition() == 1
                                    || errorBars.visibility.getLabelPosition() == -1) {
                                shouldAdjust = true;
                            }
                        }

                        if (shouldAdjust) {
                            // Trims 6.4% from each side, 12.8% in all. For example, a 500 by 300
                            // size becomes 436 by 261.6.
                            width -= width * 0.064F * 2.0F;
                            height -= height * 0.064F * 2.0F;
                        }

                        // Width and height are never below 4. A trimmed width of 17.44 stays,
                        // while 3.2 is raised to 4.
                        if ((double) width < 4.0) {
                            width = 4.0F;
                        }

                        if ((double) height < 4.0) {
                            height = 4.0F;
                        }

                        dimension = dimension.scaled(width, height);
                        // Types 28 and 31 keep the separately scaled width and height, and every
                        // other type is passed through scaleUniform.
                        switch (series.type) {
                            case 28:
                            case 31:
                                break;
                            default:
                                dimension = dimension.scaleUniform();
                                break;
                        }

                        minWidth = ValueConverter.minFloat(minWidth, dimension.width);
                        minHeight = ValueConverter.minFloat(minHeight, dimension.height);
                    }
                }
            }
            finally {
                if (ObjectConverter.isIteratorOf(enumerator, Callback.class)) {
                    enumerator.dispose();
                }
            }

            return currentSize.scaled(minWidth, minHeight);
        } else {
            return currentSize;
        }
    }

    /**
     * Picks the element class from layoutType and the axes from the container layout's edge items.
     * Both choices read builders[0] only, so builders must hold at least one entry, which
     * groupByType buckets always do.
     */
    public final AxisElement createItem(int layoutType, SeriesBuilder[] builders) {
        final boolean isStackedChart = CssValues.isCode70To72(builders[0].series.type);
        FlowNode primaryAxis;
        FlowNode secondaryAxis;

        // Stacked series prefer right as primary and bottom as secondary. If right is missing or
        // its owner's owner is hidden, top replaces it when top exists and right is either null or
        // of the same runtime type. Left replaces bottom when bottom is missing, or when bottom is
        // hidden and left has the same type.
        if (builders[0].series.isStacked()) {
            primaryAxis = this.style.rightItem;
            secondaryAxis = this.style.bottomItem;
            if (primaryAxis == null || !primaryAxis.owner.owner.visible) {
                if (this.style.topItem != null && (primaryAxis == null || ValueConverter.getObjectType(primaryAxis) == ValueConverter.getObjectType(this.style.topItem))) {
                    primaryAxis = this.style.topItem;
                }
            }

            if (this.style.bottomItem == null) {
                secondaryAxis = this.style.leftItem;
            } else if (this.style.leftItem != null && !this.style.bottomItem.owner.owner.visible && ValueConverter.getObjectType(this.style.bottomItem) == ValueConverter.getObjectType(this.style.leftItem)) {
                secondaryAxis = this.style.leftItem;
            }

            // Types accepted by isCode70To72 ignore the edge choices and take the centre items.
            if (isStackedChart) {
                primaryAxis = this.style.centerItem;
                secondaryAxis = this.style.centerBottomItem;
            }
        } else {
            // Non-stacked series prefer top and left. A visible right replaces a missing or hidden
            // top, and an existing bottom replaces a missing or hidden left.
            primaryAxis = this.style.topItem;
            secondaryAxis = this.style.leftItem;
            if (primaryAxis == null || !primaryAxis.owner.owner.visible) {
                if (this.style.rightItem != null && this.style.rightItem.owner.owner.visible) {
                    primaryAxis = this.style.rightItem;
                }
            }

            if (this.style.leftItem == null || !this.style.leftItem.owner.owner.visible) {
                if (this.style.bottomItem != null) {
                    secondaryAxis = this.style.bottomItem;
                }
            }

            if (isStackedChart) {
                primaryAxis = this.style.centerItem;
                secondaryAxis = this.style.centerTopItem;
            }
        }

        // When neither left nor right is visible and the series is not stacked, the secondary axis
        // goes back to left, undoing the bottom fallback above. The empty branches keep the
        // earlier choice.
        if (!isStackedChart) {
            if (this.style.leftItem != null && this.style.leftItem.owner.owner.visible) {
                ;
            } else if (this.style.rightItem != null && this.style.rightItem.owner.owner.visible) {
                ;
            } else if (builders[0].series.isStacked()) {
                ;
            } else {
                secondaryAxis = this.style.leftItem;
            }
        }

        // Several cases build from builders[0] alone and ignore the rest of the bucket. Types not
        // listed return null, which addItems skips.
        switch (layoutType) {
            case 0:
            case 1:
            case 2:
                return new ChartGroup2(builders, secondaryAxis, primaryAxis);
            case 21:
            case 23:
            case 22:
            case 20:
            case 19:
            case 24:
                return new ChartSeriesList(builders, secondaryAxis, primaryAxis);
            case 26:
                return new ShapeWrapper2(builders[0]);
            case 29:
                return new ShapeWrapper2(builders[0]);
            case 35:
            case 34:
            case 32:
                return new ShapeGroup2(builders, secondaryAxis, primaryAxis);
            case 31:
                return new PlotAreaLayout(builders[0]);
            case 28:
                return new BarPairLayout(builders[0]);
            case 70:
                return new ChartGroup(builders, secondaryAxis, primaryAxis);
            case 71:
                return new ChartGroup(builders, secondaryAxis, primaryAxis);
            case 72:
                return new ChartGroup(builders, secondaryAxis, primaryAxis);
            case 66:
                return new CascadeLayout(builders);
            case 67:
                return new CascadeLayout(builders);
            case 76:
                return new ChildContainer(builders, secondaryAxis, primaryAxis);
            case 49:
                return new MultiSeriesGroup(builders, secondaryAxis, primaryAxis);
            case 47:
                return new MultiSeriesGroup(builders, secondaryAxis, primaryAxis);
            case 48:
                return new MultiSeriesGroup(builders, secondaryAxis, primaryAxis);
            case 56:
                return new ChainGroup(builders, secondaryAxis, primaryAxis);
            case 57:
                return new ChainGroup(builders, secondaryAxis, primaryAxis);
            case 54:
                return new ChainGroup(builders, secondaryAxis, primaryAxis);
            case 53:
                return new ChainGroup(builders, secondaryAxis, primaryAxis);
            case 55:
                return new ChainGroup(builders, secondaryAxis, primaryAxis);
            case 61:
                return new CurvePoint(builders, secondaryAxis, primaryAxis);
            case 60:
                return new CurvePoint(builders, secondaryAxis, primaryAxis);
            case 58:
                return new CurvePoint(builders, secondaryAxis, primaryAxis);
            case 59:
                return new CurvePoint(builders, secondaryAxis, primaryAxis);
            case 68:
                return new SeriesCollection(builders, secondaryAxis, primaryAxis);
            case 69:
                return new SeriesCollection(builders, secondaryAxis, primaryAxis);
            case 75:
                return new ArcLayout(builders[0]);
            case 78:
                return new ChildrenGroup(builders, secondaryAxis, primaryAxis);
            case 80:
                return new ChartLayout3(builders[0], secondaryAxis);
            case 74:
                return new GroupNode2(builders[0]);
            case 77:
                return new SingleGroup(builders, secondaryAxis, primaryAxis);
            case 79:
                return new BulletStyleList(builders, secondaryAxis, primaryAxis);
            default:
                return null;
        }
    }

    /**
     * Writes into lower[0] and upper[0] the combined range of every ChartGroup3 child whose
     * primary or secondary axis is axis. A group reports through getDataBounds when axis is its
     * primary and through computeExtents otherwise. With no such group, both are set to 0.
     */
    public final void computeBounds(FlowNode axis, double[] lower, double[] upper)
    {
        ResizableArray<ChartGroup3> platforms = new ResizableArray();

        ResizableArray.ListEnumerator<AxisElement> enumerator = this.children.iterator();
        try {

            while (enumerator.hasNext()) {
                AxisElement axisRow = enumerator.next();
                if (ObjectConverter.isInstanceOfType(axisRow, ChartGroup3.class)) {
                    ChartGroup3 platform = (ChartGroup3) axisRow;
                    if (platform.primaryAxis == axis || platform.secondaryAxis == axis) {
                        platforms.appendItem(platform);
                    }
                }
            }

        }
        finally {

            ObjectConverter.isIteratorOf(enumerator, Callback.class);
        }

        if (platforms.size == 0) {
            lower[0] = 0.0;
            upper[0] = 0.0;
        }
        else {
            // The first matching group writes straight into the caller's arrays, so its range is
            // the starting point that later groups can only widen.
            if (platforms.getAt(0).primaryAxis == axis) {
                platforms.getAt(0).getDataBounds(lower, upper);
            }
            else {
                platforms.getAt(0).computeExtents(lower, upper);
            }

            if (platforms.size > 1) {

                double battleGroundLower = 0.0;
                double battleGroundUpper = 0.0;

                for (int i = 1; i < platforms.size; i++) {
                    if (platforms.getAt(i).primaryAxis == axis) {
                        // Each later group fills fresh one-element holders seeded with the
                        // previous group's result, or 0.0 for the first. Only values below
                        // lower[0] or above upper[0] are kept, so [2, 10] followed by [-1, 5]
                        // gives [-1, 10].
                        double[] battlePlatform = new double[] {battleGroundLower};
                        double[] upperHolder = new double[] {battleGroundUpper};
                        platforms.getAt(i).getDataBounds(battlePlatform, upperHolder);
                        battleGroundLower = battlePlatform[0];
                        battleGroundUpper = upperHolder[0];
                    }
                    else {
                        double[] battlePlatform = new double[] {battleGroundLower};
                        double[] upperHolder = new double[] {battleGroundUpper};
                        platforms.getAt(i).computeExtents(battlePlatform, upperHolder);
                        battleGroundLower = battlePlatform[0];
                        battleGroundUpper = upperHolder[0];
                    }

                    if (battleGroundLower < lower[0]) {
                        lower[0] = battleGroundLower;
                    }

                    if (battleGroundUpper > upper[0]) {
                        upper[0] = battleGroundUpper;
                    }
                }
            }
        }
    }

    public ElementGroup(final ChartContext engine, ContainerLayout ownerStyle) {
        super();
        this.children = new ResizableArray();
        this.engine = engine;
        this.style = ownerStyle;

        // Passing true keeps series whose isStacked() is false, and passing false below keeps the
        // stacked ones.
        @SuppressWarnings("unchecked")
          ResizableArray<KeyValuePair<Integer, ResizableArray<SeriesBuilder>>> itemsGroupedByTypeNormal =
            ElementGroup.groupByType(engine.allItems, true);


        @SuppressWarnings("unchecked")
          ResizableArray<KeyValuePair<Integer, ResizableArray<SeriesBuilder>>> itemsGroupedByTypeStacked =
            ElementGroup.groupByType(engine.allItems, false);

        // Non-stacked buckets become children before stacked ones, which fixes the order draw
        // depends on when it reads the first child.
        this.addItems(itemsGroupedByTypeNormal);
        this.addItems(itemsGroupedByTypeStacked);
    }

    /**
     * Calls x() and y() on this element and on its parent, and throws NullPointerException when
     * the chart's gridlines object is not a StyleWrapper. The x calls run before the first check.
     */
    public void layoutChildren() {
        final StyleWrapper xAxis =
         ObjectConverter.castOrNull(this.engine.chart.gridlines, StyleWrapper.class);
        this.x();
        this.parent.x();
        if (xAxis == null) {
            throw new NullPointerException();
        }

        final StyleWrapper yAxis =
         ObjectConverter.castOrNull(this.engine.chart.gridlines, StyleWrapper.class);
        this.y();
        this.parent.y();
        if (yAxis == null) {
            throw new NullPointerException();
        }

        if (ObjectConverter.castOrNull(this.engine.chart.gridlines, StyleWrapper.class) == null) {
            throw new NullPointerException();
        }

        if (ObjectConverter.castOrNull(this.engine.chart.gridlines, StyleWrapper.class) == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Every child is arranged with the one size adjustSize returns rather than availableSize. The
     * cast means availableSize must be a ScaledPoint.
     */
    @Override
    public void arrange(Size2F availableSize) {
        final ScaledPoint arrangeSize = this.adjustSize((ScaledPoint) availableSize);

        ResizableArray.ListEnumerator<AxisElement> enumerator = this.children.iterator();
        try {

            while (enumerator.hasNext()) {
                final AxisElement childElement = enumerator.next();
                childElement.arrange(arrangeSize);
            }
        }
        finally {

            if (ObjectConverter.isIteratorOf(enumerator, Callback.class)) {
                enumerator.dispose();
            }
        }
    }

    /**
     * Gives each child an offset equal to the change adjustSize made to the scale values. For
     * example, an available scaleX of 1.0 adjusted to 0.8 gives offsetX -0.2. Afterwards it throws
     * NullPointerException if getChildren returns any null entry.
     */
    @Override
    public void place(Size2F availableSizeObj) {
        final ScaledPoint availableSize = (ScaledPoint) availableSizeObj;
        final ScaledPoint arrangeSize = this.adjustSize(availableSize);

        ResizableArray.ListEnumerator<AxisElement> enumerator = this.children.iterator();
        try {

            while (enumerator.hasNext()) {
                final AxisElement childElement = enumerator.next();
                childElement.offsetX = arrangeSize.scaleX - availableSize.scaleX;
                childElement.offsetY = arrangeSize.scaleY - availableSize.scaleY;
            }

        }
        finally {

            if (ObjectConverter.isIteratorOf(enumerator, Callback.class)) {
                enumerator.dispose();
            }
        }

        AxisElement[] childElementArray = this.getChildren();

        // every child element must be present
        for (AxisElement childElement : childElementArray) {
            if (childElement == null) {
                throw new NullPointerException();
            }
        }
    }

    /**
     * Uses only the first child, and does nothing when there are no children or that child has
     * zero width and height. Chart types outside isCode26To31 and isCode66Or67 set the category
     * layout bounds to the child's rectangle rounded to integers and then update it. The other
     * types draw a frame over that rectangle with the gridlines' line, fill and effects.
     */
    @Override
    public void draw() {
        if (this.children.size > 0) {
            AxisElement childElement = this.children.getAt(0);
            if (childElement.width != 0.0F || childElement.height != 0.0F) {
                // Brings the chart up to date before its chartType is read.
                this.engine.chart.ensureUpToDate();
                if (!CssValues.isCode26To31(this.engine.chart.chartType)) {
                    this.engine.chart.ensureUpToDate();
                    if (!CssValues.isCode66Or67(this.engine.chart.chartType)) {
                        this.engine.categoryLayout.bounds = app.drawing3.IntRectangle.ofRounded(
                         new RectangleF(childElement.x(), childElement.y(), childElement.width, childElement.height));
                        this.engine.categoryLayout.update();
                        return;
                    }
                }

                RectangleF chartMargins =
                        new RectangleF(childElement.x(), childElement.y(), childElement.width, childElement.height);
                final StyleWrapper gridlines = this.engine.chart.gridlines;
                ChartRenderer.drawFrame(Color2.createDefault(), Color2.createDefault(), this.engine, chartMargins.copy(),
                        (LineFormat2) gridlines.format.getLineFormat(), (FillFormat) gridlines.format.getFillFormat(), gridlines.format.getEffects());
            }
        }
    }

    public int getPriority()
    {
        return 0;
    }

    /**
     * Builds one element per bucket in list order and adds it to both children and the child tree.
     * Buckets whose type createItem does not handle leave no element.
     */
    public final void addItems(ResizableArray<KeyValuePair<Integer, ResizableArray<SeriesBuilder>>> items)
    {
        final ResizableArray.ListEnumerator<KeyValuePair<Integer, ResizableArray<SeriesBuilder>>>
                enumerator = items.iterator();

        try {

            while (enumerator.hasNext()) {
                final KeyValuePair<Integer, ResizableArray<SeriesBuilder>> pair = enumerator.next();

                AxisElement element =
                        this.createItem(pair.key,
                                pair.value.toArray(new SeriesBuilder[0]));
                if (element != null) {
                    this.children.appendItem(element);
                    this.addChild(element);
                }

            }

        }
        finally {

            ObjectConverter.isIteratorOf(enumerator, Callback.class);
        }
    }
}
