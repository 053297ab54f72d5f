/*
 * Reads and writes a settings root that carries an optional office:version attribute and a
 * settings child holding a ConfigItemSetListElement. readContent collects the version attribute,
 * then parses the recognised child and skips the others. writeContent emits the root in the office
 * namespace with its prefix declarations, then the version, then the child. settingsFactory is the
 * other route for building the child and refuses a second one.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DocumentSettings extends ElementBase {
  public static final AttributeNames attributeNames = new AttributeNames("settings", "office:version");
  public String officeVersion;
  public ConfigItemSetListElement settings;
  public ConfigItemSetListElement.ElementFactory settingsFactory;

  public DocumentSettings(XmlReader xmlReader) {
    initHandlers();
    readContent(xmlReader);
  }

  @Override
  public void readContent(XmlReader xmlReader) {
    String nodeName = xmlReader.getElementName();

    // Each attribute is matched by local name first and, only if that misses, by the name
    // resolvePrefixedName builds; a repeated attribute overwrites the earlier value.
    while (xmlReader.moveToNextAttribute()) {
      if ("xmlns".equals(xmlReader.getAttributeName())) {
        continue;
      }
      boolean flag = false;

      if (attributeNames.indexOf(xmlReader.getAttributeLocalName()) == 1) {
        officeVersion = xmlReader.getAttributeValue();
        flag = true;
      }

      if (!flag && attributeNames.indexOf(resolvePrefixedName(xmlReader)) == 1) {
        officeVersion = xmlReader.getAttributeValue();
      }
    }

    xmlReader.moveToContent();
    if (xmlReader.isEmptyElement()) {
      return;
    }

    label39:
    while (true) {
      // After a skipped element the reader already stands on the next node.
      for (boolean flag = false;
          (flag && !xmlReader.isEof() || xmlReader.readNext())
              && (xmlReader.getNodeType() != 15
                  || !StringUtils.equalsNullSafe(xmlReader.getElementName(), nodeName));
          flag = true) {
        if (xmlReader.getNodeType() != 1) {
          continue label39;
        }

        // While reading, a second settings child replaces the first, whereas settingsFactory
        // throws instead.
        if (attributeNames.indexOf(xmlReader.getElementName()) == 0) {
          ConfigItemSetListElement configItemSetListElement = new ConfigItemSetListElement(xmlReader);
          settings = configItemSetListElement;
          continue label39;
        }

        xmlReader.skipElement();
      }
      return;
    }
  }

  @Override
  public void writeContent(String ns, OoxmlRelationshipWriter relationshipWriter,
      String nodeName) {
    // The root always carries the office prefix and the ODF office namespace URI, and ooo and
    // officeooo are always declared.
    relationshipWriter.startElement("office", nodeName,
        "urn:oasis:names:tc:opendocument:xmlns:office:1.0");

    relationshipWriter.writeMappedAttribute("xmlns", "ooo", null,
        "http://openoffice.org/2004/office");

    relationshipWriter.writeMappedAttribute("xmlns", "officeooo", null,
        "http://openoffice.org/2009/office");

    // The config prefix is declared only when strictToTransitional returns null for the config
    // namespace URI.
    if (relationshipWriter.strictToTransitional(
        "urn:oasis:names:tc:opendocument:xmlns:config:1.0") == null) {
      relationshipWriter.writeMappedAttribute("xmlns", "config", null,
          "urn:oasis:names:tc:opendocument:xmlns:config:1.0");
    }

    String officeVersion = this.officeVersion;
    if (officeVersion != null) {
      relationshipWriter.writeAttribute("office:version", officeVersion);
    }

    ConfigItemSetListElement settings = this.settings;
    if (settings != null) {
      settings.writeContent("office", relationshipWriter, "settings");
    }

    relationshipWriter.endElement(false);
  }

  public DocumentSettings() {
    initialize();
  }

  @Override
  public void setDefaults() {
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
    // create() builds an empty ConfigItemSetListElement, stores it in settings and returns it; it
    // throws if settings is already set, so this route never yields a second child.
    settingsFactory = new ConfigItemSetListElement.ElementFactory() {
      @Override
      public ConfigItemSetListElement create() {
        if (settings != null) {
          throw new com.aspose.slides.exceptions.Exception(
              "Only one <settings> element can be added.");
        }

        settings = new ConfigItemSetListElement();
        return settings;
      }

      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DocumentSettingsElementData.AddSettingsInternal()";
      }
    };
  }
}
