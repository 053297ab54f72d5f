package app.chart2;

import app.drawing3.Color2;
import app.registry.ObjectConverter;
import odf.elements.Behavior;
import odf.elements.CommonBehavior;
import odf.elements.ParagraphProps;
import odf.elements.SetBehaviorElement;
import odf.elements.TextListStyle;
import odf.elements.ValueElement9;
import ppt.records.ColorSchemeContainer3;
import ppt.records.DocumentContainer4;
import ppt.records.DocumentIdAtom;
import ppt.records.HorizontalAlign;
import ppt.records.PasswordRecord;
import ppt.records.RecordTimeAtom;
import ppt.records.ShapeGeometry;
import ppt.records.ValueRecord;

/** Colour steps of the chart renderer: each channel moves toward white (lighten/tint) or black (shade/scale). */
public final class OleShapeUtil {

    private OleShapeUtil() {
    }

    /**
     * A chart text laid out in the room it is offered: build gives the whole pixels its box takes,
     * turned by the text's rotation.
     */
    public static final class ChartTextShape {
        private final String text;
        private final int rotation;
        private final app.drawing3.Font font;
        private final app.drawing3.FloatSize room;
        private final app.drawing3.StringFormat format;

        ChartTextShape(String text, int rotation, app.drawing3.Font font, app.drawing3.FloatSize room, int alignment, int lineAlignment) {
            this.text = text;
            this.rotation = rotation;
            this.font = font;
            this.room = room;
            this.format = new app.drawing3.StringFormat();
            this.format.setAlignment(alignment);
            this.format.setLineAlignment(lineAlignment);
        }

        /** The size of the rotated text box, rounded up to whole pixels. */
        public app.drawing3.Size build() {
            if (text == null || text.length() == 0) {
                return new app.drawing3.Size(0, 0);
            }
            // The 1x1 raster only serves as a surface for measuring. Nothing is drawn on it.
            app.drawing3.Graphics g = app.drawing3.Graphics.create(new app.drawing3.RasterImage(1, 1, 2498570));
            app.drawing3.FloatSize measured = g.measureStringSize(text, font, room.copy(), format);
            double angle = Math.toRadians(rotation);
            double cos = Math.abs(Math.cos(angle));
            double sin = Math.abs(Math.sin(angle));
            double width = measured.width * cos + measured.height * sin;
            double height = measured.width * sin + measured.height * cos;
            return new app.drawing3.Size((int) Math.ceil(width), (int) Math.ceil(height));
        }
    }

    /** A chart text laid out in room, with the StringFormat alignments; build gives its box size. */
    public static ChartTextShape createTextShape(String text, int rotation, app.drawing3.Font font,
            app.drawing3.FloatSize room, int alignment, int lineAlignment) {
        return new ChartTextShape(text, rotation, font, room, alignment, lineAlignment);
    }

    /**
     * Draws a chart text as a filled outline path in rect: horizontal and vertical alignment as the
     * StringFormat alignments (0 near, 1 center, 2 far), turned by rotation degrees about the
     * rectangle's centre.
     */
    public static void drawText(app.drawing3.RectangleF rect, String text, int rotation, app.drawing3.Font font,
            Color2 color, int alignment, int lineAlignment, ChartContext context) {
        if (text == null || text.length() == 0) {
            return;
        }
        app.drawing3.StringFormat format = new app.drawing3.StringFormat();
        format.setAlignment(alignment);
        format.setLineAlignment(lineAlignment);
        app.graphics.brush.GraphicsPath path = new app.graphics.brush.GraphicsPath();
        path.addStringInternal(text, font.family, font.getSize(), font.getStyle(), 2, rect.getX(), rect.getY(),
                rect.getWidth(), rect.getHeight(), format);
        if (rotation != 0) {
            app.graphics.brush.AffineMatrix turn = new app.graphics.brush.AffineMatrix();
            turn.rotateAt(rotation, new app.drawing3.FloatPoint(rect.getX() + rect.getWidth() / 2f,
                    rect.getY() + rect.getHeight() / 2f));
            path.transform(turn);
        }
        context.host.renderPath(path, null, new EffectList(color.copy()));
    }

    /** Moves each channel the fraction f of its way to 255; alpha stays. */
    public static Color2 adjustBrightness(Color2 color, double f) {
        return Color2.fromArgb(color.getA() & 0xff, toWhite(color.getR(), f), toWhite(color.getG(), f), toWhite(color.getB(), f));
    }

    public static Color2 lighten(Color2 color, double f) {
        return adjustBrightness(color, f);
    }

    public static Color2 lightenColor(Color2 color, double f) {
        return adjustBrightness(color, f);
    }

    /** Keeps the fraction t of the colour and fills the rest with white. */
    public static Color2 tint(Color2 color, double t) {
        return adjustBrightness(color, 1 - t);
    }

    /** Multiplies each channel by s; alpha stays. */
    public static Color2 shade(Color2 color, double s) {
        return Color2.fromArgb(color.getA() & 0xff, scale(color.getR(), s), scale(color.getG(), s), scale(color.getB(), s));
    }

    public static Color2 scaleColor(Color2 color, double factor) {
        return shade(color, factor);
    }

    /**
     * The default series colours of a chart style (style is renderQuality + 1, 1 to 48), indexed by
     * a series' colour index. The style's column (style - 1) % 8 picks the colours, the rows only
     * change effects: column 1 cycles the six accents (getSeriesStyle 1 to 6), darker in every odd
     * round of six and lighter in every even one; column 0 (the dark text colour) and columns 2 to 7
     * (accents 1 to 6) run from a shade to a tint of their one colour across the series.
     */
    public static Color2[] buildColorTable(Chart chart, int style) {
        int count = chart.seriesCollection.cellRefs.items.count;
        int size = count;
        for (int i = 0; i < count; i++) {
            Object item = chart.seriesCollection.cellRefs.items.getAt(i);
            if (item instanceof ChartSeriesImpl) {
                size = Math.max(size, (int) ((ChartSeriesImpl) item).seriesIndex.startTime + 1);
            }
        }
        return getPointColors(chart, style, size);
    }

    /**
     * The colours of the points of a vary-colours series (pie, doughnut, or one series alone):
     * the chart style's colours as buildColorTable gives them to series, one per point, so point i
     * takes the colour series i would take.
     */
    public static Color2[] getPointColors(Chart chart, int style, int count) {
        Color2[] table = new Color2[Math.max(count, 1)];
        int column = ((style - 1) % 8 + 8) % 8;
        for (int i = 0; i < table.length; i++) {
            Color2 color;
            if (column == 1) {
                color = chart.getSeriesStyle((byte) (i % 6 + 1)).copy();
                int round = i / 6;
                if (round > 0) {
                    double step = Math.min(0.25 * ((round + 1) / 2), 0.75);
                    color = round % 2 == 1 ? shade(color, 1 - step) : tint(color, 1 - step);
                }
            } else {
                color = chart.getSeriesStyle((byte) (column == 0 ? 0 : column - 1)).copy();
                if (table.length > 1) {
                    double t = i / (double) (table.length - 1);
                    color = t < 0.5 ? shade(color, 0.5 + t) : tint(color, 1.5 - t);
                }
            }
            table[i] = Color2.withAlpha(255, color);
        }
        return table;
    }

    private static int toWhite(byte channel, double f) {
        int c = channel & 0xff;
        return clamp((int) (c + (255 - c) * f));
    }

    private static int scale(byte channel, double f) {
        return clamp((int) ((channel & 0xff) * f));
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : value > 255 ? 255 : value;
    }

    /**
     * Writes the behavior atom (61747) of a common behavior into its binary behavior container:
     * flag bit 1 marks a set additive, bit 4 a set transform type. The additive is stored in the
     * binary order base, sum, replace, multiply, none (the XML index none, base, sum, repl, mult
     * shifted by four); accumulate is 1 for "always", else 0.
     */
    public static void writeCommonBehavior(CommonBehavior behavior, ShapeGeometry container) {
        DocumentIdAtom atom = new DocumentIdAtom();
        if (behavior.additive != -1) {
            atom.flags |= 1;
            atom.primaryId = (behavior.additive + 4) % 5;
        }
        atom.secondaryId = behavior.accumulate == 1 ? 1 : 0;
        if (behavior.xfrmType != -1) {
            atom.flags |= 4;
            atom.tertiaryId = behavior.xfrmType;
        }
        if (behavior.attrNameLst != null && behavior.attrNameLst.toArray().length > 0)
            atom.flags |= 2;
        container.addChild(atom);
    }

    /** Writes the attribute names of a common behavior as a string list (61758) of its behavior container. */
    public static void writeBehaviorAttributes(CommonBehavior behavior, ShapeGeometry container) {
        if (behavior.attrNameLst == null || behavior.attrNameLst.toArray().length == 0)
            return;
        ColorSchemeContainer3 names = new ColorSchemeContainer3();
        for (String name : behavior.attrNameLst.toArray())
            names.addChild(new PasswordRecord(name));
        container.addChild(names);
    }

    /**
     * Reads a binary set behavior (the inverse of its writer): flag bit 1 of the atom (61754) marks
     * a string "to" value, stored as the instance-1 string record.
     */
    public static void readSetSettings(SetBehaviorElement set, HorizontalAlign container) {
        RecordTimeAtom atom = ObjectConverter.castOrNull(container.findChildByType(61754), RecordTimeAtom.class);
        PasswordRecord value = ObjectConverter.castOrNull(container.findChild(61762, (short) 1), PasswordRecord.class);
        if (atom != null && (atom.time & 1) != 0 && value != null)
            ((ValueElement9) set.toAdder.create().factory.create("strVal").value).value = value.getText();
    }

    /**
     * Reads a binary command behavior (the inverse of its writer): flag bit 1 marks the command
     * type (0 to 2), bit 2 the command text, the instance-1 string record.
     */
    public static void readCommandSettings(Behavior command, DocumentContainer4 container) {
        ValueRecord atom = container.getChildRecord();
        if (atom == null)
            return;
        if ((atom.intValue & 1) != 0 && atom.longValue >= 0 && atom.longValue <= 2)
            command.typeValue = (byte) atom.longValue;
        PasswordRecord text = ObjectConverter.castOrNull(container.findChild(61762, (short) 1), PasswordRecord.class);
        if ((atom.intValue & 2) != 0 && text != null)
            command.command = text.getText();
    }
    /**
     * Writes a list style (a:lstStyle, p:titleStyle and the like) made by the factory: the default
     * level as defPPr, then each level that exists as lvl1pPr to lvl9pPr.
     */
    public static void writeDefaultTextStyle(ItemProvider2 levels, TextListStyle.TextListStyleFactory factory, MediaCache2 cache) {
        TextListStyle style = factory.create();
        ParagraphMapper.exportParagraph(levels.getDefaultItem(), style.defPPrFactory, cache);
        ParagraphProps.ParagraphPropsBuilder[] builders = { style.lvl1PPrFactory, style.lvl2PPrFactory, style.lvl3PPrFactory,
                style.lvl4PPrFactory, style.lvl5PPrFactory, style.lvl6PPrFactory, style.lvl7PPrFactory, style.lvl8PPrFactory,
                style.lvl9PPrFactory };
        for (int i = 0; i < builders.length; i++) {
            ColorDescriptor level = levels.getItem(i);
            if (level != null)
                ParagraphMapper.exportParagraph(level, builders[i], cache);
        }
    }

    /**
     * Reads a list style into the levels (the inverse of writeDefaultTextStyle): defPPr into the
     * default level, lvl1pPr to lvl9pPr into levels 0 to 8; a level the style leaves out is not made.
     */
    public static void readTextStyle(ItemProvider2 levels, TextListStyle style, MediaCache cache) {
        if (style == null)
            return;
        IndentLevels target = (IndentLevels) levels;
        ParagraphMapper.importParagraph(target.getDefaultItem(), style.defPPr, cache);
        ParagraphProps[] props = { style.lvl1PPr, style.lvl2PPr, style.lvl3PPr, style.lvl4PPr, style.lvl5PPr, style.lvl6PPr,
                style.lvl7PPr, style.lvl8PPr, style.lvl9PPr };
        for (int i = 0; i < props.length; i++) {
            if (props[i] != null)
                ParagraphMapper.importParagraph(target.getOrCreateLevel(i), props[i], cache);
        }
    }

    /**
     * The binary slide layout (the SlideAtom geometry, 16 blank by default) to the layout type of
     * the master's layout slides (SlideLayoutType): title slide 0 to Title, title and body 1 to
     * Text, master title 2 to Title, title only 7 to TitleOnly, two columns 8 to TwoColumnText, two
     * rows 9 to TextOverObject, column and two rows 10 to TextAndTwoObjects, two rows and column 11
     * to TwoObjectsAndText, two columns and row 13 to TwoObjectsOverText, four objects 14 to
     * FourObjects, big object 15 to Object, blank 16 to Blank, vertical title and body 17 to
     * VerticalTitleAndText, vertical two rows 18 to VerticalTitleAndTextOverChart.
     */
    public static app.media.chunks.BiMap<Integer, Byte> intToByteI() {
        app.media.chunks.BiMap<Integer, Byte> map = new app.media.chunks.BiMap<Integer, Byte>();
        int[] pairs = { 0, 0, 1, 1, 2, 0, 7, 10, 8, 2, 9, 19, 10, 20, 11, 21, 13, 22, 14, 23, 15, 14, 16, 11, 17, 26, 18, 27 };
        for (int i = 0; i < pairs.length; i += 2) {
            map.add(pairs[i], (byte) pairs[i + 1]);
        }
        return map;
    }

    /**
     * A fill's pattern code (1 to 48) to the pattern number PatternCatalog names its bundled
     * resources by; the two run in the same order, as PatternCatalog.restorePatternFill matches a
     * stored image back to code i through patternName(i).
     */
    public static app.media.chunks.BiMap<Byte, Integer> byteToIntO() {
        app.media.chunks.BiMap<Byte, Integer> map = new app.media.chunks.BiMap<Byte, Integer>();
        for (int i = 1; i <= 48; i++) {
            map.add((byte) i, i);
        }
        return map;
    }

    /**
     * Reads a table style part's cell fill into its fill state, the reverse of TimeNodeLinker.writeCellStyle's fill
     * part: "fill" is an own fill (state 1), "fillRef" a theme fill reference with its colour (state 2); no fill
     * entry leaves the state as it is.
     */
    public static void copyProperties(FormatState2 fill, odf.elements.StyleEntry entry, MediaCache context) {
        if (entry == null) {
            return;
        }
        switch (odf.elements.TableCellStyleElement.cellStyleNames.indexOf(entry.name)) {
            case 1:
                fill.setFlags((byte) 1);
                FillUtil.saveFill(fill.current, ((odf.elements.FillPropertiesElement) entry.value).fill, context);
                break;
            case 2:
                odf.elements.StyleColorRef fillRef = (odf.elements.StyleColorRef) entry.value;
                fill.setFlags((byte) 2);
                ColorWriter.readColorFrom(fill.tracker, fillRef.color);
                fill.setValue(fillRef.index);
                break;
        }
    }
}
