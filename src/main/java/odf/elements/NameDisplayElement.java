/*
 * Holds an element with a name, an optional display keyword, an optional data style name and the
 * element's text. readContent takes the three attributes, then gathers text nodes and skips child
 * elements up to the closing node that bears the element's qualified name. writeContent writes the
 * values back in the same order, with the text after the attributes.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NameDisplayElement extends ElementBase {
    
    /**
     * Code from ValueTypeCodes2.VALUE_FORMULA_TABLE; 0 stands for a missing display attribute or
     * an unknown keyword.
     */
    public int displayKind;

    public String name;

    public String dataStyleName;

    /**
     * Stays null until a text-bearing node is read; each later one is appended to it.
     */
    public String text;

    public static final AttributeNames nameAttrs = new AttributeNames("text:name", "text:display", "style:data-style-name");

    public NameDisplayElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        displayKind = 0;
    }

    public NameDisplayElement(XmlReader reader) {
        displayKind = 0;
        readContent(reader);
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) {
        // The qualified name is kept, not the local name, because the loop below ends on a type-15
        // node whose qualified name matches. This local also hides the name field, which is why
        // the field is written as this.name.
        String name = reader.getName();
        while (reader.moveToNextAttribute()) {
            boolean isMatched = "xmlns".equals(reader.getPrefix());
            if (isMatched) continue;
            isMatched = false;
            switch (nameAttrs.indexOf(reader.getLocalName())) {
                case 0: {
                    this.name = reader.getValue();
                    isMatched = true;
                    break;
                }
                case 1: {
                    String valName = reader.getValue();
                    // Keywords not in the table map to 0, the same as an absent attribute, so
                    // writeContent drops them.
                    displayKind = ValueTypeCodes2.VALUE_FORMULA_TABLE.containsName(valName) ? ValueTypeCodes2.VALUE_FORMULA_TABLE.indexOf(valName) : 0;
                    isMatched = true;
                    break;
                }
                case 2: {
                    dataStyleName = reader.getValue();
                    isMatched = true;
                }
            }
            if (isMatched) continue;
            switch (nameAttrs.indexOf(resolvePrefixedName(reader))) {
                case 0: {
                    this.name = reader.getValue();
                    break;
                }
                case 1: {
                    String valName = reader.getValue();
                    displayKind = ValueTypeCodes2.VALUE_FORMULA_TABLE.containsName(valName) ? ValueTypeCodes2.VALUE_FORMULA_TABLE.indexOf(valName) : 0;
                    break;
                }
                case 2: {
                    dataStyleName = reader.getValue();
                }
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // true once skip() has already moved the reader to the next node
        boolean isMatched = false;
        // Child elements are skipped with their content, so their text is not gathered; only nodes
        // of type 3, 13 and 14 add to text.
        while ((isMatched && !reader.isEOF() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getName(), name))) {
            if (reader.getNodeType() == 1) {
                nameAttrs.indexOf(reader.getName());
                reader.skip();
                isMatched = true;
                continue;
            }
            isMatched = false;
            if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) continue;
            text = StringUtils.concatNonNull(text, reader.getValue());
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter w, String ns) {
        w.writeStartElement(prefix, ns, null);
        w.writeAttribute("text:name", name);
        // displayKind minus the table's baseIndex gives the array slot of the keyword that is
        // written back.
        if (displayKind != 0) {
            w.writeAttribute("text:display", ValueTypeCodes2.VALUE_FORMULA_TABLE.names[displayKind - ValueTypeCodes2.VALUE_FORMULA_TABLE.baseIndex]);
        }
        if (dataStyleName != null) {
            w.writeAttribute("style:data-style-name", dataStyleName);
        }
        if (text != null) {
            w.writeString(text);
        }
        w.writeEndElement(false);
    }

}
