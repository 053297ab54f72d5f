/*
 * Reads an element's text:ref-name and text:reference-format attributes and its direct text, then
 * writes them back. Each attribute is matched first by its name as written, then by the name
 * resolvePrefixedName gives. The reference format is kept as an index into DataLabelNames.VALUES,
 * with 0 meaning unset. Values of certain node types are concatenated into text, while child
 * elements are skipped, so nested markup is lost on writing.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ReferenceMarkElement extends ElementBase {
    public String refName;
    public String text;
    /**
     * 0 stands for an absent or unknown format, and writeContent leaves the attribute out in that
     * case.
     */
    public int referenceFormat = 0;

    /**
     * Positions 0 and 1 are the case numbers readContent uses for ref-name and reference-format.
     */
    public static final AttributeNames referenceAttributes = new AttributeNames(
        new String[]{
            "text:ref-name",
            "text:reference-format"
        }
    );

    /**
     * This constructor does no default setup, so referenceFormat keeps its initializer value 0
     * until an attribute sets it.
     */
    public ReferenceMarkElement(XmlReader reader) {
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String startName = reader.getLocalName();
        while (true) {
            boolean hasAttribute = reader.moveToNextAttribute();
            if (!hasAttribute) {
                break;
            }
            // Namespace declarations are passed over rather than matched.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            int matchResult = referenceAttributes.lookup(reader.getName());
            boolean handled = false;
            switch (matchResult) {
                case 0:{
                    refName = reader.getValue();
                    handled = true;
                    break;
                }
                case 1:{
                    String value = reader.getValue();
                    // A format name missing from DataLabelNames.VALUES resets referenceFormat to
                    // 0, so the unknown value is dropped on writing.
                    if (DataLabelNames.VALUES.containsName(value)) {
                        referenceFormat = DataLabelNames.VALUES.indexOf(value);
                    } else {
                        referenceFormat = 0;
                    }
                    handled = true;
                    break;
                }
                default:
                    break;
            }

            // The lookup is retried with the name resolvePrefixedName gives for the attribute.
            // Attributes that match neither lookup change nothing.
            if (!handled) {
                String qualifiedName = resolvePrefixedName(reader);
                switch (referenceAttributes.lookup(qualifiedName)) {
                    case 0:{
                        refName = reader.getValue();
                        continue;
                    }
                    case 1:{
                        String value = reader.getValue();
                        if (DataLabelNames.VALUES.containsName(value)) {
                            referenceFormat = DataLabelNames.VALUES.indexOf(value);
                        } else {
                            referenceFormat = 0;
                        }
                        continue;
                    }
                    default:
                        continue;
                }
            }
        }

        // Moves the reader back from the last attribute to the element, so the empty-element test
        // and the child loop start there.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }

        // Reads child nodes up to the matching end element (node type 15); after a skip the
        // reader already stands on the next node, so it is not read again.
        outer:
        while (true) {
            boolean hasProgress = false;
            while ((hasProgress && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), startName))) {
                switch (reader.getNodeType()) {
                    case 3:
                    case 13:
                    case 14:{
                        // Each node of types 3, 13 and 14 appends its value to text, so several
                        // runs end up as one string.
                        text = StringUtils.concatNonNull(text, reader.getValue());
                        continue outer;
                    }
                    case 1:{
                        // Every child element is skipped together with its content, so only the
                        // collected text survives.
                        String elementName = reader.getLocalName();
                        referenceAttributes.lookup(elementName);
                        reader.skip();
                        hasProgress = true;
                        break;
                    }
                    default:
                        continue outer;
                }
            }
            return;
        }
    }

    /**
     * Writes the attributes only when they are set, then the collected text as one string; no
     * child elements are written.
     */
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        if (refName != null) {
            writer.writeAttribute("text:ref-name", refName);
        }
        if (referenceFormat != 0) {
            // Turns the stored index back into its name by subtracting the table's baseIndex. For
            // example, with baseIndex 1, index 2 gives names[1].
            writer.writeAttribute("text:reference-format", DataLabelNames.VALUES.names[referenceFormat - DataLabelNames.VALUES.baseIndex]);
        }
        if (text != null) {
            writer.writeString(text);
        }
        writer.writeEndElement(false);
    }

    public ReferenceMarkElement() {
        initialize();
    }

    /**
     * Resets only referenceFormat; refName and text are left alone.
     */
    @Override
    public void setDefaults() {
        referenceFormat = 0;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
