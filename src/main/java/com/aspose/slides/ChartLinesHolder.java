/*
 * Holds one LinesState value on top of SettingsBase, read and replaced through a plain getter and
 * setter.
 */
package com.aspose.slides;

import com.aspose.slides.internal.timing.LinesState;

class ChartLinesHolder extends SettingsBase {
    private LinesState linesState;

    public LinesState getLinesState() {
        return linesState;
    }

    public void setLinesState(LinesState value) {
        linesState = value;
    }
}
