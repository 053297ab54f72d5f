/*
 * Registers an integer-backed enum of six file types valued 0 to 5. Presentation, slideshow and
 * template each take an even value, and each macro variant takes the next odd value.
 */
package app.chart2;

import app.text.EnumBase;
import app.text.EnumBase.PlainEnumInfo;

public final class PresentationFileType extends EnumBase {

  static {
    register(new PlainEnumInfo(PresentationFileType.class, Integer.class) {
      {
        nameValues.put("Presentation", 0L);
        names = null;
        nameValues.put("PresentationMacro", 1L);
        names = null;
        nameValues.put("Slideshow", 2L);
        names = null;
        nameValues.put("SlideshowMacro", 3L);
        names = null;
        nameValues.put("Template", 4L);
        names = null;
        nameValues.put("TemplateMacro", 5L);
        names = null;
      }
    });
  }

}
