/*
 * Reads and writes a container with two optional children, a geoLocationQuery and a geoLocations
 * element, each parsed by its own class from the same reader. Unknown children are skipped.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class GeoLocationContainer extends ElementBase {

  public static final AttributeNames GEO_KEYS = new AttributeNames("geoLocationQuery", "geoLocations");

  public LocationAddress query;
  public GeoLocationElement locations;

  public GeoLocationContainer() {
    this.initialize();
  }

  @Override
  public void setDefaults() {
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }

  public GeoLocationContainer(XmlReader xmlReader) {
    this.readContent(xmlReader);
  }

  @Override
  public void readContent(XmlReader xmlReader) {
    String elementName = xmlReader.getElementName();
    // No attribute loop runs here, so attributes on this element are neither read nor kept.
    if (!xmlReader.isEmptyElement()) {
      // after a skip the reader already stands on the next node
      boolean done = false;
      while ((done && !xmlReader.isAtEnd()) || xmlReader.hasNext()) {
        done = false;
        // 15: end element
        if ((xmlReader.getNodeType() == 15) && (StringUtils.equalsNullSafe(xmlReader.getElementName(), elementName))) {
          break;
        }
        // 1: element
        if ((xmlReader.getNodeType() == 1)) {
          // A repeated child name replaces the earlier parsed object.
          switch (GEO_KEYS.indexOf(xmlReader.getElementName())) {
          case 0:
            this.query = new LocationAddress(xmlReader);
            break;
          case 1:
            this.locations = new GeoLocationElement(xmlReader);
            break;
          default:
            xmlReader.skip();
            done = true;
          }
        }
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
    writer.startElement(prefix, localName, null);
    if (this.query != null) {
      {
        // Children go out in fixed order, query before locations, whatever order they were read
        // in.
        this.query.writeContent("cx", writer, "geoLocationQuery");
      }
    }
    // The geoLocations wrapper is written here rather than by its own class, and only its location
    // member goes inside; with location null an empty cx:geoLocations element is still emitted.
    if (this.locations != null) {
      writer.startElement("cx", "geoLocations", null);
      {
        if (this.locations.location != null) {
          this.locations.location.writeContent("cx", writer, "geoLocation");
        }
      }
      writer.endElement(false);
    }
    writer.endElement(false);
  }

}
