package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * An extra colour scheme (extraClrScheme): a colour scheme and an optional colour mapping. Other
 * children are skipped.
 */
public class ColorSchemeAndMapping extends ElementBase {
    public static final AttributeNames childNames = new AttributeNames("clrScheme", "clrMap");
    public ColorSchemeElement colorScheme;
    public ColorScheme colorMapping;

    public ColorSchemeAndMapping() {
        initialize();
    }

    public ColorSchemeAndMapping(XmlReader reader) {
        readContent(reader);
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
            // A repeated child replaces the earlier one.
            switch (childNames.indexOf(reader.getLocalName())) {
                case 0: colorScheme = new ColorSchemeElement(reader); break;
                case 1: colorMapping = new ColorScheme(reader); break;
                default:
                    reader.skip();
                    skipped = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        if (colorScheme != null)
            colorScheme.writeContent("a", writer, "clrScheme");
        if (colorMapping != null)
            colorMapping.writeContent("a", writer, "clrMap");
        writer.writeEndElement(false);
    }

    public static abstract class ClrMapBase extends MemberInfoBase {
    }
}
