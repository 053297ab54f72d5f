/*
 * Audio part type that reports content type audio/mpeg and returns one shared static audio
 * relationship instance.
 */
package app.contenttype;

public class AudioType extends ExternalPartType
{
  public static final RelationshipType relationship = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/audio");

  @Override
  public String contentType()
  {
      return "audio/mpeg";
  }

  @Override
  public RelationshipType relationshipType()
  {
      return relationship;
  }
}
