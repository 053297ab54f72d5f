package xml.namespace.writer;

/** {@link SchemaSet}, under the name some part types give it. */
public class XmlSchemaSet extends SchemaSet {
}
