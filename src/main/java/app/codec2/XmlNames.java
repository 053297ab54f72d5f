/*
 * Builds one shared SymbolTable and keeps the interned xml and xmlns prefixes as constants. The
 * static block runs after both fields are initialized, so those two names enter the table first.
 */
package app.codec2;

public final class XmlNames {
    public static final SymbolTable stringTable = new SymbolTable();

    public static final String xmlPrefix = stringTable.intern("xml");

    public static final String xmlnsPrefix = stringTable.intern("xmlns");

    // Interns further common XML and SOAP names without keeping them.
    static {
        stringTable.intern("id");
        stringTable.intern("name");
        stringTable.intern("xsd");
        stringTable.intern("xsi");
        stringTable.intern("type");
        stringTable.intern("soap");
        stringTable.intern("SOAP-ENC");
        stringTable.intern("SOAP-ENV");
        stringTable.intern("Body");
        stringTable.intern("Envelope");
    }
}
