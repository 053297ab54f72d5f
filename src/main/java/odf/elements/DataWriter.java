/*
 * Holds two optional children: a geoDataEntityQuery parsed as EntityRefElement and a geoData
 * parsed as GeoCoverage. Both are read from the element's children and written back with the cx
 * prefix. Writing always puts geoDataEntityQuery first, whatever the input order. Any other child
 * is skipped, and a repeated child replaces the earlier one.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DataWriter extends ElementBase
{
   /**
    * Index 0 is the entity query and index 1 the geo data, matching the switch cases in
    * readContent.
    */
   public static final AttributeNames ENTITY_NAMES = new AttributeNames("geoDataEntityQuery", "geoData");
	
	public GeoCoverage geoDataParser;
	
	public EntityRefElement entityQueryParser;
		
	@Override
   public void writeContent(String prefix, OoxmlRelationshipWriter output, String name)
	{
	   output.writeStartElement(prefix, name, null);
	   
	   // A null child is left out, so an element read with no children is written as an empty
	   // element.
	   if (entityQueryParser != null)
	   	entityQueryParser.writeContent("cx", output, "geoDataEntityQuery");
	   
	   if(geoDataParser != null)
         geoDataParser.writeContent("cx", output, "geoData");
	   
	   output.writeEndElement(false);
	}

	@Override
   public void readContent(XmlReader reader)
	{
	   String name = reader.getLocalName();
	   
	   if (reader.isEmptyElement())
	   	return;
	   
	   boolean unknown = false;
	   
	   // The short-circuit avoids calling hasMore right after a skip, because the skip has already
	   // moved the reader to the next node.
	   while ((unknown && !reader.atEnd()) || reader.hasMore())
	   {
	   	// node type 15: end element
	   	if ((reader.getNodeType() == 15) && (StringUtils.equalsNullSafe(reader.getLocalName(), name)))
	   		break;
	   	
	   	unknown = false;
	   	
	   	// node type 1: start element
	   	if (reader.getNodeType() == 1)
	   	{
	   	   switch (ENTITY_NAMES.indexOf(reader.getLocalName()))
	   	   {
	   	   case 0:
	   	   	entityQueryParser = new EntityRefElement(reader);
	   	   	break;
	   	   case 1:
	   	   	geoDataParser = new GeoCoverage(reader);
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
	{}

	@Override
   public void initHandlers()
	{}

	@Override
   public void setDefaults()
	{}

	public DataWriter()
	{
	   this.initialize();
	}
	
	public DataWriter(XmlReader reader)
	{
	   // Only reads: the default and handler setup methods are empty in this class, so calling
	   // them would change nothing.
	   readContent(reader);
	}
}
