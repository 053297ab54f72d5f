package app.codec2;

/** The namespace URIs of one XPS flavour (Microsoft XPS or OpenXPS). */
public abstract class NamespaceSet {
    public abstract String getBaseNamespace();

    public abstract String getCoreNamespace();

    public abstract String getKeyNamespace();

    public abstract String getRelationshipNamespace();

    public abstract String getStructureNamespace();
}
