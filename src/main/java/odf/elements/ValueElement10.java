/*
 * Reads a single string value from an element's attribute, skips any children, and writes it back
 * as a w:val attribute. Before writing, it checks through DebugLog that the value was set.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.logging.DebugLog;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ValueElement10 extends ElementBase
{
 public ValueElement10(XmlReader reader) {readContent(reader);}
 @Override
 public void readContent(XmlReader reader)
 {
  String tag = reader.getLocalName();
  for (;reader.moveToNextAttribute();)
  {
   String ns = reader.getPrefix();
   if ("xmlns".equals(ns)) continue;
   boolean parsed = true;
   // The attribute is matched first by its qualified name and then by resolvePrefixedName's result
   // against the one listed name.
   switch (attributeNames.indexOf(reader.getName()))
   {
    case 0: value = reader.getValue(); break;
    default: parsed = false; break;
   }
   if (parsed) continue;
   switch (attributeNames.indexOf(resolvePrefixedName(reader)))
   {
    case 0: value = reader.getValue(); break;
   }
  }
  reader.moveToElement();
  if (reader.isEmptyElement()) return;
  // node type 1 is a start element, 15 an end element
  for (boolean skipping = false; ((skipping && (!reader.isEof())) || (reader.read())) && ((reader.getNodeType() != 15) || (!StringUtils.equalsNullSafe(reader.getLocalName(), tag)));)
  {
   skipping = false;
   if (reader.getNodeType() != 1) continue;
   String subtag = reader.getLocalName();
   switch (attributeNames.indexOf(subtag))
   {
   }
   // Every child is skipped with its subtree, since the switch above has no cases.
   reader.skip();
   skipping = true;
  }
 }
 @Override
 public void writeContent(String prefix, OoxmlRelationshipWriter writer, String tag)
 {
  writer.writeStartElement(prefix, tag, null);
  // value is required in the output, so a null one is reported here before the attribute is
  // written.
  DebugLog.checkWithMessage(value != null, "Required property \"W_Val\" is uninitialized.");
  writer.writeAttribute("w:val", value);
  writer.writeEndElement(false);
 }
 public ValueElement10() {this.initialize();}
 @Override
 public void setDefaults() {}
 @Override
 public void initHandlers() {}
 @Override
 public void initDefaults() {}
 /**
  * Stays null when the element carries no matching attribute.
  */
 public String value;
 public static final AttributeNames attributeNames = new AttributeNames
  ("w_Val");
}
