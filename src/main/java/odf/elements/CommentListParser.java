/*
 * Keeps an ordered, growable list of comment elements. readContent turns each cm child into a
 * CommentElement and appends it, skipping any other child. writeContent emits the list as p:cm
 * children under a PresentationML root that always uses the p prefix. The comments array is
 * created by setDefaults, so setDefaults must run before readContent or writeContent, as the
 * reader constructor ensures.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class CommentListParser extends ElementBase
{
   public static final AttributeNames KEYS = new AttributeNames("cm");
   
   public ResizableArray<CommentElement> comments;
   public CommentElement.CommentElementBase addCmCallback;

	@Override
   public void writeContent(String prefix, OoxmlRelationshipWriter output, String name)
	{
      // The root ignores the prefix argument and always uses p with the PresentationML namespace.
      output.writeStartElement("p", name, "http://schemas.openxmlformats.org/presentationml/2006/main");
      
      String mappedUrl = "http://schemas.openxmlformats.org/drawingml/2006/main";
      String mapped = output.strictToTransitional(mappedUrl);
      // The a prefix for DrawingML is declared only when strictToTransitional gives null for that
      // URI.
      if (mapped == null)
         output.writeMappedAttribute("xmlns", "a", null, mappedUrl);

      ResizableArray.ListEnumerator<CommentElement> commentsEnum = this.comments.iterator();

      try
      {
         while (commentsEnum.hasNext())
         {
            CommentElement comment = commentsEnum.next();
            // Comments are written in list order, which is input order for those that were read.
            comment.writeContent("p", output, "cm");
         }
      }
      finally
      {
         // the result of this check is not used
         Disposable.class.isInstance(commentsEnum);
      }

      output.writeEndElement(false);
	}

	@Override
   public void readContent(XmlReader reader)
	{
	   String name = reader.getLocalName();
	   
      // There is no attribute pass here, so the reader still stands on the element; an empty
      // element leaves the list empty.
      if (reader.isEmptyElement())
      	return;
      
      boolean unknown = false;
     
      while ((unknown && !reader.atEnd()) || reader.hasMore())
      {
      	// node type 15: end element
      	if ((reader.getNodeType() == 15) && (StringUtils.equalsNullSafe(reader.getLocalName(), name)))
      		break;
      	
      	unknown = false;
      	
      	// node type 1: start element
      	if (reader.getNodeType() == 1)
      	{
      	   switch (KEYS.indexOf(reader.getLocalName()))
      	   {
      	   case 0:
      	   {
      	      CommentElement comment = new CommentElement(reader);
      	   	// Appending keeps duplicates and follows the input order.
      	   	comments.appendItem(comment);
      	   	break;
      	   }
      	   default:
      	   	unknown = true;
      	   	break;
      	   }
      	}
      	
      	if (unknown)
      		reader.skip();
      }
	}

	@Override
   public void initDefaults()
   {}

	@Override
   public void initHandlers()
	{
	   this.addCmCallback = new CommentElement.CommentElementBase()
      {
         @Override
         public String getText()
         {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.CommentListElementData.AddCmInternal()"; 
         }
      };
	}

	@Override
   public void setDefaults()
	{
	   // Without this array, appendItem in readContent and iterator in writeContent would be
	   // called on null.
	   this.comments = new ResizableArray<CommentElement>();
	}
	
	public CommentListParser()
	{
	   this.initialize();
	}
	
	public CommentListParser(XmlReader reader)
	{
	   setDefaults();
	   initHandlers();
	   
	   readContent(reader);
	}
}
