/*
 * Builds a layout's style settings from the chart type stored on the parent's root. The type is
 * checked, its int and node color tables are looked up, and a font size is taken from a size
 * table.
 */
package app.layout;

import app.codec2.FontUtils;

public final class ImageLayout extends FrameCallback {

    public ImageLayout(LayoutContext2 parent) {
        super(parent);
        int chartType = parent.root.level;
        ChartStyleTable.checkStyle(chartType);

        // Types 1 to 8 give index 0 and types 9 to 16 give index 1. Type 0 also gives index 0,
        // because integer division rounds toward zero.
        int sizeIndex = (chartType - 1) / 8;
        int[] intColors = ChartStyleTable.lookupInts(chartType);
        LayoutNode8[] nodeColors = ChartStyleTable.lookupPvs(chartType);
        // The pixel size becomes points and then EMU, narrowed through float.
        double fontSizeEmu = (float) FontUtils.toEmu(FontUtils.pixelsToPoints(ChartStyleTable.sizes[sizeIndex]));

        ScalarElement scalar = new ScalarElement(intColors, nodeColors, fontSizeEmu);
        this.settings = new StyleRecord(scalar, null, null);
    }

    @Override
    public final LayoutNode8 paletteColor(int traceOrder) {
        return interpolateStyle(traceOrder, settings.primary.handlers);
    }
}
