package com.aspose.slides;

import com.aspose.slides.internal.model.MathLimitData;
import com.aspose.slides.internal.model.MathLimitPropertiesData;

class MathLimitConverter2 {
    /**
     * Converts MathLimitData to MathLimit.
     * @param limitData MathLimitData object that represents limit.
     * @param audioContainer Audio container.
     * @return MathLimit created from limitData param.
     */
    public static MathLimit toMathLimit(MathLimitData limitData, AudioContainer audioContainer) {
        // Base and limit are read as separate arguments using the same audio container.
        MathLimit mathLimit = new MathLimit(MathArgumentConverter.readArgument(limitData.getBase(),
                audioContainer), MathArgumentConverter.readArgument(limitData.getLimit(), audioContainer), false);

        // Properties are optional. Without them, the layout info stays as the constructor left it.
        if (limitData.getProperties() != null) {
            MathPropertiesConverter.read(mathLimit.getLayoutInfo(), limitData.getProperties().getControlProperties(), audioContainer);
        }

        return mathLimit;
    }

    /**
     * Converts MathLimit to MathLimitData.
     * @param mathLimit MathLimit object that represents limit.
     * @param renderContext Render context.
     * @return MathLimitData created from mathLimit param.
     */
    public static MathLimitData fromMathLimit(MathLimit mathLimit, MathRenderContext renderContext) {
        MathLimitData limitData = new MathLimitData();
        MathArgumentConverter.writeArgument(limitData.getBase(), mathLimit.getBase(), renderContext);
        MathArgumentConverter.writeArgument(limitData.getLimit(), mathLimit.getLimit(), renderContext);

        // Default layout info writes no properties element, which matches toMathLimit skipping the
        // read when properties are null.
        if (!mathLimit.getLayoutInfo().isDefault()) {
            // The properties holder is created only on this path.
            MathLimitPropertiesData attributes = limitData.getPropertiesHolder().getOrCreate();
            MathPropertiesConverter.write(mathLimit.getLayoutInfo(), attributes.getControlPropertiesData(), renderContext);
        }

        return limitData;
    }
}
