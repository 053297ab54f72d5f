package app.codec2;

/** The relationship and part namespaces of one XPS flavour (Microsoft XPS or OpenXPS). */
public abstract class XpsNamespaceBase {
    public abstract String fixedRepresentationNamespace();

    public abstract String restrictedFontNamespace();

    public abstract String requiredResourceNamespace();

    public abstract String printTicketNamespace();

    public abstract String corePropertiesNamespace();

    public abstract String documentStructureNamespace();
}
