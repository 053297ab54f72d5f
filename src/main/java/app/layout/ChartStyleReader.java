package app.layout;

import app.codec2.NameTable;

/**
 * Reads a chart style part (cs:chartStyle) into a StyleProperties2: the id, the thirty style
 * entries by level, dataPointMarkerLayout and the extension list. It is the reading side of the
 * chart style part the DOCX writer writes.
 */
public final class ChartStyleReader extends XmlReaderBase
{
    /** The style entries; the index is the level the writer writes each entry from. */
    public static final NameTable entryNames = new NameTable(
        "axisTitle", "categoryAxis", "chartArea", "dataLabel", "dataLabelCallout", "dataPoint",
        "dataPoint3D", "dataPointLine", "dataPointMarker", "dataPointWireframe", "dataTable",
        "downBar", "dropLine", "errorBar", "floor", "gridlineMajor", "gridlineMinor", "hiLoLine",
        "leaderLine", "legend", "plotArea", "plotArea3D", "seriesAxis", "seriesLine", "title",
        "trendline", "trendlineLabel", "upBar", "valueAxis", "wall");

    /** The children of a style entry. */
    public static final NameTable entryChildren = new NameTable(
        "lnRef", "lineWidthScale", "fillRef", "effectRef", "fontRef", "spPr", "defRPr", "bodyPr", "extLst");

    /** Returns null unless the reader is positioned on a chartStyle element. */
    public static StyleProperties2 parseChartStyle(DocxContext context) throws Exception
    {
        FontDescriptor2 reader = context.currentReader;
        if (!"chartStyle".equals(reader.getLocalName()))
            return null;

        StyleProperties2 style = new StyleProperties2();
        style.name = reader.getAttribute("id", null);

        while (reader.moveToNextChild("chartStyle", 0))
        {
            String name = reader.getLocalName();
            int level = entryNames.indexOf(name);
            if (level >= 0)
            {
                readEntry(context, style.getOrCreateLevel(level), name);
            }
            else if ("dataPointMarkerLayout".equals(name))
            {
                CopyableInfo layout = new CopyableInfo();
                layout.label = reader.getAttribute("symbol", null);
                layout.level = reader.getIntAttribute("size", 0);
                style.textStyle = layout;
                reader.skip();
            }
            else if ("extLst".equals(name))
            {
                style.items = DrawingReader2.readDrawings(context);
            }
            else
            {
                reportUnexpectedTag(reader);
                reader.skip();
            }
        }
        return style;
    }

    /** Reads one style entry (lnRef, fillRef, effectRef, fontRef, spPr, defRPr, bodyPr, mods). */
    private static void readEntry(DocxContext context, ShapeStyle entry, String name) throws Exception
    {
        FontDescriptor2 reader = context.currentReader;
        String mods = reader.getAttribute("mods", null);
        if (mods != null && mods.trim().length() > 0)
            entry.dashes = mods.trim().split("\\s+");

        while (reader.moveToNextChild(name, 0))
        {
            switch (entryChildren.indexOf(reader.getLocalName()))
            {
                case 0:
                    entry.startPoint = readReference(context);
                    break;
                case 1:
                    entry.scale = Double.parseDouble(reader.readText().trim());
                    break;
                case 2:
                    entry.endPoint = readReference(context);
                    break;
                case 3:
                    entry.controlPoint = readReference(context);
                    break;
                case 4:
                {
                    NameListHolder fontRef = new NameListHolder();
                    fontRef.value = AlignmentEnum.FONT_COLLECTION_INDEX.parse(reader.getAttribute("idx", ""), 0);
                    fontRef.names = readMods(reader);
                    fontRef.transform = readColor(context);
                    entry.fill = fontRef;
                    break;
                }
                case 5:
                    entry.stroke = new DocumentStyleState();
                    DrawingReader.readShapeProps(context, entry.stroke);
                    break;
                case 6:
                    entry.gradient = new ShapeProperties2();
                    TextBodyParser.readRunProperties(entry.gradient, context);
                    break;
                case 7:
                    entry.pattern = new ShapeFormat();
                    TextBodyParser.readBodyProperties(context, entry.pattern, context.parseState);
                    break;
                case 8:
                    entry.items = DrawingReader2.readDrawings(context);
                    break;
                default:
                    reportUnexpectedTag(reader);
                    reader.skip();
                    break;
            }
        }
    }

    /** A numbered theme reference (lnRef, fillRef, effectRef): idx, mods and its colour. */
    private static StringArrayProp readReference(DocxContext context) throws Exception
    {
        FontDescriptor2 reader = context.currentReader;
        StringArrayProp reference = new StringArrayProp();
        reference.index = reader.getIntAttribute("idx", 0);
        reference.values = readMods(reader);
        reference.transform = readColor(context);
        return reference;
    }

    private static String[] readMods(FontDescriptor2 reader)
    {
        String mods = reader.getAttribute("mods", null);
        return mods == null || mods.trim().length() == 0 ? null : mods.trim().split("\\s+");
    }

    /** The last colour child of the current reference element; null when it has none. */
    private static FillTransform readColor(DocxContext context) throws Exception
    {
        FontDescriptor2 reader = context.currentReader;
        String name = reader.getLocalName();
        FillTransform result = null;
        while (reader.moveToNextChild(name, 0))
        {
            FillTransform fill = FillReader2.readFill(reader, context.parseState);
            if (fill != null)
                result = fill;
        }
        return result;
    }
}
