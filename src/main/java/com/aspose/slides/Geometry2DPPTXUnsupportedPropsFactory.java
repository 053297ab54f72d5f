package com.aspose.slides;

class Geometry2DPPTXUnsupportedPropsFactory
{
    public static Geometry2DPPTXUnsupportedProps createDefault()
    {
        return new Geometry2DPPTXUnsupportedProps(
            new AdjustValue[0],
            new GeometryFormula[0],
            null,
            null,
            new PathGeometry[] {},
            null,
            null
        );
    }
}
