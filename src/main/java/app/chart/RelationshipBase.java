package app.chart;

/**
 * The relationship type URIs a spreadsheet package uses, one per part kind. RelationshipTypes gives
 * the Strict forms and RelationshipTypes2 the Transitional ones.
 */
public abstract class RelationshipBase {
    public abstract String getCommentsRelType();

    public abstract String getExternalLinkRelType();

    public abstract String getExternalLinkPathRelType();

    public abstract String getImageRelType();

    public abstract String getCalcChainRelType();

    public abstract String getHyperlinkRelType();

    public abstract String getChartRelType();

    public abstract String getOleObjectRelType();

    public abstract String getPackageRelType();

    public abstract String getConnectionsRelType();

    public abstract String getPivotCacheDefinitionRelType();

    public abstract String getPivotCacheRecordsRelType();

    public abstract String getPivotTableRelType();

    public abstract String getXmlMapsRelType();

    public abstract String getTableSingleCellsRelType();

    public abstract String getQueryTableRelType();

    public abstract String getChartUserShapesRelType();

    public abstract String getUsernamesRelType();

    public abstract String getRevisionHeadersRelType();

    public abstract String getRevisionLogRelType();

    public abstract String getCustomXmlRelType();

    public abstract String getCustomXmlPropsRelType();

    public abstract String getExtendedPropertiesRelType();

    public abstract String getCorePropertiesRelType();

    public abstract String getCustomPropertiesRelType();

    public abstract String getOfficeDocumentRelType();

    public abstract String getSharedStringsRelType();

    public abstract String getStylesRelType();

    public abstract String getWorksheetRelType();

    public abstract String getChartsheetRelType();

    public abstract String getDialogsheetRelType();

    public abstract String getXlMacrosheetRelType();

    public abstract String getThemeRelType();

    public abstract String getThemeOverrideRelType();

    public abstract String getDrawingRelType();

    public abstract String getPrinterSettingsRelType();

    public abstract String getTableRelType();
}
