/*
 * Maps sizes by a scale equal to the zoom level over 16, set in both the constructor and setValue;
 * getSize multiplies and getMax divides with truncation, so zoom 32 gives scale 2, getSize(100)
 * 200 and getMax(100) 50.
 */
package app.chart;

public class ZoomScale implements IndexMapper2 {

    /**
     * Entries 0 to 39 are 16 times their index and entries 40 to 44 stay at 634, so getMin(10) is
     * 160, getMin(42) is 634 and getMin(50) falls through to 50 times 16, 800.
     */
    public static int[] zoomTable = new int[]{
            0, 16, 32, 48, 64, 80, 96, 112, 128, 144, 160, 176, 192, 208,

            224, 240, 256, 272, 288, 304, 320, 336, 352, 368, 384, 400,
            416, 432, 448, 464, 480, 496, 512, 528, 544, 560, 576, 592,
            608, 624, 634, 634, 634, 634, 634
    };
    public double scale;

    public static boolean isValidZoom(int zoomLevel) {
        // Only levels 41 to 44 pass, since the table has 45 entries.
        return zoomLevel > 40 && zoomLevel < zoomTable.length;
    }

    @Override
    public int getMin(int width) {
        return width < zoomTable.length ? zoomTable[width] : width << 4;
    }

    @Override
    public int getMax(int maxValue) {
        return (int) (maxValue / scale);
    }

    @Override
    public int getCount(int maxValue) {
        return maxValue >> 4;
    }

    @Override
    public double getValue(int value) {
        return ((double) value) / 320.0d;
    }

    public ZoomScale(double zoomLevel) {
        this.scale = zoomLevel / 16.0d;
    }

    @Override
    public int getSize(int screenWidth) {
        return (int) (screenWidth * scale);
    }

    @Override
    public void setValue(double scale) {
        this.scale = scale / 16.0d;
    }
}
