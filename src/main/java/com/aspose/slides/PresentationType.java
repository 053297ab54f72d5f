package com.aspose.slides;

import com.aspose.slides.ms.System.EnumBase;

/**
 * Presentation kinds 0 to 5. ContentTypeRegistry pairs these values by position with its extension
 * and content type arrays.
 */
final class PresentationType extends EnumBase
{
        static
        {
            EnumBase.register(new EnumDefinition(PresentationType.class, Integer.class)
            {{
                    // Values and order must stay aligned with those arrays. For example, 1 pairs
                    // with ".pptm".
                    addConstant("Presentation", 0L);
                    addConstant("PresentationMacro", 1L);
                    addConstant("Slideshow", 2L);
                    addConstant("SlideshowMacro", 3L);
                    addConstant("Template", 4L);
                    addConstant("TemplateMacro", 5L);
                }});
        }
        
        private PresentationType()
        {
        }
}
