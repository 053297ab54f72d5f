package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlAttribute;
import xml.namespace.writer.XmlNode;

public class ExtensionFinder {
    /**
     * Returns the first child whose "uri" attribute equals uri. When none matches, a new child is
     * built through the list's child builder, or null is returned when the list is null.
     */
    public static ShapeWrapperParser findExtension(ChainedNode chartSpaceExtLst, String uri) {
        ShapeWrapperParser extension = null;
        if (chartSpaceExtLst != null) {
            for (FormulaElement ext : chartSpaceExtLst.getChildren()) {
                // Children without a "uri" attribute are passed over. An item that is not an
                // XmlAttribute makes the cast throw.
                XmlNode uriNode = ext.document.getDocumentElement().getAttributes().getNamedItem("uri");
                if (uriNode != null && StringUtils.equalsNullSafe(uriNode.getValue(), uri)) {
                    extension = (ShapeWrapperParser) ext;
                    // The first match wins. Later children with the same uri are never returned.
                    break;
                }
            }
        }
        return extension != null || chartSpaceExtLst == null ? extension
                                 : (ShapeWrapperParser) chartSpaceExtLst.getChildBuilder().create();
    }
}
