/*
 * Holds up to four query-result children of one element, each read into its own field by local
 * name and written back under the cx prefix. No attributes are read; readContent walks only child
 * elements. writeContent emits the children that are present in a fixed order, whatever their
 * order in the input.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class GeoQueryResults2 extends ElementBase {
   public GeoQueryResultElement entityQueries;
   public GeoLocationResults locationQueries;
   public static final AttributeNames RESULT_ATTRS;
   public GeoChildEntitiesElement childQueries;
   public GeoQueryResults pointQueries;

   /**
    * Does not call setDefaults, so every field stays null until readContent finds the matching
    * child.
    */
   public GeoQueryResults2(XmlReader xmlReader) {
      this.readContent(xmlReader);
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      writer.writeStartElement(prefix, localName, null);
      // Output order is location, entity, point-to-entity, then child entities; a null field
      // writes nothing.
      if (this.locationQueries != null) {
         this.locationQueries.writeContent("cx", writer, "geoLocationQueryResults");
      }

      if (this.entityQueries != null) {
         this.entityQueries.writeContent("cx", writer, "geoDataEntityQueryResults");
      }

      if (this.pointQueries != null) {
         this.pointQueries.writeContent("cx", writer, "geoDataPointToEntityQueryResults");
      }

      if (this.childQueries != null) {
         this.childQueries.writeContent("cx", writer, "geoChildEntitiesQueryResults");
      }

      writer.writeEndElement(false);
   }

   public GeoQueryResults2() {
      this.initialize();
   }

   @Override
   public void setDefaults() {
   }

   @Override
   public void readContent(XmlReader xmlReader) {
      String elementName = xmlReader.getLocalName();
      // No attribute walk precedes this check, so the reader is still on the element itself.
      if (xmlReader.isEmptyElement()) {
         return;
      }

      // read the known child elements up to this element's closing node, skipping unknown ones
      boolean skipped = false;
      while ((skipped && !xmlReader.isEof() || xmlReader.read())
            && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName))) {
         skipped = false;
         if (xmlReader.getNodeType() == 1) {
            // The position in RESULT_ATTRS picks the field, and a repeated child replaces the
            // earlier one. Unknown children are skipped with skipped set, so the loop tests the
            // following node without another read().
            switch(RESULT_ATTRS.indexOf(xmlReader.getLocalName())) {
            case 0:
               this.locationQueries = new GeoLocationResults(xmlReader);
               break;
            case 1:
               this.entityQueries = new GeoQueryResultElement(xmlReader);
               break;
            case 2:
               this.pointQueries = new GeoQueryResults(xmlReader);
               break;
            case 3:
               this.childQueries = new GeoChildEntitiesElement(xmlReader);
               break;
            default:
               xmlReader.skip();
               skipped = true;
            }
         }
      }
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }

   static {
      RESULT_ATTRS = new AttributeNames(new String[]{"geoLocationQueryResults", "geoDataEntityQueryResults", "geoDataPointToEntityQueryResults", "geoChildEntitiesQueryResults"});
   }
}
