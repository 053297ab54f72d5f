/*
 * Holds one image data element as twenty-four attribute values. Nineteen are kept as the raw
 * strings read, two flags go through BooleanParser, one through BooleanValues, and two numbers are
 * parsed to float. readContent fills the fields by matching each attribute against
 * ATTRIBUTE_NAMES, first by qualified name and then by the name resolvePrefixedName returns, and
 * it skips any child element. writeContent writes back only the fields that differ from their
 * unset marker (null, 0 or NaN), and it declares the relationships namespace under r when an r:
 * attribute needs it. setDefaults sets those markers and must run before readContent.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class VmlImageData2 extends ElementBase {
    /**
     * The position of each name is its case number in both switches of readContent and ties it to
     * one field. The list is filled in the static block at the end, so a name added or moved there
     * needs the cases renumbered in both passes.
     */
    public static final AttributeNames ATTRIBUTE_NAMES;
    /**
     * The string fields keep the attribute text exactly as read, with no checking or conversion;
     * null means absent and is not written.
     */
    public String id;
    public String source;
    public String cropLeft;
    public String cropTop;
    public String cropRight;
    public String cropBottom;
    public String gain;
    public String blackLevel;
    public String gamma;
    /**
     * Index from BooleanParser.indexOfValue, shared with biLevel. 0 is the unset marker, so a
     * value whose index is 0 is dropped on write.
     */
    public int grayScale;
    public int biLevel;
    public String chromaKey;
    public String embossColor;
    public String recolorTarget;
    public String href;
    public String altHref;
    public String title;
    /**
     * Parsed as a double and narrowed to float, so precision beyond float is lost; for example,
     * 16777217 is stored as 16777216. NaN marks absence, and movie works the same way.
     */
    public float oleId;
    /**
     * Result of BooleanValues.parseValue; it is written back through BooleanValues.valueName only
     * when nonzero.
     */
    public int detectMouseClick;
    public float movie;
    /**
     * relId holds o:relid, while relationId, pictRelId and hrefRelId hold r:id, r:pict and r:href,
     * which writeContent writes under the r prefix.
     */
    public String relId;
    public String relationId;
    public String pictRelId;
    public String hrefRelId;

    /**
     * Only setDefaults runs before reading, since initHandlers has an empty body in this class.
     */
    public VmlImageData2(XmlReader xmlReader) {
        setDefaults();
        readContent(xmlReader);
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        final String elementName = xmlReader.getLocalName();
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }

            // The qualified name as written in the document, prefix included, so o:title matches
            // entry 16 directly.
            final String attribName = xmlReader.getName();
            boolean attribProcessed = false;
            // Every case sets attribProcessed, so the second lookup is tried only for names this
            // switch did not match; an attribute neither lookup knows is ignored.
            switch (ATTRIBUTE_NAMES.indexOf(attribName)) {
                case 0: {
                    this.id = xmlReader.getValue();
                    attribProcessed = true;
                    break;
                }
                case 1: {
                    this.source = xmlReader.getValue();
                    attribProcessed = true;
                    break;
                }
                case 2: {
                    this.cropLeft = xmlReader.getValue();
                    attribProcessed = true;
                    break;
                }
                case 3: {
                    this.cropTop = xmlReader.getValue();
                    attribProcessed = true;
                    break;
                }
                case 4: {
                    this.cropRight = xmlReader.getValue();
                    attribProcessed = true;
                    break;
                }
                case 5: {
                    this.cropBottom = xmlReader.getValue();
                    attribProcessed = true;
                    break;
                }
                case 6: {
                    this.gain = xmlReader.getValue();
                    attribProcessed = true;
                    break;
                }
                case 7: {
                    this.blackLevel = xmlReader.getValue();
                    attribProcessed = true;
                    break;
                }
                case 8: {
                    this.gamma = xmlReader.getValue();
                    attribProcessed = true;
                    break;
                }
                case 9: {
                    // BooleanParser maps the text to an index; see grayScale for how index 0 is
                    // handled.
                    this.grayScale = BooleanParser.indexOfValue(xmlReader.getValue());
                    attribProcessed = true;
                    break;
                }
                case 10: {
                    this.biLevel = BooleanParser.indexOfValue(xmlReader.getValue());
                    attribProcessed = true;
                    break;
                }
                case 11: {
                    this.chromaKey = xmlReader.getValue();
                    attribProcessed = true;
                    break;
                }
                case 12: {
                    this.embossColor = xmlReader.getValue();
                    attribProcessed = true;
                    break;
                }
                case 13: {
                    this.recolorTarget = xmlReader.getValue();
                    attribProcessed = true;
                    break;
                }
                case 14: {
                    this.href = xmlReader.getValue();
                    attribProcessed = true;
                    break;
                }
                case 15: {
                    this.altHref = xmlReader.getValue();
                    attribProcessed = true;
                    break;
                }
                case 16: {
                    this.title = xmlReader.getValue();
                    attribProcessed = true;
                    break;
                }
                case 17: {
                    // The parsed double is narrowed to float; see oleId for the precision this
                    // loses.
                    this.oleId = (float) (parseDouble(xmlReader.getValue()));
                    attribProcessed = true;
                    break;
                }
                case 18: {
                    // Stored as the code BooleanValues.parseValue returns; 0 counts as unset on
                    // write.
                    this.detectMouseClick = BooleanValues.parseValue(xmlReader.getValue());
                    attribProcessed = true;
                    break;
                }
                case 19: {
                    this.movie = (float) (parseDouble(xmlReader.getValue()));
                    attribProcessed = true;
                    break;
                }
                case 20: {
                    this.relId = xmlReader.getValue();
                    attribProcessed = true;
                    break;
                }
                case 21: {
                    this.relationId = xmlReader.getValue();
                    attribProcessed = true;
                    break;
                }
                case 22: {
                    this.pictRelId = xmlReader.getValue();
                    attribProcessed = true;
                    break;
                }
                case 23: {
                    this.hrefRelId = xmlReader.getValue();
                    attribProcessed = true;
                    break;
                }
            }
            if (!attribProcessed) {
                // Second try with the name resolvePrefixedName returns. Each case repeats the
                // first switch's conversion for the same index, so the two switches must stay in
                // step.
                switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(xmlReader))) {
                    case 0: {
                        this.id = xmlReader.getValue();
                        break;
                    }
                    case 1: {
                        this.source = xmlReader.getValue();
                        break;
                    }
                    case 2: {
                        this.cropLeft = xmlReader.getValue();
                        break;
                    }
                    case 3: {
                        this.cropTop = xmlReader.getValue();
                        break;
                    }
                    case 4: {
                        this.cropRight = xmlReader.getValue();
                        break;
                    }
                    case 5: {
                        this.cropBottom = xmlReader.getValue();
                        break;
                    }
                    case 6: {
                        this.gain = xmlReader.getValue();
                        break;
                    }
                    case 7: {
                        this.blackLevel = xmlReader.getValue();
                        break;
                    }
                    case 8: {
                        this.gamma = xmlReader.getValue();
                        break;
                    }
                    case 9: {
                        this.grayScale = BooleanParser.indexOfValue(xmlReader.getValue());
                        break;
                    }
                    case 10: {
                        this.biLevel = BooleanParser.indexOfValue(xmlReader.getValue());
                        break;
                    }
                    case 11: {
                        this.chromaKey = xmlReader.getValue();
                        break;
                    }
                    case 12: {
                        this.embossColor = xmlReader.getValue();
                        break;
                    }
                    case 13: {
                        this.recolorTarget = xmlReader.getValue();
                        break;
                    }
                    case 14: {
                        this.href = xmlReader.getValue();
                        break;
                    }
                    case 15: {
                        this.altHref = xmlReader.getValue();
                        break;
                    }
                    case 16: {
                        this.title = xmlReader.getValue();
                        break;
                    }
                    case 17: {
                        this.oleId = (float) (parseDouble(xmlReader.getValue()));
                        break;
                    }
                    case 18: {
                        this.detectMouseClick = BooleanValues.parseValue(xmlReader.getValue());
                        break;
                    }
                    case 19: {
                        this.movie = (float) (parseDouble(xmlReader.getValue()));
                        break;
                    }
                    case 20: {
                        this.relId = xmlReader.getValue();
                        break;
                    }
                    case 21: {
                        this.relationId = xmlReader.getValue();
                        break;
                    }
                    case 22: {
                        this.pictRelId = xmlReader.getValue();
                        break;
                    }
                    case 23: {
                        this.hrefRelId = xmlReader.getValue();
                        break;
                    }
                }
            }
        }

        xmlReader.moveToElement();
        // A self-closing element has no children and is done here; otherwise its children are read
        // and thrown away.
        if (xmlReader.isEmptyElement()) {
            return;
        }

        outer:
        while (true) {
            boolean skipRead = false;

            // after a skip the reader already stands on the next node; node type 15 is an end element
            while ((skipRead && !xmlReader.isEof() || xmlReader.read())
                    && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName))) {
                // Non-element nodes restart the outer loop, which clears skipRead and reads on.
                if (xmlReader.getNodeType() != 1) {
                    continue outer;
                }

                final String subelementName = xmlReader.getLocalName();
                ATTRIBUTE_NAMES.indexOf(subelementName);
                // Every child element is discarded whole. After skip the reader is already on the
                // next node, so skipRead keeps the loop condition from reading over it.
                xmlReader.skip();
                skipRead = true;
            }
            return;
        }
    }

    @Override
    public void writeContent(final String Namespace, final OoxmlRelationshipWriter writer, final String ElementName) {
        // Attributes are written in ATTRIBUTE_NAMES order, each only when its field differs from
        // its unset marker.
        writer.writeStartElement(Namespace, ElementName, null);
        String attributeValue = null;
        if (id != null) {
            attributeValue = id;
            writer.writeAttribute("id", attributeValue);
        }
        if (source != null) {
            attributeValue = source;
            writer.writeAttribute("src", attributeValue);
        }
        if (cropLeft != null) {
            attributeValue = cropLeft;
            writer.writeAttribute("cropleft", attributeValue);
        }
        if (cropTop != null) {
            attributeValue = cropTop;
            writer.writeAttribute("croptop", attributeValue);
        }
        if (cropRight != null) {
            attributeValue = cropRight;
            writer.writeAttribute("cropright", attributeValue);
        }
        if (cropBottom != null) {
            attributeValue = cropBottom;
            writer.writeAttribute("cropbottom", attributeValue);
        }
        if (gain != null) {
            attributeValue = gain;
            writer.writeAttribute("gain", attributeValue);
        }
        if (blackLevel != null) {
            attributeValue = blackLevel;
            writer.writeAttribute("blacklevel", attributeValue);
        }
        if (gamma != null) {
            attributeValue = gamma;
            writer.writeAttribute("gamma", attributeValue);
        }
        // 0 is both the default and an index that is never written, so a flag read as index 0 is
        // missing from the output.
        if (grayScale != 0) {
            attributeValue = (BooleanParser.valueAt(grayScale));
            writer.writeAttribute("grayscale", attributeValue);
        }
        if (biLevel != 0) {
            attributeValue = (BooleanParser.valueAt(biLevel));
            writer.writeAttribute("bilevel", attributeValue);
        }
        if (chromaKey != null) {
            attributeValue = chromaKey;
            writer.writeAttribute("chromakey", attributeValue);
        }
        if (embossColor != null) {
            attributeValue = embossColor;
            writer.writeAttribute("embosscolor", attributeValue);
        }
        if (recolorTarget != null) {
            attributeValue = recolorTarget;
            writer.writeAttribute("recolortarget", attributeValue);
        }
        if (href != null) {
            attributeValue = href;
            writer.writeAttribute("o:href", attributeValue);
        }
        if (altHref != null) {
            attributeValue = altHref;
            writer.writeAttribute("o:althref", attributeValue);
        }
        if (title != null) {
            attributeValue = title;
            writer.writeAttribute("o:title", attributeValue);
        }
        // NaN, set by setDefaults, marks absence, so o:oleid is written only when a number was
        // read for it.
        if (!ValueConverter.isFloatNaN(oleId)) {
            attributeValue = XmlValues.floatToString(oleId);
            writer.writeAttribute("o:oleid", attributeValue);
        }
        // Code 0 from BooleanValues is the unset marker and produces no attribute.
        if (detectMouseClick != 0) {
            attributeValue = (BooleanValues.valueName(detectMouseClick));
            writer.writeAttribute("o:detectmouseclick", attributeValue);
        }
        // Same NaN rule as oleId: o:movie appears only when a number was read.
        if (!ValueConverter.isFloatNaN(movie)) {
            attributeValue = XmlValues.floatToString(movie);
            writer.writeAttribute("o:movie", attributeValue);
        }
        if (relId != null) {
            attributeValue = relId;
            writer.writeAttribute("o:relid", attributeValue);
        }
        // the r: attributes need the relationships namespace declared under the prefix "r"
        if (relationId != null) {
            // Declares xmlns:r only when strictToTransitional returns null for the relationships
            // URI. Each r: attribute repeats this check, so any one of them on its own still gets
            // the declaration.
            if (writer.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
                writer.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }
            writer.writeAttribute("r:id", relationId);
        }
        // Same declaration check as for r:id, done again so that r:pict works without r:id.
        if (pictRelId != null) {
            if (writer.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
                writer.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }
            writer.writeAttribute("r:pict", pictRelId);
        }
        // Same check again, so r:href works when it is the only r: attribute present.
        if (hrefRelId != null) {
            if (writer.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
                writer.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }
            writer.writeAttribute("r:href", hrefRelId);
        }

        writer.writeEndElement(false);
    }

    /**
     * No field is set here; the NaN and 0 markers come only from setDefaults.
     */
    public VmlImageData2() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // These five non-string fields get the markers writeContent treats as absent: 0 for the
        // int codes and NaN for the floats. The string fields stay null.
        this.detectMouseClick = 0;
        this.movie = Float.NaN;
        this.grayScale = 0;
        this.biLevel = 0;
        this.oleId = Float.NaN;
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void initDefaults() {
    }

    static {
        // Order here fixes the case numbers in readContent, running from id at 0 to r:href at 23.
        ATTRIBUTE_NAMES = new AttributeNames("id", "src", "cropleft", "croptop", "cropright", "cropbottom", "gain", "blacklevel", "gamma", "grayscale", "bilevel", "chromakey", "embosscolor", "recolortarget", "o:href", "o:althref", "o:title", "o:oleid", "o:detectmouseclick", "o:movie", "o:relid", "r:id", "r:pict", "r:href");
    }
}
