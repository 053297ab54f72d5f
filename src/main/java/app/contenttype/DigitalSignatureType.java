/*
 * XML digital-signature part type for the package that pairs its content type with the signature
 * relationship URI and names opc-digSig.xsd as its schema file.
 */
package app.contenttype;

import xml.namespace.writer.XmlSchemaSet;

public class DigitalSignatureType extends NamespacedPart
{
  public static final RelationshipType relationship = new RelationshipType("http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/signature");
  
  @Override
  public RelationshipType relationshipType()
  {
      return relationship;
  }
  
  @Override
  public String contentType()
  {
      return "application/vnd.openxmlformats-package.digital-signature-xmlsignature+xml";
  }
  
  /**
   * Declared final and yields null, so no subclass can attach a schema set.
   */
  @Override
  public final XmlSchemaSet getSchemaSet()
  {
      return null;
  }
  
  public static final String[] schemaFiles = new String[]
  { 
      "opc-digSig.xsd"
  };
}
