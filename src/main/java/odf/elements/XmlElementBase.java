package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import xml.namespace.writer.XmlReader;

/**
 * The element contract under the name the OOXML classes and their readers use. ElementBase extends it
 * and holds the shared parsing helpers, so every element is both.
 */
public abstract class XmlElementBase {
   public abstract void setDefaults();

   public abstract void readContent(XmlReader reader);

   public abstract void writeContent(String elementXmlPrefix, OoxmlRelationshipWriter writer, String elementName);

   public abstract void initHandlers();

   public abstract void initDefaults();
}
