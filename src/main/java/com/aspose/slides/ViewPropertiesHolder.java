/*
 * Keeps the parsed view properties element together with a map from each slide to its shown flag.
 * Both start null until the view properties reader sets them, and its writer reads them back.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import odf.elements.ViewPropertiesElement;

class ViewPropertiesHolder extends SettingsBase {
    private ViewPropertiesElement viewProperties;

    public ViewPropertiesElement getViewProperties() {
        return viewProperties;
    }

    public void setSlideVisibility(Dictionary<IBaseSlide, Boolean> value) {
        slideVisibility = value;
    }

    public void setViewProperties(ViewPropertiesElement value) {
        viewProperties = value;
    }

    private Dictionary<IBaseSlide, Boolean> slideVisibility;

    public Dictionary<IBaseSlide, Boolean> getSlideVisibility() {
        return slideVisibility;
    }
}
