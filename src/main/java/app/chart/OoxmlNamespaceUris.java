/*
 * Supplies the Strict-conformance Office Open XML namespace URIs for each namespace the parent
 * provider asks for. These cover document properties and their value types, relationships,
 * SpreadsheetML, DrawingML with its chart, spreadsheet-drawing and 3D model vocabularies, and
 * custom XML. Each method returns a fixed string, so instances hold no state.
 */
package app.chart;

/**
 * Namespace URIs for Office Open XML documents.
 */
public class OoxmlNamespaceUris extends NamespaceProvider {

   @Override
   public String extendedPropertiesNs() {
      return "http://purl.oclc.org/ooxml/officeDocument/extendedProperties";
   }

   @Override
   public String docPropsVTypesNs() {
      return "http://purl.oclc.org/ooxml/officeDocument/docPropsVTypes";
   }

   @Override
   public String customPropertiesNs() {
      return "http://purl.oclc.org/ooxml/officeDocument/customProperties";
   }

   @Override
   public String relationshipsNs() {
      return "http://purl.oclc.org/ooxml/officeDocument/relationships";
   }

   @Override
   public String spreadsheetNs() {
      return "http://purl.oclc.org/ooxml/spreadsheetml/main";
   }

   @Override
   public String drawingNs() {
      return "http://purl.oclc.org/ooxml/drawingml/main";
   }

   @Override
   public String spreadsheetDrawingNs() {
      return "http://purl.oclc.org/ooxml/drawingml/spreadsheetDrawing";
   }

   @Override
   public String chartNs() {
      return "http://purl.oclc.org/ooxml/drawingml/chart";
   }

   @Override
   public String customXmlNs() {
      return "http://purl.oclc.org/ooxml/officeDocument/customXml";
   }

   @Override
   public String model3dNs() {
      return "http://purl.oclc.org/ooxml/drawingml/model3d";
   }
}
