/*
 * Reads and writes a list of web publish objects with an optional count attribute. Each
 * webPublishObject child becomes a WebPublishItemElement2, appended in document order.
 * writeContent writes count when it is set, then each item in list order with the "ssml" prefix.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class WebPublishParser extends ElementBase {
    /**
     * Index 0 is the child element name and index 1 is the count attribute.
     */
    public final static AttributeNames WEB_ATTRIBUTE_NAMES = new AttributeNames("webPublishObject", "count");

    /**
     * An unsigned 32-bit count held in a long. 4294967295, all 32 bits set, marks that there is no
     * count attribute.
     */
    public long count;

    public ResizableArray<WebPublishItemElement2> webPublishObjects;

    /**
     * setDefaults runs before readContent so that the list exists and count starts at the unset
     * marker.
     */
    public WebPublishParser(XmlReader r) {
        super();
        setDefaults();
        readContent(r);
    }

    @Override
    public void setDefaults() {
        count = 4294967295L;
        webPublishObjects = new ResizableArray<WebPublishItemElement2>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void readContent(XmlReader r) {
        String elementName = r.getLocalName();
        while (r.moveToNextAttribute()) {
            String name = r.getAttributeName();
            if ("xmlns".equals(name))
                continue;

            boolean read = false;
            switch (WEB_ATTRIBUTE_NAMES.indexOf(r.getAttributeLocalName())) {
                case 1: {
                    read = true;
                    // The mask keeps only the low 32 bits, so the stored count always lies between
                    // 0 and 4294967295.
                    count = (XmlValues.parseUnsignedInt(r.getAttributeValue()) & 0xFFFFFFFFL);
                    break;
                }
            }

            if (read)
                continue;

            switch (WEB_ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(r))) {
                case 1: {
                    count = (XmlValues.parseUnsignedInt(r.getAttributeValue()) & 0xFFFFFFFFL);
                    break;
                }
            }
        }

        r.moveToElement();

        if (r.isEmptyElement())
            return;

        boolean read = false;
        while ((read && !r.isFinished()) || r.moveNext()) {
            read = false;

            // 15 = end element, 1 = element
            if (r.getNodeType() == 15 && StringUtils.equalsNullSafe(r.getLocalName(), elementName))
                break;

            if (r.getNodeType() != 1)
                continue;

            switch (WEB_ATTRIBUTE_NAMES.indexOf(r.getLocalName())) {
                case 0:
                    // Items keep their document order, and writeContent emits them in the same
                    // order.
                    webPublishObjects.appendItem(new WebPublishItemElement2(r));
                    break;
                default:
                    r.skipElement();
                    read = true;
                    continue;
            }
        }
    }

    @Override
    public void writeContent(String p, OoxmlRelationshipWriter w, String e) {
        w.writeStart(p, e, null);

        long val = count;

        // A count equal to the unset marker, including an explicit 4294967295, is not written. Any
        // other value, such as 3, is written as "3".
        if ((val & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            w.writeAttribute("count", XmlValues.formatUnsignedInt(val));
        }

        ResizableArray.ListEnumerator<WebPublishItemElement2> it = webPublishObjects.iterator();
        try {
            while (it.hasNext()) {
                it.next().writeContent("ssml", w, "webPublishObject");
            }
        } finally {
            Disposable.class.isInstance(it);
        }

        w.writeEnd(false);
    }

    public abstract static class WebPublishParserBase extends MemberInfoBase {
    }
}
