/*
 * Estimates how many units fit into the available width once some text is placed, in a head mode
 * and a body mode that each use their own GlyphMeasure, created on first use by the subclass.
 * textLength divides by a reference width, countChar by the width of one character and indexOfText
 * by the width of one unit string; a divisor of zero or less gives 0. With fixedPitch the text's
 * measured width is subtracted from the available width directly. Otherwise, except in
 * textLength's head mode, the available width is first multiplied by primaryWidth, which
 * measurePrimary fills from measureDigits.
 */
package app.chart;


public abstract class TextMeasure2 extends TextMeasure {
    public GlyphMeasure headMetrics;
    public GlyphMeasure bodyMetrics;
    public double primaryWidth;
    public double secondaryWidth;
    public boolean fixedPitch;

    @Override
    public int textLength(String text) {
        double availableWidth;
        if (this.isHeadMode()) {
            if (StringUtil.isEmpty(text)) {
                // Head mode with empty text returns the whole available width, truncated.
                return (int)this.getAvailableWidth();
            } else {
                if (this.headMetrics == null) {
                    this.ensureHeadMetrics();
                }

                // A reference width of zero or less returns 0 before any division.
                if (this.primaryWidth <= 0.0) {
                    return 0;
                } else if (this.fixedPitch) {
                    availableWidth = StringUtil.isEmpty(text) ? this.getAvailableWidth() : this.getAvailableWidth()
                            - this.headMetrics.measureText(text, false, 1.0);
                    return (int)(availableWidth / this.primaryWidth);
                } else {
                    availableWidth = StringUtil.isEmpty(text) ? this.getAvailableWidth() : this.getAvailableWidth()
                            - this.headMetrics.measureText(text, false, 1.0) / this.primaryWidth;
                    return (int)availableWidth;
                }
            }
        } else {
            if (this.bodyMetrics == null) {
                this.ensureBodyMetrics();
            }

            if (this.secondaryWidth <= 0.0) {
                return 0;
            } else if (this.fixedPitch) {
                availableWidth = StringUtil.isEmpty(text) ? this.getAvailableWidth() : this.getAvailableWidth()
                        - this.bodyMetrics.measureText(text, false, 1.0);
                return (int)(availableWidth / this.secondaryWidth);
            } else {
                // The body formula scales by primaryWidth, so head metrics are created here even
                // in body mode.
                if (this.headMetrics == null) {
                    this.ensureHeadMetrics();
                }

                // Width 10, primaryWidth 8, text 20 and secondaryWidth 6 give (80 - 20) / 6 = 10.
                availableWidth = (
                        this.getAvailableWidth() * this.primaryWidth
                                - (StringUtil.isEmpty(text) ? 0.0 : this.bodyMetrics.measureText(text, false, 1.0))
                )
                        / this.secondaryWidth;
                return (int)availableWidth;
            }
        }
    }

    @Override
    public int countChar(String text, char ch) {
        double charWidth;
        double availableWidth;
        if (this.isHeadMode()) {
            if (this.headMetrics == null) {
                this.ensureHeadMetrics();
            }

            // The divisor is the width of ch itself: in the scaled branch, width 10, primaryWidth
            // 8, text 20 and a character width of 5 give (80 - 20) / 5 = 12.
            charWidth = this.headMetrics.measureChar(ch, false, 1.0);
            if (charWidth <= 0.0) {
                return 0;
            } else if (this.fixedPitch) {
                availableWidth = StringUtil.isEmpty(text) ? this.getAvailableWidth() : this.getAvailableWidth()
                        - this.headMetrics.measureText(text, false, 1.0);
                return (int)(availableWidth / charWidth);
            } else {
                availableWidth = (
                        this.getAvailableWidth() * this.primaryWidth
                                - (StringUtil.isEmpty(text) ? 0.0 : this.headMetrics.measureText(text, false, 1.0))
                )
                        / charWidth;
                return (int)availableWidth;
            }
        } else {
            if (this.bodyMetrics == null) {
                this.ensureBodyMetrics();
            }

            charWidth = this.bodyMetrics.measureChar(ch, false, 1.0);
            if (charWidth <= 0.0) {
                return 0;
            } else if (this.fixedPitch) {
                availableWidth = StringUtil.isEmpty(text) ? this.getAvailableWidth() : this.getAvailableWidth()
                        - this.bodyMetrics.measureText(text, false, 1.0);
                return (int)(availableWidth / charWidth);
            } else {
                if (this.headMetrics == null) {
                    this.ensureHeadMetrics();
                }

                availableWidth = (
                        this.getAvailableWidth() * this.primaryWidth
                                - (StringUtil.isEmpty(text) ? 0.0 : this.bodyMetrics.measureText(text, false, 1.0))
                )
                        / charWidth;
                return (int)availableWidth;
            }
        }
    }

    @Override
    public int indexOfText(String text, String unit) {
        double unitWidth;
        double availableWidth;
        if (this.isHeadMode()) {
            if (this.headMetrics == null) {
                this.ensureHeadMetrics();
            }

            // The result counts how many copies of unit fit, not a position in text.
            unitWidth = this.headMetrics.measureText(unit, false, 1.0);
            if (unitWidth <= 0.0) {
                return 0;
            } else if (this.fixedPitch) {
                availableWidth = StringUtil.isEmpty(text) ? this.getAvailableWidth() : this.getAvailableWidth()
                        - this.headMetrics.measureText(text, false, 1.0);
                return (int)(availableWidth / unitWidth);
            } else {
                availableWidth = (
                        this.getAvailableWidth() * this.primaryWidth
                                - (StringUtil.isEmpty(text) ? 0.0 : this.headMetrics.measureText(text, false, 1.0))
                )
                        / unitWidth;
                return (int)availableWidth;
            }
        } else {
            if (this.bodyMetrics == null) {
                this.ensureBodyMetrics();
            }

            unitWidth = this.bodyMetrics.measureText(unit, false, 1.0);
            if (unitWidth <= 0.0) {
                return 0;
            } else if (this.fixedPitch) {
                availableWidth = StringUtil.isEmpty(text) ? this.getAvailableWidth() : this.getAvailableWidth()
                        - this.bodyMetrics.measureText(text, false, 1.0);
                return (int)(availableWidth / unitWidth);
            } else {
                if (this.headMetrics == null) {
                    this.ensureHeadMetrics();
                }

                availableWidth = (
                        this.getAvailableWidth() * this.primaryWidth
                                - (StringUtil.isEmpty(text) ? 0.0 : this.bodyMetrics.measureText(text, false, 1.0))
                )
                        / unitWidth;
                return (int)availableWidth;
            }
        }
    }

    public TextMeasure2(boolean fixedPitch) {
        this.fixedPitch = fixedPitch;
    }

    public abstract void ensureBodyMetrics();

    public abstract void ensureHeadMetrics();

    public abstract double getAvailableWidth();

    public abstract boolean isHeadMode();

    /**
     * Reads headMetrics as it stands at the call.
     */
    public void measurePrimary() {
        this.primaryWidth = measureDigits(this.headMetrics);
    }

    public void measureSecondary() {
        this.secondaryWidth = measureDigits(this.bodyMetrics);
    }
}
