package app.chart;

/**
 * Static helpers: binary search over sorted int sequences and colour component conversions.
 */
public final class BinarySearchUtil {

    private BinarySearchUtil() {
    }

    /**
     * Searches the whole ascending sequence for key, starting at hint when it is a valid index
     * (-1 for none). Returns the index, or -(insertion point) - 1 on a miss.
     */
    public static int search(ValueLookup2 list, int key, int hint) {
        int low = 0, high = list.getCount() - 1;
        if (hint >= 0 && hint <= high) {
            int value = list.getValue(hint);
            if (value == key) {
                return hint;
            }
            if (value < key) {
                low = hint + 1;
            } else {
                high = hint - 1;
            }
        }
        return search(list, key, low, high);
    }

    /**
     * Searches the inclusive range low..high of the ascending sequence for key. Returns the
     * index, or -(insertion point) - 1 on a miss.
     */
    public static int search(ValueLookup2 list, int key, int low, int high) {
        while (low <= high) {
            int middle = (low + high) >>> 1;
            int value = list.getValue(middle);
            if (value < key) {
                low = middle + 1;
            } else if (value > key) {
                high = middle - 1;
            } else {
                return middle;
            }
        }
        return -low - 1;
    }

    public static int searchRange(ValueLookup2 list, int key, int low, int high) {
        return search(list, key, low, high);
    }

    /** A 0..255 colour component as a fraction 0..1. */
    public static double toFraction(int component) {
        return component / 255.0;
    }

    /** A fraction as a 0..255 colour component, clamped and rounded. */
    public static int fromFraction(double fraction) {
        if (fraction <= 0.0) {
            return 0;
        }
        if (fraction >= 1.0) {
            return 255;
        }
        return (int) Math.round(fraction * 255.0);
    }

    public static HsvColor toHsv(Color2 color) {
        double r = (color.redComponent() & 0xFF) / 255.0;
        double g = (color.greenComponent() & 0xFF) / 255.0;
        double b = (color.blueComponent() & 0xFF) / 255.0;
        double max = Math.max(r, Math.max(g, b));
        double min = Math.min(r, Math.min(g, b));
        double delta = max - min;
        double hue = 0.0;
        if (delta > 0.0) {
            if (max == r) {
                hue = 60.0 * ((g - b) / delta);
            } else if (max == g) {
                hue = 60.0 * ((b - r) / delta + 2.0);
            } else {
                hue = 60.0 * ((r - g) / delta + 4.0);
            }
            if (hue < 0.0) {
                hue += 360.0;
            }
        }
        return new HsvColor(hue, max == 0.0 ? 0.0 : delta / max, max);
    }

    public static Color2 fromHsv(HsvColor hsv) {
        double chroma = hsv.value * hsv.saturation;
        double sector = (hsv.hue % 360.0) / 60.0;
        double x = chroma * (1.0 - Math.abs(sector % 2.0 - 1.0));
        double r = 0.0, g = 0.0, b = 0.0;
        switch ((int) sector) {
            case 0: r = chroma; g = x; break;
            case 1: r = x; g = chroma; break;
            case 2: g = chroma; b = x; break;
            case 3: g = x; b = chroma; break;
            case 4: r = x; b = chroma; break;
            default: r = chroma; b = x; break;
        }
        double m = hsv.value - chroma;
        return Color2.fromRgb(fromFraction(r + m), fromFraction(g + m), fromFraction(b + m));
    }
    // ---- plotting of the line and column types with depth (LabelLayout3.drawLabels): ArcFactory draws

    /** Ribbons in rows of depth (type 43): ArcFactory.drawRibbons3D. */
    public static java.util.ArrayList collectRadarItems(AbstractGraphicsContext g, ChartContext4 w, float originY,
            double cross, int numPoints) throws Exception {
        return ArcFactory.drawRibbons3D(g, w, originY, cross, numPoints);
    }

    /** Columns in rows of depth (types 17, 27, 34 and 56): ArcFactory.drawColumns3D, mode 1. */
    public static java.util.ArrayList collectMarkerItems(AbstractGraphicsContext g, ChartContext4 w, float originY,
            double cross, int numPoints) throws Exception {
        return ArcFactory.drawColumns3D(g, w, originY, cross, numPoints, 1);
    }

    /** Clustered columns with depth (types 18, 21, 28 and 50): ArcFactory.drawColumns3D, mode 0. */
    public static java.util.ArrayList collectTextItems(AbstractGraphicsContext g, ChartContext4 w, float originY,
            double cross, int numPoints) throws Exception {
        return ArcFactory.drawColumns3D(g, w, originY, cross, numPoints, 0);
    }

    /** Stacked columns with depth (types 19, 22, 29 and 51): ArcFactory.drawColumns3D, mode 2. */
    public static java.util.ArrayList collectRowItems(AbstractGraphicsContext g, ChartContext4 w, double cross,
            int numPoints) throws Exception {
        return ArcFactory.drawColumns3D(g, w, ArcFactory.crossPosition(w, false), cross, numPoints, 2);
    }

    /** Percent stacked columns with depth (types 20, 23, 30 and 52): ArcFactory.drawColumns3D, mode 3. */
    public static java.util.ArrayList collectColumnItems(AbstractGraphicsContext g, ChartContext4 w, double cross,
            int numPoints) throws Exception {
        return ArcFactory.drawColumns3D(g, w, ArcFactory.crossPosition(w, false), cross, numPoints, 3);
    }

    /** The labels of the area types' entries, centred on their anchors: ArcFactory.drawAnchoredLabels. */
    public static void drawCellItems(AbstractGraphicsContext g, ChartContext4 w, java.util.ArrayList entries)
            throws Exception {
        ArcFactory.drawAnchoredLabels(g, w, entries);
    }

    /**
     * Rebuilds the sheets' name index (upper-cased sheet name to position and self-book reference)
     * from the current sheet order, as the package save numbers the sheets before writing.
     */
    public static void buildIndex(WorksheetCollection sheets) {
        sheets.nameIndex = null;
        sheets.getNameIndex();
    }

    /** Readies a workbook a loader fills: the sheet-name index is built afresh from its sheets. */
    public static void initWorkbook(Workbook workbook) {
        buildIndex(workbook.sheets);
    }

    /** Whether a one-sheet export takes the first sheet: the active index names no sheet. */
    public static boolean useFirstSheet(WorksheetCollection sheets) {
        int active = sheets.getActiveIndex();
        return active < 0 || active >= sheets.getCount();
    }

    /**
     * Writes the relationships (ResourceEntry items) as a package Relationships part and ends the
     * document; TargetMode is written only when the entry has one.
     */
    public static void writeItems(XmlWriter writer, java.util.ArrayList relationships) {
        writer.startElement(null, "Relationships");
        writer.attribute("xmlns", "http://schemas.openxmlformats.org/package/2006/relationships");
        for (Object item : relationships) {
            ResourceEntry rel = (ResourceEntry) item;
            writer.startElement(null, "Relationship");
            writer.attribute("Id", rel.name);
            writer.attribute("Type", rel.path);
            writer.attribute("Target", rel.location);
            if (rel.kind != null && rel.kind.length() != 0) {
                writer.attribute("TargetMode", rel.kind);
            }
            writer.endElement();
        }
        writer.endElement();
        writer.endDocument();
    }
    /**
     * True for the chart types that have a series (depth) axis, the ones whose series axis is laid
     * out and drawn, as BarLayout.hasSeriesAxis tells for the other plotting world.
     */
    public static boolean hasDataLabels(ChartContext4 w) {
        int type = w.type;
        return type == 3 || type == 17 || type == 27 || type == 34 || type == 43 || type == 56;
    }
    /**
     * The floor of the 3-D plot in the floor format (wheelBottom), when it is seen from above
     * (elevation, headerHeight, not below 0): for columns the bottom corners 0 to 3, filled at 0.7
     * as the side wall is; for bars the wall of corners 0, 3, 7 and 4, which drawLabels has filled
     * already. Its outline follows in both, as the other walls' outlines do.
     */
    public static void drawSeriesShape(AbstractGraphicsContext g, ChartContext4 w, app.layout.model.FloatPoint[] corners,
            boolean horizontal) throws Exception {
        if (w.headerHeight < 0) {
            return;
        }
        drawing.brush.Path2 floor = new drawing.brush.Path2();
        if (horizontal) {
            floor.setPoints(new app.layout.model.FloatPoint[] {corners[0], corners[3], corners[7], corners[4]});
        } else {
            floor.setPoints(new app.layout.model.FloatPoint[] {corners[0], corners[1], corners[2], corners[3]});
            w.wheelBottom.colTable.renderTo(floor, 0.7F, floor);
        }
        w.wheelBottom.rowTable.drawPath(floor);
    }

    /**
     * The plane turned by turnX about its horizontal axis, then turnY about its vertical one and
     * turnZ within itself (radians), seen straight on and kept fixed at center: x' = x cos turnY,
     * y' = x sin turnX sin turnY + y cos turnX, then the turn in the plane.
     */
    public static drawing.brush.Matrix2 createArcMatrix(double turnX, double turnY, double turnZ, app.layout.model.FloatPoint center) {
        double a = Math.cos(turnY);
        double b = Math.sin(turnX) * Math.sin(turnY);
        double c = 0.0;
        double d = Math.cos(turnX);
        double cz = Math.cos(turnZ);
        double sz = Math.sin(turnZ);
        double m11 = cz * a - sz * b;
        double m21 = cz * c - sz * d;
        double m12 = sz * a + cz * b;
        double m22 = sz * c + cz * d;
        double dx = center.x - (m11 * center.x + m21 * center.y);
        double dy = center.y - (m12 * center.x + m22 * center.y);
        return new drawing.brush.Matrix2((float) m11, (float) m12, (float) m21, (float) m22, (float) dx, (float) dy);
    }

    /**
     * The picture record (the layout BitmapImage.parse reads) of built-in texture typeCode (0 to
     * 23): no texture art is held, so each texture is an 8 x 8 device-independent bitmap
     * (format 7) of one colour of its own, the hue going round in steps of 15 degrees.
     */
    public static byte[] createBuffer(int typeCode) {
        Color2 color = fromHsv(new HsvColor((typeCode % 24) * 15.0, 0.6, 0.85));
        int rgb = color.argb;
        int side = 8;
        int rowSize = side * 3;
        byte[] dib = new byte[40 + rowSize * side];
        System.arraycopy(f.g.a.mc.draw.ByteUtil.intToBytes(40), 0, dib, 0, 4);
        System.arraycopy(f.g.a.mc.draw.ByteUtil.intToBytes(side), 0, dib, 4, 4);
        System.arraycopy(f.g.a.mc.draw.ByteUtil.intToBytes(side), 0, dib, 8, 4);
        System.arraycopy(f.g.a.mc.draw.ByteUtil.shortToBytes(1), 0, dib, 12, 2);
        System.arraycopy(f.g.a.mc.draw.ByteUtil.shortToBytes(24), 0, dib, 14, 2);
        System.arraycopy(f.g.a.mc.draw.ByteUtil.intToBytes(rowSize * side), 0, dib, 20, 4);
        for (int pos = 40; pos < dib.length; pos += 3) {
            dib[pos] = (byte) rgb;
            dib[pos + 1] = (byte) (rgb >> 8);
            dib[pos + 2] = (byte) (rgb >> 16);
        }
        // 8 header bytes (instance 0x7A8 << 4, record type 0xF01F, size), the 16-byte digest,
        // the format byte, then the bitmap.
        byte[] record = new byte[25 + dib.length];
        System.arraycopy(f.g.a.mc.draw.ByteUtil.shortToBytes(0x7A8 << 4), 0, record, 0, 2);
        System.arraycopy(f.g.a.mc.draw.ByteUtil.shortToBytes(0xF01F), 0, record, 2, 2);
        System.arraycopy(f.g.a.mc.draw.ByteUtil.intToBytes(record.length - 8), 0, record, 4, 4);
        System.arraycopy(CellsUtils.md5Digest(dib), 0, record, 8, 16);
        record[24] = 7;
        System.arraycopy(dib, 0, record, 25, dib.length);
        return record;
    }

    /**
     * Gives target (a pivot table cell's new style) the settings of source (the cell's present
     * style) that target does not set itself, property by property as BorderCollapser.apply
     * numbers them: the font name (13), size (12), colour (16), bold (17), italic (18), underline
     * (19), script (20) and family (23); the border sides (2, 3, 4, 5, 10, 9 for the keys 1, 2, 4,
     * 8, 32, 16); the whole fill (pattern, both colours and a gradient) when target sets no part
     * of it (32 to 35); the number format (24), alignments (25, 26), indent (27), rotation (28),
     * wrapping (29), shrinking (30), text direction (31) and protection (39).
     */
    public static void inherit(TableStyleElement target, TableStyleElement source) {
        Style font = target.getFont();
        Style from = source.getFont();
        if (!target.isSet(13)) {
            font.setName(from.getName());
            font.setCharset(from.getCharset());
        }
        if (!target.isSet(12)) {
            font.setSize(from.getSize());
        }
        if (!target.isSet(16)) {
            font.setColor(from.getColor());
        }
        if (!target.isSet(17)) {
            font.setBold(from.isBold());
        }
        if (!target.isSet(18)) {
            font.setItalic(from.isItalic());
        }
        if (!target.isSet(19)) {
            font.setUnderline(from.getUnderline());
        }
        if (!target.isSet(20)) {
            font.setScript(from.getScript());
        }
        if (!target.isSet(23)) {
            font.setFamily(from.getFamily());
        }
        int[] flags = {2, 3, 4, 5, 10, 9};
        int[] keys = {1, 2, 4, 8, 32, 16};
        for (int i = 0; i < flags.length; i++) {
            if (!target.isSet(flags[i])) {
                target.getBorders().get(keys[i]).copyFrom(source.getBorders().get(keys[i]));
            }
        }
        if (!target.isSet(32) && !target.isSet(33) && !target.isSet(34) && !target.isSet(35)) {
            target.setPatternType(source.patternType);
            target.setFillColor(source.getFillColor());
            target.setBackground(source.getBackground());
            target.setGradient(source.isGradient());
            target.setGradientType(source.getGradientType());
            target.setGradientAngle(source.getGradientAngle());
        }
        if (!target.isSet(24)) {
            target.setFormatIndex(source.getFormatIndex());
            target.formatString = source.formatString;
        }
        if (!target.isSet(25)) {
            target.setHorizontalAlignment(source.getHorizontalAlignment());
        }
        if (!target.isSet(26)) {
            target.setVerticalAlignment(source.getVerticalAlignment());
        }
        if (!target.isSet(27)) {
            target.setIndent(source.getIndent());
        }
        if (!target.isSet(28)) {
            target.setRotation(source.rotation);
        }
        if (!target.isSet(29)) {
            target.setWrapText(source.isWrapText());
        }
        if (!target.isSet(30)) {
            target.setShrinkToFit(source.isShrinkToFit());
        }
        if (!target.isSet(31)) {
            target.setTextDirection(source.textDirection);
            target.directionFlags = source.getDirectionFlags();
        }
        if (!target.isSet(39)) {
            target.setLocked(source.isLocked());
            target.setHidden(source.isHidden());
        }
    }
}
