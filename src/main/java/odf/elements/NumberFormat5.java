package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class NumberFormat5 extends ElementBase {

    public NumberFormat5(XmlReader oReader) {
        // setDefaults runs first so attributes missing from the input keep their defaults: both
        // flags false and the short style.
        setDefaults();
        readContent(oReader);
    }

    public NumberFormat5() {
        initialize();
    }

    public boolean textual;

    public boolean possessiveForm;

    public int style;

    public String calendar;

    /**
     * Parsed once at class load. A style equal to this value counts as the default and is not
     * written.
     */
    public static final int shortStyle = ShortLongValues.valueOf("short");

    public static final AttributeNames numberAttributes = new AttributeNames("number:textual", "number:possessive-form", "number:style", "number:calendar");

    @Override
    public void readContent(XmlReader oReader) {
        String sStartName = oReader.getLocalName();
        while (oReader.moveToNextAttribute()) {
            if ("xmlns".equals(oReader.getPrefix())) {
                continue;
            }
            boolean processed = false;
            switch (numberAttributes.indexOf(oReader.getName())) {
                case 0:
                    textual = XmlValues.parseBoolean(oReader.getValue());
                    processed = true;
                    break;
                case 1:
                    possessiveForm = XmlValues.parseBoolean(oReader.getValue());
                    processed = true;
                    break;
                case 2:
                    style = ShortLongValues.valueOf(oReader.getValue());
                    processed = true;
                    break;
                case 3:
                    calendar = oReader.getValue();
                    processed = true;
                    break;
            }
            if (!processed) {
                // Fallback lookup by resolvePrefixedName when the qualified name as written
                // matches no entry.
                switch (numberAttributes.indexOf(resolvePrefixedName(oReader))) {
                    case 0:
                        textual = XmlValues.parseBoolean(oReader.getValue());
                        break;
                    case 1:
                        possessiveForm = XmlValues.parseBoolean(oReader.getValue());
                        break;
                    case 2:
                        style = ShortLongValues.valueOf(oReader.getValue());
                        break;
                    case 3:
                        calendar = oReader.getValue();
                        break;
                }
            }
        }
        oReader.moveToElement();

        if (oReader.isEmptyElement()) {
            return;
        }

        // node type 1 is an element start, 15 an element end
        boolean bNeedRead = false;
        while ((bNeedRead && !oReader.isEof() || oReader.read())
                && (oReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(oReader.getLocalName(), sStartName))) {
            bNeedRead = false;
            if (oReader.getNodeType() != 1) {
                continue;
            }
            // All children are skipped, and the lookup result is discarded.
            numberAttributes.indexOf(oReader.getLocalName());
            oReader.skip();
            bNeedRead = true;
        }
    }

    @Override
    public void writeContent(String currentNamespaceName, OoxmlRelationshipWriter oWriter, String sStartName) {
        oWriter.writeStartElement(currentNamespaceName, sStartName, null);
        // The two flags are written only when true, so their emitted value is always "true". False
        // is the default.
        if (textual) {
            // The text namespace is declared with the odftext prefix only when
            // strictToTransitional returns null for its URI. The same check is repeated for
            // possessiveForm.
            if (oWriter.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                oWriter.writeMappedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }
            oWriter.writeAttribute("number:textual", textual ? "true" : "false");
        }
        if (possessiveForm) {
            if (oWriter.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
                oWriter.writeMappedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
            }
            oWriter.writeAttribute("number:possessive-form", possessiveForm ? "true" : "false");
        }
        if (style != shortStyle && style != 0) {
            oWriter.writeAttribute("number:style", ShortLongValues.nameOf(style));
        }
        if (calendar != null) {
            // The datastyle namespace is declared under number only when a calendar is written and
            // strictToTransitional returns null for it.
            if (oWriter.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null) {
                oWriter.writeMappedAttribute("xmlns", "number", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
            }
            oWriter.writeAttribute("number:calendar", calendar);
        }
        oWriter.writeEndElement(false);
    }

    @Override
    public void setDefaults() {
        textual = false;
        possessiveForm = false;
        style = shortStyle;
    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initHandlers() {

    }
}
