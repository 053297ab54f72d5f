/*
 * Reads each dde-connection-decl child into a DdeLink kept in connectionDecls and writes the list
 * back as text:dde-connection-decl children; no attributes are read or written. The reading
 * constructor runs setDefaults first, because readContent appends to the list setDefaults creates.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DdeConnectionDeclarations extends ElementBase
{
   /**
    * Kept in document order; it is empty rather than null once setDefaults has run.
    */
   public ResizableArray<DdeLink> connectionDecls;

   public static final AttributeNames ddeAttributes;

   @Override
   public void writeContent(String string, OoxmlRelationshipWriter oxmlRelatshionshipWriter, String optional)
   {
      oxmlRelatshionshipWriter.writeStartElement(string, optional, null);
      ResizableArray.ListEnumerator<DdeLink> listEnumerator = connectionDecls.iterator();
      try
      {
         while (listEnumerator.hasNext())
         {
            DdeLink item = listEnumerator.next();
            item.writeContent("text", oxmlRelatshionshipWriter, "dde-connection-decl");
         }
      }
      finally
      {
         Callback.class.isInstance(listEnumerator);
      }
      oxmlRelatshionshipWriter.writeEndElement(false);
   }

   public DdeConnectionDeclarations(XmlReader xmlReader)
   {

      setDefaults();
      readContent(xmlReader);
   }

   @Override
   public void initHandlers()
   {

   }

   @Override
   public void setDefaults()
   {
      connectionDecls = new ResizableArray<DdeLink>();
   }

   @Override
   public void readContent(XmlReader xmlReader)
   {
      // Children and the closing node are matched by local name, so any prefix on
      // dde-connection-decl is accepted, while writeContent always writes "text".
      String memberName = xmlReader.getLocalName();
      // No attributes are visited and there is no moveToElement call, so the reader must already
      // be on the element node.
      if (xmlReader.isEmptyElement())
         return;
      // A skipped child already leaves the reader on the following node
      boolean skipped = false;
      while ((skipped && !xmlReader.isEof() || xmlReader.read())
         && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), memberName)))
      {
         skipped = false;
         if (xmlReader.getNodeType() != 1)
            continue;
         // Position 0 is the only name in ddeAttributes. Every other child is skipped whole,
         // whatever it contains.
         if (ddeAttributes.indexOf(xmlReader.getLocalName()) == 0)
         {
            DdeLink decl = new DdeLink(xmlReader);
            connectionDecls.appendItem(decl);
         }
         else
         {
            xmlReader.skip();
            skipped = true;
         }
      }
   }

   @Override
   public void initDefaults()
   {
   }

   static
   {
      ddeAttributes = new AttributeNames("dde-connection-decl");
   }
}
