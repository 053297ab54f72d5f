/*
 * Reads and writes an element that carries a kind attribute, mapped to an index in
 * SpacingUnits.SPACING_UNITS, along with the element's character content. readContent sets the
 * kind, skips any child elements, and joins every text-bearing node it meets into one string.
 * writeContent always emits the kind name and then the text when there is any.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextKind extends ElementBase
{
    /**
     * Index from SpacingUnits.SPACING_UNITS.indexOf, or 0 when the kind attribute is absent or
     * unrecognised.
     */
    public int kind;
    /**
     * Null when the element held no text nodes; otherwise, those nodes joined in order.
     */
    public String text;
    public static final AttributeNames ATTRIBUTE_NAMES;
    
    public TextKind(final XmlReader source)
    {
        this.kind = 0;
        this.readContent(source);
    }
    
    public TextKind()
    {
        this.initialize();
    }
    
    @Override
    public void setDefaults()
    {
        this.kind = 0;
    }
    
    @Override
    public void initDefaults()
    {
    }
    
    @Override
    public void initHandlers()
    {
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter dest, final String elementName)
    {
        dest.writeStartElement(prefix, elementName, null);
        // The name is recovered by subtracting the table's base index: with baseIndex 1, a stored
        // 2 would select names[1]. kind has to map inside names here, because the attribute is
        // written unconditionally.
        dest.writeAttribute("text:kind", SpacingUnits.SPACING_UNITS.names[this.kind - SpacingUnits.SPACING_UNITS.baseIndex]);
        if (this.text != null) {
            dest.writeText(this.text);
        }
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
                switch (TextKind.ATTRIBUTE_NAMES.indexOf(source.attributeLocalName())) {
                    case 0: {
                        final String attrValue = source.getValue();
                        // containsName is checked first, so an unknown kind value falls back to 0
                        // instead of using the result of indexOf.
                        this.kind = (SpacingUnits.SPACING_UNITS.containsName(attrValue) ? SpacingUnits.SPACING_UNITS.indexOf(attrValue) : 0);
                        parsed = true;
                        break;
                    }
                }
            }
            if (!parsed) {
                // The fallback lookup uses the name from resolvePrefixedName; a miss leaves the
                // attribute ignored.
                switch (TextKind.ATTRIBUTE_NAMES.indexOf(this.resolvePrefixedName(source))) {
                    case 0: {
                        final String attrValue = source.getValue();
                        this.kind = (SpacingUnits.SPACING_UNITS.containsName(attrValue) ? SpacingUnits.SPACING_UNITS.indexOf(attrValue) : 0);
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
        while ((advanced && !source.isDone()) || source.hasNext()) {
            if (source.nodeType() == 15 && StringUtils.equalsNullSafe(source.currentName(), localName)) {
                return;
            }
            // Child elements are skipped whole, so any text nested inside them is not collected.
            if (source.nodeType() == 1) {
                switch (TextKind.ATTRIBUTE_NAMES.indexOf(source.currentName())) {
                    default: {
                        source.skip();
                        advanced = true;
                        continue;
                    }
                }
            }
            else {
                // Only node types 3, 13 and 14 add to the text; every other non-element node is
                // passed over.
                if (source.nodeType() != 3 && source.nodeType() != 13 && source.nodeType() != 14) {
                    advanced = false;
                    continue;
                }
                // Appends rather than replaces, so text split around a skipped child is joined:
                // pieces ab and cd give abcd.
                this.text = StringUtils.concatNonNull(this.text, source.getValue());
                advanced = false;
            }
        }
    }
    
    static {
        ATTRIBUTE_NAMES = new AttributeNames("text:kind");
    }
    
}
