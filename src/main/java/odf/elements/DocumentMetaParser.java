package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Root of a meta document, with an optional office:version and at most one meta child.
 */
public class DocumentMetaParser extends ElementBase {
  /**
   * Index 0 is the child element name and index 1 is the attribute name.
   */
  public static final AttributeNames attributeNames = new AttributeNames("meta", "office:version");
  public String officeVersion;
  public DocumentPropertiesElement meta;
  public DocumentPropertiesElement.DocumentPropertiesFactory metaFactory;

  public DocumentMetaParser(XmlReader xmlReader) {
    initHandlers();
    readContent(xmlReader);
  }

  public DocumentMetaParser() {
    initialize();
  }

  @Override
  public void readContent(XmlReader xmlReader) {
    String nodeName = xmlReader.getElementName();
    while (xmlReader.moveToNextAttribute()) {
      if ("xmlns".equals(xmlReader.getAttributeName())) {
        continue;
      }
      if (attributeNames.indexOf(xmlReader.getAttributeLocalName()) == 1
          || attributeNames.indexOf(resolvePrefixedName(xmlReader)) == 1) {
        officeVersion = xmlReader.getAttributeValue();
      }
    }
    xmlReader.moveToContent();
    if (xmlReader.isEmptyElement()) {
      return;
    }
    while (xmlReader.readNext()
        && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getElementName(), nodeName))) {
      if (xmlReader.getNodeType() != 1) {
        continue;
      }
      if (attributeNames.indexOf(xmlReader.getElementName()) == 0) {
        meta = new DocumentPropertiesElement(xmlReader);
      } else {
        xmlReader.skipElement();
      }
    }
  }

  @Override
  public void writeContent(String ns, OoxmlRelationshipWriter writer, String nodeName) {
    // The element always uses the office prefix; the meta and dc prefixes of the children are
    // declared here unless already in scope.
    writer.writeStartElement("office", nodeName, "urn:oasis:names:tc:opendocument:xmlns:office:1.0");
    if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:meta:1.0") == null) {
      writer.writeAttributeString("xmlns", "meta", null, "urn:oasis:names:tc:opendocument:xmlns:meta:1.0");
    }
    if (writer.lookupPrefix("http://purl.org/dc/elements/1.1/") == null) {
      writer.writeAttributeString("xmlns", "dc", null, "http://purl.org/dc/elements/1.1/");
    }
    if (officeVersion != null) {
      writer.writeAttribute("office:version", officeVersion);
    }
    if (meta != null) {
      meta.writeContent("office", writer, "meta");
    }
    writer.writeEndElement(false);
  }

  @Override
  public void setDefaults() {
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
    metaFactory = new DocumentPropertiesElement.DocumentPropertiesFactory() {
      @Override
      public DocumentPropertiesElement create() {
        if (meta != null) {
          throw new com.aspose.slides.exceptions.Exception("Only one <meta> element can be added.");
        }
        meta = new DocumentPropertiesElement();
        return meta;
      }

    };
  }
}
