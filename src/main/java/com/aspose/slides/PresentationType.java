/*
 * Registers six named integer values, 0 to 5, for presentation, slideshow and template packages,
 * each with and without macros. The private constructor prevents instances. ContentTypeRegistry
 * pairs these values by position with its content types and extensions.
 */
package com.aspose.slides;

import app.text.EnumBase;

final class PresentationType extends EnumBase
{
        static
        {
            EnumBase.register(new EnumBase.PlainEnumInfo(PresentationType.class, Integer.class)
            {{
                    addValue("Presentation", 0L);
                    addValue("PresentationMacro", 1L);
                    addValue("Slideshow", 2L);
                    addValue("SlideshowMacro", 3L);
                    addValue("Template", 4L);
                    addValue("TemplateMacro", 5L);
                }});
        }
        
        private PresentationType()
        {
        }
}
