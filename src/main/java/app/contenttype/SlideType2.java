/*
 * Slide part type on SlideBaseType that pairs the presentationml slide content type with the slide
 * relationship URI, held in one static instance.
 */
package app.contenttype;

public class SlideType2 extends SlideBaseType
{
  public static final RelationshipType relationship = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide");
  
  @Override
  public RelationshipType relationshipType()
  {
      return relationship;
  }
  
  @Override
  public String contentType()
  {
      return "application/vnd.openxmlformats-officedocument.presentationml.slide+xml";
  }
}
