package xml.namespace.writer;

/**
 * The set of XML schemas a part type's documents are checked against; a part type without
 * validation gives none.
 */
public class SchemaSet {
}
