package app.chart;

/**
 * Each override returns a fixed Office Open XML relationship type URI. Package parts compare these
 * as exact strings, so any change in case, hyphen or path breaks matching with other producers and
 * consumers.
 */
public class RelationshipTypes2 extends RelationshipTypes {
  @Override
  public String commentsRelType() {
    // Most types here share the officeDocument/2006/relationships namespace. Only core properties
    // and the macro sheet use a different one.
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments" );
  }
  @Override
  public String externalLinkRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLink" );
  }
  @Override
  public String externalLinkPathRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLinkPath" );
  }
  @Override
  public String imageRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image" );
  }
  @Override
  public String calcChainRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/calcChain" );
  }
  @Override
  public String hyperlinkRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink" );
  }
  @Override
  public String chartRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart" );
  }
  @Override
  public String oleObjectRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject" );
  }
  @Override
  public String packageRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/package" );
  }
  @Override
  public String connectionsRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/connections" );
  }
  @Override
  public String pivotCacheDefinitionRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheDefinition" );
  }
  @Override
  public String pivotCacheRecordsRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheRecords" );
  }
  @Override
  public String pivotTableRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotTable" );
  }
  @Override
  public String xmlMapsRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/xmlMaps" );
  }
  @Override
  public String tableSingleCellsRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableSingleCells" );
  }
  @Override
  public String queryTableRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/queryTable" );
  }
  @Override
  public String chartUserShapesRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartUserShapes" );
  }
  @Override
  public String usernamesRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/usernames" );
  }
  @Override
  public String revisionHeadersRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/revisionHeaders" );
  }
  @Override
  public String revisionLogRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/revisionLog" );
  }
  @Override
  public String customXmlRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXml" );
  }
  @Override
  public String customXmlPropsRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXmlProps" );
  }
  /**
   * Extended and custom properties use hyphenated names, unlike the camel-case types around them.
   */
  @Override
  public String extendedPropertiesRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties" );
  }
  /**
   * Core properties belong to the package namespace defined by Open Packaging Conventions, not to
   * officeDocument, so this URI must keep the package path.
   */
  @Override
  public String corePropertiesRelType() {
    return("http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties" );
  }
  @Override
  public String customPropertiesRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/custom-properties" );
  }
  @Override
  public String officeDocumentRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument" );
  }
  @Override
  public String sharedStringsRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sharedStrings" );
  }
  @Override
  public String stylesRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles" );
  }
  @Override
  public String worksheetRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet" );
  }
  @Override
  public String chartsheetRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartsheet" );
  }
  @Override
  public String dialogsheetRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/dialogsheet" );
  }
  /**
   * The macro sheet type lives in the schemas.microsoft.com namespace, not the openxmlformats one.
   */
  @Override
  public String macrosheetRelType() {
    return("http://schemas.microsoft.com/office/2006/relationships/xlMacrosheet" );
  }
  @Override
  public String themeRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme" );
  }
  @Override
  public String themeOverrideRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/themeOverride" );
  }
  @Override
  public String drawingRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/drawing" );
  }
  @Override
  public String printerSettingsRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/printerSettings" );
  }
  @Override
  public String tableRelType() {
    return("http://schemas.openxmlformats.org/officeDocument/2006/relationships/table" );
  }
}
