/*
 * Models one path of a custom geometry: its size, fill mode, stroke and extrusion flags, and an
 * ordered list of drawing commands such as moveTo, lnTo, arcTo and the Bézier curves. readContent
 * reads the attributes and appends one StyleEntry for each recognised child, keeping document
 * order, and commandFactory appends new empty commands the same way when building in code.
 * writeContent writes each attribute only when it differs from its default, then replays the
 * commands in list order, so that order defines the path.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import com.aspose.slides.exceptions.Exception;

public class Path2D extends ElementBase {
    /**
     * Fill mode used when no fill attribute is given; writeContent leaves fill out when it equals
     * this value.
     */
    public static final byte DEFAULT_FILL = ColorEffectMode.parseMode("norm");

    /**
     * One table serves both children and attributes: indices 0 to 5 are command elements and 6 to
     * 10 are attributes. A child named w or an attribute named close therefore finds no case and
     * is skipped or ignored.
     */
    public static final AttributeNames COMMAND_NAMES = new AttributeNames("close", "moveTo", "lnTo", "arcTo",
            "quadBezTo", "cubicBezTo", "w", "h", "fill", "stroke", "extrusionOk");

    public double width;
    public double height;
    public byte fill;
    public boolean stroke;
    public boolean extrusionOk;

    /**
     * Commands in document order; each entry's name selects the cast used when writing.
     */
    public ResizableArray<StyleEntry> commands;

    public StyleEntry.StyleFactory commandFactory;

    /**
     * Defaults must come first, because setDefaults creates the commands list that readContent
     * appends to.
     */
    public Path2D(XmlReader xmlReader) {
        setDefaults();
        initHandlers();
        readContent(xmlReader);
    }

    public Path2D() {
        initialize();
    }

    @Override
    public void setDefaults() {
        width = 0;
        height = 0;
        fill = DEFAULT_FILL;
        stroke = true;
        extrusionOk = true;
        // A new list is made on each call, so calling setDefaults again drops any earlier
        // commands.
        commands = new ResizableArray<>();
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        String enclosingName = xmlReader.getLocalName();

        boolean handled;
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix()))
                continue;

            handled = true;
            // Only indices 6 to 10 are attributes, and a match on the raw name sets handled so the
            // fallback is not run.
            switch (COMMAND_NAMES.indexOf(xmlReader.getName())) {
                case 6:
                    width = Calculations.divideEncodedField(xmlReader, 12700.0);
                    break;
                case 7:
                    height = Calculations.divideEncodedField(xmlReader, 12700.0);
                    break;
                case 8:
                    // parseMode turns the value into a byte code, and writeContent maps it back
                    // through ColorEffectMode.MODES.
                    fill = ColorEffectMode.parseMode(xmlReader.getValue());
                    break;
                case 9:
                    stroke = XmlValues.toBoolean(xmlReader.getValue());
                    break;
                case 10:
                    extrusionOk = XmlValues.toBoolean(xmlReader.getValue());
                    break;
                default:
                    handled = false;
                    break;
            }

            if (!handled) {
                // Fallback on the resolved prefixed name, covering the same five attributes.
                switch (COMMAND_NAMES.indexOf(resolvePrefixedName(xmlReader))) {
                    case 6:
                        width = Calculations.divideEncodedField(xmlReader, 12700.0);
                        break;
                    case 7:
                        height = Calculations.divideEncodedField(xmlReader, 12700.0);
                        break;
                    case 8:
                        fill = ColorEffectMode.parseMode(xmlReader.getValue());
                        break;
                    case 9:
                        stroke = XmlValues.toBoolean(xmlReader.getValue());
                        break;
                    case 10:
                        extrusionOk = XmlValues.toBoolean(xmlReader.getValue());
                        break;
                }
            }
        }

        // Returns to the element node before checking emptiness and reading children.
        xmlReader.moveToElement();

        if (xmlReader.isEmptyElement())
            return;

        // set after a skip, when the reader already stands on the next node
        handled = false;
        while (((handled && !xmlReader.isEof()) || xmlReader.read())
                && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), enclosingName))) {
            handled = false;
            if (xmlReader.getNodeType() != 1)
                continue;

            StyleEntry entry;
            // Each command kind has its own element type, built from the reader at the current
            // child.
            switch (COMMAND_NAMES.indexOf(xmlReader.getLocalName())) {
                case 0:
                    entry = new StyleEntry("close", new TextOnlyElement(xmlReader));
                    break;
                case 1:
                    entry = new StyleEntry("moveTo", new PointListElement3(xmlReader));
                    break;
                case 2:
                    entry = new StyleEntry("lnTo", new PointListElement2(xmlReader));
                    break;
                case 3:
                    entry = new StyleEntry("arcTo", new ArcElement2(xmlReader));
                    break;
                case 4:
                    entry = new StyleEntry("quadBezTo", new Points(xmlReader));
                    break;
                case 5:
                    entry = new StyleEntry("cubicBezTo", new PointListElement(xmlReader));
                    break;
                default:
                    entry = null;
                    break;
            }
            // Unknown children are skipped rather than stored, so commands only ever holds the six
            // known kinds.
            if (entry == null) {
                xmlReader.skip();
                handled = true;
            } else {
                commands.appendItem(entry);
            }
        }
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        commandFactory = new StyleEntry.StyleFactory(){
            @Override
            public StyleEntry create(String name) {
                StyleEntry entry;
                // Unlike reading, an unknown name here throws instead of being ignored, and there
                // is no limit on how many commands are added.
                switch (COMMAND_NAMES.indexOf(name)) {
                    case 0:
                        entry = new StyleEntry("close", new TextOnlyElement());
                        break;
                    case 1:
                        entry = new StyleEntry("moveTo", new PointListElement3());
                        break;
                    case 2:
                        entry = new StyleEntry("lnTo", new PointListElement2());
                        break;
                    case 3:
                        entry = new StyleEntry("arcTo", new ArcElement2());
                        break;
                    case 4:
                        entry = new StyleEntry("quadBezTo", new Points());
                        break;
                    case 5:
                        entry = new StyleEntry("cubicBezTo", new PointListElement());
                        break;
                    default:
                        throw new Exception(StringUtils.concatStrings("Wrong element: ", name));
                }
                // The entry is appended before it is returned, so the caller's later edits to the
                // empty command appear in the output.
                commands.appendItem(entry);
                return entry;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Path2DElementData.AddPath2DCommandInternal(System.String)";
            }
        };
    }

    public abstract static class Path2DBuilder extends MemberInfoBase {
    }

    @Override
    public void writeContent(String localName, OoxmlRelationshipWriter writer, String namespaceUri) {
        writer.writeStartElement(localName, namespaceUri, null);

        double width0 = width;
        // Width and height are written only when nonzero, matching their 0 defaults, and each is
        // passed to storeProductEncoded with the factor 12700.
        if (width0 != 0)
            RuntimeCalculations.storeProductEncoded(width0, 12700.0, 14, writer, "w");

        double height0 = height;
        if (height0 != 0)
            RuntimeCalculations.storeProductEncoded(height0, 12700.0, 14, writer, "h");

        byte fill0 = fill;
        // fill & 255 turns the signed byte into an index from 0 to 255, so a code stored as -1
        // looks up index 255.
        if (fill0 != DEFAULT_FILL)
            writer.writeAttribute("fill", ColorEffectMode.MODES.nameAt(fill & 255));

        boolean stroke0 = stroke;
        // Stroke and extrusionOk default to true, so each one is written only when it is false.
        if(!stroke0)
            writer.writeAttribute("stroke", stroke0 ? "1" : "0");

        boolean extrusionOk0 = extrusionOk;
        if (!extrusionOk0)
            writer.writeAttribute("extrusionOk", extrusionOk0 ? "1" : "0");

        ResizableArray.ListEnumerator<StyleEntry> enumerator = commands.iterator();
        try {
            while (enumerator.hasNext()) {
                StyleEntry command = enumerator.next();
                // Dispatches on the stored name: close, moveTo and lnTo are wrapped here, with
                // moveTo and lnTo writing their points as pt children, while arcTo and the two
                // Bézier kinds write their own element.
                switch (COMMAND_NAMES.indexOf(command.name)) {
                    case 0:
                        // close has no content
                        writer.writeStartElement("a", command.name, null);
                        writer.writeEndElement(false);
                        break;
                    case 1: {
                        PointListElement3 moveTo = (PointListElement3) command.value;
                        writer.writeStartElement("a", command.name, null);
                        moveTo.pointData.writeContent("a", writer, "pt");
                        writer.writeEndElement(false);
                        break;
                    }
                    case 2: {
                        PointListElement2 lineTo = (PointListElement2) command.value;
                        writer.writeStartElement("a", command.name, null);
                        lineTo.points.writeContent("a", writer, "pt");
                        writer.writeEndElement(false);
                        break;
                    }
                    case 3:
                        ((ArcElement2) command.value).writeContent("a", writer, command.name);
                        break;
                    case 4:
                        ((Points) command.value).writeContent("a", writer, command.name);
                        break;
                    case 5:
                        ((PointListElement) command.value).writeContent("a", writer, command.name);
                        break;
                }
            }
        } finally {
            Callback.class.isInstance(enumerator);
        }
        // Closes the path element after all commands have been written.
        writer.writeEndElement(false);
    }
}
