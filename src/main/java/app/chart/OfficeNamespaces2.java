/*
 * Supplies fixed namespace URIs for Office Open XML package parts, one constant string per kind of
 * part. Each method ignores all state and returns the same literal on every call, so a single
 * instance can serve any number of writers.
 */
package app.chart;

public class OfficeNamespaces2 extends NamespaceProvider {
    public OfficeNamespaces2() {
    }

    @Override
    public String extendedPropertiesNs() {
        return "http://schemas.openxmlformats.org/officeDocument/2006/extended-properties";
    }

    @Override
    public String docPropsVTypesNs() {
        return "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes";
    }

    @Override
    public String customPropertiesNs() {
        return "http://schemas.openxmlformats.org/officeDocument/2006/custom-properties";
    }

    @Override
    public String relationshipsNs() {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    }

    @Override
    public String spreadsheetNs() {
        // PivotCacheWriter declares the value its provider returns from this method as the default
        // xmlns of its root element.
        return "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
    }

    @Override
    public String drawingNs() {
        return "http://schemas.openxmlformats.org/drawingml/2006/main";
    }

    @Override
    public String spreadsheetDrawingNs() {
        return "http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing";
    }

    @Override
    public String chartNs() {
        return "http://schemas.openxmlformats.org/drawingml/2006/chart";
    }

    @Override
    public String customXmlNs() {
        return "http://schemas.openxmlformats.org/officeDocument/2006/customXml";
    }

    @Override
    public String model3dNs() {
        // Unlike the other URIs, this one sits outside their shared schema root, so it cannot be
        // built by joining a common prefix to a suffix.
        return "http://schemas.microsoft.com/office/drawing/2017/model3d";
    }
}
