/*
 * Maps a bibliography data field element to an optional style name and an integer data-field code,
 * and back again. readContent walks the attributes, keeping the style name and turning the
 * data-field name into its index in the bibliography type table, then skips every child element up
 * to the element's own closing node. writeContent emits the style name only when it is set, and
 * always emits the data-field name looked up from the stored index.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class BibliographyDataField extends ElementBase
{
    public String styleName;
    /**
     * Index into BibliographyTypes.bibliographyTypeNames as returned by its indexOf; 0 when the
     * attribute is absent or its value is not in that table.
     */
    public int dataField;
    /**
     * Name table shared by the attribute and child lookups: index 0 is the style name and index 1
     * the data field, and the case numbers below depend on this order.
     */
    public static final AttributeNames attributeNames;
    
    /**
     * dataField is reset before reading, so an element without the data-field attribute ends with
     * 0.
     */
    public BibliographyDataField(final XmlReader source)
    {
        this.dataField = 0;
        this.readContent(source);
    }
    
    public BibliographyDataField()
    {
        this.initialize();
    }
    
    @Override
    public void setDefaults()
    {
        this.dataField = 0;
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
        if (this.styleName != null) {
            dest.writeAttribute("text:style-name", this.styleName);
        }
        // Reverses the read mapping by subtracting the table's base index: if baseIndex were 1, a
        // stored 3 would select names[2]. dataField minus baseIndex has to fall inside names when
        // this runs.
        dest.writeAttribute("text:bibliography-data-field", BibliographyTypes.bibliographyTypeNames.names[this.dataField - BibliographyTypes.bibliographyTypeNames.baseIndex]);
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
                // The attribute's local name is tried first; a miss leaves parsed false, and the
                // second lookup below runs.
                switch (BibliographyDataField.attributeNames.indexOf(source.attributeLocalName())) {
                    case 0: {
                        this.styleName = source.getValue();
                        parsed = true;
                        break;
                    }
                    case 1: {
                        final String attrValue = source.getValue();
                        // containsName is checked before indexOf, so an unrecognised data-field
                        // value falls back to 0.
                        this.dataField = (BibliographyTypes.bibliographyTypeNames.containsName(attrValue) ? BibliographyTypes.bibliographyTypeNames.indexOf(attrValue) : 0);
                        parsed = true;
                        break;
                    }
                }
            }
            if (!parsed) {
                // The second attempt uses the name from resolvePrefixedName; a match continues
                // straight to the next attribute, and a miss leaves the attribute ignored.
                switch (BibliographyDataField.attributeNames.indexOf(this.resolvePrefixedName(source))) {
                    case 0: {
                        this.styleName = source.getValue();
                        continue;
                    }
                    case 1: {
                        final String attrValue = source.getValue();
                        this.dataField = (BibliographyTypes.bibliographyTypeNames.containsName(attrValue) ? BibliographyTypes.bibliographyTypeNames.indexOf(attrValue) : 0);
                        continue;
                    }
                }
            }
        }
        source.moveToContent();
        // An empty element has no children or closing node to consume, so reading stops here.
        if (source.isEmptyElement()) {
            return;
        }
        // true once skip() has already moved the reader past a child
        boolean advanced = false;
        // After skip() the next node is already current, so only isDone() is checked rather than
        // calling hasNext(), which would step past it.
        while ((advanced && !source.isDone()) || source.hasNext()) {
            // Only a node of type 15 carrying this element's own name ends the read.
            if (source.nodeType() == 15 && StringUtils.equalsNullSafe(source.currentName(), localName)) {
                return;
            }
            if (source.nodeType() != 1) {
                advanced = false;
                continue;
            }
            // The switch has only a default branch, so every child element is skipped whole and
            // nothing from it is kept.
            switch (BibliographyDataField.attributeNames.indexOf(source.currentName())) {
                default: {
                    source.skip();
                    advanced = true;
                    continue;
                }
            }
        }
    }
    
    static {
        attributeNames = new AttributeNames("text:style-name", "text:bibliography-data-field");
    }
    
}
