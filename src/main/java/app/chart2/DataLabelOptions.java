/*
 * Contract for a data label's settings: which parts it shows (series name, category, value,
 * percent, bubble size, legend key and text, leader lines), the separator and number format, its
 * position, whether it is deleted, and access to its format and renderer. Some flags, such as auto
 * text and show-all, have only a setter or only a getter here.
 */
package app.chart2;

public interface DataLabelOptions {
    void setShowSeriesName(boolean value);

    void setShowCategoryName(boolean value);

    void setShowBubbleSize(boolean value);

    boolean isSourceLinked();

    String getSeparator();

    boolean isCustomFormat();

    void setShowLegendKey(boolean value);

    boolean isShowLegendKey();

    void setShowLegendText(boolean value);

    void setPosition(int position);

    void setShowLeaderLines(boolean value);

    void setShowPercent(boolean value);

    void setShowValue(boolean showValueFlag);

    String getNumberFormat();


    boolean isShowAll();

    boolean isShowLegendText();

    void setAutoText(boolean value);

    ChartElements getFormat();

    ParagraphSync getRenderer();
    boolean isShowSeriesName();

    boolean isShowValueFlag();

    int getLabelPosition();

    void setSeparator(String value);

    void setShowCategory(boolean value);

    boolean isShowLeaderLines();

    void setNumberFormat(String numberFormatting);

    boolean isShowPercent();

    void setDeleted(boolean value);

    boolean isShowCategoryName();

    boolean isShowBubbleSize();

    boolean isDeleted();

    boolean isShowValue();
}
