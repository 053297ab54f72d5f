/*
 * Maps a series' parent label layout to and from the stored layout element. Saving wraps the
 * mapped code in a new layout element on the chart group. Loading sets the series value from the
 * code when one is present.
 */
package com.aspose.slides;

class LabelLayoutConverter extends BinningHandler {
    @Override
    void saveLabelLayout(ChartSeries series, com.aspose.slides.internal.timing.SeriesElement chartGroup) {
        com.aspose.slides.internal.timing.LayoutPropertiesElement layout = new com.aspose.slides.internal.timing.LayoutPropertiesElement();
        com.aspose.slides.internal.timing.ParentLabelLayoutElement manualLayout = new com.aspose.slides.internal.timing.ParentLabelLayoutElement();

        // the series value and the stored code are numbered differently
        switch (series.getParentLabelLayout()) {
            // A series value outside 0 to 2 matches no case, so the element is stored without its
            // value being set.
            case 0:
                manualLayout.setValue(2);
                break;

            case 1:
                manualLayout.setValue(1);
                break;

            case 2:
                manualLayout.setValue(3);
                break;
        }

        layout.getParentLabelLayoutSlot().set(manualLayout);
        chartGroup.getLayoutPropertiesSlot().set(layout);
    }

    @Override
    void loadLabelLayout(ChartSeries series, com.aspose.slides.internal.timing.LayoutPropertiesElement parentLabelLayout) {
        if (parentLabelLayout.getParentLabelLayout() != null) {
            // Stored codes 0 and 3 both load as series value 2, so a saved 2, stored as 3, reads
            // back as 2, and unknown codes leave the series unchanged.
            switch (parentLabelLayout.getParentLabelLayout().getValue()) {
                case 2:
                    series.setParentLabelLayout(0);
                    break;

                case 0:
                case 3:
                    series.setParentLabelLayout(2);
                    break;

                case 1:
                    series.setParentLabelLayout(1);
                    break;
            }
        }
    }
}
