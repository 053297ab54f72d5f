package app.chart;

/**
 * Scroll bar control.
 */
public class ScrollBarModel extends DrawingObject {

    /**
     * Indicates whether the {@link #minimum} and {@link #maximum} of the scroll bar are inverted.
     */
    public boolean inverted = false;

    /**
     * Indicates the maximum length of the scroll bar.
     * 用来表示滚动条长度的最大值
     */
    public int maxLength = 15;

    /**
     * The value for the scroll bar. 滚动条的值
     */
    public int value = 0;

    /**
     * Indicates the minimum of the scroll bar. 滚动条最小值
     */
    public int minimum = 0;

    /**
     * Indicates the maximum of the scroll bar. 滚动条最大值，默认100
     */
    public int maximum = 100;

    /**
     * Indicates the small change of the scroll bar. 指示滚动条的小变化。
     */
    public int smallChange = 1;

    /**
     * Indicates the large change of the scroll bar. 指示滚动条的大变化。
     */
    public int largeChange = 10;


    /**
     * The two numeric arguments are fixed for every scroll bar, and the worksheet is passed both
     * as the container and as the last argument.
     */
    public ScrollBarModel(DrawingContainer worksheet) {
        super(worksheet, 0x11, 4095, worksheet);
        setTextLocked(true);
    }

    /**
     * Sets the scroll bar's properties from the source.
     */
    public void copyFrom(ScrollBarModel src, SheetMapper collection)
            throws Exception {
        inverted = src.inverted;
        minimum = src.minimum;
        maximum = src.maximum;
        largeChange = src.largeChange;
        smallChange = src.smallChange;
        value = src.value;
        maxLength = src.maxLength;

        // Own fields are copied first, then the base class copies the shared drawing state.
        super.copyFrom(src, collection);
    }

    /**
     * Checks that the value lies between 0 and 30000.
     *
     * @param value the value to check
     */
    public final void checkScrollValue(int value) {
        // The accepted range is 0 to 30000 inclusive. Any other value throws before any field is
        // touched.
        if ((value < 0 || value > 30000))
            throw new IllegalArgumentException("Scroll value must be between 0 and 30000.");
    }

    public void setScrollValue(int value) {
        checkScrollValue(value);

        // An out-of-range value is clamped to the nearer bound. For example, with minimum 0 and
        // maximum 100, a value of 150 is stored as 100.
        if (value >= (minimum & 0xFFFF) && value <= (maximum & 0xFFFF)) {
            this.value = value;
        } else if (value >= (minimum & 0xFFFF)) {
            this.value = maximum;
        } else {
            this.value = minimum;
        }

        // The linked text range receives the clamped value held in this.value, not the argument.
        Cell7 tRange = getTextRange(true);
        if (tRange != null) {
            if (value >= 0)
                tRange.setIntValue(this.value & 0xFFFF);
            else
                tRange.putValue(null);
        }
    }

    /**
     * Sets the maximum
     */
    public void setMaximum(int maximum) {
        checkScrollValue(maximum);
        // This runs before the assignment, so a rejected maximum leaves the model unchanged.
        if (maximum < (minimum & 0xFFFF)) {
            throw new IllegalArgumentException("The scroll value maximum cannot be less than the scroll value minmum");
        }

        this.maximum = maximum;

        // Lowering the maximum pulls the current value down with it.
        if ((value & 0xFFFF) > maximum) {
            value = maximum;
        }
    }

    /**
     * Sets the minimum
     */
    public void setMinimum(int minmum) {
        checkScrollValue(minmum);
        if (minmum > (maximum & 0xFFFF)) {
            throw new IllegalArgumentException("The scroll value maximum cannot be less than the scroll value minmum");
        }

        this.minimum = minmum;

        // Raising the minimum pulls the current value up with it.
        if ((value & 0xFFFF) < minmum) {
            value = minmum;
        }
    }

}
