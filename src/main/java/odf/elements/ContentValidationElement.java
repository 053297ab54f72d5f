/*
 * Collects every content-validation child of an element into a list, in document order, and writes
 * them back one by one under the table prefix. Other child elements are skipped while reading and
 * so are not written back.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ContentValidationElement extends ElementBase {
	  public static final AttributeNames CONTENT_VALIDATION_KEY = new AttributeNames(
	      "content-validation");
	  /**
	   * Created empty by setDefaults, which the reading constructor calls before readContent, so
	   * appending never meets a null list.
	   */
	  public ResizableArray<TableElement2> children;


	  public ContentValidationElement(XmlReader xmlReader)
	  {
	    setDefaults();
	    readContent(xmlReader);
	  }


	  @Override
	  public void writeContent(String ns, OoxmlRelationshipWriter writer, String localName)
	  {
	    writer.writeStartElement(ns, localName, (String) null);

	    ResizableArray.ListEnumerator<TableElement2> enumerator = children.iterator();
	    try {
	    	// An empty list writes just the start and end tags of the wrapper element.
	    	while (enumerator.hasNext()) {
	        
	        enumerator.next().writeContent("table", writer,
	          "content-validation");
	      }
	    } finally {
	      if (Callback.class.isInstance(enumerator));
	    }
	    
	    writer.writeEndElement(false);
	  }

	  @Override
	  public void setDefaults()
	  {
	    children = new ResizableArray<TableElement2>();
	  }

	  
	  @Override
	  public void readContent(XmlReader xmlReader)
	  {
	    String localName = xmlReader.getLocalName();
	    boolean isEmptyElement = xmlReader.isEmptyElement();

	    if (isEmptyElement) return;
	    

	    // after skip() the reader is only advanced with read() once isEof() is true
	    boolean skipped = false;
	    while ((skipped && !xmlReader.isEof() || xmlReader.read())
	      && (xmlReader.getNodeType() != 15
	      || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), localName)))
	    {
	      skipped = false;
	      if (xmlReader.getNodeType() != 1)
	      {
	        continue;
	      }

	      // Only the content-validation local name maps to index 0; anything else is skipped whole
	      // and sets skipped so the reader is not advanced twice.
	      if (CONTENT_VALIDATION_KEY.indexOf(
	        xmlReader.getLocalName()) != 0)
	      {
	        xmlReader.skip();
	        skipped = true;
	      }
	      else
	      {
	        TableElement2 tableElement2 = new TableElement2(xmlReader);
	        children.appendItem(tableElement2);
	      }
	    }
	  }

	  @Override
	  public void initHandlers()
	  {
	  }

	  
	  @Override
	  public void initDefaults() {
	  }
}
