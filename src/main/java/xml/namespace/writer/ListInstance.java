package xml.namespace.writer;

/**
 * The context an XML reader starts in: the name table, the namespace bindings in force before the
 * document's own declarations, xml:lang and xml:space (0 none, 1 default, 2 preserve).
 */
public class ListInstance {
    public final NamespaceContext nameTable;
    public final XmlNamespaceManager namespaceManager;
    public final String xmlLang;
    public final int xmlSpace;

    public ListInstance(NamespaceContext nameTable, XmlNamespaceManager namespaceManager, String xmlLang, int xmlSpace) {
        this.nameTable = nameTable;
        this.namespaceManager = namespaceManager;
        this.xmlLang = xmlLang;
        this.xmlSpace = xmlSpace;
    }
}
