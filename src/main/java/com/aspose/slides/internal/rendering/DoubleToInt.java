package com.aspose.slides.internal.rendering;

import com.aspose.slides.ms.System.ConvertHelper;

public class DoubleToInt {

    public static int toInt(double value) {
        return ConvertHelper.toInt32(value);
    }
}
