/*
 * Reads a shape element's edit-mode extension and three id attributes, skips child elements, and
 * writes back only what is set. extension is held as an int from EditModeValues, with 0 as the
 * unset value: both constructors start it at 0, and writeContent leaves v:ext out while it is 0.
 * The three ids are strings, each written only when non-null.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class VmlShapeIds extends ElementBase
{
 /**
  * The reading constructor sets extension to 0 directly instead of going through setDefaults.
  */
 public VmlShapeIds(XmlReader reader) {this.extension = 0; readContent(reader);}
 @Override
 public void readContent(XmlReader reader)
 {
  String idsTag = reader.getLocalName();
  for (;reader.moveToNextAttribute();)
  {
   String ns = reader.getPrefix();
   if ("xmlns".equals(ns)) continue;
   boolean parsed = true;
   // Each attribute is tried by its qualified name, such as "v:ext", and then by
   // resolvePrefixedName's result. An attribute matching neither is ignored.
   switch (attributeNames.indexOf(reader.getName()))
   {
    case 0: extension = EditModeValues.parseValue(reader.getValue()); break;
    case 1: sourceId = reader.getValue(); break;
    case 2: destinationId = reader.getValue(); break;
    case 3: centerId = reader.getValue(); break;
    default: parsed = false; break;
   }
   if (parsed) continue;
   switch (attributeNames.indexOf(resolvePrefixedName(reader)))
   {
    case 0: extension = EditModeValues.parseValue(reader.getValue()); break;
    case 1: sourceId = reader.getValue(); break;
    case 2: destinationId = reader.getValue(); break;
    case 3: centerId = reader.getValue(); break;
   }
  }
  reader.moveToElement();
  if (reader.isEmptyElement()) return;
  // node type 1 is a start element, 15 an end element
  for (boolean skipping = false; ((skipping && (!reader.isEof())) || (reader.read())) && ((reader.getNodeType() != 15) || (!StringUtils.equalsNullSafe(reader.getLocalName(), idsTag)));)
  {
   skipping = false;
   if (reader.getNodeType() != 1) continue;
   String tag = reader.getLocalName();
   switch (attributeNames.indexOf(tag))
   {
   }
   reader.skip();
   skipping = true;
  }
 }
 @Override
 public void writeContent(String prefix, OoxmlRelationshipWriter writer, String tag)
 {
  writer.writeStartElement(prefix, tag, null);
  // extension is turned back into a name through EditModeValues.getValueName, the counterpart of
  // parseValue in readContent.
  if (extension != 0) writer.writeAttribute("v:ext", EditModeValues.getValueName(extension));
  if (sourceId != null) writer.writeAttribute("idsrc", sourceId);
  if (destinationId != null) writer.writeAttribute("iddest", destinationId);
  if (centerId != null) writer.writeAttribute("idcntr", centerId);
  writer.writeEndElement(false);
 }
 public VmlShapeIds() {this.initialize();}
 @Override
 public void setDefaults() {this.extension = 0;}
 @Override
 public void initHandlers() {}
 @Override
 public void initDefaults() {}
 public int extension;
 public String sourceId, destinationId, centerId;
 /**
  * "v:ext" is kept with its prefix, so the first lookup by qualified name can match it directly.
  */
 public static final AttributeNames attributeNames = new AttributeNames
  ("v:ext", "idsrc", "iddest", "idcntr");
 public static abstract class VmlShapeIdsBase extends MemberInfoBase
 {
 }
}
