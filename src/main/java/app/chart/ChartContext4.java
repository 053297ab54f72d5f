/*
 * Holds one chart area and draws it. init builds the parts it owns: the frame, header, five
 * AxisModel ports, plot area, series groups, wall formats and drawing objects. execute paints them
 * onto the canvas set by attach or by a parent area. It runs the layout pass unless skipLayout is
 * set, refreshes formats while dirtyFlag is set, fills the frame, draws the chart content and
 * strokes the border. It then draws the painter's shapes, runs each child area translated by its
 * origin, and finally overlays text. The type code picks between two drawing paths through
 * usesCustomPaint, and refresh(true) releases the owned parts, with disposed stopping any repeat.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.Font;
import app.layout.model.IntDimension;
import app.chart.layout.TextBody;
import app.layout.model.IntRectangle;
import app.layout.model.SolidBrush;
import app.layout.model.Vector2F;
import drawing.brush.Matrix2;
import drawing.brush.Path2;
import app.helpers.Calculations;
import java.util.List;

public class ChartContext4 implements DocumentView, RenderCallback {
    public boolean enabled;
    public boolean active;
    public boolean locked;
    /**
     * Nested chart areas; execute and refresh cast every entry to ChartContext4, so an entry of
     * another type throws ClassCastException.
     */
    public ListEntries children;
    /**
     * Overlay text that execute draws last, in translucent red, sized to the viewport width; null
     * or empty draws nothing.
     */
    public String text;
    public int layer;
    public ChartState layout;
    /**
     * Offset that a parent area translates its canvas by before running this area's execute as a
     * child.
     */
    public int originX;
    public int originY;
    public Document textStyle;
    public AxisModel defaultAxis;
    public ObjectWrapper painter;
    public double scaleX;
    public double scaleY;
    public int insetLeft;
    public int insetTop;
    public int insetRight;
    public int insetBottom;
    /**
     * Drawing target for execute; attach sets it, and a parent's execute sets it on each child
     * just before running that child.
     */
    public AbstractGraphicsContext canvas;
    /**
     * The five axis ports are built in init with indices 0 to 4: portD 0, portIn 1, portOut 2,
     * portE 3 and portP 4.
     */
    public AxisModel portD;
    public AxisModel portOut;
    public AxisModel portIn;
    public AxisModel portE;
    public Chart decorator;
    public TimeSpan scroller;
    /**
     * Chart type code; usesCustomPaint and isSpecialMode branch on it, and init starts it at 14.
     */
    public int type;
    public ItemCollection5 itemList;
    public CellModel frame;
    public CellModel header;
    public PlotArea timer;
    public boolean rendered;
    public boolean autoSize;
    /**
     * True draws the frame fill and border on the plain bounds rectangle; false draws both on a
     * rounded path. init sets it true.
     */
    public boolean redrawable;
    public SeriesGroup events;
    public AxisModel portP;
    /**
     * Kept within 20 to 2000 by setMinWidth; init sets 100.
     */
    public int minWidth;
    /**
     * Kept within 0 to 500 by setRadius; init sets 150.
     */
    public int radius;
    /**
     * Kept within 0 to 500 by setZoom, which also copies it into each element's weight; init sets
     * 150 without touching any element.
     */
    public int zoom;
    public int headerHeight;
    public int borderWidth;
    public int borderHeight;
    // 3-D wall formats, each a fill (colTable) and a line (rowTable) as sheetContext holds for the
    // chart area: the back wall (wheel), the floor (wheelBottom) and the side wall (wheelSide).
    public SheetContext wheel;
    public SheetContext wheelBottom;
    public SheetContext wheelSide;
    public SheetContext sheetContext;
    public boolean skipRender;
    public String label;
    public int pageIndex;
    public int rowOffset;
    public int colOffset;
    public float scaleFactor;
    public boolean collapsed;
    public boolean stayFlag;
    /**
     * Rectangle whose right and bottom edges getRightBound and getBottomBound report; it starts
     * empty.
     */
    public IntRectangle rect;
    /**
     * When true, execute skips only the layout pass; formats are still refreshed and everything is
     * still drawn.
     */
    public boolean skipLayout;
    public boolean selected;
    public DisplayOptions displayOptions;
    public boolean highlighted;
    /**
     * Override sizes from setPixelWidth and setPixelHeight; the has flags, not a non-zero value,
     * decide whether getEffectiveWidth and getEffectiveHeight use them.
     */
    public int customWidth;
    public int customHeight;
    public boolean hasCustomWidth;
    public boolean hasCustomHeight;
    public int spacing;
    /**
     * While true, each execute refreshes every owned format before drawing; execute does not clear
     * it, so the refresh repeats on every call.
     */
    public boolean dirtyFlag;
    /**
     * Reported by both isOptionFlag and hasFixedTickCount.
     */
    public boolean optionFlag;
    /**
     * Set by the first refresh call, after which refresh does nothing, so the owned parts are
     * released at most once.
     */
    public boolean disposed;
    // Plot layout state the layout passes store here and read back.
    public int tilt;
    public int plotX;
    public int plotY;
    public int plotWidth;
    public int plotHeight;
    public float leftEdge;
    public float rightEdge;
    public int sizeX;
    public int sizeY;
    public app.layout.model.IntRectangle plotBounds;
    public boolean useCustomRange;
    public AxisModel customRangeAxis;
    public boolean limited;
    public boolean layoutDone;
    public boolean legendClipped;
    public boolean laidOut;
    /**
     * Field initializers run before the constructor body, so these objects receive this before
     * init has built the frame and the other parts.
     */
    public PlotArea2 plotArea = new PlotArea2(this);
    public PendingLayout pendingLayout = new PendingLayout(this);
    public AxisExtraStyle extraStyle = new AxisExtraStyle();
    /** Point colours the chart's file sets over the palette (a waterfall's increase, decrease and total). */
    public ColorOverrides host = new ColorOverrides();

    public ChartContext4() {
        this.skipRender = false;
        this.label = "Other";
        this.pageIndex = 0;
        this.rowOffset = 0;
        this.colOffset = 0;
        this.scaleFactor = 0.0f;
        this.collapsed = false;
        this.stayFlag = true;
        this.rect = IntRectangle.empty();
        this.skipLayout = false;
        this.selected = false;
        this.displayOptions = new DisplayOptions();
        this.highlighted = false;
        this.customWidth = 0;
        this.customHeight = 0;
        this.hasCustomWidth = false;
        this.hasCustomHeight = false;
        this.spacing = 0;
        this.dirtyFlag = false;
        this.optionFlag = false;
        this.disposed = false;
        // A null font and a fresh Color2 go to init; the frame keeps its default style unless that
        // colour is not automatic.
        this.init(null, new Color2());
    }

    /**
     * Constructor with frame font and background color
     *
     * @param font      Font of the frame
     * @param backColor Background color of the frame
     */
    public ChartContext4(Font font, Color2 backColor) {
        // Same defaults as the no-argument constructor; only the font and colour handed to init
        // differ.
        this.skipRender = false;
        this.label = "Other";
        this.pageIndex = 0;
        this.rowOffset = 0;
        this.colOffset = 0;
        this.scaleFactor = 0.0f;
        this.collapsed = false;
        this.stayFlag = true;
        this.rect = IntRectangle.empty();
        this.skipLayout = false;
        this.selected = false;
        this.displayOptions = new DisplayOptions();
        this.highlighted = false;
        this.customWidth = 0;
        this.customHeight = 0;
        this.hasCustomWidth = false;
        this.hasCustomHeight = false;
        this.spacing = 0;
        this.dirtyFlag = false;
        this.optionFlag = false;
        this.disposed = false;
        this.init(font, backColor);
    }

    /**
     * Builds every owned part with this area as owner. color is dereferenced, so it must not be
     * null, but font may be null. Only portD and portIn start enabled; portOut, portE and
     * portP start disabled.
     */
    public final void init(Font font, Color2 color) {
        this.layer = 2;
        this.layout = new ChartState(this);
        // The frame is built with indices 0, 0 and a 1.0 line width; getSize, createViewport and
        // execute read that width back through frame.lines.
        this.frame = new CellModel(this, this, 0, 0);
        this.frame.setSize(480);
        this.frame.setLevel(288);
        this.frame.lines.getProps().width = 1.0;
        this.frame.prepare();
        CellModel area = this.frame;
        area.font = font;
        // Only a non-automatic colour turns off the frame's default style and replaces it; an
        // automatic colour leaves the frame's own setting.
        if (!color.automatic) {
            area.useDefaultStyle = false;
            area.defaultStyle = color;
        }
        this.portD = new AxisModel(this, 0);
        this.portOut = new AxisModel(this, 2);
        this.portOut.enabled = false;
        this.portIn = new AxisModel(this, 1);
        this.portE = new AxisModel(this, 3);
        this.portE.enabled = false;
        this.portP = new AxisModel(this, 4);
        this.portP.enabled = false;
        this.timer = new PlotArea(this);
        this.rendered = false;
        this.autoSize = true;
        this.redrawable = true;
        this.events = new SeriesGroup(this, this);
        this.itemList = new ItemCollection5(this);
        this.header = new CellModel(this, this, 1, 1);
        this.scroller = new TimeSpan(this, this, 8, 10);
        // 14 lies outside every code usesCustomPaint lists and outside 73 to 79, so a new area
        // takes the Geometry2 path and isSpecialMode is false.
        this.type = 14;
        this.minWidth = 100;
        this.radius = 150;
        this.zoom = 150;
        this.borderHeight = 100;
        this.headerHeight = 15;
        this.borderWidth = 20;
        this.wheel = new SheetContext(this);
        this.wheelBottom = new SheetContext(this);
        this.wheelSide = new SheetContext(this);
        this.sheetContext = new SheetContext(this);
        this.painter = new ObjectWrapper(this);
        this.enabled = false;
        this.active = true;
        this.locked = false;
        this.children = new ListEntries();
        this.textStyle = new Document();
    }

    /**
     * Area size plus room for a fixed border line: a line width between 0 and 1 adds 1, any other
     * width adds itself rounded by MathUtil2.round. A 100 by 50 area with a fixed 0.5 line gives
     * 101 by 51; a line that is not fixed adds nothing.
     */
    public IntDimension getSize() throws Exception {
        // update runs first so isFixed and getValue reflect the line's current state.
        this.frame.lines.update();
        if (this.frame.lines.isFixed()) {
            double value = this.frame.lines.getValue();
            int extra;
            if (value > 0.0 && value < 1.0) {
                extra = 1;
            } else {
                extra = MathUtil2.round(value);
            }
            return new IntDimension(this.getWidth() + extra, this.getHeight() + extra);
        }
        return new IntDimension(this.getWidth(), this.getHeight());
    }

    public void execute() throws Exception {
        // Layout pass: LabelLayout3 lays out custom-painted types and Geometry2 the rest.
        if (!this.skipLayout) {
            if (this.usesCustomPaint()) {
                LabelLayout3.layoutAll(this);
            } else {
                Geometry2.layout(this);
            }
        }
        // Format refresh, redone on every execute for as long as dirtyFlag stays set.
        if (this.dirtyFlag) {
            TimeSpan scroller = this.scroller;
            // The scroller's page context and options are refreshed only when it has text.
            if (scroller.hasText()) {
                scroller.pageContext.refresh();
                scroller.options.refreshFormats();
            }
            this.frame.refresh();
            this.header.refresh();
            this.portD.refreshLayout();
            this.portIn.refreshLayout();
            this.portOut.refreshLayout();
            this.portE.refreshLayout();
            SeriesGroup events = this.events;
            events.model.refresh();
            // Each secondary series' override colour is replaced by its grayscale form, then its
            // formats are refreshed, plus its owner's outline and shape format when an owner is
            // set.
            for (SessionHandler series : events.secondarySeries.items) {
                series.overrideRef = SpreadsheetFunctions.toGrayscale(series.overrideRef);
                series.pending.refreshFormats();
                ElementNode owner = series.owner;
                if (owner != null) {
                    owner.outline.refreshFormats();
                    series.owner.shapeFormat.commit();
                }
            }

            PlotArea timer = this.timer;
            timer.handler.commit();
            // The plot area's style is committed, converted to grayscale and stored as its default
            // style with usingFallback cleared.
            Color2 color = SpreadsheetFunctions.toGrayscale(timer.getStyle());
            timer.usingFallback = false;
            timer.defaultStyle = color;
            // For each element: outline and shape first, then each data point (cache, style, shape
            // in that order), the label cell and effect styles, the text formats and each point's
            // stats.
            for (ElementNode element : this.itemList.items) {
                element.outline.refreshFormats();
                element.shapeFormat.commit();
                for (SeriesPoint point : element.dataSet.items) {
                    point.ensureCache().apply();
                    point.initStyle();
                    point.style.commit();
                    point.ensureShape().flush();
                }

                element.labelCell.flush();
                element.shadowStyle.commit();
                element.labelStyle.commit();
                element.glowStyle.commit();
                element.effectStyle.commit();
                element.textProps.fillFormat.commit();
                element.textProps.lineFormat.commit();
                for (PointStats stats : element.cellItems.items) {
                    stats.textFormat.commit();
                    stats.marker.initStyle();
                    NameList format = stats.numberFormat;
                    // numberFormat is optional; a null one is skipped.
                    if (format != null) {
                        format.refreshFormats();
                    }
                }

                // point (the pie-of-pie "other" point) may be null. When present, it gets the
                // same four-step refresh as the regular points.
                SeriesPoint point = element.point;
                if (point != null) {
                    point.ensureCache().apply();
                    point.initStyle();
                    point.style.commit();
                    point.ensureShape().flush();
                }
            }

            // The back, side and bottom wheels, the sheet tables and portP are refreshed only for
            // custom-painted chart types.
            if (this.usesCustomPaint()) {
                this.wheel.colTable.apply();
                this.wheel.rowTable.commit();
                this.wheelSide.colTable.apply();
                this.wheelSide.rowTable.commit();
                this.sheetContext.colTable.apply();
                this.sheetContext.rowTable.commit();
                this.wheelBottom.colTable.apply();
                this.wheelBottom.rowTable.commit();
                this.portP.refreshLayout();
            }
        }

        // The line and fill colours (resolved from the theme) must be current before
        // computeBounds, which takes the width and the fixed flag as inputs.
        this.frame.lines.update();
        this.frame.body.updateStyle();
        // Fill pass: the bounds come from the area size, the line width and whether the line is
        // fixed.
        Bounds bounds = MathUtil2.computeBounds(this,
                this.getSize(),
                (float) this.frame.lines.getValue(),
                this.frame.lines.isFixed());
        float x;
        float y;
        float width;
        float height;
        // A redrawable area fills the body over the plain bounds rectangle. Otherwise it is filled
        // with a rounded-corner path inside a save/restore pair.
        if (this.redrawable) {
            this.frame.body.drawBounds(bounds);
        } else {
            // Rounded outline of the frame
            x = bounds.x;
            y = bounds.y;
            width = bounds.width;
            height = bounds.height;
            this.canvas.saveState();
            Path2 path = new Path2();
            // Each corner is a 90 degree arc in a 26 by 26 box, and the straight edges start 13 in
            // from the left and top. For x 0, y 0, width 200, height 100: the top edge runs 13 to
            // 174, the right edge 13 to 74, and the arcs sit in boxes at (174,0), (174,74), (0,74)
            // and (0,0), starting at 270, 0, 90 and 180 degrees.
            float lx1 = x + 13.0F;
            float right = x + width;
            float lx2 = right - 26.0F;
            path.addLine(lx1, y, lx2, y);
            path.addArc(lx2, y, 26.0F, 26.0F, 270.0F, 90.0F);
            float ly3 = y + 13.0F;
            float bottom = height + y;
            float ly4 = bottom - 26.0F;
            path.addLine(right, ly3, right, ly4);
            path.addArc(lx2, ly4, 26.0F, 26.0F, 0.0F, 90.0F);
            path.addLine(lx2, bottom, lx1, bottom);
            path.addArc(x, ly4, 26.0F, 26.0F, 90.0F, 90.0F);
            path.addLine(x, ly4, x, ly3);
            path.addArc(x, y, 26.0F, 26.0F, 180.0F, 90.0F);
            path.close();
            // The frame body fills the rounded path inside the canvas save/restore pair.
            this.frame.body.renderTo(path, 1.0F, path);
            this.canvas.restoreState();
        }

        // Chart content is drawn after the fill and before the border, so the border lies on top
        // of it.
        if (this.usesCustomPaint()) {
            LabelLayout3.drawLabels(this);
        } else {
            Geometry2.layoutSeries(this);
        }

        // Size and bounds are computed again, with the same inputs, for the border pass.
        this.frame.lines.update();
        this.frame.body.updateStyle();
        bounds = MathUtil2.computeBounds(this, this.getSize(), (float) this.frame.lines.getValue(), this.frame.lines.isFixed());
        if (this.redrawable) {
            // The border mirrors the fill: the plain rectangle when redrawable, otherwise the same
            // rounded path, stroked by frame.lines.
            this.frame.lines.drawRoundedBounds(bounds);
        } else {
            x = bounds.x;
            y = bounds.y;
            width = bounds.width;
            height = bounds.height;
            this.canvas.saveState();
            Path2 path = new Path2();
            float lx1 = x + 13.0F;
            float ly1 = y;
            float lx2 = x + width - 26.0F;
            float ly2 = y;
            path.addLine(lx1, ly1, lx2, ly2);
            path.addArc(x + width - 26.0F, y, 26.0F, 26.0F, 270.0F, 90.0F);
            float lx3 = x + width;
            float ly3 = y + 13.0F;
            float lx4 = x + width;
            float ly4 = y + height - 26.0F;
            path.addLine(lx3, ly3, lx4, ly4);
            path.addArc(x + width - 26.0F, y + height - 26.0F, 26.0F, 26.0F, 0.0F, 90.0F);
            float lx5 = x + width - 26.0F;
            float ly5 = y + height;
            float lx6 = x + 13.0F;
            float ly6 = y + height;
            path.addLine(lx5, ly5, lx6, ly6);
            path.addArc(x, y + height - 26.0F, 26.0F, 26.0F, 90.0F, 90.0F);
            float lx7 = x;
            float ly7 = y + height - 26.0F;
            float lx8 = x;
            float ly8 = y + 13.0F;
            path.addLine(lx7, ly7, lx8, ly8);
            path.addArc(x, y, 26.0F, 26.0F, 180.0F, 90.0F);
            path.close();
            this.frame.lines.drawPath(path);
            this.canvas.restoreState();
        }

        // When the painter's value is a ChartContext4 whose frame fill is visible, each shape has
        // enabled cleared before it draws; every shape still gets its draw call, each inside its
        // own save/restore.
        ObjectWrapper host = this.painter;
        AbstractGraphicsContext g = this.canvas;
        Object obj = host.value;
        ChartContext4 area = obj instanceof ChartContext4 ? (ChartContext4) obj : null;
        for (ViewElement shape : host.items) {
            if (area != null && area.frame.body.isVisible()) {
                shape.enabled = false;
            }

            g.saveState();
            shape.draw(g, false);
            g.restoreState();
        }

        // Each child runs on this canvas, translated by its origin; the save/restore keeps that
        // translation from carrying over to later children or to the text overlay.
        for (int index = 0; index < this.children.getCount(); ++index) {
            ChartContext4 item = (ChartContext4) this.children.items.get(index);
            this.canvas.saveState();
            Matrix2 matrix = new Matrix2();
            matrix.translateBy(item.originX, item.originY);
            this.canvas.applyTransformAt(matrix, 0);
            item.canvas = this.canvas;
            item.execute();
            this.canvas.restoreState();
        }

        String text = this.text;
        if (text != null && !"".equals(text)) {
            IntRectangle bones = this.createViewport();
            int fontSize = 10;
            // Alpha 150 of 255 makes the overlay text translucent red.
            SolidBrush brush = new SolidBrush(Color2.fromArgb(150, 255, 0, 0));
            boolean increased = false;
            boolean decreased = false;

            Font font;
            Vector2F textBounds;
            // Resize the font until the text spans 55% to 80% of the viewport width
            while (true) {
                font = new Font("Arail", (float) fontSize, 0);
                textBounds = this.canvas.delegate.measureText(text, font);
                if (textBounds.x < bones.width * 0.55D) {
                    ++fontSize;
                    increased = true;
                } else {
                    if (!(textBounds.x > bones.width * 0.8D)) {
                        break;
                    }

                    --fontSize;
                    decreased = true;
                }

                // The loop stops at size 1 or once it has both grown and shrunk. With a 200 wide
                // viewport the band is 110 to 160: text measuring 100 at size 10 grows to 11. If
                // it measures 165 at size 11, fontSize drops back to 10 and the loop ends, leaving
                // font and textBounds at that size-11 measurement, which is what gets drawn.
                if (fontSize <= 1 || increased && decreased) {
                    break;
                }
            }

            // The position comes from the viewport's size and origin and the measured text size,
            // through Calculations.affineQuotientPlus.
            x = Calculations.affineQuotientPlus(bones.width, textBounds.x, 2.0F, bones.x);
            y = Calculations.affineQuotientPlus(bones.height, textBounds.y, 2.0F, bones.y);
            boolean needSaveState;
            float textWidth = textBounds.x;
            float textHeight = textBounds.y;
            // The extra save/restore is used only when the frame fill is not visible and the canvas
            // mode is not 4.
            if (!this.frame.body.isVisible() && this.canvas.getMode() != 4) {
                this.canvas.saveState();
                needSaveState = true;
            } else {
                needSaveState = false;
            }

            this.canvas.drawTextRun(text, font, brush, x, y, textWidth, textHeight, null);
            if (needSaveState) {
                this.canvas.restoreState();
            }
        }

    }

    /**
     * With release true, each owned part that is not null is released, and each child area
     * recursively. Either way the area is then marked disposed, so only the first call has any
     * effect. finalize passes false, which marks it without releasing anything.
     */
    public void refresh(boolean release) {
        if (!this.disposed) {
            if (release) {
                if (this.scroller != null) {
                    this.scroller.dispose();
                }

                if (this.header != null) {
                    this.header.finish(true);
                }

                if (this.frame != null) {
                    this.frame.finish(true);
                }

                if (this.events != null) {
                    this.events.setActive(true);
                }

                if (this.timer != null) {
                    this.timer.dispose(true);
                }

                if (this.wheel != null) {
                    this.wheel.dispose();
                }

                if (this.wheelBottom != null) {
                    this.wheelBottom.dispose();
                }

                if (this.wheelSide != null) {
                    this.wheelSide.dispose();
                }

                if (this.sheetContext != null) {
                    this.sheetContext.dispose();
                }

                if (this.portD != null) {
                    this.portD.releaseResources(true);
                }

                if (this.portOut != null) {
                    this.portOut.releaseResources(true);
                }

                if (this.portIn != null) {
                    this.portIn.releaseResources(true);
                }

                if (this.portE != null) {
                    this.portE.releaseResources(true);
                }

                if (this.portP != null) {
                    this.portP.releaseResources(true);
                }

                if (this.itemList != null) {
                    // Null entries in the item list are skipped.
                    for (int i = 0; i < this.itemList.getCount(); ++i) {
                        ElementNode elem = this.itemList.getItemAt(i);
                        if (elem != null) {
                            elem.releaseAll(true);
                        }
                    }
                }

                if (this.children != null) {
                    for (int i = 0; i < this.children.getCount(); ++i) {
                        ChartContext4 container = (ChartContext4) this.children.items.get(i);
                        if (container != null) {
                            container.refresh(true);
                        }
                    }
                }
            }

            this.disposed = true;
        }
    }

    /**
     * Only value[0] is adjusted, in place: a negative x or y becomes 0, then a box past the right
     * or bottom edge is moved back to end on it. With an area width of 100, a box at x 90 with
     * width 30 moves to x 70. The edge checks run last, so a box wider than the area ends with a
     * negative x: width 150 gives x -50.
     */
    public void clampBounds(Bounds[] value) throws Exception {
        if (value[0].x < 0.0F) {
            value[0].x = 0.0F;
        }

        if (value[0].y < 0.0F) {
            value[0].y = 0.0F;
        }

        if (value[0].getRight() > this.getWidth()) {
            value[0].x = this.getWidth() - value[0].width;
        }

        if (value[0].getBottom() > this.getHeight()) {
            value[0].y = this.getHeight() - value[0].height;
        }

    }

    /** Chart types drawn by ChartGeometry rather than AxisTicks. */
    public boolean usesCustomPaint() {
        // Codes 3, 4, 5, 9 to 11, 17 to 34, 43, 45, 48, 50 to 56 and 69 to 72 return true; for
        // example 20 is true and 14 false. execute uses this to choose LabelLayout3 over Geometry2
        // and to decide whether the wall formats and portP are refreshed.
        int chartType = this.type;
        return chartType == 3 || chartType == 4 || chartType == 5 || chartType == 43 || chartType == 45 || chartType == 48 || chartType >= 9 && chartType <= 11 || chartType >= 17 && chartType <= 34 || chartType >= 50 && chartType <= 56 || chartType >= 69 && chartType <= 72;
    }

    /** The viewport the layout passes fit titles and plot into, as createViewport builds it. */
    public IntRectangle getViewport() throws Exception {
        return this.createViewport();
    }

    public IntRectangle createViewport() throws Exception {
        // The inset is half the line width: the int cast applies before the division, so a 3.0
        // line gives 3 / 2 = 1 and a 1.9 line gives 0. The width and height are the full area size
        // and are not reduced by the inset.
        this.frame.lines.update();
        int inset = (int) this.frame.lines.getValue() / 2;
        return new IntRectangle(inset, inset, this.getWidth(), this.getHeight());
    }

    /**
     * Stores startAt and endAt on the layout's colour transformer, then merges the given RGB
     * triples and palette colours into it.
     */
    public void applyColors(Color2[] colors, int startAt, int endAt, List redBlueGreenArray) {
        ColorTransformer h = this.layout.transformer;
        h.startAt = startAt;
        h.endAt = endAt;

        int index = 0;
        // Each incoming triple replaces the entry at its index. For the last existing entry, the
        // removal leaves the index equal to the list size, so that triple goes through
        // ByteUtil.addItem, as do triples past the end. Existing entries beyond the incoming count
        // are kept.
        for (int i = 0; i < redBlueGreenArray.size(); ++i) {
            int[] rbg = (int[]) redBlueGreenArray.get(i);
            if (i < h.rgbList.size()) {
                h.rgbList.remove(i);
                if (i < h.rgbList.size()) {
                    h.rgbList.add(i, rbg);
                    continue;
                }
            }

            ByteUtil.addItem(h.rgbList, rbg);
        }

        // Palette slots take the given colours with alpha forced to 255. Empty colours, and every
        // slot past the given array, come from resolveColor(index). An empty colors array leaves
        // the palette unchanged, and given colours beyond the palette length are ignored.
        if (colors.length > 0) {
            for (; index < colors.length && index < h.colors.length; ++index) {
                if (!CellsUtils.isEmptyColor(colors[index])) {
                    h.colors[index] = Color2.fromArgb(255, colors[index].redComponent() & 255, colors[index].greenComponent() & 255, colors[index].blueComponent() & 255);
                } else {
                    h.colors[index] = h.resolveColor(index);
                }
            }

            while (index < h.colors.length) {
                h.colors[index] = h.resolveColor(index);
                ++index;
            }
        }

    }

    /**
     * Values outside 0 to 500 are ignored; otherwise the zoom is stored and copied to each
     * element's weight.
     */
    public void setZoom(int value) {
        if (value >= 0 && value <= 500) {
            this.zoom = value;
            for (ElementNode next : (Iterable<ElementNode>) this.itemList) {
                if (value >= 0 && value <= 500) {
                    next.weight = value;
                }
            }
        }

    }

    public SheetHolder getSheetHolder() {
        return this.sheetContext;
    }

    public SheetContext getWheel() {
        return this.wheel;
    }

    public CellModel getFrame() {
        return this.frame;
    }

    public PlotArea getTimer() {
        return this.timer;
    }

    public void setRedrawable(boolean value) {
        this.redrawable = value;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getHeaderHeight() {
        return this.headerHeight;
    }

    public void setHighlight(boolean value) {
        this.locked = value;
    }

    public boolean isRendered() {
        return this.rendered;
    }

    public void setBorderHeight(int value) {
        this.borderHeight = value;
    }

    public SeriesGroup getEvents() {
        return this.events;
    }

    public void setBorderWidth(int value) {
        this.borderWidth = value;
    }

    public ItemCollection5 getItemList() {
        return this.itemList;
    }

    /**
     * Same collection as getItemList.
     */
    public ItemCollection5 getItemHost() {
        return this.itemList;
    }

    public void setEnabledFlag(boolean value) {
        this.enabled = value;
    }

    public void setStayFlag(boolean value) {
        this.stayFlag = value;
    }

    public void setOptionFlag(boolean value) {
        this.optionFlag = value;
    }

    public void setText(String value) {
        this.text = value;
    }

    public void setHighlighted(boolean value) {
        this.highlighted = value;
    }

    /**
     * Same wall as getWheel, returned as a SheetHolder.
     */
    public SheetHolder getWheelBounds() {
        return this.wheel;
    }

    /**
     * Releases everything through refresh(true), which has an effect only if no refresh call has
     * run before.
     */
    public void redrawAll() {
        this.refresh(true);
    }

    public DisplayOptions getFontSet() {
        return this.displayOptions;
    }

    /**
     * The getFill accessors hand out the axis ports as TextBody: A is portD, B portE, C portOut, E
     * portIn and P portP.
     */
    public TextBody getFillB() {
        return this.portE;
    }

    public void setInsets(int left, int top, int right, int bottom) {
        this.insetLeft = left;
        this.insetTop = top;
        this.insetRight = right;
        this.insetBottom = bottom;
    }

    public void setType(int value) {
        this.type = value;
    }

    public void setPixelWidth(int value) throws Exception {
        this.customWidth = value;
        this.hasCustomWidth = true;
    }

    public void setLayer(int value) {
        this.layer = value;
    }

    public CellModel getPointerTarget() {
        return this.header;
    }

    /**
     * The plot area keeps the size set for it (highlighted, and the plot frame not sized to fit),
     * as the layout passes test before growing the plot insets: axis labels then take their room
     * from the plot area.
     */
    public boolean isRotated() {
        return !getPointerTarget().isSizeFixed() && isHighlighted();
    }

    public void setPixelHeight(int value) throws Exception {
        this.customHeight = value;
        this.hasCustomHeight = true;
    }

    public SeriesGroup getEventsIn() {
        return this.events;
    }

    public void setDecorator(Chart a) {
        this.decorator = a;
    }

    public CellModel getHeader() {
        return this.header;
    }

    public SheetHolder getWheelSideBounds() {
        return this.wheelSide;
    }

    public void setSpacing(int value) {
        this.spacing = value;
    }

    /**
     * The frame's maximum width, with 0 turned into 1 so the reported width is never zero.
     */
    public int getWidth() throws Exception {
        return this.frame.getMaxWidth() == 0 ? 1 : this.frame.getMaxWidth();
    }

    public void setOriginX(int value) {
        this.originX = value;
    }

    /**
     * The frame's clamped height, with 0 turned into 1 so the reported height is never zero.
     */
    public int getHeight() throws Exception {
        return this.frame.getClampedHeight() == 0 ? 1 : this.frame.getClampedHeight();
    }

    public void setOriginY(int value) {
        this.originY = value;
    }

    public void setActive(boolean value) {
        this.active = value;
    }

    public boolean isOptionFlag() {
        return this.optionFlag;
    }

    /** The tick count is kept as set: the value axes take no extra tick for a range across zero. */
    public boolean hasFixedTickCount() {
        return this.optionFlag;
    }

    /**
     * Whether crowded category labels may turn upright in the same pass that turned them to 45
     * degrees; no area setting forbids it.
     */
    public boolean allowVerticalLabels() {
        return true;
    }

    /** Neither secondary axis (portOut, portE) is on. */
    public boolean hasNoSecondaryAxis() {
        return !this.portOut.enabled && !this.portE.enabled;
    }

    public void setSelected(boolean value) {
    }

    public boolean isAutoSize() {
        return this.autoSize;
    }

    /**
     * True only for type codes 73 to 79.
     */
    public boolean isSpecialMode() {
        switch (this.type) {
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
                return true;
            default:
                return false;
        }
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public Document getTextStyle() {
        return this.textStyle;
    }

    /**
     * Values outside 20 to 2000 are ignored.
     */
    public void setMinWidth(int value) {
        if (value >= 20 && value <= 2000) {
            this.minWidth = value;
        }

    }

    /**
     * Marks the area disposed without releasing its parts, and only if no refresh has run before.
     */
    @Override
    public void finalize() throws Exception {
        this.refresh(false);
    }

    public void setHidden(boolean value) {
    }

    public void setRendered(boolean value) {
        this.rendered = value;
    }

    public TextBody getFillE() {
        return this.portIn;
    }

    public Font getFrameFont() {
        return this.frame.getFont();
    }

    public TextBody getFillA() {
        return this.portD;
    }

    /**
     * isChanged, isHighlighted and isReady all report the highlighted flag.
     */
    public boolean isChanged() {
        return this.highlighted;
    }

    public boolean isHighlighted() {
        return this.highlighted;
    }

    public ListEntries getChildren() {
        return this.children;
    }

    public TextBody getFillC() {
        return this.portOut;
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    public AbstractGraphicsContext getCanvas() {
        return this.canvas;
    }

    public void setRadius(int value) {
        if (value >= 0 && value <= 500) {
            this.radius = value;
        }

    }

    public AxisModel getPortIn() {
        return this.portIn;
    }

    public SheetHolder getWheelBottomBounds() {
        return this.wheelBottom;
    }

    /**
     * Sets the canvas that execute draws on; it must be set before a top-level execute.
     */
    public void attach(AbstractGraphicsContext g) {
        this.canvas = g;
    }

    /** The highlighted flag, as the drawing objects' render callbacks answer. */
    public boolean isReady() {
        return this.highlighted;
    }

    public AxisModel getPortE() {
        return this.portE;
    }

    public CellModel getPointerHost() {
        return this.frame;
    }

    public int getLayer() {
        return this.layer;
    }

    /**
     * The custom width once setPixelWidth has run, even if it is 0; otherwise getWidth.
     */
    public int getEffectiveWidth() throws Exception {
        return this.hasCustomWidth ? this.customWidth : this.getWidth();
    }

    public void setAutoSize(boolean value) {
        this.autoSize = value;
    }

    public void setFontSet(DisplayOptions value) {
        this.displayOptions = value;
    }

    /**
     * The top inset is stored in headerHeight, which getHeaderHeight returns.
     */
    public void setTopInset(int value) {
        this.headerHeight = value;
    }

    public AxisModel getPortP() {
        return this.portP;
    }

    public void setDirtyFlag(boolean value) {
        this.dirtyFlag = value;
    }

    public PlotArea getPageHost() {
        return this.timer;
    }

    public TextBody getFillP() {
        return this.portP;
    }

    public void setTextStyle(Document value) {
        this.textStyle = value;
    }

    public TimeSpan getScroller() {
        return this.scroller;
    }

    public int getEffectiveHeight() throws Exception {
        return this.hasCustomHeight ? this.customHeight : this.getHeight();
    }

    public float getScaleRatio() throws Exception {
        // Current width over the effective width once a custom width is set, otherwise 1: a width
        // of 400 with a custom width of 200 gives 2.0. A custom width of 0 makes this a float
        // division by zero, which gives an infinite result.
        boolean flag = this.hasCustomWidth;
        return flag ? (float) this.getWidth() / (float) this.getEffectiveWidth() : 1.0F;
    }

    public int getType() {
        return this.type;
    }

    public AxisModel getPortD() {
        return this.portD;
    }

    public ControllerApi getScrollHost() {
        return this.scroller;
    }

    public AxisModel getPortOut() {
        return this.portOut;
    }

    public double getScaleX() {
        return this.scaleX;
    }

    public double getScaleY() {
        return this.scaleY;
    }

    // Chart settings that the layout and axis passes read.
    public int angle, direction, axisIndex, seriesIndex, compatLevel, chartType, labelMode;
    public boolean date1904, inlineTickLabels, useFocus, barChart, showGuides, showSeriesGrid, autoStyle, dirty, isolated, fixedLayout;
    public AxisModel focusedPort, primaryAxis, mainAxis, leftAxis, rightAxis;

    public PlotArea2 getPlotArea() {
        return this.plotArea;
    }

    /** The locale that axis and data labels are formatted for; 0 is the default locale. */
    public int localeId;
    /** The area kept for the tick labels, which label layout grows up to the chart's bounds. */
    public IntRectangle initTickStyle = IntRectangle.empty();

    public int getLocaleId() {
        return this.localeId;
    }

    /** Labels may grow down and right to the edges of the chart's rectangle, no further. */
    public int getBottomBound() {
        return this.rect.getBottom();
    }

    public int getRightBound() {
        return this.rect.getRight();
    }
}
