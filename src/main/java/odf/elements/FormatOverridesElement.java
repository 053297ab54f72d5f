/*
 * Reads a list of fmtOvr children into SeriesIndexElement objects and writes them back, in the
 * same order, as fmtOvr children with the cx prefix. The only constructor takes a reader, and it
 * calls setDefaults before readContent so the list exists before anything is appended.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FormatOverridesElement extends ElementBase {

    /**
     * Non-null after construction; an empty or childless element leaves the list empty.
     */
    public ResizableArray<SeriesIndexElement> overrides;

    public static final AttributeNames fmtOvrAttr = new AttributeNames("fmtOvr");

    @Override
    public void setDefaults() {
        overrides = new ResizableArray<>();
    }

    public FormatOverridesElement(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) {
        String name = reader.getLocalName();
        // No attribute loop runs here, so the element's attributes are ignored.
        if (reader.isEmptyElement()) {
            return;
        }
        // true once skip() has already moved the reader to the next node
        boolean isMatched = false;
        while ((isMatched && !reader.isEOF() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), name))) {
            if (reader.getNodeType() != 1) {
                isMatched = false;
                continue;
            }
            // Each fmtOvr child, matched by local name whatever its prefix, becomes a new
            // SeriesIndexElement read from the current position. The flag is cleared so that the
            // loop calls read() to move on.
            if (fmtOvrAttr.indexOf(reader.getLocalName()) == 0) {
                SeriesIndexElement item = new SeriesIndexElement(reader);
                overrides.appendItem(item);
                isMatched = false;
                continue;
            }
            // Children with any other name are skipped together with all of their content.
            reader.skip();
            isMatched = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter w, String ns) {
        w.writeStartElement(prefix, ns, null);
        ResizableArray.ListEnumerator<SeriesIndexElement> listEnumerator = overrides.iterator();
        try {
            while (listEnumerator.hasNext()) {
                SeriesIndexElement item = listEnumerator.next();
                // The list order sets the output order of the children.
                item.writeContent("cx", w, "fmtOvr");
            }
        }
        finally {
            Callback.class.isInstance(listEnumerator);
        }
        w.writeEndElement(false);
    }

    public static abstract class FormatOverrideFactory extends MemberInfoBase {
    }

}
