/*
 * OLE object part type for Word documents, with content type application/msword.
 */
package app.contenttype;

public class WordDocumentType extends OleObjectPart
{  
  @Override
  public String contentType()
  {
  		return "application/msword";
  }
}
