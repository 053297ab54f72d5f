package app.layout;

import app.layout.common.AttributeSource;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;

public final class CommentsReader {

    public static final NameTable commentAttr = new NameTable("comment");

    public static void readComments(DocxContext reader) throws Exception {
        OdPart part = reader.getStyleIdCache().lookup(14);
        FontDescriptor2 stream = reader.openPart(part);
        if (stream == null) {
            return;
        }
        while (stream.hasElement("comments", 0)) {
            if (commentAttr.indexOf(stream.nextName()) != 0) {
                stream.skipElement();
                continue;
            }

            AnnotationMarker marker = new AnnotationMarker(stream);

            Comment node = new Comment(reader.packageResolver(), new ChartDefaults2());
            node.setCount2(marker.id);
            node.setAuthor(marker.author);
            node.setInitial(marker.initials);
            node.type = marker.date;
            NodeKind kind = NodeKinds.defaultKind;
            reader.register(node);

            if (!reader.objectRegistry.contains(node.version)) {
                reader.objectRegistry.put(node.version, node, true);
            }
        }
        reader.popReader();
    }

    public static void readTagStart(AbstractDocumentBuilder reader) {
        AttributeSource attrs = reader.getReader();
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

    public static void readTagEnd(AbstractDocumentBuilder reader) {
        AttributeSource attrs = reader.getReader();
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
