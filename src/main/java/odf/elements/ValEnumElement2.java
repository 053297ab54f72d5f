/*
 * Reads and writes an element whose val attribute names one entry of
 * AlignmentModes.alignmentValues, storing it as that table's index. readContent stores the index
 * and skips any child elements. writeContent always writes val back by reversing the index against
 * the table's base index.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ValEnumElement2 extends ElementBase
{
    /**
     * Index from alignmentValues.indexOf; no constructor or setDefaults assigns it otherwise, so
     * it keeps Java's default of 0 when val is absent.
     */
    public int value;
    public static final AttributeNames ATTRIBUTE_NAMES;
    
    public ValEnumElement2(final XmlReader source)
    {
        // No default is assigned before reading, so the field's initial 0 stands if no val
        // attribute is found.
        this.readContent(source);
    }
    
    public ValEnumElement2()
    {
        this.initialize();
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter dest, final String elementName)
    {
        dest.writeStartElement(prefix, elementName, null);
        // val is written even when no attribute was read, using value minus the table's baseIndex:
        // with baseIndex 0, a stored 2 selects names[2].
        dest.writeAttribute("val", AlignmentModes.alignmentValues.names[this.value - AlignmentModes.alignmentValues.baseIndex]);
        dest.endElement(false);
    }
    
    @Override
    public void readContent(final XmlReader source)
    {
        final String localName = source.currentName();
        while (source.moveToNextAttribute()) {
            boolean parsed = false;
            if ("xmlns".equals(source.attributeName())) {
                parsed = true;
            }
            if (!parsed) {
                switch (ValEnumElement2.ATTRIBUTE_NAMES.indexOf(source.attributeLocalName())) {
                    case 0: {
                        // Stored exactly as indexOf returns it, so that writeContent can map it
                        // back to the same name.
                        this.value = AlignmentModes.alignmentValues.indexOf(source.getValue());
                        parsed = true;
                        break;
                    }
                }
            }
            if (!parsed) {
                // The fallback lookup uses the name from resolvePrefixedName; a miss leaves the
                // attribute ignored.
                switch (ValEnumElement2.ATTRIBUTE_NAMES.indexOf(this.resolvePrefixedName(source))) {
                    case 0: {
                        this.value = AlignmentModes.alignmentValues.indexOf(source.getValue());
                        continue;
                    }
                }
            }
        }
        source.moveToContent();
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
            // The switch has only a default branch, so every child element is skipped whole.
            switch (ValEnumElement2.ATTRIBUTE_NAMES.indexOf(source.currentName())) {
                default: {
                    source.skip();
                    advanced = true;
                    continue;
                }
            }
        }
    }
    
    @Override
    public void setDefaults()
    {
    }
    
    @Override
    public void initDefaults()
    {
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
    public abstract static class ValEnumBase extends MemberInfoBase
    {
    }
}
