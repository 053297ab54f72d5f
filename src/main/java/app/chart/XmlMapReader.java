package app.chart;

import f.g.a.mc.draw.ByteUtil;
import xml.namespace.writer.XmlReader;

/**
 * Reads an XML map document (the MapInfo root of the binary workbook's XML stream or of a package's
 * xmlMaps part): each Map element becomes an XmlMap in the context's list, each Schema element's
 * XML is kept by its ID and, when keepSchemas is set, handed to the maps that name it.
 */
public class XmlMapReader {
    public XmlMapContext context;
    public boolean keepSchemas;

    public XmlMapReader(XmlMapContext context, boolean keepSchemas) {
        this.context = context;
        this.keepSchemas = keepSchemas;
    }

    public void read(XmlReader reader) {
        if (reader.moveToContent() != 1 || !"MapInfo".equals(reader.getLocalName())) {
            return;
        }
        if (reader.isEmptyElement()) {
            reader.skip();
            return;
        }
        reader.read();
        int first = context.maps.size();
        while (ByteUtil.nextElement(reader)) {
            String local = reader.getLocalName();
            if ("Schema".equals(local)) {
                String id = ContentParser.attr(reader, "ID");
                String xml = reader.readOuterXml();
                if (id != null) {
                    context.schemas.put(id, xml);
                }
            } else if ("Map".equals(local)) {
                XmlMap map = new XmlMap();
                String id = ContentParser.attr(reader, "ID");
                try {
                    map.id = id == null ? 0 : Integer.parseInt(id.trim());
                } catch (NumberFormatException ex) {
                    map.id = 0;
                }
                map.name = ContentParser.attr(reader, "Name");
                map.rootElement = ContentParser.attr(reader, "RootElement");
                map.schemaId = ContentParser.attr(reader, "SchemaID");
                map.showValidationErrors = isTrue(ContentParser.attr(reader, "ShowImportExportValidationErrors"));
                map.autoFit = isTrue(ContentParser.attr(reader, "AutoFit"));
                map.append = isTrue(ContentParser.attr(reader, "Append"));
                map.preserveSortLayout = isTrue(ContentParser.attr(reader, "PreserveSortAFLayout"));
                map.preserveFormat = isTrue(ContentParser.attr(reader, "PreserveFormat"));
                context.maps.add(map);
                reader.skip();
            } else {
                reader.skip();
            }
        }
        if (keepSchemas) {
            for (int i = first; i < context.maps.size(); i++) {
                XmlMap map = context.maps.get(i);
                if (map.schemaId != null) {
                    map.schema = context.schemas.get(map.schemaId);
                }
            }
        }
    }

    private static boolean isTrue(String value) {
        return value != null && ("1".equals(value.trim()) || "true".equalsIgnoreCase(value.trim()));
    }
}
