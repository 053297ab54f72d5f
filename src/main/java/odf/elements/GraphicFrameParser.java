/*
 * Reads and writes a PresentationML graphic frame made of four children: non-visual properties, a
 * transform, the graphic itself, and an optional extension list. readContent builds each child
 * from its element and skips anything else. writeContent writes them in a fixed order:
 * nvGraphicFramePr, xfrm and graphic under p or a, then extLst if present. The ChartSeriesHolder
 * accessors hand these same fields to base-class code, and extLstSetter lets that code replace
 * extLst.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * type p.CT_GraphicalObjectFrame
 */
public class GraphicFrameParser extends ChartSeriesHolder
{
   /**
    * The index order here is the switch order in readContent; write order is fixed in writeContent
    * and does not depend on this table.
    */
   public static final AttributeNames KEYS = new AttributeNames("nvGraphicFramePr", "xfrm", "graphic", "extLst");
	
   public GraphicFrameNonVisualProps nvGraphicFramePr;
   public TransformParser xfrm;
   public GraphicDataElement graphic;
   public ExtListModify extLst;
   public ChainedNode.ParentSetter extLstSetter;

	@Override
   public void writeContent(String prefix, OoxmlRelationshipWriter output, String name)
	{
	   String url = "http://schemas.openxmlformats.org/presentationml/2006/main";
      String mapped = output.strictToTransitional(url);
      
      // If strictToTransitional maps the URI to p, null is passed and no namespace is given;
      // otherwise the full PresentationML URI is written.
      output.writeStartElement(prefix, name, "p".equals(mapped) ? null : url);

      // These three children are written with no null check, so each must be set, by initDefaults
      // or by reading its element, before writeContent.
      nvGraphicFramePr.writeContent("p", output, "nvGraphicFramePr");
      xfrm.writeContent("p", output, "xfrm");
      // graphic is a DrawingML child, so it takes the a prefix, not p.
      graphic.writeContent("a", output, "graphic");
      if(extLst != null)
         extLst.writeContent("p", output, "extLst");
      
      output.writeEndElement(false);
   }

	@Override
   public void readContent(XmlReader reader)
	{
	   String name = reader.getLocalName();
	   
      if (reader.isEmptyElement())
      	return;
      
      boolean unknown = false;
      
      // Checking atEnd instead of calling hasMore right after a skip keeps the node the skip
      // landed on from being passed over.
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
      	      this.nvGraphicFramePr = new GraphicFrameNonVisualProps(reader);
      	      break;
      	   case 1:
      	      this.xfrm = new TransformParser(reader);
      	      break;
            case 2:
               this.graphic = new GraphicDataElement(reader);
               break;
      	   case 3:
      	   	this.extLst = new ExtListModify(reader);
      	      break;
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
   {
	   // Empty instances let a frame built without input be written without null children.
	   this.nvGraphicFramePr = new GraphicFrameNonVisualProps();
	   this.xfrm = new TransformParser();
	   this.graphic = new GraphicDataElement();
	}

	@Override
   public void initHandlers()
	{
      // Stores a ChainedNode as extLst; a node that is not an ExtListModify fails the cast with a
      // ClassCastException.
      this.extLstSetter = new ChainedNode.ParentSetter()
      {
         @Override
         public void setParent(ChainedNode textProperties)
         {
            GraphicFrameParser.this.extLst = (ExtListModify) textProperties;
         }
         
         @Override
         public String getText()
         {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_GraphicalObjectFrameElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
         }
      };
	}

	/**
	 * These overrides expose this frame's parts through the base class: getTextProperties returns
	 * extLst, getTextPropertiesBuilder its setter, and getTableStyle, getCellStyle and
	 * getParagraphStyle return nvGraphicFramePr, xfrm and graphic.
	 */
	@Override
   public ChainedNode getTextProperties()
	{
	   return extLst;
	}

	@Override
   public ChainedNode.ParentSetter getTextPropertiesBuilder()
	{
	   return extLstSetter;
	}

	@Override
   public ContentNodeBase getTableStyle()
	{
	   return nvGraphicFramePr;
	}

	@Override
   public TransformParser getCellStyle()
	{
	   return xfrm;
	}

	@Override
   public GraphicDataElement getParagraphStyle()
	{
	   return graphic;
	}

	@Override
   public void setDefaults()
	{}
	
	public GraphicFrameParser()
	{
	   this.initialize();
	}
	
	public GraphicFrameParser(XmlReader reader)
	{
	   // initDefaults is not called here, so a child missing from the input stays null.
	   initHandlers();
	   
	   readContent(reader);
	}
}
