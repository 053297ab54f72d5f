package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * A list of time animate values (tavLst): the tav children in document order. Other children are
 * skipped.
 */
public class TimeAnimateList extends ElementBase {
    public static final AttributeNames childNames = new AttributeNames("tav");
    public ResizableArray<TimeAnimateValue> items;

    public TimeAnimateList() {
        initialize();
    }

    public TimeAnimateList(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void setDefaults() {
        items = new ResizableArray<TimeAnimateValue>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    public TimeAnimateValue[] toArray() {
        return items.toArray(new TimeAnimateValue[0]);
    }

    @Override
    public void readContent(XmlReader reader) {
        String nodeName = reader.getLocalName();
        if (reader.isEmptyElement())
            return;
        // skip() leaves the reader on the next node already, so no read follows it.
        boolean skipped = false;
        while ((skipped && !reader.isEof()) || reader.read()) {
            skipped = false;
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), nodeName))
                break;
            if (reader.getNodeType() != 1)
                continue;
            if (childNames.indexOf(reader.getLocalName()) == 0) {
                items.appendItem(new TimeAnimateValue(reader));
            } else {
                reader.skip();
                skipped = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        for (TimeAnimateValue value : items)
            value.writeContent("p", writer, "tav");
        writer.writeEndElement(false);
    }

    /** Makes the list of its owner; build is the same call as create. */
    public static abstract class Builder extends MemberInfoBase {
        public abstract TimeAnimateList create();

        public TimeAnimateList build() {
            return create();
        }
    }
}
