package app.codec2;

/**
 * Namespace URIs for this set. The main, core and document XPS namespaces all return the same URI.
 */
public final class XpsNamespaces2
    extends NamespaceSet {

    @Override
    public final String getResourceDictionaryKeyNamespace()
    {
        return "http://schemas.microsoft.com/xps/2005/06/resourcedictionary-key";
    }

    @Override
    public final String getXpsNamespace()
    {
        return "http://schemas.microsoft.com/xps/2005/06";
    }

    @Override
    public final String getXpsCoreNamespace()
    {
        return "http://schemas.microsoft.com/xps/2005/06";
    }

    @Override
    public final String getXpsDocumentNamespace()
    {
        return "http://schemas.microsoft.com/xps/2005/06";
    }

    @Override
    public final String getDocumentStructureNamespace()
    {
        return "http://schemas.microsoft.com/xps/2005/06/documentstructure";
    }
}
