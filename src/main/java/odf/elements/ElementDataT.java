package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Properties of a math delimiter (dPr): the begin, separator and end characters, grow, shape and
 * the control properties. It has no attributes; the name table lists the child element names.
 */
public class ElementDataT extends ElementBase {
    public static final AttributeNames childNames = new AttributeNames("begChr", "sepChr", "endChr", "grow", "shp", "ctrlPr");
    public CharValueElement begChr;
    public CharValueElement sepChr;
    public CharValueElement endChr;
    public MathValueElement grow;
    public MathValElement shp;
    public CtrlPropsParser ctrlPr;

    public ElementDataT() {
        initialize();
    }

    public ElementDataT(XmlReader reader) {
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
            // A repeated child replaces the earlier one; unknown children are skipped.
            switch (childNames.indexOf(reader.getLocalName())) {
                case 0: begChr = new CharValueElement(reader); break;
                case 1: sepChr = new CharValueElement(reader); break;
                case 2: endChr = new CharValueElement(reader); break;
                case 3: grow = new MathValueElement(reader); break;
                case 4: shp = new MathValElement(reader); break;
                case 5: ctrlPr = new CtrlPropsParser(reader); break;
                default:
                    reader.skip();
                    skipped = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        if (begChr != null)
            begChr.writeContent("m", writer, "begChr");
        if (sepChr != null)
            sepChr.writeContent("m", writer, "sepChr");
        if (endChr != null)
            endChr.writeContent("m", writer, "endChr");
        if (grow != null)
            grow.writeContent("m", writer, "grow");
        if (shp != null)
            shp.writeContent("m", writer, "shp");
        if (ctrlPr != null)
            ctrlPr.writeContent("m", writer, "ctrlPr");
        writer.writeEndElement(false);
    }

    public static abstract class EquationPropertiesSetter extends MemberInfoBase {
    }
}
