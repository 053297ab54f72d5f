package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class CharValueElement extends ElementBase {
    
    public char value;

    public CharValueElement(XmlReader reader) {
        this.value = '\u0000';
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String localName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            boolean isProcessedByCodegen = false;
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            int Num = ATTRS.indexOf(reader.getName());
            if (Num == 0) {
                if (!StringUtils.isNullOrEmpty(reader.getValue())) {
                    value = XmlValues.parseChar(reader.getValue());
                }
                isProcessedByCodegen = true;
            }

            if (!isProcessedByCodegen) {
                int num = ATTRS.indexOf(resolvePrefixedName(reader));
                if (num == 0) {
                    value = XmlValues.parseChar(reader.getValue());
                }
            }
        }

        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }

        // Node type 1 is a start element, 15 an end element; skip() already moves the reader on.
        boolean flag = false;
        while (true) {
            if ((flag && !reader.isEof()) == false && reader.read() == false) {
                return;
            }
            if (reader.getNodeType() == 15 &&
                    StringUtils.equalsNullSafe(reader.getLocalName(), localName)) {
                return;
            }
            flag = false;

            if (reader.getNodeType() == 1) {
                String name = reader.getLocalName();
                int num = ATTRS.indexOf(name);

                switch (num) {
                    default:
                        reader.skip();
                        flag = true;
                }
            }
        }
    }

    @Override
    public void writeContent(String nsPrefix, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(nsPrefix, name, null);
        char charValueOfValue = value;
        if (charValueOfValue != '\u0000')
            writer.writeAttribute("m:val", XmlValues.formatChar(charValueOfValue));

        writer.writeEndElement(false);
    }

    public static abstract class CharValueCallback extends MemberInfoBase {
        public abstract void accept(CharValueElement source);

        /** The form of {@link #accept} that some callers use. */
        public final void setValue(CharValueElement value) { accept(value); }
    }

    public static final AttributeNames ATTRS;

    static {
        ATTRS = new AttributeNames(
                "m:val"
        );
    }

    public CharValueElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        this.value = '\u0000';
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
