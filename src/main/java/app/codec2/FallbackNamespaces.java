package app.codec2;

/** The relationship and part namespaces of Microsoft XPS. */
public final class FallbackNamespaces extends XpsNamespaceBase {
    @Override
    public final String fixedRepresentationNamespace() {
        return "http://schemas.microsoft.com/xps/2005/06/fixedrepresentation";
    }

    @Override
    public final String restrictedFontNamespace() {
        return "http://schemas.microsoft.com/xps/2005/06/restricted-font";
    }

    @Override
    public final String requiredResourceNamespace() {
        return "http://schemas.microsoft.com/xps/2005/06/required-resource";
    }

    @Override
    public final String printTicketNamespace() {
        return "http://schemas.microsoft.com/xps/2005/06/printticket";
    }

    @Override
    public final String corePropertiesNamespace() {
        return "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties";
    }

    @Override
    public final String documentStructureNamespace() {
        return "http://schemas.microsoft.com/xps/2005/06/documentstructure";
    }
}
