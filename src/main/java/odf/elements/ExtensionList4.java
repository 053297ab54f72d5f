/*
 * Holds a list of ext child elements, each parsed by ShapeWrapperParser, and writes them back in
 * list order under the prefix p. The reader constructor first creates the empty list, then
 * installs the child factory, then reads, because reading and the factory both append to the same
 * items list. The factory returned by getChildBuilder lets outside code add a fresh, empty child
 * that is stored in items. getChildren returns the current items as an array.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ExtensionList4 extends ChainedNode {
    public static final AttributeNames EXT_ATTRS;
    public ResizableArray<ShapeWrapperParser> items;
    public FormulaElement.FormulaFactory factory;

    public ExtensionList4(final XmlReader xmlReader) {
        this.setDefaults();
        this.initHandlers();
        this.readContent(xmlReader);
    }

    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter ooxmlRelationshipWriter, final String localName) {
        ooxmlRelationshipWriter.writeStartElement(prefix, localName, null);
        final ResizableArray.ListEnumerator<ShapeWrapperParser> iterator = this.items.iterator();
        try {
            while (iterator.hasNext()) {
                // Every item gets the same prefix and local name, whatever prefix the ext elements
                // had when read.
                iterator.next().writeContent("p", ooxmlRelationshipWriter, "ext");
            }
        }
        finally {
            Callback.class.isInstance(iterator);
        }
        ooxmlRelationshipWriter.writeEndElement(false);
    }

    public ExtensionList4() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
        this.items = new ResizableArray<ShapeWrapperParser>();
    }

    @Override
    public void readContent(final XmlReader xmlReader) {
        // No attributes are read; only ext children are kept, and other elements are skipped
        // together with their content.
        final String elementName = xmlReader.getLocalName();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // when true, the reader is only advanced once it reached the end
        boolean onNextNode = false;
        while (onNextNode && !xmlReader.isEof() || xmlReader.read()) {
            // node type 15 is an end element, 1 an element
            if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName)) {
                return;
            }
            onNextNode = false;
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            if (ExtensionList4.EXT_ATTRS.indexOf(xmlReader.getLocalName()) != 0) {
                xmlReader.skip();
                onNextNode = true;
            }
            else {
                // onNextNode is then set as it is after skip(), so the node the child parser
                // stopped on is examined next without another read().
                this.items.appendItem(new ShapeWrapperParser(xmlReader));
                onNextNode = true;
            }
        }
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        this.factory = new FormulaElement.FormulaFactory() {
            @Override
            public FormulaElement create() {
                final ShapeWrapperParser shapeWrapperParser = new ShapeWrapperParser();
                // The child is appended before it is returned, so it is already part of items and
                // is written by writeContent.
                ExtensionList4.this.items.appendItem(shapeWrapperParser);
                return shapeWrapperParser;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ExtensionListElementData.AddExtInternal()";
            }
        };
    }

    @Override
    public FormulaElement[] getChildren() {
        return this.items.toArray(new ShapeWrapperParser[0]);
    }

    @Override
    public FormulaElement.FormulaFactory getChildBuilder() {
        return this.factory;
    }

    @Override
    public ChainedNode getParent() {
        return new ExtensionList4();
    }

    static {
        EXT_ATTRS = new AttributeNames(new String[] { "ext" });
    }
}
