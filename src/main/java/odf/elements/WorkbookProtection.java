package odf.elements;

import java.util.LinkedHashMap;
import java.util.Map;

import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Workbook protection (workbookProtection): the lock flags and the password hashes with their
 * algorithm, salt and spin count, kept as the attribute texts in document order and written back
 * unchanged. Child elements are skipped.
 */
public class WorkbookProtection extends ElementBase {
    public final LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();

    public WorkbookProtection() {
        initialize();
    }

    public WorkbookProtection(XmlReader reader) {
        readContent(reader);
    }

    public String getAttribute(String name) {
        return attributes.get(name);
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void readContent(XmlReader reader) {
        String nodeName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix()))
                continue;
            attributes.put(reader.getAttributeLocalName(), reader.getAttributeValue());
        }
        reader.moveToElement();
        if (reader.isEmptyElement())
            return;
        // skip() leaves the reader on the next node already, so no read follows it.
        boolean skipped = false;
        while ((skipped && !reader.isEof()) || reader.read()) {
            skipped = false;
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), nodeName))
                break;
            if (reader.getNodeType() == 1) {
                reader.skip();
                skipped = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        for (Map.Entry<String, String> attribute : attributes.entrySet())
            writer.writeAttribute(attribute.getKey(), attribute.getValue());
        writer.writeEndElement(false);
    }

    public static abstract class WorkbookProtectionBase extends MemberInfoBase {
    }
}
