/*
 * Supplies the relationship-type URIs used when writing or reading the parts of an Office Open XML
 * spreadsheet package. Each getter overrides RelationshipBase and returns a fixed string. All of
 * them use the Strict officeDocument relationships namespace except core properties, which uses
 * the package namespace.
 */
package app.chart;

public class RelationshipTypes extends RelationshipBase {
   @Override
   public String getCommentsRelType() {
      // The type of the relationship from a worksheet to its comments part.
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/comments";
   }

   @Override
   public String getExternalLinkRelType() {
      // The type of the relationship from the workbook to an external-link part.
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/externalLink";
   }

   @Override
   public String getExternalLinkPathRelType() {
      // The type of the relationship from an external-link part to the workbook it refers to,
      // which lies outside the package.
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/externalLinkPath";
   }

   @Override
   public String getImageRelType() {
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/image";
   }

   @Override
   public String getCalcChainRelType() {
      // The type of the relationship from the workbook to its calculation chain part.
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/calcChain";
   }

   @Override
   public String getHyperlinkRelType() {
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/hyperlink";
   }

   @Override
   public String getChartRelType() {
      // The type of the relationship from a drawing to a chart part.
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/chart";
   }

   @Override
   public String getOleObjectRelType() {
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/oleObject";
   }

   @Override
   public String getPackageRelType() {
      // The type of the relationship to an embedded package, as opposed to the OLE object above.
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/package";
   }

   @Override
   public String getConnectionsRelType() {
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/connections";
   }

   @Override
   public String getPivotCacheDefinitionRelType() {
      // The workbook refers to a pivot cache definition with this type. The definition then refers
      // to its records with the next type.
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/pivotCacheDefinition";
   }

   @Override
   public String getPivotCacheRecordsRelType() {
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/pivotCacheRecords";
   }

   @Override
   public String getPivotTableRelType() {
      // The type of the relationship from a sheet to one of its pivot tables.
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/pivotTable";
   }

   @Override
   public String getXmlMapsRelType() {
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/xmlMaps";
   }

   @Override
   public String getTableSingleCellsRelType() {
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/tableSingleCells";
   }

   @Override
   public String getQueryTableRelType() {
      // The type of the relationship from a table to its query table.
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/queryTable";
   }

   @Override
   public String getChartUserShapesRelType() {
      // The type of the relationship from a chart to the drawing of shapes placed over it.
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/chartUserShapes";
   }

   @Override
   public String getUsernamesRelType() {
      // These three types serve shared-workbook revision tracking: the user names, the revision
      // headers and the logs those headers refer to.
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/usernames";
   }

   @Override
   public String getRevisionHeadersRelType() {
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/revisionHeaders";
   }

   @Override
   public String getRevisionLogRelType() {
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/revisionLog";
   }

   @Override
   public String getCustomXmlRelType() {
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/customXml";
   }

   @Override
   public String getCustomXmlPropsRelType() {
      // The type of the relationship from a custom XML part to its properties part.
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/customXmlProps";
   }

   @Override
   public String getExtendedPropertiesRelType() {
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/extendedProperties";
   }

   @Override
   public String getCorePropertiesRelType() {
      // This URI is the same in Strict and Transitional files, which is why it keeps the package
      // namespace.
      return "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties";
   }

   @Override
   public String getCustomPropertiesRelType() {
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/customProperties";
   }

   @Override
   public String getOfficeDocumentRelType() {
      // The type of the relationship from the package root to the main workbook part.
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/officeDocument";
   }

   @Override
   public String getSharedStringsRelType() {
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/sharedStrings";
   }

   @Override
   public String getStylesRelType() {
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/styles";
   }

   @Override
   public String getWorksheetRelType() {
      // The workbook refers to each worksheet, chartsheet, dialog sheet or macro sheet part by its
      // own type.
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/worksheet";
   }

   @Override
   public String getChartsheetRelType() {
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/chartsheet";
   }

   @Override
   public String getDialogsheetRelType() {
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/dialogsheet";
   }

   @Override
   public String getXlMacrosheetRelType() {
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/xlMacrosheet";
   }

   @Override
   public String getThemeRelType() {
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/theme";
   }

   @Override
   public String getThemeOverrideRelType() {
      // The type of the relationship from a chart to a theme that overrides the workbook theme for
      // that chart.
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/themeOverride";
   }

   @Override
   public String getDrawingRelType() {
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/drawing";
   }

   @Override
   public String getPrinterSettingsRelType() {
      // The types of the relationships from a sheet to its printer settings part and to a table
      // part.
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/printerSettings";
   }

   @Override
   public String getTableRelType() {
      return "http://purl.oclc.org/ooxml/officeDocument/relationships/table";
   }
}
