/*
 * Reads and writes an element whose only content is an optional val attribute holding a byte.
 * readContent parses val through XmlValues.parseByte and skips every child element. writeContent
 * omits the attribute when the value is 0, so zero and absence look the same on output.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ValByteElement extends ElementBase
{
    /**
     * 0 both by default and when val is absent, so a parsed val of 0 cannot be told apart from a
     * missing one afterwards.
     */
    public byte value;
    public static final AttributeNames ATTRIBUTE_NAMES;
    
    public ValByteElement(final XmlReader source)
    {
        // Reset before reading, so that a missing val leaves 0.
        this.value = 0;
        this.readContent(source);
    }
    
    public ValByteElement()
    {
        this.initialize();
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter dest, final String elementName)
    {
        dest.writeStartElement(prefix, elementName, null);
        // Example: a value of 5 writes val formatted by formatByte, while a value of 0 writes a
        // bare element with no attribute.
        if (this.value != 0) {
            dest.writeAttribute("val", XmlValues.formatByte(this.value));
        }
        dest.endElement(false);
    }
    
    @Override
    public void readContent(final XmlReader source)
    {
        final String localName = source.currentName();
        while (source.moveToNextAttribute()) {
            boolean parsed = false;
            // An attribute named exactly xmlns is marked handled, so neither lookup below sees it.
            if ("xmlns".equals(source.attributeName())) {
                parsed = true;
            }
            if (!parsed) {
                switch (ValByteElement.ATTRIBUTE_NAMES.indexOf(source.attributeLocalName())) {
                    case 0: {
                        this.value = XmlValues.parseByte(source.getValue());
                        parsed = true;
                        break;
                    }
                }
            }
            if (!parsed) {
                // The fallback lookup uses the name from resolvePrefixedName; a miss leaves the
                // attribute ignored.
                switch (ValByteElement.ATTRIBUTE_NAMES.indexOf(this.resolvePrefixedName(source))) {
                    case 0: {
                        this.value = XmlValues.parseByte(source.getValue());
                        continue;
                    }
                }
            }
        }
        source.moveToContent();
        // An empty element has no children to walk, so reading stops after the attribute.
        if (source.isEmptyElement()) {
            return;
        }
        // true once skip() has already moved the reader past a child
        boolean advanced = false;
        // After skip() the next node is already current, so only isDone() is checked rather than
        // calling hasNext() again.
        while ((advanced && !source.isDone()) || source.hasNext()) {
            if (source.nodeType() == 15 && StringUtils.equalsNullSafe(source.currentName(), localName)) {
                return;
            }
            if (source.nodeType() != 1) {
                advanced = false;
                continue;
            }
            // The switch has only a default branch, so every child element is skipped and nothing
            // from it is kept.
            switch (ValByteElement.ATTRIBUTE_NAMES.indexOf(source.currentName())) {
                default: {
                    source.skip();
                    advanced = true;
                    continue;
                }
            }
        }
    }
    
    @Override
    public void initDefaults()
    {
    }
    
    @Override
    public void setDefaults()
    {
        this.value = 0;
    }
    
    @Override
    public void initHandlers()
    {
    }
    
    static {
        ATTRIBUTE_NAMES = new AttributeNames("val");
    }
    
    /**
     * Empty abstract base extending MemberInfoBase, with no members of its own.
     */
    public abstract static class ValByteBase extends MemberInfoBase
    {
    }
}
