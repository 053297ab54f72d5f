/*
 * Reads and writes a tick-marks element whose one attribute, type, is a code looked up in
 * AxisCrossModes.crossModes, and whose only child is an optional extension list. Reading maps the
 * type name to its code, falling back to 0 for an unknown or missing name, then reads an extLst
 * child and skips any other child. Writing leaves out type when it is 0 and writes the extension
 * list under the cx prefix only when it is present. The reader constructor sets type to 0 and
 * builds the extension hook before reading.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TickMarksElement extends ElementBase {
    /**
     * 0 means no type; other values are codes from AxisCrossModes.crossModes, offset by its
     * baseIndex.
     */
    public int type;
    public ExtensionList3 extLst;
    public ExtensionList3.ExtensionVisitor extLstListener;
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(new String[]{"extLst", "type"});

    public TickMarksElement(XmlReader xmlElementReader) {
        type = 0;
        initHandlers();
        readContent(xmlElementReader);
    }

    @Override
    public void readContent(XmlReader elementReader) {
        final var elementName = elementReader.getLocalName();
        while (elementReader.moveToNextAttribute()) {
            if ("xmlns".equals(elementReader.getAttributeQualifiedName())) {
                continue;
            }
            boolean flag;
            if (ATTRIBUTE_NAMES.indexOf(elementReader.getAttributeLocalName()) == 1) {
                final var attributeValue = elementReader.getAttributeValue();
                // An unknown name gives 0, which writeContent then omits, so an unrecognised value
                // is not written back.
                type = AxisCrossModes.crossModes.containsName(attributeValue)
                        ? AxisCrossModes.crossModes.indexOf(attributeValue) : 0;
                flag = true;
            } else {
                flag = false;
            }
            if (flag) {
                continue;
            }
            // Second try with the resolved prefixed name; an attribute matching neither way is
            // ignored.
            if (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(elementReader)) != 1) {
                continue;
            }
            final var value = elementReader.getAttributeValue();
            type = (AxisCrossModes.crossModes.containsName(value) ? AxisCrossModes.crossModes.indexOf(value) : 0);
        }
        elementReader.moveToContent();
        if (elementReader.isEmptyElement()) {
            return;
        }
        // set when the last child element was passed over with skip()
        boolean skipped = false;
        // node type 15 is an end element, 1 a start element
        while ((skipped && !elementReader.isEof() || elementReader.advance())
                && (elementReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(elementReader.getLocalName(), elementName))) {
            skipped = false;
            if (elementReader.getNodeType() != 1) {
                continue;
            }
            final int index = ATTRIBUTE_NAMES.indexOf(elementReader.getLocalName());
            // Index 0 is extLst; a repeated extLst replaces the earlier one.
            if (index == 0) {
                extLst = new ExtensionList3(elementReader);
            } else {
                elementReader.skip();
                skipped = true;
            }
        }
    }

    @Override
    public void writeContent(final String fragmentPrefix, final OoxmlRelationshipWriter elementWriter,
                             final String fragmentLocalName) {
        elementWriter.writeStartElement(fragmentPrefix, fragmentLocalName, null);
        if (type != 0) {
            // Turns the code back into a name; the names array is indexed from 0, so the base
            // index is subtracted: with a base of 1, code 2 reads names[1].
            elementWriter.writeAttribute("type",
                    AxisCrossModes.crossModes.names[type - AxisCrossModes.crossModes.baseIndex]);
        }
        if (extLst != null) {
            extLst.writeContent("cx", elementWriter, "extLst");
        }
        elementWriter.writeEndElement(false);
    }

    public TickMarksElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        type = 0;
    }

    @Override
    public void initHandlers() {
        // The visitor stores the extension list it is given into this element's extLst, replacing
        // any earlier one; readContent sets extLst directly and does not use it.
        extLstListener = new ExtensionList3.ExtensionVisitor() {
            @Override
            public void visit(ExtensionList3 extensionListElementData) {
                TickMarksElement.this.extLst = extensionListElementData;
            }

            @Override
            public String getText() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_TickMarksElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)";
            }
        };
    }

    @Override
    public void initDefaults() {
    }

    /**
     * Abstract setter type whose single operation takes the target element, for subclasses to
     * supply.
     */
    public abstract static class ExtLstSetter extends MemberInfoBase {
        public abstract void setExtLst(TickMarksElement tickMarksElement);
    }
}
