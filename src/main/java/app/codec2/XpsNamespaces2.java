/*
 * Returns fixed namespace URIs for the NamespaceSet getters. Base, core and relationship all give
 * the same URI, while key and structure each give that URI with one more path segment.
 */
package app.codec2;

public final class XpsNamespaces2
    extends NamespaceSet {

    @Override
    public final String getKeyNamespace()
    {
        return "http://schemas.microsoft.com/xps/2005/06/resourcedictionary-key";
    }

    @Override
    public final String getBaseNamespace()
    {
        return "http://schemas.microsoft.com/xps/2005/06";
    }

    @Override
    public final String getCoreNamespace()
    {
        return "http://schemas.microsoft.com/xps/2005/06";
    }

    @Override
    public final String getRelationshipNamespace()
    {
        return "http://schemas.microsoft.com/xps/2005/06";
    }

    @Override
    public final String getStructureNamespace()
    {
        return "http://schemas.microsoft.com/xps/2005/06/documentstructure";
    }
}
