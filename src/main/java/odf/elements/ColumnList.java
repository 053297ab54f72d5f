/*
 * Reads a list element whose "col" children each become a Column, kept in document order in
 * columns, and writes the list back with every Column emitted as an "ssml" "col" element. The
 * reading constructor calls setDefaults first, so columns exists even when the element is empty or
 * has no children.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ColumnList extends ElementBase
{
 public ColumnList(XmlReader reader) {setDefaults(); readContent(reader);}
 @Override
 public void readContent(XmlReader reader)
 {
  String listTag = reader.getLocalName();
  // An empty element ends here with columns empty. Otherwise the loop below reads forward until
  // the end element that has the list's own tag. After reader.skip the reader already stands on
  // the next node, so the skipping flag makes the loop test that node instead of reading again.
  if (reader.isEmptyElement()) return;
  // node type 1 is a start element, 15 an end element
  Outer:
  for (boolean skipping = false; ((skipping && (!reader.isEof())) || (reader.read())) && ((reader.getNodeType() != 15) || (!StringUtils.equalsNullSafe(reader.getLocalName(), listTag)));)
  {
   skipping = false;
   if (reader.getNodeType() != 1) continue;
   String tag = reader.getLocalName();
   switch (attributeNames.indexOf(tag))
   {
    case 0:
    {
     // Column reads its whole element itself, so the loop continues without skipping. Any other
     // child is skipped with its subtree.
     Column column = new Column(reader);
     columns.appendItem(column);
     continue Outer;
    }
   }
   reader.skip();
   skipping = true;
  }
 }
 @Override
 public void writeContent(String prefix, OoxmlRelationshipWriter writer, String tag)
 {
  writer.writeStartElement(prefix, tag, null);
  ResizableArray.ListEnumerator<Column> items = columns.iterator();
  try {
  while (items.hasNext()) items.next().writeContent("ssml", writer, "col");
  } finally {Callback.class.isInstance(items);} // result is ignored
  writer.writeEndElement(false);
 }
 public ColumnList() {this.initialize();}
 @Override
 public void setDefaults() {columns = new ResizableArray<>();}
 @Override
 public void initHandlers() {}
 @Override
 public void initDefaults() {}
 public ResizableArray<Column> columns;
 public static final AttributeNames attributeNames = new AttributeNames("col");
 public static abstract class ColumnListBase extends MemberInfoBase
 {
 }
}
