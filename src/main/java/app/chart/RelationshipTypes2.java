/*
 * Supplies the Office Open XML relationship-type URIs as fixed strings, one getter per kind of
 * part, overriding those of RelationshipTypes. Relationship types are compared as exact strings,
 * so each one must match character for character. Most sit in one officeDocument namespace and use
 * camel case, but the property types differ in namespace or spelling, and the macrosheet type uses
 * a vendor namespace.
 */
package app.chart;

public class RelationshipTypes2 extends RelationshipTypes {
  /**
   * Links a worksheet to the part holding its cell comments.
   */
  @Override
  public String getCommentsRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments" );
  }
  /**
   * Links a workbook to an external-link part that describes another workbook it references.
   */
  @Override
  public String getExternalLinkRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLink" );
  }
  /**
   * Points from an external-link part to the referenced file's location, which usually lies
   * outside the package.
   */
  @Override
  public String getExternalLinkPathRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLinkPath" );
  }
  /**
   * The target is an image part, such as a picture placed in a drawing.
   */
  @Override
  public String getImageRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image" );
  }
  /**
   * Links the workbook to its calculation-chain part.
   */
  @Override
  public String getCalcChainRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/calcChain" );
  }
  /**
   * Hyperlink targets are commonly external, such as a web address, rather than a part inside the
   * package.
   */
  @Override
  public String getHyperlinkRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink" );
  }
  @Override
  public String getChartRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart" );
  }
  /**
   * oleObject targets an embedded object; the package type below targets an embedded package such
   * as another document.
   */
  @Override
  public String getOleObjectRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject" );
  }
  @Override
  public String getPackageRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/package" );
  }
  @Override
  public String getConnectionsRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/connections" );
  }
  /**
   * The pivot cache definition is linked from the workbook, and its records part, next, is linked
   * from the definition.
   */
  @Override
  public String getPivotCacheDefinitionRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheDefinition" );
  }
  @Override
  public String getPivotCacheRecordsRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheRecords" );
  }
  @Override
  public String getPivotTableRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotTable" );
  }
  @Override
  public String getXmlMapsRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/xmlMaps" );
  }
  /**
   * Links a worksheet to the part that maps single cells to XML elements.
   */
  @Override
  public String getTableSingleCellsRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableSingleCells" );
  }
  @Override
  public String getQueryTableRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/queryTable" );
  }
  /**
   * Links a chart to drawing shapes placed over it.
   */
  @Override
  public String getChartUserShapesRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartUserShapes" );
  }
  /**
   * usernames, revisionHeaders and revisionLog belong to shared-workbook revision tracking.
   */
  @Override
  public String getUsernamesRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/usernames" );
  }
  @Override
  public String getRevisionHeadersRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/revisionHeaders" );
  }
  @Override
  public String getRevisionLogRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/revisionLog" );
  }
  /**
   * customXml targets a custom XML data part, and customXmlProps links that part to its properties
   * part.
   */
  @Override
  public String getCustomXmlRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXml" );
  }
  @Override
  public String getCustomXmlPropsRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXmlProps" );
  }
  /**
   * Extended and custom properties use hyphenated names, unlike the camel case used elsewhere.
   */
  @Override
  public String getExtendedPropertiesRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties" );
  }
  /**
   * Core properties live under the package namespace, not the officeDocument one.
   */
  @Override
  public String getCorePropertiesRelType() {
    return("http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties" );
  }
  @Override
  public String getCustomPropertiesRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/custom-properties" );
  }
  /**
   * Package-level link to the main document part, where reading a package starts.
   */
  @Override
  public String getOfficeDocumentRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument" );
  }
  @Override
  public String getSharedStringsRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sharedStrings" );
  }
  @Override
  public String getStylesRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles" );
  }
  @Override
  public String getWorksheetRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet" );
  }
  @Override
  public String getChartsheetRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartsheet" );
  }
  @Override
  public String getDialogsheetRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/dialogsheet" );
  }
  /**
   * Unlike the other types, this one sits in a vendor-specific namespace.
   */
  @Override
  public String getXlMacrosheetRelType() {
    return("http://schemas.microsoft.com/office/2006/relationships/xlMacrosheet" );
  }
  @Override
  public String getThemeRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme" );
  }
  /**
   * Links a chart to a part that overrides the theme for that chart.
   */
  @Override
  public String getThemeOverrideRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/themeOverride" );
  }
  @Override
  public String getDrawingRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/drawing" );
  }
  @Override
  public String getPrinterSettingsRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/printerSettings" );
  }
  @Override
  public String getTableRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/table" );
  }
}
