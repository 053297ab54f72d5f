package app.chart;

/**
 * The namespace URIs a package writer declares; OfficeNamespaces2 gives the Transitional ones and
 * OoxmlNamespaceUris the Strict ones.
 */
public abstract class NamespaceProvider {
    public abstract String extendedPropertiesNs();

    public abstract String docPropsVTypesNs();

    public abstract String customPropertiesNs();

    public abstract String relationshipsNs();

    public abstract String spreadsheetNs();

    public abstract String drawingNs();

    public abstract String spreadsheetDrawingNs();

    public abstract String chartNs();

    public abstract String customXmlNs();

    public abstract String model3dNs();
}
