/*
 * Parses a chart multi-level string reference. Its f child is kept as formula text,
 * multiLvlStrCache and extLst are handed to their own element classes, and any other child is
 * skipped. writeContent emits them under the c prefix in the fixed order f, cache, extLst. The
 * reader constructor installs cacheFactory first, so adding a cache through it to a parsed
 * instance that already has one throws.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import com.aspose.slides.exceptions.Exception;

public class MultiLevelStringRef extends ElementBase {
    public static final AttributeNames ATTRIBUTES;
    public String formula;
    public MultiLvlStrData multiLvlStrCache;
    public ExtensionList extLst;
    public MultiLvlStrData.MultiLvlStrDataCreator cacheFactory;

    public MultiLevelStringRef(XmlReader reader) {
        initHandlers();
        readContent(reader);
    }

    @Override
    public void readContent(final XmlReader reader) {
        String startName = reader.getLocalName();
        if (!reader.isEmptyElement()) {
            // set after skip(), which already leaves the reader on the next node
            boolean hasMoreElements = false;
            while (hasMoreElements && !reader.isEOF() || reader.read()) {
                hasMoreElements = false;
                if (reader.getNodeType() == 1) {
                    // ATTRIBUTES here lists child element names, and the index it returns picks
                    // the handler.
                    int attrIdx = ATTRIBUTES.indexOf(reader.getLocalName());
                    switch(attrIdx) {
                    case 0:
                        // The formula is read as a string; if the element is not empty, further
                        // readString results are appended until the reader reaches a node of type
                        // 15, and all the pieces are joined into formula.
                        this.formula = reader.readString();
                        if (reader.isEmptyElement()) continue;
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            this.formula = StringUtils.concatNonNull(this.formula, reader.readString());
                        }
                        continue;
                    case 1:
                        // The child classes read their own subtree, and the flag stays false so
                        // that read() moves on from where they stop. A repeated child replaces the
                        // earlier one: for example, a second extLst overwrites the first.
                        this.multiLvlStrCache = new MultiLvlStrData(reader);
                        continue;
                    case 2:
                        this.extLst = new ExtensionList(reader);
                        continue;
                    default:
                        reader.skip();
                        hasMoreElements = true;
                        continue;
                    }
                }
                if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), startName)) {
                    return;
                }
            }
        }
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, (String)null);
        // The f element is written through writeStringElement whatever formula holds; the two
        // optional children follow only when set.
        writeStringElement("c", writer, "f", this.formula, false);
        if (this.multiLvlStrCache != null) {
            this.multiLvlStrCache.writeContent("c", writer, "multiLvlStrCache");
        }

        if (this.extLst != null) {
            this.extLst.writeContent("c", writer, "extLst");
        }

        writer.writeEndElement(false);
    }

    static {
        ATTRIBUTES = new AttributeNames(new String[]{"f", "multiLvlStrCache", "extLst"});
    }

    public MultiLevelStringRef() {
        initialize();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        this.cacheFactory = new MultiLvlStrData.MultiLvlStrDataCreator() {
            @Override
            public MultiLvlStrData create() {
                if (MultiLevelStringRef.this.multiLvlStrCache != null) {
                    throw new Exception("Only one <multiLvlStrCache> element can be added.");
                } else {
                    return MultiLevelStringRef.this.multiLvlStrCache = new MultiLvlStrData();
                }
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MultiLvlStrRefElementData.AddMultiLvlStrCacheInternal()";
            }
        };
    }
}
