/*
 * Holds a chart plot area's display flags, page index, settings and lazily loaded font, and
 * decides which colour it draws with. The colour starts in a fallback mode in which getStyle picks
 * a scheme colour by the context's layer. setStyle, called directly or by the first getSheetCache,
 * replaces the fallback with a fixed colour. Disposal runs at most once, guarded by the disposed
 * flag.
 */
package app.chart;

import app.layout.model.Font;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;

public class PlotArea implements RecordHost {
    public ChartContext4 context;
    public Font sheetCache;
    public IntDimension settings = IntDimension.empty();
    public int pageIndex = 0;
    public boolean visible;
    public boolean printing;
    public boolean frozen;
    public boolean autoFit;
    public Color2 defaultStyle;
    public boolean usingFallback;
    public int columnCount = 0;
    public SeriesStyle handler;
    public AxisModel2 renderer;
    public IntRectangle layout;
    public boolean disposed = false;

    public PlotArea(ChartContext4 chartContext4) {
        context = chartContext4;
        // Fallback stays on until setStyle runs; while it is on, getStyle ignores defaultStyle.
        usingFallback = true;
        defaultStyle = context.layout.colorScheme.getColor("dk1");
        handler = new SeriesStyle(context, 13);
        visible = true;
        printing = true;
        frozen = true;
        autoFit = true;
        layout = IntRectangle.empty();
        renderer = new AxisModel2(context);
    }

    public void dispose(boolean disposeChildren) {
        // The flag makes repeat calls do nothing, so release followed by finalize does not dispose
        // the sessions twice; finalize passes false and leaves the renderer's sessions alone.
        if (!disposed) {
            if (disposeChildren) {
                if (renderer != null) {
                    for (SessionHandler session : renderer) {
                        session.dispose(true);
                    }
                }
            }
            disposed = true;
        }
    }

    public Font getSheetCache() {
        if (sheetCache == null) {
            // Loading the font also installs the frame palette as the fixed style, ending
            // fallback; a font set earlier through setSheetCache skips this, so the style stays in
            // fallback.
            sheetCache = context.getFrameFont();
            setStyle(context.frame.getPalette());
        }
        return sheetCache;
    }

    public Color2 getStyle() {
        if (usingFallback) {
            // Layers above 0x28 (40) get the light scheme colour lt1, all others the dark dk1; for
            // example, layer 41 gives lt1 and layer 40 gives dk1.
            if (context.layer > 0x28) {
                return context.layout.colorScheme.getColor("lt1");
            }
            return context.layout.colorScheme.getColor("dk1");
        }
        return defaultStyle;
    }

    @Override
    public void release() {
        dispose(true);
    }

    @Override
    public void setSheetCache(Font sheetCache) {
        this.sheetCache = sheetCache;
    }

    @Override
    public void setVisible(boolean value) {
        visible = value;
    }

    @Override
    public void setPrinting(boolean value) {
        printing = value;
    }

    @Override
    public void finalize() throws Exception {
        dispose(false);
    }

    @Override
    public RecordCursor getCursor() {
        return handler;
    }

    @Override
    public void setFrozen(boolean value) {
        frozen = value;
    }

    @Override
    public void setAutoFit(boolean value) {
        autoFit = value;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int index) {
        pageIndex = index;
    }

    /** The data table's row spacing under LabelLayout3's name: pageIndex (ViewState2 keeps its row height the same way). */
    public int getSpacing() {
        return pageIndex;
    }

    /**
     * Writes the same field as setPageIndex, so spacing and page index always read back equal.
     */
    public void setSpacing(int spacing) {
        pageIndex = spacing;
    }

    public IntDimension getSettings() {
        return settings;
    }

    public void setSettings(IntDimension intPoint) {
        settings = intPoint;
    }

    @Override
    public void setStyle(Color2 style) {
        usingFallback = false;
        defaultStyle = style;
    }
}
