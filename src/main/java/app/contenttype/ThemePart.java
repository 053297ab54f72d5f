/*
 * Content type for theme manager parts: contentType reports the themeManager MIME type, while
 * relationshipType returns OFFICE_DOCUMENT_TYPE, the officeDocument relationship URI; getSchemaSet
 * returns null.
 */
package app.contenttype;

import xml.namespace.writer.XmlSchemaSet;

public class ThemePart extends NamespacedPart {
    
	public static final RelationshipType OFFICE_DOCUMENT_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");

    @Override
    public String contentType() {
        return "application/vnd.openxmlformats-officedocument.themeManager+xml";
    }

    @Override
    public RelationshipType relationshipType() {
        return ThemePart.OFFICE_DOCUMENT_TYPE;
    }

    @Override
    public XmlSchemaSet getSchemaSet() {
        return null;
    }

    public static final String[] EMPTY_NAMES = new String[] { "" };
}
