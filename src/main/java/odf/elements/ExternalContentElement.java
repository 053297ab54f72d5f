/*
 * Reads an element with the optional attributes type, encoding and href and keeps every child
 * element, in document order, as a ThemeElementHandler. writeContent emits each attribute that is
 * not null, then has each kept handler write its child. The list elements is created by
 * setDefaults and filled either by readContent or by the elementListener callback, so setDefaults
 * must run before either of them.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ExternalContentElement extends ElementBase
{
    public static final AttributeNames attributeNames;
    public String type;
    public String encoding;
    public String href;
    /**
     * Created by setDefaults; both readContent and elementListener append to it.
     */
    public ResizableArray<ThemeElementHandler> elements;
    /**
     * Callback form of the same append that readContent performs.
     */
    public ThemeElementHandler.ThemeOverrideCallback elementListener;
    
    /**
     * setDefaults must come before readContent, which appends to the list it creates; a missing
     * attribute stays null.
     */
    public ExternalContentElement(final XmlReader xmlReader) {
        this.setDefaults();
        this.initHandlers();
        this.readContent(xmlReader);
    }
    
    @Override
    public void readContent(final XmlReader xmlReader) {
        final String elementName = xmlReader.getLocalName();
        // Full name is tried first, then the name from resolvePrefixedName; unmatched attributes
        // are dropped.
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            boolean handled = false;
            switch (ExternalContentElement.attributeNames.indexOf(xmlReader.getName())) {
                case 0: {
                    this.type = xmlReader.getValue();
                    handled = true;
                    break;
                }
                case 1: {
                    this.encoding = xmlReader.getValue();
                    handled = true;
                    break;
                }
                case 2: {
                    this.href = xmlReader.getValue();
                    handled = true;
                    break;
                }
            }
            if (!handled) {
                switch (ExternalContentElement.attributeNames.indexOf(resolvePrefixedName(xmlReader))) {
                    case 0: {
                        this.type = xmlReader.getValue();
                        continue;
                    }
                    case 1: {
                        this.encoding = xmlReader.getValue();
                        continue;
                    }
                    case 2: {
                        this.href = xmlReader.getValue();
                        continue;
                    }
                }
            }
        }
        // Back on the element node before testing for an empty element.
        xmlReader.moveToElement();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // Reading runs to this element's closing type-15 node. Every type-1 child node is
        // collected here; the handler leaves the reader on the node after the child, so no read
        // follows it.
        boolean childRead = false;
        while ((childRead && !xmlReader.isEof() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName))) {
            childRead = false;
            // Every child element is kept whatever its name; none is skipped.
            if (xmlReader.getNodeType() == 1) {
                ExternalContentElement.attributeNames.indexOf(xmlReader.getLocalName());
                this.elements.appendItem(new ThemeElementHandler(xmlReader));
                childRead = true;
            }
        }
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter ooxmlRelationshipWriter, final String localName) {
        ooxmlRelationshipWriter.writeStartElement(prefix, localName, null);
        final String type = this.type;
        // A null attribute was absent in the input and is not written; an empty string is still
        // written.
        if (type != null) {
            ooxmlRelationshipWriter.writeAttributeString("type", type);
        }
        final String encoding = this.encoding;
        if (encoding != null) {
            ooxmlRelationshipWriter.writeAttributeString("encoding", encoding);
        }
        final String href = this.href;
        if (href != null) {
            ooxmlRelationshipWriter.writeAttributeString("href", href);
        }
        final ResizableArray.ListEnumerator<ThemeElementHandler> iterator = this.elements.iterator();
        try {
            while (iterator.hasNext()) {
                final ThemeElementHandler themeElementHandler = iterator.next();
                // Each handler is given an empty prefix and local name rather than names chosen
                // here.
                themeElementHandler.writeContent("", ooxmlRelationshipWriter, "");
            }
        }
        finally {
            Callback.class.isInstance(iterator);
        }
        ooxmlRelationshipWriter.writeEndElement(false);
    }
    
    public ExternalContentElement() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        this.elements = new ResizableArray<ThemeElementHandler>();
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
        this.elementListener = new ThemeElementHandler.ThemeOverrideCallback() {
            @Override
            public void apply(final ThemeElementHandler themeElementHandler) {
                ExternalContentElement.this.elements.appendItem(themeElementHandler);
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_AnnotationXMLElementData.AppendAnyElementInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.AnyElementData)";
            }
        };
    }
    
    /**
     * Returns the current children as an array, in the order they were added.
     */
    public final ThemeElementHandler[] getElements() {
        return this.elements.toArray(new ThemeElementHandler[0]);
    }
    
    static {
        attributeNames = new AttributeNames("type", "encoding", "href");
    }
    
    /**
     * Callback that receives an ExternalContentElement through accept.
     */
    public abstract static class ChildListener extends MemberInfoBase
    {
        public abstract void accept(final ExternalContentElement p0);

        /** The form of {@link #accept} that some callers use. */
        public final void add(final ExternalContentElement element) {
            accept(element);
        }
    }
}
