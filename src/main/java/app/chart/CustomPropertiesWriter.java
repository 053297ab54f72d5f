package app.chart;

/**
 * Writes the custom document properties part: one property element per entry, numbered from
 * pid 2, holding its value as the vt element of its type. Extended entries are not properties of
 * their own; they give the linkTarget of the entry they refer to.
 */
public class CustomPropertiesWriter extends PartWriter {
    public static final String FORMAT_ID = "{D5CDD505-2E9C-101B-9397-08002B2CF9AE}";

    public ChunkHeader context;

    public CustomPropertiesWriter(ChunkHeader context) {
        this.context = context;
    }

    @Override
    public void writeTo(XmlWriter writer) throws Exception {
        PropertyStore properties = this.context.workbook.sheets.getLayoutHelper();
        writer.startElement(null, "Properties");
        writer.writeAttribute("xmlns", this.context.namespaces.customPropertiesNs());
        writer.writeNamespace("xmlns", "vt", this.context.namespaces.docPropsVTypesNs());
        int pid = 2;
        for (int i = 0; i < properties.getCount(); i++) {
            Cell2 property = properties.getAt(i);
            if (property.isExtended() || property.value == null) {
                continue;
            }
            writer.startElement(null, "property");
            writer.writeAttributeValue("fmtid", FORMAT_ID);
            writer.writeAttributeValue("pid", Integer.toString(pid++));
            writer.writeAttributeValue("name", property.label);
            String linkTarget = property.findStringValue();
            if (linkTarget != null) {
                writer.writeAttributeValue("linkTarget", linkTarget);
            }
            Object value = property.value;
            switch (property.getValueType()) {
                case 0:
                    writer.writeTextElement(null, "vt:bool", ((Boolean) value).booleanValue() ? "true" : "false", true);
                    break;
                case 1:
                    writer.writeTextElement(null, "vt:filetime", ((DateValue) value).format("yyyy-MM-dd'T'HH:mm:ss'Z'"), true);
                    break;
                case 2:
                    writer.writeTextElement(null, "vt:r8", Double.toString(((Double) value).doubleValue()), true);
                    break;
                case 3:
                    writer.writeTextElement(null, value instanceof Long ? "vt:i8" : "vt:i4", value.toString(), true);
                    break;
                case 5:
                    writer.writeTextElement(null, "vt:blob", java.util.Base64.getEncoder().encodeToString((byte[]) value), true);
                    break;
                default:
                    writer.writeTextElement(null, "vt:lpwstr", value.toString(), true);
                    break;
            }
            writer.endElement();
        }
        writer.endElement();
        writer.endDocument();
    }
}
