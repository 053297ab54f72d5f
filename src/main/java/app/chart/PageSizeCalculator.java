package app.chart;

/**
 * The paper sizes of the page-setup record's paper codes (1..118, the printer paper numbering),
 * and the sizes the renderers derive from a sheet's page setup. Sizes are in inches unless named
 * otherwise.
 */
public class PageSizeCalculator {

    private static final double MM = 1 / 25.4;

    /** Width and height in millimetres of each paper code, indexed by code; null for none. */
    private static final double[][] SIZES_MM = new double[119][];

    private static void put(int code, double widthMm, double heightMm) {
        SIZES_MM[code] = new double[]{widthMm, heightMm};
    }

    private static void putInch(int code, double width, double height) {
        put(code, width * 25.4, height * 25.4);
    }

    static {
        putInch(1, 8.5, 11); putInch(2, 8.5, 11); putInch(3, 11, 17); putInch(4, 17, 11); putInch(5, 8.5, 14);
        putInch(6, 5.5, 8.5); putInch(7, 7.25, 10.5); put(8, 297, 420); put(9, 210, 297); put(10, 210, 297);
        put(11, 148, 210); put(12, 257, 364); put(13, 182, 257); putInch(14, 8.5, 13); put(15, 215, 275);
        putInch(16, 10, 14); putInch(17, 11, 17); putInch(18, 8.5, 11); putInch(19, 3.875, 8.875);
        putInch(20, 4.125, 9.5); putInch(21, 4.5, 10.375); putInch(22, 4.75, 11); putInch(23, 5, 11.5);
        putInch(24, 17, 22); putInch(25, 22, 34); putInch(26, 34, 44); put(27, 110, 220); put(28, 162, 229);
        put(29, 324, 458); put(30, 229, 324); put(31, 114, 162); put(32, 114, 229); put(33, 250, 353);
        put(34, 176, 250); put(35, 176, 125); put(36, 110, 230); putInch(37, 3.875, 7.5); putInch(38, 3.625, 6.5);
        putInch(39, 14.875, 11); putInch(40, 8.5, 12); putInch(41, 8.5, 13); put(42, 250, 353); put(43, 100, 148);
        putInch(44, 9, 11); putInch(45, 10, 11); putInch(46, 15, 11); put(47, 220, 220);
        putInch(50, 9.5, 12); putInch(51, 9.5, 15); putInch(52, 11.69, 18); putInch(53, 9.27, 12.69);
        putInch(54, 8.5, 11); put(55, 210, 297); putInch(56, 9.5, 12); put(57, 227, 356); put(58, 305, 487);
        putInch(59, 8.5, 12.69); put(60, 210, 330); put(61, 148, 210); put(62, 182, 257); put(63, 322, 445);
        put(64, 174, 235); put(65, 201, 276); put(66, 420, 594); put(67, 297, 420); put(68, 322, 445);
        put(69, 200, 148); put(70, 105, 148); put(71, 240, 332); put(72, 216, 277); put(73, 120, 235);
        put(74, 90, 205); putInch(75, 11, 8.5); put(76, 420, 297); put(77, 297, 210); put(78, 210, 148);
        put(79, 364, 257); put(80, 257, 182); put(81, 148, 100); put(82, 148, 200); put(83, 148, 105);
        put(84, 332, 240); put(85, 277, 216); put(86, 235, 120); put(87, 205, 90); put(88, 128, 182);
        put(89, 182, 128); putInch(90, 12, 11); put(91, 105, 235); put(92, 235, 105); put(93, 146, 215);
        put(94, 97, 151); put(95, 97, 151); put(96, 102, 165); put(97, 102, 176); put(98, 125, 176);
        put(99, 110, 208); put(100, 110, 220); put(101, 120, 230); put(102, 160, 230); put(103, 120, 309);
        put(104, 229, 324); put(105, 324, 458);
        // 106..118: the rotated forms of 93..105
        for (int code = 106; code <= 118; code++) {
            double[] size = SIZES_MM[code - 13];
            put(code, size[1], size[0]);
        }
    }

    /**
     * The paper code whose size matches width x height (inches, within 0.01 inch), the first of
     * equal sizes; 0 when none does.
     */
    public static int resolve(double width, double height) {
        for (int code = 1; code < SIZES_MM.length; code++) {
            double[] size = SIZES_MM[code];
            if (size != null && Math.abs(size[0] * MM - width) < 0.01 && Math.abs(size[1] * MM - height) < 0.01) {
                return code;
            }
        }
        return 0;
    }

    /**
     * The sheet's paper size in inches, turned for landscape (scaleMode 0). A page setup with no
     * paper code keeps its own paperWidth/paperHeight; an unknown code leaves width and height as
     * given.
     */
    public static void getPaperSize(PageSetup2 ps, double[] width, double[] height) {
        if (ps.paperSize == 0) {
            width[0] = ps.paperWidth;
            height[0] = ps.paperHeight;
        } else {
            int code = ps.getPaperSize();
            double[] size = code > 0 && code < SIZES_MM.length ? SIZES_MM[code] : null;
            if (size != null) {
                width[0] = size[0] * MM;
                height[0] = size[1] * MM;
            }
        }
        if (ps.scaleMode == 0) {
            double w = width[0];
            width[0] = height[0];
            height[0] = w;
        }
    }

    /**
     * The sheet's fit-to-pages scale, horizontal and vertical (the same value, as the page layout
     * uses it): 1 when the page setup prints at its zoom, which callers multiply in; else the scale
     * that fits the first print area, or the used range, on the pages asked for.
     */
    public static double[] getScale(Worksheet sheet) {
        PageSetup2 ps = sheet.getPageSetup();
        WorksheetCells cells = sheet.cells;
        CellItem[] areas = ps.getImages(false);
        CellRect range = areas != null && areas.length > 0 ? areas[0].range : new CellRect(0, 0, cells.getMaxDataRow(), cells.getMaxDataColumn());
        if (ps.useScale || range.lastRow < range.firstRow || range.lastCol < range.firstCol) {
            return new double[] {1.0, 1.0};
        }
        // whole rows or columns count up to the last cell that holds data, as PageLayoutBuilder.prepare
        DocumentModel model = sheet.workbook.workbook.workbookState;
        int lastRow = range.lastRow >= model.getMaxLargeIndex() ? Math.max(range.firstRow, cells.getMaxDataRow()) : range.lastRow;
        int lastColumn = range.lastCol >= model.getMaxIndex() ? Math.max(range.firstCol, cells.getMaxDataColumn()) : range.lastCol;
        double totalWidth = 0, totalHeight = 0;
        for (int c = range.firstCol; c <= lastColumn; c++) {
            totalWidth += PageLayoutBuilder.columnWidth(cells, c);
        }
        for (int r = range.firstRow; r <= lastRow; r++) {
            totalHeight += cells.getRowHeightPoint(r);
        }
        double[] paperWidth = {8.267716535433072}, paperHeight = {11.692913385826772};
        getPaperSize(ps, paperWidth, paperHeight);
        double[] printWidth = new double[1], printHeight = new double[1];
        getPrintableSize(sheet, printWidth, printHeight, paperWidth[0], paperHeight[0]);
        double scale = PageLayoutBuilder.fitScale(ps, printWidth[0], printHeight[0], totalWidth, totalHeight);
        return new double[] {scale, scale};
    }

    /** The printable size in points of paper paperWidth x paperHeight (inches) within the sheet's margins. */
    public static void getPrintableSize(Worksheet sheet, double[] width, double[] height, double paperWidth, double paperHeight) {
        PageSetup2 ps = sheet.getPageSetup();
        width[0] = (paperWidth - ps.leftMargin - ps.rightMargin) * 72.0;
        height[0] = (paperHeight - ps.topMargin - ps.bottomMargin) * 72.0;
    }
}
