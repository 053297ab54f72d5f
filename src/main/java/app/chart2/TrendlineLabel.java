/*
 * Collects what a chart trendline label needs from its series and builder: style copies from the
 * chart, the builder's name as text, a font and a baseline-derived intercept. getLabelText builds
 * the shown label, preferring the series name and otherwise a type-specific form wrapped around
 * text. getLabelBounds hands out copies, so callers cannot change the stored value.
 */
package app.chart2;

import app.drawing3.Color2;
import app.drawing3.Font;
import app.drawing3.FloatPoint;
import app.text.StringUtils;
import app.text.PlatformPaths;
import app.wmf.math.ValueConverter;

public class TrendlineLabel {
    public String text;

    /**
     * NaN marks the value as unset until the constructor resolves it.
     */
    public float intercept = Float.NaN;

    public Font format;

    public SeriesBuilder trendline;

    public ChartSeries4 series;

    public Color2 labelBounds;

    public boolean visible;

    public TrendlineLabel(ChartSeries4 series, SeriesBuilder seriesBuilder) {
        labelBounds = new Color2();
        visible = true;
        FloatPoint.empty.duplicate();

        this.series = series;
        Chart dataSeries = seriesBuilder.chart.chart;
        trendline = seriesBuilder;
        TextBody model = series.labels;
        // The style slot is 0 when renderQuality + 1 is at most 40 and 1 otherwise, so 39 picks 0
        // and 40 picks 1.
        labelBounds = dataSeries.getSeriesStyle(
                (byte) (dataSeries.renderQuality + 1 <= 40 ? 0 : 1))
                .copy()
                .copy();
        // Reads the value just assigned through getLabelBounds, so this step must follow the
        // previous assignment.
        labelBounds = dataSeries.resolveDefaultValue(series.getRenderer(), getLabelBounds().copy())
                .copy()
                .copy();
        text = seriesBuilder.getName();
        format = dataSeries.resolveName(series.getRenderer());

        ParagraphFormat2 sizeHolder = null;
        if (ValueConverter.isFloatNaN(intercept)) {
            if (model != null) {
                sizeHolder = model.bodyProperties;
                intercept = sizeHolder.getBaselineOffset();
            }
        }
        // A baseline offset is negated, so 5 becomes -5; without a labels body intercept stays NaN
        // and becomes 0.
        intercept = ValueConverter.isFloatNaN(intercept) ? 0 : intercept * -1;
        if (model != null && !"".equals(model.getText())) {
            StringUtils.replace(model.getText(), "\r", PlatformPaths.platformName);
        }
    }

    public final String getLabelText() {
        String label = "";
        // A null or empty series name falls back to a type-based label; a type outside 0 to 5
        // gives "".
        if (StringUtils.isNullOrEmpty(series.name)) {
            switch (series.type) {
                case 0:
                    label = StringUtils.concatStrings("Expon.(", text, ")");
                    break;
                case 1:
                    label = StringUtils.concatStrings("Linear(", text, ")");
                    break;
                case 2:
                    label = StringUtils.concatStrings("Log.(", text, ")");
                    break;
                case 3:
                    // period is masked to 0..255, so a period of 2 with text "Sales" yields "2
                    // per. Mov. Avg.(Sales)".
                    label = StringUtils.concatStrings(ValueConverter.formatIntInvariant(series.period & 0xFF), " per. Mov. Avg.(", text,
                            ")");
                    break;
                case 4:
                    label = StringUtils.concatStrings("Poly.(", text, ")");
                    break;
                case 5:
                    label = StringUtils.concatStrings("Power(", text, ")");
                    break;
            }
        } else {
            label = series.name;
        }
        return label;
    }

    public final Color2 getLabelBounds() {
        return labelBounds.copy();
    }

    /** The trendline's own format. */
    public final ChartElements getFormat() {
        return series.getFormat();
    }
}
