/*
 * Builds a default guide evaluator with empty value, formula and path arrays and null for its four
 * remaining arguments.
 */
package com.aspose.slides;

class Geometry2DPPTXUnsupportedPropsFactory
{
    public static app.chart2.GuideEvaluator createDefault()
    {
        return new app.chart2.GuideEvaluator(
            new app.chart2.TimeValue[0],
            new app.chart2.GuideFormula[0],
            null,
            null,
            new app.chart2.SvgPath[] {},
            null,
            null
        );
    }
}
