/*
 * Holds a count and an ordered list of CellXf entries, reading them from an XmlReader and writing
 * them back as "xf" children under the "ssml" prefix. The count is stored apart from the list and
 * is never recomputed from it, so the two can differ. xfAdder lets other code create an empty
 * CellXf that is already appended to this list.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class CellStyleXfsElement extends ElementBase {

    /**
     * Index 0 is the xf child name and index 1 the count attribute.
     */
    public static final AttributeNames XF_ATTRS;
    /**
     * Unsigned 32-bit value kept in a long; 0xffffffffL marks it absent, so a stored 4294967295 is
     * also left unwritten.
     */
    public long count;
    public ResizableArray<CellXf> xfList;

    public CellXf.CellXfFactory xfAdder;


    @Override
    public void readContent(XmlReader reader) {
        String startName = reader.name();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.attributeName())) {
                continue;
            }
            boolean parsed = false;
            int index = XF_ATTRS.indexOf(reader.attributeLocalName());
            if (index == 1) {
                // The mask keeps the low 32 bits as a non-negative long, so a negative parsed int
                // becomes its unsigned value, e.g. -1 becomes 4294967295, while 3 stays 3.
                this.count = XmlValues.parseUnsignedInt(reader.value()) & 0xffffffffL;
                parsed = true;
            }
            if (!parsed) {
                int indexOf = XF_ATTRS.indexOf(resolvePrefixedName(reader));
                if (indexOf == 1) {
                    this.count = XmlValues.parseUnsignedInt(reader.value()) & 0xffffffffL;
                }
            }
        }
        reader.finishAttributes();
        if (reader.isEmpty()) {
            return;
        }
        boolean skipped = false;
        while (true) {
            // skipped avoids an extra read() after reader.skip(), and a type-15 node with the
            // start name ends the loop.
            if ((!skipped || reader.atEnd()) && !reader.read()) {
                return;
            }
            if (reader.nodeType() == 15 && StringUtils.equalsNullSafe(reader.name(), startName)) {
                return;
            }
            skipped = false;
            if (reader.nodeType() != 1) {
                continue;
            }
            int index = XF_ATTRS.indexOf(reader.name());
            // Every xf child becomes a CellXf appended in order; nothing ties the list's size to
            // count.
            if (index == 0) {
                CellXf xf = new CellXf(reader);
                this.xfList.appendItem(xf);
                continue;
            }
            reader.skip();
            skipped = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.startElement(prefix, name, null);
        long countValue = this.count;
        if ((countValue & 0xffffffffL) != 0xffffffffL) {
            writer.writeAttribute("count", XmlValues.formatUnsigned(countValue));
        }
        ResizableArray.ListEnumerator<CellXf> enumerator = this.xfList.iterator();
        try {
            while (enumerator.hasNext()) {
                CellXf item = enumerator.next();
                item.writeContent("ssml", writer, "xf");
            }
        } finally {
            Callback.class.isInstance(enumerator);
        }
        writer.endElement(false);
    }

    static {
        XF_ATTRS = new AttributeNames("xf", "count");
    }

    /**
     * setDefaults runs first so xfList exists before readContent or the adder appends to it.
     */
    public CellStyleXfsElement(XmlReader reader) {
        super();
        this.setDefaults();
        this.initHandlers();
        this.readContent(reader);
    }

    public CellStyleXfsElement() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
        this.count = 0xffffffffL;
        this.xfList = new ResizableArray<>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        // The factory appends the new CellXf before returning it, so the caller fills in an entry
        // that is already in the list.
        CellXf.CellXfFactory xfAdder = new CellXf.CellXfFactory() {
            @Override
            public CellXf create() {
                CellStyleXfsElement owner = CellStyleXfsElement.this;
                if (owner == null) {
                    throw null;
                }
                CellXf newItem = new CellXf();
                owner.xfList.appendItem(newItem);
                return newItem;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CellStyleXfsElementData.AddXfInternal()";
            }
        };
        this.xfAdder = xfAdder;
    }

    public abstract static class XfAdderBase extends MemberInfoBase {
    }
}
