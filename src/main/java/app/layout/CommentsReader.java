/*
 * Reads the comments part of a DOCX package into Comment nodes, and builds start and end tag nodes
 * from element attributes. readComments resolves the part from style-id cache entry 14, walks its
 * "comment" children, and registers each Comment both with the reader and with its object
 * registry. readTagStart and readTagEnd insert RowMetrics and CounterNode nodes that carry a
 * numeric id and a level.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;

public final class CommentsReader {

    public static final NameTable commentAttr = new NameTable("comment");

    /**
     * If the part cannot be resolved, the method returns before popReader, so the reader is popped
     * only after a part was walked.
     */
    public static void readComments(DocxContext reader) throws Exception {
        FontDescriptor2 stream = reader.resolvePart(reader.getStyleIdCache().get(14));
        if (stream == null) {
            return;
        }
        while (stream.hasElement("comments", 0)) {
            // Only children whose name is entry 0 of commentAttr ("comment") are read; any other
            // element is skipped whole.
            if (commentAttr.indexOf(stream.nextName()) != 0) {
                stream.skipElement();
                continue;
            }

            AnnotationMarker marker = new AnnotationMarker(stream);

            Comment node = new Comment(reader.getDocument2(), new ChartDefaults2());
            node.setCount2(marker.id);
            node.setAuthor(marker.author);
            node.setInitial(marker.initials);
            node.type = marker.date;
            BodyTagHandler kind = ServiceLocator.blockElementHandler;
            reader.register(node);

            // The registry keeps the first comment registered under a given version key. A later
            // duplicate is still registered with the reader but does not replace the registry
            // entry.
            if (!reader.objectRegistry.containsKey(node.version)) {
                reader.objectRegistry.put(node.version, node, true);
            }
        }
        reader.popReader();
    }

    /**
     * The attribute with the empty name is the tag id, and a blank or missing id inserts nothing.
     * The level is parsed from displacedByCustomXml, with 2 passed to parse as the fallback.
     */
    public static void readTagStart(AbstractDocumentBuilder reader) {
        AttributeReader attrs = reader.getReader();
        String name = attrs.getAttr("", null);
        if (!StringUtil.hasText(name)) {
            return;
        }
        Document doc = (Document) reader.getDocument();
        RowMetrics tag = new RowMetrics(doc, NumberFormats.parseIntValue(name));
        String level = attrs.getAttr("displacedByCustomXml", null);
        tag.level = SettingsConstants.navigationOptions.parse(level, 2);
        reader.insertNode(tag);
    }

    /**
     * Mirrors readTagStart, but inserts a CounterNode for the closing tag.
     */
    public static void readTagEnd(AbstractDocumentBuilder reader) {
        AttributeReader attrs = reader.getReader();
        String name = attrs.getAttr("", null);
        if (!StringUtil.hasText(name)) {
            return;
        }
        Document doc = (Document) reader.getDocument();
        CounterNode tag = new CounterNode(doc, NumberFormats.parseIntValue(name));
        String level = attrs.getAttr("displacedByCustomXml", null);
        tag.level = SettingsConstants.navigationOptions.parse(level, 2);
        reader.insertNode(tag);
    }
}
