/*
 * VML drawing part type that reports requiresValidation as true and returns its own namespace map
 * rather than an inherited one.
 */
package app.contenttype;

import app.collections2.SortedDictionary;
import xml.namespace.writer.XmlSchemaSet;

public class VmlDrawingType extends NamespacedPart
{
  public static final RelationshipType relationship = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/vmlDrawing");
  
  @Override
  public XmlSchemaSet getSchemaSet()
  {
      return defaultSchema;
  }
  
  @Override
  public boolean requiresValidation()
  {
      return true;
  }
  
  public static final String[] schemaFiles = new String[]
  { 
  		""
  };
  
  @Override
  public RelationshipType relationshipType()
  {
      return relationship;
  }
  
  @Override
  public String contentType()
  {
      return "application/vnd.openxmlformats-officedocument.vmlDrawing";
  }
  
  public static final XmlSchemaSet defaultSchema = null;
  
  @Override
  public SortedDictionary<String, String> getNamespaces()
  {
      return prefixMappings;
  }
  
    /**
     * Must stay above the static block that fills it, since static initializers run in textual
     * order and a read before this declaration would not compile.
     */
    public static final SortedDictionary<String, String> prefixMappings = new SortedDictionary<>();
    
  	/**
  	 * Adds two prefix-to-namespace entries, mv and x, once when the class initializes; every
  	 * caller of getNamespaces gets this same map.
  	 */
  	static
    {
    	prefixMappings.add("mv", "urn:schemas-microsoft-com:mac:vml");
    	prefixMappings.add("x", "urn:schemas-microsoft-com:office:excel");
    }
}
