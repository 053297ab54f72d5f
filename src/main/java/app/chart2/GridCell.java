/*
 * XML element for grid cells whose owner document is expected to be a PptxXmlBase. Child lookup
 * compares each node's local name and namespace URI null-safely against the two arguments,
 * skipping nodes that are not GridCell. Factory lets a document create these elements instead of
 * plain XmlElement.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import java.util.Iterator;
import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlElement;
import xml.namespace.writer.XmlNode;
import xml.namespace.writer.XmlValues;

public class GridCell extends XmlElement {
    static {
        new AttributeNames("tl","t","tr","l", "ctr", "r", "bl", "b", "br");
    }
    
    public static ElementFactory newFactory() {
    	return new Factory();
    }

    public final PptxXmlBase getLayout() {
        return ObjectConverter.castOrNull(ownerDocument, PptxXmlBase.class);
    }

    /**
     * Collects every matching GridCell from this element's iterator in iteration order. The first
     * argument is matched against the local name and the second against the namespace URI, and the
     * result is an empty array when nothing matches.
     */
    public final GridCell[] findAllByKeys(final String templateId, final String templateVersion) {
        final ResizableArray<GridCell> relatedCells = new ResizableArray();
        final Iterator iterator =  iterator();

        while (iterator.hasNext()) {
            final GridCell cell = ObjectConverter.castOrNull((XmlNode) iterator.next(), GridCell.class);
            if (cell != null && StringUtils.equalsNullSafe(cell.nodeName.localName, templateId)
             && StringUtils.equalsNullSafe(cell.nodeName.namespaceUri, templateVersion))
            {
                relatedCells.appendItem(cell);
            }
        }
        return relatedCells.toArray(new GridCell[0]);
    }

    /**
     * Parses the attribute only when it is present, so a missing attribute returns defaultValue
     * rather than failing in parseInt.
     */
    public final int getIntOr(final String iSlotName, final String iFacetName, final int defaultValue) {
        if (this.hasAttribute(iSlotName, iFacetName)) {
           return XmlValues.parseInt(this.getAttribute(iSlotName, iFacetName));
        }

        return defaultValue;
    }

    /**
     * Same match as findAllByKeys, but stops at the first hit and returns null when there is none.
     */
    public final GridCell findFirstByKeys(final String templateId, final String templateVersion) {
        final Iterator iterator = this.iterator();

        while (iterator.hasNext()) {
            final GridCell cell = ObjectConverter.castOrNull((XmlNode) iterator.next(), GridCell.class);
            if (cell != null) {
                if (StringUtils.equalsNullSafe(cell.nodeName.localName, templateId)
                 && StringUtils.equalsNullSafe(cell.nodeName.namespaceUri, templateVersion))
                {
                    return cell;
                }
            }
        }

        return null;
    }

    /**
     * Returns null when the owner document is not a PptxXmlBase.
     */
    @Override
    public XmlDocument getParentCell() {
        return this.getLayout();
    }

    public GridCell(String iName, String iLocalName, String iValue, XmlDocument iOwnerNode) {
        super(iName, iLocalName, iValue, iOwnerNode);
    }

    /**
     * Maps createElement's arguments positionally onto the GridCell constructor.
     */
    public static class Factory implements ElementFactory
    {
        @Override
        public final XmlElement createElement(final String iName, final String iNSUri,
            final String name, final XmlDocument ownerDocument)
        {
            return new GridCell(iName, iNSUri, name, ownerDocument);
        }
    }
}
