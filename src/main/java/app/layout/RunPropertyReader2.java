package app.layout;

import app.codec2.NameTable;

/**
 * Reads a DOCX rPr element into numbered run properties, under the same numbers RunPropertyReader
 * uses for WordML. Revision children (rPrChange, ins, del, moveFrom) go to the revision handler.
 */
public final class RunPropertyReader2 extends NodeVisitor2
{
    /** The switch cases match on positions in this table; new names may only be appended. */
    public static final NameTable propertyNames = new NameTable("rStyle", "rFonts", "b", "bCs", "i", "iCs", "caps", "smallCaps", "strike", "dstrike", "outline", "shadow", "emboss", "imprint", "noProof", "vanish", "snapToGrid", "webHidden", "color", "spacing", "w", "kern", "position", "sz", "szCs", "highlight", "u", "effect", "bdr", "shd", "fitText", "vertAlign", "rtl", "cs", "em", "lang", "eastAsianLayout", "specVanish", "rPrChange", "ins", "del", "moveFrom", "ascii", "hAnsi", "eastAsia", "hint", "val", "bidi", "id", "vert", "vertCompress", "combine", "combineBrackets", "asciiTheme", "hAnsiTheme", "eastAsiaTheme", "cstheme");

    /** Reads the rPrChange children of a run's properties under their revision. */
    public RevisionRunWriter styleHandler;

    public RunPropertyReader2()
    {
    }

    /** The attributes of rFonts: each font slot goes to its own property, and hint is parsed. */
    @Override
    public final void onStart(AttributeReader reader, ChartDefaults2 sink)
    {
        while (reader.nextAttribute())
        {
            switch (propertyNames.indexOf(reader.getName()))
            {
            case 42:
                StyleValues.setPropertyValue(sink, 230, reader.getValue(), false);
                break;
            case 43:
                StyleValues.setPropertyValue(sink, 240, reader.getValue(), false);
                break;
            case 44:
                StyleValues.setPropertyValue(sink, 235, reader.getValue(), false);
                break;
            case 45:
                sink.setProperty(400, FormatUtil2.parseHint(reader.getValue()));
                break;
            case 33:
                StyleValues.setPropertyValue(sink, 270, reader.getValue(), false);
                break;
            // A theme font slot goes to the same property as its font name, as a theme font id.
            case 53:
                StyleValues.setPropertyValue(sink, 230, reader.getValue(), true);
                break;
            case 54:
                StyleValues.setPropertyValue(sink, 240, reader.getValue(), true);
                break;
            case 55:
                StyleValues.setPropertyValue(sink, 235, reader.getValue(), true);
                break;
            case 56:
                StyleValues.setPropertyValue(sink, 270, reader.getValue(), true);
                break;
            default:
                // Unknown attributes are passed over.
                break;
            }
        }
    }

    /** Reads every child of the current rPr element; a skipping context consumes it unread. */
    @Override
    public final void onVisit(AbstractDocumentBuilder builder, ChartDefaults2 sink) throws Exception
    {
        AttributeReader reader = builder.getReader();
        if (builder.context.isSkipping())
        {
            reader.skipToEnd();
            return;
        }
        String name = reader.getName();
        while (reader.readChild(name, 0))
            onVisitFlagged(builder, sink, false);
    }

    public final void read(AbstractDocumentBuilder builder, ChartDefaults2 sink) throws Exception
    {
        onVisit(builder, sink);
    }

    public final void readRunProperties(AbstractDocumentBuilder builder, ChartDefaults2 sink) throws Exception
    {
        onVisit(builder, sink);
    }

    /** Reads one rPr child; unknown children are skipped so the reader still advances. */
    @Override
    public final void onVisitFlagged(AbstractDocumentBuilder builder, ChartDefaults2 sink, boolean flag) throws Exception
    {
        AttributeReader reader = builder.getReader();
        int index = propertyNames.indexOf(reader.getName());
        // Cases 2 to 17 each read one on/off toggle into its own property.
        final int[] toggles = {60, 250, 70, 260, 120, 110, 80, 300, 90, 100, 170, 180, 440, 130, 330, 132};
        if (index >= 2 && index <= 17)
        {
            sink.setProperty(toggles[index - 2], reader.readOnOffState());
            return;
        }
        String value;
        switch (index)
        {
        case 0:
            sink.setProperty(50, builder.resolveStyle(reader.getAttribute("val", null), 10));
            break;
        case 1:
            onStart(reader, sink);
            break;
        case 18:
            // "auto" and a missing val leave the color unset.
            if ((value = reader.getAttribute("val", null)) != null && !"auto".equals(value))
                sink.setProperty(160, StyleValues.parseColor(value));
            break;
        case 19:
            sink.setProperty(150, reader.getIntAttribute("val", 0));
            break;
        case 20:
            sink.setProperty(290, reader.getIntAttribute("val", 100));
            break;
        case 21:
            sink.setProperty(220, reader.getIntAttribute("val", 0));
            break;
        case 22:
            sink.setProperty(200, reader.getIntAttribute("val", 0));
            break;
        case 23:
            sink.setProperty(190, reader.getIntAttribute("val", 0));
            break;
        case 24:
            sink.setProperty(350, reader.getIntAttribute("val", 0));
            break;
        case 25:
            sink.setProperty(20, FormatUtil2.parseHighlight(reader.getAttribute("val", null)));
            break;
        case 26:
            while (reader.nextAttribute())
            {
                switch (propertyNames.indexOf(reader.getName()))
                {
                case 18:
                    if (!"auto".equals(reader.getValue()))
                        sink.setProperty(450, StyleValues.parseColor(reader.getValue()));
                    break;
                case 46:
                    sink.setProperty(140, FormatUtil2.parseUnderline(reader.getValue()));
                    break;
                default:
                    break;
                }
            }
            break;
        case 27:
            sink.setProperty(310, FormatUtil2.parseEffect(reader.getAttribute("val", null)));
            break;
        case 28:
            sink.setProperty(360, reader.readBorder(builder.parseState));
            break;
        case 29:
            sink.setProperty(370, reader.readShading());
            break;
        case 30:
            // The pair is stored as (value, id), a missing id giving 0.
            sink.setProperty(880, new IntPair4(reader.getIntAttribute("val", 0), reader.getIntAttribute("id", 0)));
            break;
        case 31:
            sink.setProperty(210, FormatUtil2.parseVerticalAlignment(reader.getAttribute("val", null)));
            break;
        case 32:
            sink.setProperty(265, reader.readOnOffState());
            break;
        case 33:
            sink.setProperty(268, reader.readOnOffState());
            break;
        case 34:
            sink.setProperty(770, FormatUtil2.parseEmphasis(reader.getAttribute("val", null)));
            break;
        case 35:
            while (reader.nextAttribute())
            {
                switch (propertyNames.indexOf(reader.getName()))
                {
                case 46:
                    sink.setProperty(380, FormatUtil2.parseLanguage(reader.getValue(), false));
                    break;
                case 44:
                    sink.setProperty(390, FormatUtil2.parseLanguage(reader.getValue(), false));
                    break;
                case 47:
                    sink.setProperty(340, FormatUtil2.parseLanguage(reader.getValue(), false));
                    break;
                default:
                    break;
                }
            }
            break;
        case 36:
        {
            RenderFlags2 flags = new RenderFlags2();
            while (reader.nextAttribute())
            {
                switch (propertyNames.indexOf(reader.getName()))
                {
                case 48:
                    flags.mode = reader.getValueAsInt();
                    break;
                case 49:
                    flags.visible = AttributeReader.parseOnOff(reader.getValue());
                    break;
                case 50:
                    flags.compatible = AttributeReader.parseOnOff(reader.getValue());
                    break;
                case 51:
                    flags.locked = AttributeReader.parseOnOff(reader.getValue());
                    break;
                case 52:
                    flags.count = FormatUtil2.parseBrackets(reader.getValue());
                    break;
                default:
                    break;
                }
            }
            sink.setProperty(780, flags);
            break;
        }
        case 37:
            sink.setProperty(10, reader.readOnOffState());
            break;
        case 38:
            styleHandler.writeRevisionContent(builder, reader, "rPrChange", sink, new AnnotationMarker(reader));
            break;
        case 39:
            RevisionRunWriter.writeInsertedRun(reader, sink);
            break;
        case 40:
            RevisionRunWriter.writeDeletedRun(reader, sink);
            break;
        case 41:
            RevisionRunWriter.writeMoveFromRun(reader, sink);
            break;
        default:
            reader.skip();
            break;
        }
    }
}
