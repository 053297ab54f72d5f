/*
 * Converts between column widths and pixels from the sheet's fontHeight, with a padding of about 5
 * pixels. For fontHeight 7, baseWidth is 182, padding rounds to 5, toPixels(10) gives 75, and
 * scaleValue(75) gives back 10.0. Values under fontHeight + 5 scale linearly, so scaleValue(6) is
 * 0.5.
 */
package app.chart;

public class ZoomMath {

    public static int baseWidth(WorksheetCollection sheet) {
        return (int) (256.0 * (5.0 / sheet.fontHeight));
    }

    public static double scaleValue(double value, WorksheetCollection sheet) {
        if (value < (sheet.fontHeight + 5)) {
            return value * 1.0 / (sheet.fontHeight + 5);
        }
        return Math.floor(100.0 * (value - 5) / sheet.fontHeight + 0.5) / 100.0;
    }

    public static double pixelsToWidth(double pixels, WorksheetCollection sheet) {
        return scaleValue(pixels, sheet);
    }

    public static int widthToPixels(double width, WorksheetCollection sheet) {
        return toPixels(width, sheet);
    }

    public static int toPixels(double value, WorksheetCollection sheet) {
        if (value > 1.0) {
            return (int) (sheet.fontHeight * value + 0.5) + (int) (sheet.fontHeight * baseWidth(sheet) / 256.0 + 0.5);
        }
        int fontPixels = sheet.fontHeight + (int) (sheet.fontHeight * baseWidth(sheet) / 256.0 + 0.5);
        return (int) (fontPixels * value + 0.5);
    }
}
