/*
 * Copies a layout slide's state into its XML element proxy for saving. It first creates the common
 * slide data if it is absent, then writes animation timing through an audio shape map. After that
 * it writes background, customer data, slide base, theme override, transition, header/footer,
 * colour map override and the layout flags in turn. The slide must be a LayoutSlide, because it is
 * cast to reach its layout state.
 */
package com.aspose.slides;

import com.aspose.slides.internal.xmlmodel.LayoutSlideElement;

class LayoutSlideCopier
{
    public static void applyLayoutState(ILayoutSlide slide, LayoutSlideElement slideProxy, ChartWriteContext resources)
    {
        LayoutSlideState layoutState = ((LayoutSlide) slide).getLayoutState();

        // Common slide data must exist before the timeline, background and customer data lines
        // below dereference it.
        if (slideProxy.getCommonSlideData() == null)
        {
            slideProxy.getCommonSlideDataHolder().getOrCreate();
        }

        AudioShapeMap audioShapeMap = new AudioShapeMap(resources.getPresentation(), resources.getShapeIds());
        AnimationValueHelper.onLayout(slide.getTimeline(), slide.getShapes(), slideProxy.getCommonSlideData(), audioShapeMap);

        slideProxy.getCommonSlideData().getBackground().set(layoutState.getBackground());
        slideProxy.getCommonSlideData().getCustomerData().set(layoutState.getCustomerData());
        SlideBaseSerializer.write(slide, slideProxy.getSlideBase(), resources);
        // The override holder is created on demand before the override theme is written into it.
        ThemeOverrideSerializer.write(((BaseThemeManager) slide.getThemeManager()).getOverrideTheme(), slideProxy.getThemeOverrideHolder().getOrCreate());
        SlideTransitionSerializer.writeTransition(slide.getSlideShowTransition(), slideProxy.getTransition(), resources.getPresentation());
        slideProxy.setLayoutType(slide.getLayoutType());
        slideProxy.setShowMasterShapes(slide.getShowMasterShapes());
        HeaderFooterSerializer.write(layoutState.getHeaderFooter(), slideProxy.getHeaderFooter());
        slideProxy.getColorMapOverride().set(layoutState.getColorMapOverride());
        slideProxy.setMatchingName(layoutState.getMatchingName());
        slideProxy.setPreserve(layoutState.getPreserve());
        slideProxy.setUserDrawn(layoutState.getUserDrawn());
        slideProxy.setShowMasterPhAnim(layoutState.getShowMasterPhAnim());
    }
}
