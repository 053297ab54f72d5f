/*
 * Holds the single fill choice of a fill-properties element, stored in fill as one of noFill,
 * solidFill, gradFill, blipFill, pattFill or grpFill. readContent scans the children and stores a
 * ChildEntry for each recognized one, so when several appear the last one wins. writeContent
 * writes that one child back inside the element, or an empty element when fill is null.
 * fillFactory creates the choice by name without a reader and refuses a second choice.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FillPropertiesElement extends ElementBase {
    /**
     * Index order drives all three switches; noFill and grpFill both map to MainNamespaceElement
     * and are told apart only by the stored name.
     */
    public static final AttributeNames FILL_NAMES = new AttributeNames(new String[]{"noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill"});

    /**
     * Null until a recognized child is read or the factory creates one.
     */
    public ChildEntry fill;
    public ChildEntry.ElementFactory fillFactory;
    /**
     * No setDefaults call precedes reading, so fill starts as the Java default null.
     */
    public FillPropertiesElement(XmlReader reader) {
        initHandlers();
        readContent(reader);
    }
    @Override
    public void writeContent(String xmlTag, OoxmlRelationshipWriter writer, String rootNamespace) {
        // the DrawingML namespace is only passed when the "a" prefix is not already bound to it
        writer.writeStartElement(xmlTag, rootNamespace, "a".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")) ? null : "http://schemas.openxmlformats.org/drawingml/2006/main");
        // With fill null, only the start and end tags are written.
        if (fill != null) {
            // Each cast must match the class built for the same index in readContent and
            // fillFactory, or writing fails with a cast error.
            switch (FILL_NAMES.indexOf(fill.name)) {
                case 0:
                    ((MainNamespaceElement) fill.element).writeContent("a", writer, fill.name);
                    break;
                case 1:
                    ((SolidColorFillProperties) fill.element).writeContent("a", writer, fill.name);
                    break;
                case 2:
                    ((GradientFillProperties) fill.element).writeContent("a", writer, fill.name);
                    break;
                case 3:
                    ((BlipFillProperties) fill.element).writeContent("a", writer, fill.name);
                    break;
                case 4:
                    ((PatternFill2) fill.element).writeContent("a", writer, fill.name);
                    break;
                case 5:
                    ((MainNamespaceElement) fill.element).writeContent("a", writer, fill.name);
                    break;
            }
        }
        writer.writeEndElement(false);
    }
    public FillPropertiesElement() {
        initialize();
    }
    @Override
    public void setDefaults() {
    }
    @Override
    public void readContent(XmlReader reader) {
        String tagName;
        // Saved so the loop below can spot the node that closes this element.
        tagName = reader.getLocalName();
        // No attributes are parsed, so the empty check works directly on the reader's current
        // node.
        if (reader.isEmptyElement()) {
            return;
        }
        // after skip() the reader already stands on the next node, so it is not read again
        boolean elementEnded = false;
        // Stops at end of input or at a node of type 15 named tagName; after a skip, the current
        // node is examined without another read.
        while ((elementEnded && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), tagName))) {
            elementEnded = false;
            if (reader.getNodeType() == 1) {
                ChildEntry tempChildEntry;
                switch (FILL_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        tempChildEntry = new ChildEntry("noFill", new MainNamespaceElement(reader));
                        break;
                    case 1:
                        tempChildEntry = new ChildEntry("solidFill", new SolidColorFillProperties(reader));
                        break;
                    case 2:
                        tempChildEntry = new ChildEntry("gradFill", new GradientFillProperties(reader));
                        break;
                    case 3:
                        tempChildEntry = new ChildEntry("blipFill", new BlipFillProperties(reader));
                        break;
                    case 4:
                        tempChildEntry = new ChildEntry("pattFill", new PatternFill2(reader));
                        break;
                    case 5:
                        tempChildEntry = new ChildEntry("grpFill", new MainNamespaceElement(reader));
                        break;
                    default:
                        // Unknown children are skipped and leave fill unchanged.
                        reader.skip();
                        elementEnded = true;
                        continue;
                }
                // Each recognized child overwrites fill, so with solidFill followed by gradFill
                // only the gradFill entry remains.
                fill = tempChildEntry;
            }
        }
    }
    @Override
    public void initDefaults() {
    }
    @Override
    public void initHandlers() {
        fillFactory = new ChildEntry.ElementFactory() {
            @Override
            public ChildEntry create(String name) {
                FillPropertiesElement self = FillPropertiesElement.this;
                ChildEntry tempChildEntry;
                // Only one fill is allowed; a second create call throws before any element is
                // built, even if the name is valid.
                if (self.fill != null) {
                    throw new com.aspose.slides.exceptions.Exception("FillProperties already is initialized.");
                }
                switch (FILL_NAMES.indexOf(name)) {
                    case 0:
                        tempChildEntry = new ChildEntry("noFill", new MainNamespaceElement());
                        break;
                    case 1:
                        tempChildEntry = new ChildEntry("solidFill", new SolidColorFillProperties());
                        break;
                    case 2:
                        tempChildEntry = new ChildEntry("gradFill", new GradientFillProperties());
                        break;
                    case 3:
                        tempChildEntry = new ChildEntry("blipFill", new BlipFillProperties());
                        break;
                    case 4:
                        tempChildEntry = new ChildEntry("pattFill", new PatternFill2());
                        break;
                    case 5:
                        tempChildEntry = new ChildEntry("grpFill", new MainNamespaceElement());
                        break;
                    default:
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
                }
                // Setting fill here is what makes the next create call fail.
                self.fill = tempChildEntry;
                return tempChildEntry;
            }
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_FillPropertiesElementData.AddFillPropertiesInternal(System.String)";
            }
        };
    }
}
