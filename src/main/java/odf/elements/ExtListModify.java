/*
 * Reads and writes an extension-list element that has a boolean "mod" attribute and any number of
 * "ext" children. Each child is kept as a ShapeWrapperParser in document order. The reader
 * constructor sets defaults, installs the child factory, then consumes the element. getChildren
 * and getChildBuilder expose the same list, so items created through the factory are written out
 * too. writeContent emits the start tag, the flag, each item, then the end tag.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class ExtListModify extends ChainedNode {
    /**
     * Holds the child items in document order; both parsing and the factory append here, and
     * writeContent walks the list front to back.
     */
    public ResizableArray<ShapeWrapperParser> extItems;
    /**
     * Set from the "mod" attribute; when false, writeContent leaves the attribute out.
     */
    public boolean modified;
    public FormulaElement.FormulaFactory addExtFactory;

    /**
     * Index 0 ("ext") matches child elements and index 1 ("mod") matches the attribute; both loops
     * in readContent use this one table.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("ext", "mod");

    public ExtListModify() {
        initialize();
    }

    public ExtListModify(XmlReader reader) {
        // setDefaults must run before readContent, because reading appends to extItems and
        // setDefaults is what creates that list.
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    @Override
    public void setDefaults() {
        modified = false;
        extItems = new ResizableArray<>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) {
        String context = reader.getLocalName();

        boolean handled;
        // Visits every attribute of the current element; namespace declarations with the "xmlns"
        // prefix are passed over.
        while (reader.moveToNextAttribute()) {
            handled = false;
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
            // Falls through into default with handled set, so default just continues and the value
            // is not stored twice.
            case 1:
                modified = XmlValues.parseBoolean(reader.getValue());
                handled = true;
            default:
                // If the raw name did not match, the name from resolvePrefixedName gets a second
                // try at matching "mod"; any other attribute is dropped.
                if (handled || ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader)) != 1) {
                    continue;
                }

                modified = XmlValues.parseBoolean(reader.getValue());
            }
        }

        // Moves the reader back from the attributes to the element, so the empty check reports on
        // the element itself; a self-closing element has no children to read.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }

        // once a child element has been consumed, read() is only called again at the end of input
        handled = false;
        // The loop ends at the node of type 15 whose local name equals this element's own name, or
        // when read() reports no more input; only type 1 nodes are dispatched below.
        while ((handled && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), context))) {
            handled = false;
            if (reader.getNodeType() != 1) {
                continue;
            }

            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
            case 0:
                // The ShapeWrapperParser constructor consumes the whole "ext" subtree and leaves
                // the reader on a later node.
                ShapeWrapperParser extItem = new ShapeWrapperParser(reader);
                extItems.appendItem(extItem);
                break;
            default:
                reader.skip();
            }
            // Set after both the parse and the skip, so the next pass examines the node the child
            // parser or skip() left current instead of reading past it.
            handled = true;
        }
    }

    @Override
    public void initHandlers() {
        // Builds items outside of parsing: each create() appends a new empty ShapeWrapperParser to
        // extItems and returns it for the caller to fill.
        addExtFactory = new FormulaElement.FormulaFactory() {
            @Override
            public FormulaElement create() {
                ShapeWrapperParser extItem = new ShapeWrapperParser();
                extItems.appendItem(extItem);
                return extItem;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ExtensionListModifyElementData.AddExtInternal()";
            }
        };
    }

    @Override
    public FormulaElement[] getChildren() {
        return extItems.toArray(new ShapeWrapperParser[0]);
    }

    @Override
    public FormulaElement.FormulaFactory getChildBuilder() {
        return addExtFactory;
    }

    @Override
    public void writeContent(String context, OoxmlRelationshipWriter writer, String qName) {
        writer.writeStartElement(context, qName, null);
        // Only a true flag is written, so the value written is always "1"; a false flag omits the
        // attribute, which reads back as the default false.
        if (modified) {
            writer.writeAttribute("mod", modified ? "1" : "0");
        }

        ResizableArray.ListEnumerator<ShapeWrapperParser> iterator = extItems.iterator();
        try {
            while (iterator.hasNext()) {
                ShapeWrapperParser extItem = iterator.next();
                // Each item is written with prefix "p" and tag "ext", whatever prefix was used for
                // this element.
                extItem.writeContent("p", writer, "ext");
            }
        } finally {
            Callback.class.isInstance(iterator);
        }

        writer.writeEndElement(false);
    }

    @Override
    public ChainedNode getParent() {
        // Creates a new empty node through the no-argument constructor on every call; no reference
        // to an existing node is kept.
        return new ExtListModify();
    }
}
