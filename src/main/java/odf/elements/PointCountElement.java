/*
 * Holds a point list: a ptCount attribute, an optional name attribute and a sequence of pt
 * children, each an IndexedTextElement. The reader constructor prepares the list and pointFactory,
 * then readContent fills the attributes and the list. writeContent writes ptCount, then name, then
 * every point as a pt child with the cx prefix. ptCount is stored as read and is not compared with
 * the number of points.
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

public class PointCountElement extends ElementBase {
    
    public ResizableArray<IndexedTextElement> points;

    public long ptCount;

    public String name;

    /**
     * Factory built by initHandlers. Each create() call makes an empty IndexedTextElement and
     * appends it to points, so setDefaults must have run first.
     */
    public IndexedTextElement.IndexedTextFactory pointFactory;

    /**
     * Index 0 is the pt child element; indexes 1 and 2 are the attributes.
     */
    public static final AttributeNames pointAttrs = new AttributeNames("pt", "ptCount", "name");

    public PointCountElement() {
        initialize();
    }

    public final IndexedTextElement[] getPoints() {
        // Gives the points as an array in list order.
        return this.points.toArray(new IndexedTextElement[0]);
    }

    @Override
    public void setDefaults() {
        points = new ResizableArray<>();
    }

    public PointCountElement(XmlReader reader) {
        // The order matters: setDefaults creates the list that both the factory from initHandlers
        // and readContent append to.
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    @Override
    public void initHandlers() {
        pointFactory = new IndexedTextElement.IndexedTextFactory(){

            @Override
            public IndexedTextElement create() {
                IndexedTextElement item = new IndexedTextElement();
                points.appendItem(item);
                return item;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_StringLevelElementData.AddPtInternal()";
            }
        };
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) {
        // This local hides the name field, so the attribute value is stored through this.name.
        String name = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            boolean isMatched = "xmlns".equals(reader.getPrefix());
            if (isMatched) continue;
            isMatched = false;
            switch (pointAttrs.indexOf(reader.getLocalName())) {
                case 1: {
                    // Masked to the low 32 bits, so the count lies between 0 and 4294967295 as an
                    // unsigned value.
                    ptCount = XmlValues.parseUInt32(reader.getValue()) & 0xFFFFFFFFL;
                    isMatched = true;
                    break;
                }
                case 2: {
                    this.name = reader.getValue();
                    isMatched = true;
                }
            }
            if (isMatched) continue;
            switch (pointAttrs.indexOf(resolvePrefixedName(reader))) {
                case 1: {
                    ptCount = XmlValues.parseUInt32(reader.getValue()) & 0xFFFFFFFFL;
                    break;
                }
                case 2: {
                    this.name = reader.getValue();
                }
            }
        }
        reader.moveToElement();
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
            // Each pt child is read into a new IndexedTextElement and appended, which keeps
            // document order; other children are skipped.
            switch (pointAttrs.indexOf(reader.getLocalName())) {
                case 0: {
                    IndexedTextElement item = new IndexedTextElement(reader);
                    points.appendItem(item);
                    isMatched = false;
                    break;
                }
                default: {
                    reader.skip();
                    isMatched = true;
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter w, String ns) {
        w.writeStartElement(prefix, ns, null);
        // ptCount is always written, as 0 when the attribute was absent; name is written only when
        // it is present.
        w.writeAttribute("ptCount", XmlValues.formatUInt32(ptCount));
        if (this.name != null) {
            w.writeAttribute("name", this.name);
        }
        ResizableArray.ListEnumerator<IndexedTextElement> listEnumerator = points.iterator();
        try {
            while (listEnumerator.hasNext()) {
                IndexedTextElement item = listEnumerator.next();
                item.writeContent("cx", w, "pt");
            }
        }
        finally {
            Callback.class.isInstance(listEnumerator);
        }
        w.writeEndElement(false);
    }

    public static abstract class PointFactory
    extends MemberInfoBase {
        /**
         * The only member that subclasses must supply.
         */
        public abstract PointCountElement create();
    }

}
