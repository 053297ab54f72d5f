package odf.elements;

import app.media.chunks.NameTable2;

/**
 * The XML data types of a mapped single cell (xmlCellPr xmlDataType). Codes start at 1; 0 means a name not in the table.
 */
public class DocumentModel2 {
    public static final NameTable2 nameTable = new NameTable2(1, new String[] {
        "string", "normalizedString", "token", "byte", "unsignedByte", "base64Binary", "hexBinary",
        "integer", "positiveInteger", "negativeInteger", "nonPositiveInteger", "nonNegativeInteger", "int",
        "unsignedInt", "long", "unsignedLong", "short", "unsignedShort", "decimal", "float", "double",
        "boolean", "time", "dateTime", "duration", "date", "gMonth", "gYear", "gYearMonth", "gDay",
        "gMonthDay", "Name", "QName", "NCName", "anyURI", "language", "ID", "IDREF", "IDREFS", "ENTITY",
        "ENTITIES", "NOTATION", "NMTOKEN", "NMTOKENS", "anyType"
    });
}
