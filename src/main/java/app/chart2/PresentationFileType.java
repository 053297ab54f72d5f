package app.chart2;

import app.text.EnumBase;
import app.text.EnumBase.PlainEnumInfo;

/**
 * Registers six names with the integer values 0 to 5, clearing the cache after each put.
 */
public final class PresentationFileType extends EnumBase {

  static {
    register(new PlainEnumInfo(PresentationFileType.class, Integer.class) {
      {
        nameMap.put("Presentation", 0L);
        cache = null;
        nameMap.put("PresentationMacro", 1L);
        cache = null;
        nameMap.put("Slideshow", 2L);
        cache = null;
        nameMap.put("SlideshowMacro", 3L);
        cache = null;
        nameMap.put("Template", 4L);
        cache = null;
        nameMap.put("TemplateMacro", 5L);
        cache = null;
      }
    });
  }

}
