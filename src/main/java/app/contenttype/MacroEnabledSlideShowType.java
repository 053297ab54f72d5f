/*
 * Macro-enabled slide show main part, a PresentationBaseType with its own content type.
 */
package app.contenttype;

public class MacroEnabledSlideShowType extends PresentationBaseType
{
  @Override
  public String contentType()
  {
      return "application/vnd.ms-powerpoint.slideshow.macroEnabled.main+xml";
  }
}
