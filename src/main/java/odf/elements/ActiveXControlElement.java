/*
 * Reads and writes an ActiveX control element. Its attributes give the class id, license,
 * relationship id and persistence kind. Each ocxPr child becomes a FrameFontPicture, kept in
 * ocxPrs in document order. The reader constructor runs setDefaults, initHandlers and readContent
 * in that order, because both reading and the ocxPrProvider factory append to the list that
 * setDefaults creates. writeContent emits the same element under the ax prefix, writing the
 * attributes first and then every collected ocxPr.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ActiveXControlElement extends ElementBase {
    /**
     * Child property elements in the order they were read or created; the list is created by
     * setDefaults, so it exists before any reading or factory call.
     */
    public ResizableArray<FrameFontPicture> ocxPrs;

    /**
     * Factory that creates an empty FrameFontPicture and appends it to ocxPrs before returning it,
     * so callers get an item already attached to this element.
     */
    public FrameFontPicture.Factory ocxPrProvider;

    public String classId;
    public String license;
    public String relationshipId;
    /**
     * Holds an index produced by PersistTypes.persistIndex; setDefaults sets it to -1 until a
     * persistence attribute is read.
     */
    public int persistence;

    public ActiveXControlElement(XmlReader reader) {
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    @Override
    public void initHandlers() {
        ocxPrProvider = new FrameFontPicture.Factory() {
            @Override
            public FrameFontPicture create() {
                FrameFontPicture ocxPr = new FrameFontPicture();
                ActiveXControlElement.this.ocxPrs.appendItem(ocxPr);
                return ocxPr;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ActiveXOcxElementData.AddOcxPrInternal()";
            }
        };
    }

    @Override
    public void initDefaults() {
    }

    /**
     * One table serves both lookups: index 0 matches the ocxPr child element name, and indexes 1
     * to 4 match attribute names.
     */
    public final static AttributeNames attributes = new AttributeNames(
            "ocxPr", "classid", "license", "r:id", "persistence");

    @Override
    public void readContent(XmlReader reader) {
        String startName = reader.getLocalName();
        String defaultNs = reader.getNamespaceUri();

        while (reader.nextAttribute()) {
            // Namespace declarations are skipped here so they never reach the unknown-attribute
            // exception below.
            if ("xmlns".equals(reader.getAttributeName()) || reader.getAttributeName().startsWith("xmlns:")) {
                continue;
            }

            // An attribute in the relationships namespace is looked up with an r: prefix so it
            // matches the r:id entry; for example, id in that namespace becomes r:id and selects
            // index 3. Every other attribute is looked up by its bare local name.
            int index = attributes.indexOf(
                    StringUtils.equalsNullSafe(reader.getNamespaceUri(), "http://schemas.openxmlformats.org/officeDocument/2006/relationships") ?
                            "r:" + reader.getAttributeLocalName() : reader.getAttributeLocalName());
            switch (index) {
                case 1:
                    classId = reader.getAttributeValue();
                    break;
                case 2:
                    license = reader.getAttributeValue();
                    break;
                case 3:
                    relationshipId = reader.getAttributeValue();
                    break;
                case 4:
                    persistence = PersistTypes.persistIndex(reader.getAttributeValue());
                    break;
                default:
                    // Any attribute not matched above stops parsing with an exception that names
                    // it.
                    throw new com.aspose.slides.exceptions.Exception(
                            StringUtils.concatStrings("Unknown attribute \"", reader.getAttributeLocalName(), "\""));
            }
        }

        reader.moveToContent();

        if (reader.isEmptyElement()) return;

        boolean readSucceeded = false;
        // node type 15 is an end element, 1 a start element
        while ((readSucceeded && !reader.isEof()) || reader.read()) {
            if ((reader.getNodeType() == 15) && StringUtils.equalsNullSafe(reader.getLocalName(), startName)) {
                break;
            }

            if (reader.getNodeType() == 1) {
                switch (attributes.indexOf(reader.getLocalName())) {
                    case 0:
                        FrameFontPicture obj5 = new FrameFontPicture(reader);
                        ocxPrs.appendItem(obj5);
                        readSucceeded = false;
                        break;
                    default:
                        readSucceeded = true;
                        reader.skipElement();
                        break;
                }
            } else {
                readSucceeded = false;
            }
        }
    }

    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement("ax", name, "http://schemas.microsoft.com/office/2006/activeX");

        // The r prefix is declared here only when strictToTransitional returns null for the
        // relationships namespace, so that the r:id attribute below has a bound prefix.
        if (writer.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        writer.writeAttribute("ax:classid", classId);
        if (license != null) writer.writeAttribute("license", license);
        if (relationshipId != null) writer.writeAttribute("r:id", relationshipId);

        NameTable2 persistNames = PersistTypes.persistNames;
        // Maps the stored index back to its name by subtracting the table's baseIndex, so
        // persistence must hold a value obtained from persistIndex.
        writer.writeAttribute("ax:persistence", persistNames.names[persistence - persistNames.baseIndex]);

        ResizableArray.ListEnumerator<FrameFontPicture> iterator = ocxPrs.iterator();
        try {
            while (iterator.hasNext()) {
                FrameFontPicture ocxPr = iterator.next();

                ocxPr.writeContent("ax", writer, "ocxPr");
            }
        } finally {
            Callback.class.isInstance(iterator);
        }
        writer.endElement(false);
    }

    public ActiveXControlElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        persistence = -1;
        ocxPrs = new ResizableArray<FrameFontPicture>();
    }
}
