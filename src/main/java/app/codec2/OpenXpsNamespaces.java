/*
 * Supplies the namespace strings for one package flavour, with each getter returning a constant
 * URI. Five of the six share one schema root; the core-properties getter returns a URI from a
 * different package-relationships schema.
 */
package app.codec2;

public final class OpenXpsNamespaces extends XpsNamespaceBase
{
    @Override
    public final String fixedRepresentationNamespace()
    {
        return "http://schemas.openxps.org/oxps/v1.0/fixedrepresentation";
    }

    @Override
    public final String restrictedFontNamespace()
    {
        return "http://schemas.openxps.org/oxps/v1.0/restricted-font";
    }

    @Override
    public final String requiredResourceNamespace()
    {
        return "http://schemas.openxps.org/oxps/v1.0/required-resource";
    }

    @Override
    public final String printTicketNamespace()
    {
        return "http://schemas.openxps.org/oxps/v1.0/printticket";
    }

    @Override
    public final String corePropertiesNamespace()
    {
        return "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties";
    }

    @Override
    public final String documentStructureNamespace()
    {
        return "http://schemas.openxps.org/oxps/v1.0/documentstructure";
    }
}
