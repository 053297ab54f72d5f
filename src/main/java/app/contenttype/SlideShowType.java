/*
 * Slide show main part, a PresentationBaseType with the slideshow.main content type.
 */
package app.contenttype;

public class SlideShowType extends PresentationBaseType
{
  @Override
  public String contentType()
  {
      return "application/vnd.openxmlformats-officedocument.presentationml.slideshow.main+xml";
  }
}
