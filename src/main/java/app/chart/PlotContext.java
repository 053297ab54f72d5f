/*
 * Holds one chart plot's state and draws it. initialize builds the owned parts (two TextBox
 * geometries, five AxisScale ports, label box, connectors, series list, sub-shapes, palettes,
 * style document), most of them given this as owner, and many getters return the same fields under
 * different interface types. draw() refreshes every part's pens and brushes while needsRefresh is
 * set, fills and frames the background, runs one of two layout passes chosen by shapeType, paints
 * overlays, recursively draws sub-shapes on the shared canvas, then paints the label. setCanvas
 * must come before draw. releaseResources tears the parts down at most once, guarded by disposed.
 */
package app.chart;

import java.util.List;
import f.g.a.mc.draw.PageStyle;
import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.Font;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;
import app.layout.model.Brush;
import app.layout.model.Vector2F;
import app.layout.model.SolidBrush;
import drawing.brush.Matrix2;
import drawing.brush.Path2;

public class PlotContext implements DocumentView {
    /**
     * Read only through hasDataTable; nothing in this class sets it, so it stays false unless
     * assigned directly.
     */
    public boolean showDataTable;
    public boolean flagged;
    /**
     * The four edges are written by setBounds and setViewport and read by getScaledBounds, which
     * returns them unchanged or rescaled depending on secondaryGeometry.compact.
     */
    public int boundsBottom;
    public int boundsLeft;
    public int boundsRight;
    public int boundsTop;
    /**
     * Separate from the four int edges: setBounds(Bounds) and setLayoutBounds write it and only
     * getLayoutBounds reads it.
     */
    public Bounds layoutBounds;
    /**
     * Created with index 0 in initialize; its width and height drive getWidth, getHeight,
     * getScaleX/Y and getScaledBounds, and its frame decides the background border in draw.
     */
    public TextBox primaryGeometry;
    /**
     * Created with index 1; its compact flag switches getScaledBounds between raw and 4000-unit
     * edges, and the default constructor copies palette entry 55 into its frame data.
     */
    public TextBox secondaryGeometry;
    public PlotLabelBox textBox;
    public ViewState2 routing;
    public AxisScale topPort;
    public AxisScale bottomPort;
    public AxisScale leftPort;
    public AxisScale rightPort;
    public AxisScale centerPort;
    public LayoutSession connectors;
    /**
     * Series of this plot: draw refreshes each one, setFillWidth updates their maxLength and
     * releaseResources releases them.
     */
    public AxisData childList;
    /**
     * Numeric chart kind tested by isConnectorType, isGroupType, isNoteType and isSpecialType;
     * initialize sets it to 14 and setShapeType accepts any value.
     */
    public int shapeType;
    /**
     * Child plots: draw renders each one and releaseResources releases each one recursively, so
     * every item must be a PlotContext.
     */
    public EntryList3 subShapes;
    public WorkbookHolder labelLayer;
    public ObjectWrapper overlays;
    public LayoutState drawState;
    public DisplayOptions theme;
    public Document styleSet;
    public Chart listener;
    /**
     * Shared drawing target: draw paints onto it and hands it to every sub-shape before drawing
     * that child.
     */
    public AbstractGraphicsContext canvas;
    /**
     * Defaults 100, 150, 150, 100, 15 and 20 come from initialize; the heightLimit, strokeWidth
     * and fillWidth setters reject out-of-range values, the other three accept anything.
     */
    public int heightLimit;
    public int strokeWidth;
    public int fillWidth;
    public int baseWidth;
    public int textSize;
    public int rotation;
    public boolean hidden;
    public String category;
    public boolean flipped;
    public boolean locked;
    public boolean dragging;
    /**
     * Normal and highlight palettes, both built in initialize and both filled by applyColors;
     * getStyle picks one by its flag.
     */
    public ColorPalette normalStyle;
    public ColorPalette highlightStyle;
    public boolean autoSize;
    public int layerIndex;
    public int groupIndex;
    public int stackIndex;
    public float opacityLevel;
    public String label;
    public boolean selected;
    public IntRectangle clipRegion;
    public boolean resizable;
    public AxisScale auxPort;
    public boolean visible;
    public boolean highlighted;
    public boolean collapsed;
    /**
     * When true, each draw call reruns the full refresh pass; draw does not clear it.
     */
    public boolean needsRefresh;
    /**
     * Set by the first releaseResources call, whether or not that call released anything, so every
     * later call returns at once.
     */
    public boolean disposed;
    public double zoomX;
    public double zoomY;
    public int offsetX;
    public int offsetY;
    /**
     * Picks the background shape in draw: true gives a plain filled rectangle with an optional
     * frame, false a rounded rectangle. initialize sets it true.
     */
    public boolean dirty;

    // Field initializers
    {
        hidden = false;
        category = "Other";
        layerIndex = 0;
        groupIndex = 0;
        stackIndex = 0;
        opacityLevel = 0.0F;
        clipRegion = IntRectangle.empty();
        autoSize = false;
        dragging = false;
        resizable = false;
        theme = new DisplayOptions();
        highlighted = false;
        collapsed = false;
        needsRefresh = false;
        disposed = false;
    }

    /**
     * initialize must run first, because the copy below reads secondaryGeometry and the normal
     * palette, both created there. Only this constructor copies entry 55 of the normal palette
     * into the plot-area frame data; the other constructor leaves it as initialize made it.
     */
    public PlotContext() {
        initialize(null, new Color2());
        this.secondaryGeometry.frame.data = this.getStyle(false).getColor(55);
    }

    /**
     * The font may be null, as the no-argument constructor passes it.
     */
    public PlotContext(Font font, Color2 color) {
        this.initialize(font, color);
    }

    /**
     * Connector codes are 3-5, 9-11, 17-34, 43, 45, 48, 50-56 and 69-72; the listed false cases
     * and any other value, including the default 14, fall through to false. For example 45 gives
     * true and 44 false. Codes 45 and 48 also satisfy isGroupType.
     */
    public boolean isConnectorType() {
        switch (this.shapeType) {
            case 3:
            case 4:
            case 5:
            case 9:
            case 10:
            case 11:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 43:
            case 45:
            case 48:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 69:
            case 70:
            case 71:
            case 72:
                return true;
            case 6:
            case 7:
            case 8:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 44:
            case 46:
            case 47:
            case 49:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            default:
                return false;
        }
    }


    /**
     * With disposing true, each non-null part is released in turn: label box, both geometries,
     * connectors, label layer, draw state, routing, the five ports, then every series and every
     * sub-shape recursively. With disposing false nothing is released. In both cases disposed
     * becomes true, so once the finalizer has run first, a later dispose() has nothing left to do.
     */
    public void releaseResources(boolean disposing) {
        if (!this.disposed) {
            if (disposing) {
                if (this.textBox != null) {
                    this.textBox.release();
                }

                if (this.secondaryGeometry != null) {
                    this.secondaryGeometry.disposeResources(true);
                }

                if (this.primaryGeometry != null) {
                    this.primaryGeometry.disposeResources(true);
                }

                if (this.connectors != null) {
                    this.connectors.dispose(true);
                }

                if (this.labelLayer != null) {
                    this.labelLayer.dispose();
                }

                if (this.drawState != null) {
                    this.drawState.dispose();
                }

                if (this.routing != null) {
                    this.routing.dispose(true);
                }

                if (this.topPort != null) {
                    this.topPort.dispose(true);
                }

                if (this.bottomPort != null) {
                    this.bottomPort.dispose(true);
                }

                if (this.leftPort != null) {
                    this.leftPort.dispose(true);
                }

                if (this.rightPort != null) {
                    this.rightPort.dispose(true);
                }

                if (this.centerPort != null) {
                    this.centerPort.dispose(true);
                }

                int index;
                if (this.childList != null) {
                    // Null series entries are skipped; the index variable is reused by the
                    // sub-shape loop below.
                    for(index = 0; index < this.childList.getCount(); ++index) {
                        Series node = this.childList.getItem(index);
                        if (node != null) {
                            node.releaseResources(true);
                        }
                    }
                }

                if (this.subShapes != null) {
                    for(index = 0; index < this.subShapes.getCount(); ++index) {
                        // Sub-shape items are cast to PlotContext, so any other item type throws
                        // ClassCastException; each child then applies its own once-only guard.
                        PlotContext child = (PlotContext) this.subShapes.items.get(index);
                        if (child != null) {
                            child.releaseResources(true);
                        }
                    }
                }
            }

            this.disposed = true;
        }
    }

    /**
     * Passes false, which only marks this instance disposed without touching its parts.
     */
    @Override
    public void finalize() throws Exception {
        this.releaseResources(false);
    }

    /**
     * connectors is returned here as LayoutSession and by getConnectorHost as ChartHost; both give
     * out the same instance, as do the other getter groups over childList, textBox, drawState,
     * routing, styleSet and the ports.
     */
    public LayoutSession getConnectors() {
        return this.connectors;
    }

    public ChartHost getConnectorHost() {
        return this.connectors;
    }

    public EventListener getSubShapes() {
        return this.subShapes;
    }

    public AxisData getChildList() {
        return this.childList;
    }

    public IndexTitleTemplate getChildren() {
        return this.childList;
    }

    public ControllerApi getTextController() {
        return this.textBox;
    }

    public PlotLabelBox getTextBox() {
        return this.textBox;
    }

    /** The chart title. */
    public PlotLabelBox getTitle() {
        return this.textBox;
    }

    /**
     * A zero geometry width is reported as 1, so the label fitting in draw and getOuterSize never
     * see a zero width; negative widths pass through unchanged.
     */
    public int getWidth() throws Exception {
        return this.primaryGeometry.getWidth() == 0 ? 1 : this.primaryGeometry.getWidth();
    }

    /**
     * Same rule as getWidth: a height of 0 becomes 1 and any other height is returned as is.
     */
    public int getHeight() throws Exception {
        return this.primaryGeometry.getHeight() == 0 ? 1 : this.primaryGeometry.getHeight();
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * start, count and list are not read; the same array goes to both palettes, the second call
     * with the highlight flag set.
     */
    public void applyColors(Color2[] colors, int start, int count, List list) {
        this.normalStyle.setColors(colors, false);
        this.highlightStyle.setColors(colors, true);
    }

    public WorkbookHolder getLabelLayer() {
        return this.labelLayer;
    }

    public SeriesSource getSeriesSource() {
        return this.drawState;
    }

    public SeriesSource getDataSource() {
        return this.drawState;
    }

    public LayoutState getDrawState() {
        return this.drawState;
    }

    public SeriesSource getValueSource() {
        return this.drawState;
    }

    /**
     * Group codes are 44 to 49; 45 and 48 are connector codes as well, so such shapes take the
     * connector layout in draw.
     */
    public boolean isGroupType() {
        return this.shapeType == 44 || this.shapeType == 45 || this.shapeType == 48 || this.shapeType == 49 || this.shapeType == 47 || this.shapeType == 46;
    }

    /**
     * Codes 35 and 36; neither is a connector code.
     */
    public boolean isNoteType() {
        return this.shapeType == 35 || this.shapeType == 36;
    }

    /**
     * Codes 57 to 59; none of them is a connector code.
     */
    public boolean isSpecialType() {
        return this.shapeType == 57 || this.shapeType == 59 || this.shapeType == 58;
    }

    // Relative bounds are scaled to a 4000-unit space over the primary geometry's inner size.
    public IntRectangle getScaledBounds() {
        // Without compact, the stored edges are returned as is. With it, each edge is scaled by
        // 4000 over the width or height less 10 and, for non-negative values, rounded half up: a
        // 410-wide geometry gives innerWidth 400, so boundsLeft 100 becomes 100*4000/400 + 0.5 =
        // 1000.5, cast to 1000.
        if (!this.secondaryGeometry.compact) {
            return new IntRectangle(this.boundsLeft, this.boundsTop, this.boundsRight, this.boundsBottom);
        } else {
            int innerWidth = this.primaryGeometry.getWidth() - 10;
            int innerHeight = this.primaryGeometry.getHeight() - 10;
            int scale = 4000;
            int left = (int)((float)this.boundsLeft * (float)scale / (float)innerWidth + 0.5D);
            int top = (int)((float)this.boundsTop * (float)scale / (float)innerHeight + 0.5D);
            int right = (int)((float)this.boundsRight * (float)scale / (float)innerWidth + 0.5D);
            int bottom = (int)((float)this.boundsBottom * (float)scale / (float)innerHeight + 0.5D);
            return new IntRectangle(left, top, right, bottom);
        }
    }

    public Font getFont() {
        return this.primaryGeometry.getFont();
    }

    /**
     * final, so a subclass cannot replace a method that both constructors run. Parts are created
     * in this order: palettes, primary geometry, ports, routing, connectors, series data,
     * secondary geometry, label box, sub-shapes, draw state, label layer, overlays and style
     * document.
     */
    public final void initialize(Font font, Color2 color) {

        this.normalStyle = new ColorPalette(null, false);
        this.highlightStyle = new ColorPalette(null, true);
        this.primaryGeometry = new TextBox(this, this, 0);
        this.primaryGeometry.setSelectedIndex(533);
        this.primaryGeometry.setLevel(400);
        this.primaryGeometry.font = font;
        // An automatic colour leaves the geometry's own text style untouched; color must be
        // non-null, since its automatic flag is read here.
        if (!color.automatic) {
            this.primaryGeometry.textStyle = color;
        }

        // Index given to each port: top 0, left 1, bottom 2, right 3, centre 4. Bottom and right
        // start with running false, while top and left keep whatever AxisScale sets.
        this.topPort = new AxisScale(this, 0);
        this.bottomPort = new AxisScale(this, 2);
        bottomPort.running = false;
        this.leftPort = new AxisScale(this, 1);
        this.rightPort = new AxisScale(this, 3);
        rightPort.running = false;
        this.centerPort = new AxisScale(this, 4);
        // Evaluated before shapeType is set to 14 further down, so it sees the value held on entry
        // (0 during construction, which gives false); setShapeType does not recompute it.
        this.centerPort.running = this.shapeType == 3 || this.shapeType == 17 || this.shapeType == 27 || this.shapeType == 34 || this.shapeType == 43 || this.shapeType == 56;
        this.routing = new ViewState2(this);
        this.flipped = false;
        this.locked = true;
        // dirty true makes draw paint the plain rectangular background rather than the rounded
        // one.
        this.dirty = true;
        this.connectors = new LayoutSession(this, this, 10);
        this.childList = new AxisData(this);
        this.secondaryGeometry = new TextBox(this, this, 1);
        this.textBox = new PlotLabelBox(this, this, 8);
        // Default code 14 is not a connector type, so draw() lays out a new instance through
        // ChartUtil.applyLayout.
        this.shapeType = 14;
        // visible false also makes isRawMode and isDateMode start false, since both read this
        // flag.
        this.visible = false;
        this.selected = true;
        this.subShapes = new EntryList3();
        // Each default lies inside its setter's accepted range: heightLimit 100 within 20-2000,
        // and strokeWidth and fillWidth 150 within 0-500.
        this.heightLimit = 100;
        this.strokeWidth = 150;
        this.fillWidth = 150;
        this.baseWidth = 100;
        this.textSize = 15;
        this.rotation = 20;
        this.drawState = new LayoutState(this);
        this.labelLayer = new WorkbookHolder(this);
        this.overlays = new ObjectWrapper(this);
        this.styleSet = new Document();
    }

    /**
     * No range check, and centerPort.running, which initialize works out from the type code, is
     * not updated.
     */
    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public int getShapeType() {
        return this.shapeType;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * Values outside 20 to 2000 are dropped without error: 10 leaves the previous limit, while 20
     * and 2000 are accepted.
     */
    public void setHeightLimit(int heightLimit) {
        if (heightLimit >= 20 && heightLimit <= 2000) {
            this.heightLimit = heightLimit;
        }

    }

    /**
     * Accepts 0 to 500 inclusive and silently ignores anything else.
     */
    public void setStrokeWidth(int strokeWidth) {
        if (strokeWidth >= 0 && strokeWidth <= 500) {
            this.strokeWidth = strokeWidth;
        }

    }

    /**
     * Same 0 to 500 range as setStrokeWidth; an accepted value is also copied into maxLength of
     * every series in childList, while a rejected one changes neither.
     */
    public void setFillWidth(int fillWidth) {
        if (fillWidth >= 0 && fillWidth <= 500) {
            this.fillWidth = fillWidth;

            for (Series node : (Iterable<Series>) this.childList) {
                if (fillWidth >= 0 && fillWidth <= 500) {
                    node.maxLength = fillWidth;
                }
            }
        }

    }

    /**
     * Unlike the other widths, stored without any range check.
     */
    public void setBaseWidth(int baseWidth) {
        this.baseWidth = baseWidth;
    }

    public AxisScale getTopPort() {
        return this.topPort;
    }

    public AxisScale getRightPort() {
        return this.rightPort;
    }

    public AxisScale getBottomPort() {
        return this.bottomPort;
    }

    public AxisScale getLeftPort() {
        return this.leftPort;
    }

    public AxisScale getCenterPort() {
        return this.centerPort;
    }

    public TextBox getSecondaryGeometry() {
        return this.secondaryGeometry;
    }

    /** The plot area frame: its own bounds, offsets and size within the chart area. */
    public TextBox getScrollView() {
        return this.secondaryGeometry;
    }

    /** The plot area's laid-out rectangle. */
    public IntRectangle getPlotArea() {
        return this.secondaryGeometry.bounds;
    }

    public TextBox getPrimaryGeometry() {
        return this.primaryGeometry;
    }

    /** The chart's data table, laid out below the plot area. */
    public ViewState2 getDataTable() {
        return this.routing;
    }

    public ViewState2 getRouting() {
        return this.routing;
    }

    public SheetHolder getSheetHolder() {
        return this.labelLayer;
    }

    public ViewState2 getRoutingView() {
        return this.routing;
    }

    public TextBody getRightBody() {
        return this.rightPort;
    }

    public TextBody getCenterBody() {
        return this.centerPort;
    }

    public TextBody getTopBody() {
        return this.topPort;
    }

    public TextBody getBottomBody() {
        return this.bottomPort;
    }

    public TextBody getLeftBody() {
        return this.leftPort;
    }

    public Document getStyleSet() {
        return this.styleSet;
    }

    /** The formatting settings that data and axis labels are formatted with. */
    public Document getDocument() {
        return this.styleSet;
    }

    public Document getContext() {
        return this.styleSet;
    }

    public void setStyleSet(Document styleSet) {
        this.styleSet = styleSet;
    }

    public AbstractGraphicsContext getCanvas() {
        return this.canvas;
    }

    public void setCanvas(AbstractGraphicsContext canvas) {
        this.canvas = canvas;
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    public void setLockAspect(boolean lockAspect) {
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMargin(int margin) {
    }

    public SheetStyle getPrimaryStyle() {
        return primaryGeometry;
    }

    public SheetStyle getSecondaryStyle() {
        return this.secondaryGeometry;
    }

    public void setTheme(DisplayOptions theme) {
        this.theme = theme;
    }

    public DisplayOptions getTheme() {
        return this.theme;
    }

    public boolean isCollapsed() {
        return this.collapsed;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    /**
     * Stores the four edges exactly as given, with no check that left is below right or top below
     * bottom; setViewport forwards here.
     */
    public void setBounds(boolean apply, int left, int top, int right, int bottom) {
        this.boundsLeft = left;
        this.boundsTop = top;
        this.boundsRight = right;
        this.boundsBottom = bottom;
    }

    public void setViewport(boolean apply, int left, int top, int right, int bottom) {
        setBounds(apply, left, top, right, bottom);
    }

    /**
     * Despite the shared name, this overload writes layoutBounds and leaves the four int edges
     * alone.
     */
    public void setBounds(Bounds layoutBounds) {
        setLayoutBounds(layoutBounds);
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public boolean isFlipped() {
        return this.flipped;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public boolean isHighlighted() {
        return this.highlighted;
    }

    public void setSpacing(int spacing) {
    }

    public void setStartIndex(int startIndex) throws Exception {
    }

    public void setEndIndex(int endIndex) throws Exception {
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setListener(Chart listener) {
        this.listener = listener;
    }

    public int getTextSize() {
        return this.textSize;
    }

    /**
     * Java's remainder keeps the sign: 380 gives 20, -30 stays -30 and 720 gives 0.
     */
    public int getRotation() {
        return this.rotation % 360;
    }

    public void setWrapText(boolean wrapText) {
    }

    public void setAutoFit(boolean autoFit) {
    }

    public Bounds getLayoutBounds() {
        return this.layoutBounds;
    }

    public void setLayoutBounds(Bounds layoutBounds) {
        this.layoutBounds = layoutBounds;
    }

    /**
     * Full release of parts; it has no effect once releaseResources has run, including a run by
     * the finalizer.
     */
    public void dispose() {
        this.releaseResources(true);
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public ColorPalette getStyle(boolean highlight) {
        return highlight ? this.highlightStyle : this.normalStyle;
    }

    public int getLevel() {
        return 0;
    }

    /**
     * With the frame hidden, the size is just getWidth by getHeight. With it visible, its line
     * width is added once to each dimension; widths strictly between 0 and 1 count as 1, so a 200
     * by 100 geometry with a 0.5 line gives 201 by 101, while other widths go through
     * MathUtil2.toInt.
     */
    public IntDimension getOuterSize() throws Exception {
        if (!this.primaryGeometry.frame.isVisible()) {
            return new IntDimension(this.getWidth(), this.getHeight());
        } else {
            double lineWidth = this.primaryGeometry.frame.getNumericValue();
            int border;
            if (lineWidth > 0.0D && lineWidth < 1.0D) {
                border = 1;
            } else {
                border = MathUtil2.toInt(lineWidth);
            }

            return new IntDimension(this.getWidth() + border, this.getHeight() + border);
        }
    }

    /**
     * Needs canvas set and all parts built by initialize. The refresh block runs only while
     * needsRefresh is true; background, layout, overlays, sub-shapes and the label run on every
     * call, in that order, so later steps paint over earlier ones.
     */
    public void draw() throws Exception {
        if (this.needsRefresh) {
            // The label model and its formats are refreshed only when the label box has text.
            if (this.textBox.hasText()) {
                this.textBox.model.refresh();
                this.textBox.bounds.refreshFormats();
            }

            this.primaryGeometry.refresh();
            this.secondaryGeometry.refresh();
            // Top, left, bottom and right ports are released here; the centre port is released
            // further down, and only for connector types.
            this.topPort.releaseResources();
            this.leftPort.releaseResources();
            this.bottomPort.releaseResources();
            this.rightPort.releaseResources();
            this.connectors.engine.refresh();

            for (ObjectHolder2 item : (Iterable<ObjectHolder2>) this.connectors.handlerList.items) {
                // Each legend entry's own colour and the routing palette are replaced by their
                // grayscale form on every refresh pass.
                item.ownColor = SpreadsheetFunctions.toGrayscale(item.ownColor);
                Series host = item.host;
                // Entries without a host series get only the colour change.
                if (host != null) {
                    host.textBox.refreshBrush();
                    item.host.getOutline().refreshFormats();
                }
            }

            this.routing.dataCache.refreshPen();
            // The routing palette is converted on every pass as well, after the data cache pen is
            // refreshed.
            this.routing.palette = SpreadsheetFunctions.toGrayscale(this.routing.palette);

            // For each series, its box and outline, every data point's fill, font and label, its
            // connector, anchors, caps and labels, each fitted shape and the optional linkAgent
            // caption are refreshed.
            for (Series node : this.childList.items) {
                node.textBox.refreshBrush();
                node.getOutline().refreshFormats();

                for (DataPoint2 object : node.links.items) {
                    object.fill.refreshBrush();
                    object.font.refreshPen();
                    object.label.refresh();
                }

                node.connector.refresh();
                node.topAnchor.refresh();
                node.startCap.refreshPen();
                node.bottomAnchor.refresh();
                node.tertiaryLabel.refreshPen();
                node.labelPosition.refreshPen();
                node.secondaryLabel.refreshPen();

                for (FitResult shape : (Iterable<FitResult>) node.shapes.items) {
                    shape.font.refreshPen();
                    shape.frame.refresh();
                }

                // linkAgent can be null, and its refresh is then skipped.
                DataPoint2 caption = node.linkAgent;
                if (caption != null) {
                    caption.fill.refreshBrush();
                    caption.font.refreshPen();
                    caption.label.refresh();
                }
            }

            // Connector types also refresh the label layer's brush and pen and release the centre
            // port.
            if (this.isConnectorType()) {
                this.labelLayer.state.refreshBrush();
                this.labelLayer.cell.refreshPen();
                this.centerPort.releaseResources();
            }
        }

        // From here on canvas must be non-null; this local copy is read again from the field
        // before the overlay pass.
        AbstractGraphicsContext canvas = this.canvas;
        this.getWidth();
        this.getHeight();
        this.primaryGeometry.frame.getNumericValue();
        // Bounds come from the outer size, which already includes the frame width, plus the
        // frame's line width and visibility; the fill is given a copy and the stroke the original.
        Bounds bounds = MathUtil2.computeBounds(this, this.getOuterSize(), (float) this.primaryGeometry.frame.getNumericValue(), this.primaryGeometry.frame.isVisible());
        Bounds fillBounds = new Bounds(bounds.x, bounds.y, bounds.width, bounds.height);

        // Plain path: fill the rectangle with the primary text layout, then stroke the frame only
        // when it is visible, disposing the pen even if stroking throws.
        if (dirty) {
            ElementConverter.fillBounds(canvas, fillBounds, this.primaryGeometry.textLayout);
            if (this.primaryGeometry.frame.isVisible()) {
                PageStyle framePen = this.primaryGeometry.frame.createPen();
                try {
                    canvas.strokeRect(framePen, null, bounds.x, bounds.y, bounds.width, bounds.height);
                } finally {
                    framePen.dispose();
                }
            }
        } else {
            // Rounded path: the brush is made for the fill bounds and disposed in finally, and the
            // path is filled between save and restore.
            Brush brush = ElementConverter.createDefaultBrush(this.primaryGeometry.textLayout, fillBounds);

            try {
                float left = fillBounds.x;
                float top = fillBounds.y;
                float width = fillBounds.width;
                float height = fillBounds.height;
                canvas.saveState();
                // Rounded rectangle with 26-unit corner arcs
                Path2 path = new Path2();
                // Corners use a 26-unit arc box with straight edges starting 13 in: for left 0 and
                // width 100 the top line runs from x 13 to 74 and the corner arc sits in the box
                // from 74 to 100.
                float lineLeft = left + 13.0F;
                float right = width + left;
                float arcLeft = right - 26.0F;
                path.addLine(lineLeft, top, arcLeft, top);
                path.addArc(arcLeft, top, 26.0F, 26.0F, 270.0F, 90.0F);
                float lineTop = top + 13.0F;
                float bottom = height + top;
                float arcTop = bottom - 26.0F;
                path.addLine(right, lineTop, right, arcTop);
                path.addArc(arcLeft, arcTop, 26.0F, 26.0F, 0.0F, 90.0F);
                path.addLine(arcLeft, bottom, lineLeft, bottom);
                path.addArc(left, arcTop, 26.0F, 26.0F, 90.0F, 90.0F);
                path.addLine(left, arcTop, left, lineTop);
                path.addArc(left, top, 26.0F, 26.0F, 180.0F, 90.0F);
                path.closeFigure();
                canvas.fillPath(null, brush, path);
                canvas.restoreState();
            } finally {
                brush.dispose();
            }

            // Unlike the plain path, the frame is stroked here whether or not it is visible, using
            // the same rounded outline over the uncopied bounds.
            PageStyle pen = this.primaryGeometry.frame.createPen();

            try {
                float left = bounds.x;
                float top = bounds.y;
                float width = bounds.width;
                float height = bounds.height;
                canvas.saveState();
                // Rounded rectangle with 26-unit corner arcs
                Path2 path = new Path2();
                float lineLeft = left + 13.0F;
                float right = width + left;
                float arcLeft = right - 26.0F;
                path.addLine(lineLeft, top, arcLeft, top);
                path.addArc(arcLeft, top, 26.0F, 26.0F, 270.0F, 90.0F);
                float lineTop = top + 13.0F;
                float bottom = height + top;
                float arcTop = bottom - 26.0F;
                path.addLine(right, lineTop, right, arcTop);
                path.addArc(arcLeft, arcTop, 26.0F, 26.0F, 0.0F, 90.0F);
                path.addLine(arcLeft, bottom, lineLeft, bottom);
                path.addArc(left, arcTop, 26.0F, 26.0F, 90.0F, 90.0F);
                path.addLine(left, arcTop, left, lineTop);
                path.addArc(left, top, 26.0F, 26.0F, 180.0F, 90.0F);
                path.closeFigure();
                canvas.drawPath(pen, path);
                canvas.restoreState();
            } finally {
                pen.dispose();
            }
        }

        // Connector types and all other types take different layout paths (the same two
        // LayoutUtil.layoutPage takes).
        if (this.isConnectorType()) {
            LabelLayout2.layoutSeries(this);
        } else {
            ChartUtil.applyLayout(this);
        }

        ObjectWrapper overlays = this.overlays;
        canvas = this.canvas;
        Object owner = overlays.value;
        if (owner instanceof PlotContext) {
            PlotContext ownerPlot = (PlotContext) owner;
        }

        // Each overlay draws between save and restore, so canvas state it changes does not reach
        // the next overlay or the sub-shapes.
        for (ViewElement element : overlays.items) {
            canvas.saveState();
            element.draw(canvas, false);
            canvas.restoreState();
        }

        // Each child is shifted by its own offsetX and offsetY, given this canvas and drawn
        // recursively with its own needsRefresh and dirty flags; restoring after each child keeps
        // translations from piling up across siblings.
        for (int index = 0; index < this.subShapes.getCount(); ++index) {
            PlotContext child = (PlotContext) this.subShapes.items.get(index);
            this.canvas.saveState();
            Matrix2 matrix = new Matrix2();
            matrix.translateBy(child.offsetX, child.offsetY);
            this.canvas.transform(matrix, 0);
            child.canvas = this.canvas;
            child.draw();
            this.canvas.restoreState();
        }

        // The label is painted last, over everything else, in semi-transparent red (alpha 150); a
        // null or empty label skips this block.
        String label = this.label;
        if (label != null && !"".equals(label)) {
            float width = (float)this.getWidth();
            float height = (float)this.getHeight();
            int fontSize = 10;
            SolidBrush brush = new SolidBrush(Color2.fromArgb(150, 255, 0, 0));
            boolean grew = false;
            boolean shrank = false;
            Font font;
            Vector2F size;

            // Grow or shrink the font until the label spans 55-80% of the width.
            while(true) {
                font = new Font("Microsoft Sans Serif", (float)fontSize, 0);
                size = this.canvas.delegate.measureText(label, font);
                if ((double)size.x < 0.55D * (double)width) {
                    ++fontSize;
                    grew = true;
                } else if ((double)size.x > (double)width * 0.8D) {
                    --fontSize;
                    shrank = true;
                } else {
                    break;
                }

                // The loop also stops at size 1 or once it has moved both ways, which keeps it
                // from oscillating. font and size keep the last measurement: after growing from 10
                // on a 200-wide plot, if size 14 measures 170 (above 160), fontSize drops to 13
                // but the loop exits holding the size-14 font.
                if (fontSize <= 1 || grew && shrank) {
                    break;
                }
            }

            float textX = app.helpers.Calculations.affineQuotientPlus(width, size.x, 2.0F, 0.0F);
            float textY = app.helpers.Calculations.affineQuotientPlus(height, size.y, 2.0F, 0.0F);
            float textWidth = size.x;
            float textHeight = size.y;
            boolean saved;
            // Canvas state is saved only for layered fills and when the smoothing mode is not
            // 4.
            if (this.primaryGeometry.textLayout.isTerminal() && this.canvas.getMode() != 4) {
                this.canvas.saveState();
                saved = true;
            } else {
                saved = false;
            }

            this.canvas.drawTextRun(label, font, brush, textX, textY, textWidth, textHeight, null);
            if (saved) {
                this.canvas.restoreState();
            }
        }
    }

    /** The inner width of the primary geometry: the device size of the 4000-unit layout space. */
    public double getScaleX() {
        // Uses the same minus-10 inner size as getScaledBounds: a 410-wide geometry gives 400.
        return this.primaryGeometry.getWidth() - 10;
    }

    public double getScaleY() {
        // Height counterpart of getScaleX: a geometry 210 high gives 200.
        return this.primaryGeometry.getHeight() - 10;
    }

    // Chart settings that the layout and axis passes read.
    public boolean showLegend;
    public int timeUnit, chartType, index;

    // The category axis is the left port, the value axis the top port and the series axis the centre port.
    public AxisScale getCategoryAxis() {
        return this.leftPort;
    }

    public AxisScale getValueAxis() {
        return this.topPort;
    }

    public AxisScale getSeriesAxis() {
        return this.centerPort;
    }

    /**
     * showLegend is read only here and starts false.
     */
    public boolean hasLegend() {
        return this.showLegend;
    }

    public boolean hasDataTable() {
        return this.showDataTable;
    }

    /** True for the 1904 date system, which label formatting passes on (kept in visible). */
    public boolean isRawMode() {
        return this.visible;
    }

    public boolean isDateMode() {
        // Reads the same visible flag as isRawMode and isVisible, so setVisible changes all three.
        return this.visible;
    }

    public int getChartType() {
        // Returns shapeType, not the chartType field, so its codes are the ones the type checks
        // above test.
        return this.shapeType;
    }

    /** The elevation is kept in textSize (15 by default, beside the rotation of 20). */
    public int getElevation() {
        return this.textSize;
    }

    public void setElevation(int elevation) {
        // Shares textSize with setTextSize, so either call overwrites the other's value.
        this.textSize = elevation;
    }

    /** The chart's series. */
    public PlotSeriesList series = new PlotSeriesList(this);

    public PlotSeriesList getSeries() {
        return this.series;
    }

    public PlotSeriesList getSourceSeries() {
        // Returns the same list as getSeries.
        return this.series;
    }

    /** Whether the view may scroll instead of shrinking to fit: kept in highlighted. */
    public boolean isScrollable() {
        // Same flag as isHighlighted and setHighlighted, false by default from the initializer
        // block.
        return this.highlighted;
    }

    public AbstractGraphicsContext getGraphics() {
        // Same canvas field as getCanvas; null until setCanvas or a parent's draw assigns it.
        return this.canvas;
    }
}
