/*
 * Reads an effect style list element into an ordered array of effectStyle items and writes them
 * back in the same order. Each effectStyle child is parsed by its own constructor and appended, so
 * duplicates are kept, while any other child is skipped. The reading constructor creates the empty
 * array and the handler before reading, so an empty element yields an empty list.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class EffectStyleListElement extends ElementBase {
    public ResizableArray<EffectStyleItem> effectStyles;

    public EffectStyleListElement(XmlReader reader) {
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    public EffectStyleListElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // A fresh array is made on each call, so calling setDefaults again discards any items
        // already read.
        effectStyles = new ResizableArray<>();
    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initHandlers() {
        // Installs an anonymous EffectStyleItemBuilder whose only override supplies a fixed
        // identifying text.
        styleHandler = new EffectStyleItem.EffectStyleItemBuilder() {

            @Override
            public String getText() {
                final String implementerInfo = "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectStyleListElementData.";
                return implementerInfo + "AddEffectStyleInternal()";
            }

        };
    }

    /**
     * The single entry gives effectStyle index 0; any other child name misses case 0 and takes the
     * default branch.
     */
    public static final AttributeNames attributeNames = new AttributeNames(
        "effectStyle"
    );

    public EffectStyleItem.EffectStyleItemBuilder styleHandler;

    @Override
    public void readContent(XmlReader reader) {
        String startingTagName = reader.getLocalName();

        if (reader.isEmptyElement()) {
            return;
        }

        // parse child elements; after a skip the reader already stands on the next node
        boolean skipped = false;
        while ((skipped && !reader.isDone()) || reader.hasNext()) {
            skipped = false;
            int element = reader.getNodeType();
            if (element == 15) {
                String currentTagName = reader.getLocalName();
                if (StringUtils.equalsNullSafe(currentTagName, startingTagName)) {
                    break;
                }
            } else if (element == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {

                    case 0: {
                        EffectStyleItem item = new EffectStyleItem(reader);
                        effectStyles.appendItem(item);
                        break;
                    }

                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    @Override
    public void writeContent(String namespacePrefix, OoxmlRelationshipWriter writer, String tagName) {
        // With no items, only the start and end of the element are written.
        writer.writeStart(namespacePrefix, tagName, null);

        ResizableArray.ListEnumerator<EffectStyleItem> enumerator = effectStyles.iterator();
        try {
            while (enumerator.hasNext()) {
                // Items are written with the fixed a prefix and effectStyle tag, whatever
                // namespacePrefix was passed in.
                enumerator.next().writeContent("a", writer, "effectStyle");
            }
        } finally {
            Disposable.class.isInstance(enumerator);
        }

        writer.writeEnd(false);
    }
}
