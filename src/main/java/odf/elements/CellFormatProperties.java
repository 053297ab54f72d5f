/*
 * Reads a spreadsheet cell-format element whose content is child elements only, building one typed
 * object per recognised child and skipping the rest. It writes those children back under the ssml
 * prefix. Each child slot keeps only the last occurrence read.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class CellFormatProperties extends ElementBase {

   
    /**
     * The case numbers in readContent follow this order.
     */
    public static final AttributeNames CHILD_NAMES = new AttributeNames(
            "font", "numFmt", "fill", "alignment", "border", "protection", "extLst");

    
    public FontProperties font;
    public NumberFormat4 numberFormat;
    public FillChoiceElement fill;
    public BaseDirectionRule alignment;
    public CellBorders border;
    public CellProtection protection;
    public ExtensionListElement extensionList;

    // ---- Lifecycle ----
    public CellFormatProperties(XmlReader xmlReader) {
        readContent(xmlReader);
    }

    public CellFormatProperties() {
        initialize();
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        // This name lets the loop stop at this element's own type-15 event rather than at a
        // child's.
        String elementEnd = xmlReader.getElementName();

        // No attributes for CellFormatProperties; skip to child elements
        if (xmlReader.isEmptyElement()) return;
        // No finishAttributes call precedes this loop; the element's attributes are not read at
        // all.
        boolean skipped = false;

        // When a subtree was just skipped and the reader needs no advance, the current event is
        // examined again instead of calling next().
        while (((skipped && !xmlReader.needsAdvance()) || xmlReader.next())
                && (xmlReader.getEventType() != 15
                        || !StringUtils.equalsNullSafe(xmlReader.getElementName(), elementEnd))) {
            // Reset on every turn, so after a child object is built from the reader the loop calls
            // next() again. Only the default branch sets it.
            skipped = false;
            if (xmlReader.getEventType() != 1) {
                continue;
            }
            switch (CHILD_NAMES.lookup(xmlReader.getElementName())) {
                case 0: // font
                    // Each recognised child gets a new object built from the reader at its start
                    // tag. A repeated child replaces the earlier one.
                    font = new FontProperties(xmlReader);
                    break;
                case 1: // numFmt
                    numberFormat = new NumberFormat4(xmlReader);
                    break;
                case 2: // fill
                    fill = new FillChoiceElement(xmlReader);
                    break;
                case 3: // alignment
                    alignment = new BaseDirectionRule(xmlReader);
                    break;
                case 4: // border
                    border = new CellBorders(xmlReader);
                    break;
                case 5: // protection
                    protection = new CellProtection(xmlReader);
                    break;
                case 6: // extLst
                    extensionList = new ExtensionListElement(xmlReader);
                    break;
                default:
                    xmlReader.skipElement();
                    skipped = true;
                    break;
            }
        }
    }

    @Override
    public void writeContent(String namespacePrefix, OoxmlRelationshipWriter relWriter, String elementTag) {
        // Children are written in the fixed order of the fields below, whatever order they were
        // read in, and null slots are left out. namespacePrefix applies only to this element's own
        // tag.
        relWriter.startElement(namespacePrefix, elementTag, null);

        if (font != null) {
            font.writeContent("ssml", relWriter, "font");
        }
        if (numberFormat != null) {
            numberFormat.writeContent("ssml", relWriter, "numFmt");
        }
        if (fill != null) {
            fill.writeContent("ssml", relWriter, "fill");
        }
        if (alignment != null) {
            alignment.writeContent("ssml", relWriter, "alignment");
        }
        if (border != null) {
            border.writeContent("ssml", relWriter, "border");
        }
        if (protection != null) {
            protection.writeContent("ssml", relWriter, "protection");
        }
        if (extensionList != null) {
            extensionList.writeContent("ssml", relWriter, "extLst");
        }

        relWriter.endElement(false);
    }
}
