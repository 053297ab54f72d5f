package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Brush;
import app.codec2.Color2;
import app.codec2.CompositeElement;
import app.codec2.DateTime;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.Matrix2;
import app.codec2.MathUtil;
import app.codec2.MathUtil2;
import app.codec2.NameMatcher;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.TextMeasurer;
import app.helpers.Calculations;
import java.util.regex.Pattern;

public class AxisLabels extends AbstractPlane {

    public long cachedEnd = 0;
    public long cachedStart = 0;
    public TableLayout stack;
    public float position;
    public float maxWidth = Float.NaN;
    public int fontSize = 22;

    public ChartTitleBlock chart;
    public PlotModel settings;

    /**
     * Settings must be a TwinProvider; any other type throws ClassCastException.
     */
    public AxisLabels(ChartTitleBlock chart, PlotModel settings, LayoutContext2 host, FloatRect bounds, boolean clipped) {
        super(((TwinProvider) settings).getPrimary(), ((TwinProvider) settings).getSecondary(), host, bounds, clipped);
        this.chart = chart;
        this.settings = settings;
    }

    /**
     * A skipIndex of 0 disables skipping. The Java remainder keeps the dividend's sign, so indices
     * below offset are never skipped. With offset 1 and skip 3, indices 1, 4 and 7 are kept, while
     * 0 (-1 % 3 = -1) is also kept.
     */
    public static boolean isSkipped(int tickIndex, int offset, int skipIndex) {
        return skipIndex != 0 && (tickIndex - offset) % skipIndex > 0;
    }

    /**
     * Compares label shape, not text: equal length, the same number of whitespace-ended pieces,
     * and equal piece lengths. With checkWord, pieces holding a word character must also match
     * once digits are removed. So "Q1 2020" matches "Q2 2021", but "Jan 2020" does not match "Feb
     * 2020".
     */
    public static boolean sameLabelText(String a, String b, boolean checkWord) {
        if (StringUtils2.equalsNullSafe(a, b)) {
            return true;
        }
        if (a.length() != b.length()) {
            return false;
        }
        // splits after every whitespace character
        Pattern word = NameMatcher.compile("(?<=\\s)", 33);
        String[] wordsA = word.split(a);
        String[] wordsB = word.split(b);
        if (wordsA.length != wordsB.length) {
            return false;
        }
        for (int i = 0; i < wordsA.length; i++) {
            if (wordsA[i].length() != wordsB[i].length()) {
                return false;
            }
            if (checkWord && NameMatcher.find(wordsA[i], "\\w")) {
                if (!StringUtils2.equalsNullSafe(NameMatcher.replaceAll(wordsA[i], "\\d", ""), NameMatcher.replaceAll(wordsB[i], "\\d", ""))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * For size 17: 10 at 0°, 23.8 at ±90°, 20.4 when positive, and about 11.3 when negative. Only
     * a value matching none of these checks, such as NaN, returns 0.
     */
    public static float scaleForAngle(float size, double angle) {
        if (MathUtil2.isZero(angle)) {
            return size / 1.7f;
        } else if (MathUtil2.isEqual(Math.abs(angle), 90.0)) {
            return size * 1.4f;
        } else if (angle > 0) {
            return size * 1.2f;
        } else if (angle < 0) {
            return size / 1.5f;
        } else {
            return 0;
        }
    }

    @Override
    public final float computeStep(int tickCount, int leadingExtra, int trailingSkip) throws Exception {
        float totalLength = reversed ? getStepWidth() : getStep();
        float gap = leadingExtra / 100f;
        return totalLength / (gap + tickCount - (trailingSkip / 100f) * (tickCount - 1));
    }

    /**
     * With a single tick the divisor is 0, and float division gives Infinity, or NaN for a zero
     * height.
     */
    public final float getStep() throws Exception {
        return getHeight() / (second.getLayout().getAllTicks().length - 1);
    }

    public final float getStepWidth() throws Exception {
        return getWidth() / (first.getLayout().getAllTicks().length - 1);
    }

    /**
     * Distance from the computeRange value to max for a no-direction axis, and to min otherwise.
     */
    public final double getValueRange() throws Exception {
        return Math.abs(
                (second.isNoDirection() ? second.getLayout().getMax() : second.getLayout().computeRange())
                        - (second.isNoDirection() ? second.getLayout().computeRange() : second.getLayout().getMin()));
    }

    public final float getAverageStep() throws Exception {
        return getWidth() / (first.getLayout().getCount() - 1);
    }

    public final float getStartPosition() {
        if (clipped) {
            if (second.isLabelOutside()) {
                return Float.intBitsToFloat((int) host.baseAdvance) / 2;
            } else {
                return Float.intBitsToFloat((int) host.baseAdvance) - bounds.right();
            }
        }
        return Float.intBitsToFloat((int) host.baseAdvance) / 2;
    }

    public final int getLabelSkip() throws Exception {
        // An unpinned first axis returns its rotation angle as the skip. An unpinned axis without
        // a fixed minimum shows every label.
        if (!first.isPinned()) {
            return first.getRotationAngle();
        }
        if (!first.isMinFixed()) {
            return 1;
        }
        int skip = 1;
        CircularTime labelTracking = (CircularTime) first.getTextProperties().getBodyProperties().get(8);
        if (labelTracking == null) {
            skip = ChartUtil.countFitting(getAverageStep(), first.getTextProperties(), host);
        } else if (MathUtil2.isZero(labelTracking.toMinutes())) {
            float maxTextSize = 0;
            float extra = first.isAtOrigin() ? 0 : Float.intBitsToFloat((int) getCachedWidth());
            float slotWidth = ((clipped ? bounds.width : getWidth()) + extra) / first.getLayout().getCount();
            float margin = Float.intBitsToFloat((int) getCachedWidth()) * 0.095f;
            float lhs;
            // Uses 1.19 times the cached label width, since the margin is 9.5% and is added twice.
            // A width of 1000 gives 1190.
            if (first.hasSingleLayoutChild() && first.getLayout().getMin() > 2.0) {
                lhs = margin * 2f + Float.intBitsToFloat((int) getCachedWidth());
            } else if (Float.intBitsToFloat((int) getCachedWidth()) > slotWidth) {
                float cachedWidth = Float.intBitsToFloat((int) getCachedWidth());
                // NaN means "not measured yet". The result is kept in the field and reused on
                // later calls.
                if (Float.isNaN(maxWidth)) {
                    String last = "";
                    for (NumericValue item : first.getLayout().getAllTicks()) {
                        if (!StringUtils2.isNullOrEmpty(item.toText())) {
                            // A label is measured only when its shape differs from the previous
                            // non-empty label, so runs like "Q1 2020", "Q2 2020" are measured
                            // once.
                            if (!sameLabelText(item.toText(), last, true)) {
                                maxTextSize = Math.max(maxTextSize, ChartUtil.measureWordWidth(ChartUtil.formatLabel(item, fontSize), first.getTextProperties(), host));
                            }
                            last = item.toText();
                        }
                    }
                    maxWidth = maxTextSize - 91440.0f - 91440.0f;
                }
                lhs = Math.min(cachedWidth, maxWidth);
            } else {
                lhs = Float.intBitsToFloat((int) getCachedWidth());
            }
            skip = ChartUtil.computeSkip(slotWidth, lhs);
        } else {
            float scaledFontSize = ChartUtil.getLineHeight(first.getTextProperties(), host);
            float sinRatio = (float) Math.abs(Math.sin(labelTracking.toHourFraction()));
            float cosRatio = (float) Math.abs(Math.cos(labelTracking.toHourFraction()));
            // Positive rotation uses the horizontal projection of the label width, but never less
            // than one line. Negative rotation divides the line height by |sin|, unless sin is
            // near zero.
            if (labelTracking.toMinutes() > 0) {
                scaledFontSize = Math.max(Float.intBitsToFloat((int) getCachedWidth()) * cosRatio, scaledFontSize);
            } else if (!MathUtil2.isNearZero(sinRatio)) {
                scaledFontSize = scaledFontSize / sinRatio;
            }
            double delta = (scaledFontSize - getAverageStep()) / getAverageStep();
            // Only an overflow strictly between 0% and 10% of the step keeps skip = 1. With a step
            // of 100, a size of 105 keeps every label, while 120, or any size at or under 100,
            // goes through computeSkip.
            if (!(delta > 0) || !(delta < 0.1)) {
                skip = ChartUtil.computeSkip(getAverageStep(), scaledFontSize);
            }
        }
        return skip;
    }

    public final float getHorizontalOffset() throws Exception {
        return first.isAtOrigin() ? getStepWidth() / 2 : 0;
    }

    public final float getVerticalOffset() throws Exception {
        return second.isAtOrigin() ? getStep() / 2 : 0;
    }

    /**
     * The label extent goes on the side where the labels sit; the other side gets defaultExtent,
     * and clampBounds enforces both minimums.
     */
    public void initBounds() throws Exception {
        if (!second.isEnabled() && !second.isSpecialAxisType()) {
            float extent = second.getLayoutWidth() + Float.intBitsToFloat((int) getCachedHeight());
            if (second.isLabelOutside()) {
                left = extent;
            } else {
                left = defaultExtent();
            }
            if (second.isLabelOutside()) {
                right = defaultExtent();
            } else {
                right = extent;
            }
        }
        clampBounds();
    }

    public void layoutLabels() throws Exception {
        position = getWidth();
        // Number of label slots: the full count when thinning, otherwise getSpecialCount() - 1.
        int i = (shouldThin() ? first.getLayout().getCount() : first.getLayout().getSpecialCount() - 1);
        if (getLabelSkip() > 1) {
            // With skipping, the slots are regrouped and rounded half-even. For example, i = 9 and
            // skip 4 give 10 / 4 = 2.5, which becomes 2.
            i = (int) MathUtil.roundHalfEven((i + 1) / (double) getLabelSkip());
        } else if (!first.isAtOrigin()) {
            i++;
        }
        float segmentWidth = (clipped ? bounds.width : getWidth()) / i;
        long width = measureLabels(position, false, false);
        CircularTime rotation = (CircularTime) first.getTextProperties().getBodyProperties().get(8);
        placement:
        {
            if (rotation != null) {
                if (MathUtil2.isZero(rotation.toMinutes())) {
                    // Called only for its side effect on position; the fit result is ignored
                    // because a rotation is already set.
                    fitsWithin(width, segmentWidth);
                    fitBounds();
                } else if (Transform3.isVertical(rotation)) {
                    position = getHeight();
                    fitBounds();
                } else {
                    position = computeLabelSpacing();
                    fitBounds();
                }
            } else if (fitsWithin(width, segmentWidth)) {
                fitBounds();
            } else {
                position = getWidth();
                if (getPadding(segmentWidth) + Float.intBitsToFloat((int) width) >= segmentWidth) {
                    position = computeLabelSpacing();
                    long spacedWidth = measureLabels(position, false, false);
                    // Rotation is forced only when the spaced labels fill at least 55% of a
                    // segment and are shorter than half the plot height. Otherwise execution falls
                    // through to the smaller rotation below.
                    if (!(ByteUtil.unpackX(spacedWidth) < segmentWidth * 0.55)
                            && !(Float.intBitsToFloat((int) spacedWidth) >= bounds.height / 2)) {
                        boolean hasTooManyLabels;
                        if (clipped && !first.getLayout().getAllTicks()[0].isEmpty()) {
                            int visibleLabels = countVisibleLabels();
                            hasTooManyLabels = 1.4142f <= bounds.width / ((float) visibleLabels / getLabelSkip())
                                    / ChartUtil.getCharSize(first.getTextProperties(), host).getValue();
                        } else {
                            hasTooManyLabels = false;
                        }
                        if (!hasTooManyLabels) {
                            // Writing the rotation into the body properties, at index 8, lets the
                            // later measureLabels, getLabelSkip and getLabelOffset calls see it.
                            // This path leaves the block without calling fitBounds.
                            first.getTextProperties().getBodyProperties().set(8, new CircularTime(-5.4E06));
                            break placement;
                        }
                    }
                    first.getTextProperties().getBodyProperties().set(8, new CircularTime(-2.7E06));
                    fitBounds();
                }
            }
        }
        // An enabled or hidden first axis keeps the top and bottom from earlier steps.
        if (first.isEnabled() || first.isSpecialAxisType()) {
            return;
        }
        // Replaces the lazily cached start-position measurement. Later getCachedWidth calls return
        // this thinned measurement instead.
        cachedEnd = measureLabels(position, shouldThin(), false);
        float extent = first.getLayoutWidth() + ByteUtil.unpackX(cachedEnd);
        top = first.isLabelOutside() ? halfExtentX() : extent;

        if (first.isLabelOutside()) {
            float labelHeight = ByteUtil.unpackX(cachedEnd);
            float offset = 0;
            // The fixed 17145 gap and the axis offset are skipped for stacked charts and for
            // reversed bar charts. The gap is added only when the labels have height.
            if ((!settings.isBarChart() || !reversed) && !settings.isStacked()) {
                if (!MathUtil2.isNearZero(labelHeight)) {
                    offset = 17145.0f;
                }
                offset += getAxisOffset(true);
            }
            bottom = extent + offset;
        } else {
            bottom = halfExtentX();
        }
    }

    /**
     * Tries four fits in order. First, the label as measured. Second, a re-measure at min(width,
     * segment + 2 * 91440). Third, all visible labels side by side within the plot width. Fourth,
     * the extended width with 45720 of slack when neighbouring labels differ in shape. The second
     * and fourth tries overwrite this.position.
     */
    public final boolean fitsWithin(long preMeasuredSize, float segmentWidth) throws Exception {
        float translatedX = getPadding(segmentWidth);
        if (Float.intBitsToFloat((int) preMeasuredSize) + translatedX <= segmentWidth) {
            return true;
        }
        float extendedWidth = segmentWidth + 91440.0f + 91440.0f;
        float position = Math.min(Float.intBitsToFloat((int) preMeasuredSize), extendedWidth);
        long resultWidth = measureLabels(position, false, false);
        if (
                Float.intBitsToFloat((int) resultWidth) + translatedX <= segmentWidth
        ) {
            this.position = position;
            return true;
        }

        float count = countVisibleLabels();

        // Accepts labels wider than their segment if the whole row still fits. For example, width
        // 50 + padding 10 with 8 labels gives 480, which is under a plot width of 500.
        if ((Float.intBitsToFloat((int) preMeasuredSize) + translatedX) * count < getWidth()) {
            return true;
        }
        this.position = extendedWidth;
        long measuredExtended = measureLabels(extendedWidth, false, false);

        String lastText = "";
        boolean sameText = true;

        for (NumericValue item : first.getLayout().getAllTicks()) {
            String text = ChartUtil.formatLabel(item, fontSize);
            if (StringUtil.isNotEmpty(lastText) && StringUtil.isNotEmpty(text)) {
                if (!sameLabelText(text, lastText, false)) {
                    sameText = false;
                    break;
                }
            }
            // Empty labels still reset lastText, so two labels separated by an empty one are never
            // compared.
            lastText = text;
        }

        return Float.intBitsToFloat((int) measuredExtended) + translatedX <= (sameText ? segmentWidth : segmentWidth + 45720.0f);
    }

    public final int countVisibleLabels() throws Exception {
        int labelCount = 0;
        for (NumericValue tick : first.getLayout().getAllTicks()) {
            if (StringUtil.isNotEmpty(ChartUtil.formatLabel(tick, fontSize))) {
                labelCount++;
            }
        }
        return labelCount;
    }

    /**
     * Left and right only grow. The offsets are re-read after each widening, and the loop ends
     * only on a pass where both already suffice.
     */
    public final void fitBounds() throws Exception {
        if ((!clipped || settings.isBarChart()) && chart.chart.plotArea == null) {
            while (true) {
                float minFit = getLabelOffset(true);
                float maxFit = getLabelOffset(false);
                if (left >= minFit && right >= maxFit) {
                    return;
                }
                left = Math.max(left, minFit);
                right = Math.max(right, maxFit);
            }
        }
    }

    public void drawLabel(long point1, long point2, ElementProperties metrics, boolean outside, boolean trailing) throws Exception {
        drawRange(point1, point2, metrics, outside);
    }

    @Override
    public float getDepthStart() {
        throw new UnsupportedOperationException("Z axis is not available for 2D Cartesian plane.");
    }

    @Override
    public float getDepthEnd() {
        throw new UnsupportedOperationException("Z axis is not available for 2D Cartesian plane.");
    }

    @Override
    public int getDepthCount() {
        throw new UnsupportedOperationException("Z axis is not available for 2D Cartesian plane.");
    }

    @Override
    public final int getDimensionCount() {
        return 1;
    }

    /** One depth row per series of the plot. */
    @Override
    public int getSeriesCount() {
        return settings.getSeries().size();
    }

    @Override
    public final long readPosition() throws Exception {
        return valueToPosition(first.getLayout().computeRange(), second.getLayout().computeRange(), false);
    }

    @Override
    public final int getAxisId() {
        return second.getId();
    }

    @Override
    public void prepareBounds() throws Exception {
        // The value-axis insets (left, right) come first: the label layout below measures
        // against the width they leave.
        initBounds();
        layoutLabels();
    }

    public final long valueToPosition(double value, double axisValue, boolean clipPosition) throws Exception {
        if (clipPosition && first.isRoot()) {
            AxisScale scale = first.getLayout();
            value = scale.transformValue(value);
            if (!(value < scale.getMin()) && !(value > scale.getMax())) {
                // binary search for the ticks around the value, then snap to the nearer one
                int low = -1;
                int high = scale.getAllTicks().length;
                // Keeps values[low] <= value < values[high]. The sentinels low = -1 and high =
                // values.length stand for "below the first" and "past the last", so any value
                // inside [min, max] ends with high - low == 1.
                while (high - low > 1) {
                    // The midpoint is rounded half-even, so (-1 + 4) / 2.0 = 1.5 probes index 2.
                    // With high - low > 1 it always lies strictly between them, so the loop always
                    // narrows.
                    int middle = (int) MathUtil.roundHalfEven((low + high) / 2.0);
                    if (scale.getAllTicks()[middle].toDouble() <= value) {
                        low = middle;
                        continue;
                    }
                    high = middle;
                }
                if (high >= scale.getAllTicks().length) {
                    high = scale.getAllTicks().length - 1;
                }
                if (low < 0) {
                    low = 0;
                }
                // Snaps to the nearer neighbour. On an exact tie the high tick wins, because low
                // is chosen only when high is strictly farther.
                value = (Math.abs(scale.getAllTicks()[high].toDouble() - value) > Math.abs(scale.getAllTicks()[low].toDouble() - value)
                        ? scale.getAllTicks()[low] : scale.getAllTicks()[high]).toDouble();
            }
        }
        float position;
        // Date positioning applies only to a single-child layout whose digits is neither 0 nor 1.
        // A digits value of 3 counts whole years; every other value counts months.
        if (first.hasSingleLayoutChild() && first.getLayout().digits != 1 && first.getLayout().digits != 0) {
            float unitX = getWidth() / (first.getLayout().getAllTicks().length - 1);
            DateTime start = DateTime.fromOADate(first.getLayout().getMin()).getDate();
            DateTime current = DateTime.fromOADate(value).getDate();
            int periods;
            if (first.getLayout().digits == 3) {
                periods = current.getYear() - start.getYear();
            } else {
                int yearMonths = (current.getYear() - start.getYear()) * 12;
                periods = current.getMonth() - start.getMonth() + yearMonths;
            }
            float periodCount = periods;
            float startIndex = dateToIndex(first.getLayout().getMin());
            // Whole periods since min, plus the fraction through the value's period, minus min's
            // own fraction. For monthly data with min on Jan 1 and value on Mar 16: periods = 2,
            // dateToIndex = 15 / 30 = 0.5, start = 0, so x = 2.5 * unitX.
            position = (dateToIndex(value) + periodCount - startIndex) * unitX;
        } else {
            position = scaleValue(value - first.getLayout().getMin());
        }
        // Positions are packed into a long whose low 32 bits hold the x float bits. That is why
        // (int) followed by Float.intBitsToFloat recovers x throughout this class. The x value is
        // mirrored for a no-direction first axis.
        float x = (first.isNoDirection() ? getWidth() - position : position) + left;
        float axisPosition = AbstractPlane.scaleByAxis(axisValue - second.getLayout().getMin(), getHeight() / second.getLayout().getSpan(), second);
        // Y is taken from the height downward unless the second axis is no-direction, and is then
        // shifted by top.
        return FontUtils.packPoint(x, (!second.isNoDirection() ? getHeight() - axisPosition : axisPosition) + top);
    }

    public final float scaleValue(double value) throws Exception {

        double position = AbstractPlane.scaleByAxis(value, getWidth() / first.getLayout().getSpan(), first);
        return (float) position;
    }

    /**
     * Fraction through the value's month or year: 0 on the first day and 1 on the last day.
     */
    public final float dateToIndex(double value) {
        DateTime date = DateTime.fromOADate(value).getDate();
        DateTime periodStart;
        DateTime periodEnd;
        if (first.getLayout().digits == 3) {
            periodStart = new DateTime(date.getYear(), 1, 1);
            periodEnd = periodStart.addYears(1).addDays(-1.0);
        } else {
            periodStart = new DateTime(date.getYear(), date.getMonth(), 1);
            periodEnd = periodStart.addMonths(1).addDays(-1.0);
        }
        float start = periodStart.toOADate();
        float length = periodEnd.toOADate() - start;
        return (float) (MathUtil2.isNearZero(length) ? 0.0 : (value - start) / length);
    }

    @Override
    public final NumericValue[] getRuns() throws Exception {
        return second.getLayout().getAllTicks();
    }

    @Override
    public final long scaledPosition(double xValue, double yValue, boolean clipPosition) throws
            Exception {
        double x = reversed ? xValue : yValue;
        double y = reversed ? yValue : xValue;
        // A NaN coordinate falls back to computeRange of that axis. The swap for reversed happens
        // first.
        if (Double.isNaN(x)) {
            x = first.getLayout().computeRange();
        }
        if (Double.isNaN(y)) {
            y = second.getLayout().computeRange();
        }
        long position = valueToPosition(x, y, clipPosition);
        return FontUtils.packPoint(
                getHorizontalOffset() + Float.intBitsToFloat((int) position),
                FontUtils.getY(position) - getVerticalOffset());
    }

    @Override
    public Brush buildForward() throws Exception {
        long min = valueToPosition(first.getLayout().computeRange(), second.getLayout().getMin(), false);
        long max = valueToPosition(first.getLayout().computeRange(), second.getLayout().getMax(), false);
        Brush canvas = new Brush();
        host.getSlot(9).addChild(canvas);
        AbstractPlane.addSegment(min, max, second.getTextMetrics(), canvas);
        if (second.getTickLength() != 3) {
            drawTickLabels(true, canvas, true);
        }
        if (second.getTickCount() != 3) {
            drawTickLabels(false, canvas, true);
        }
        placeTicks(true);
        return canvas;
    }

    /**
     * The forward axis line alone, as buildForward draws it first, without tick labels or marks and
     * in no slot: the 3-D plane draws it again above a filled plot area.
     */
    public final Brush buildOutline() throws Exception {
        long min = valueToPosition(first.getLayout().computeRange(), second.getLayout().getMin(), false);
        long max = valueToPosition(first.getLayout().computeRange(), second.getLayout().getMax(), false);
        Brush canvas = new Brush();
        AbstractPlane.addSegment(min, max, second.getTextMetrics(), canvas);
        return canvas;
    }

    @Override
    public Brush buildReverse() throws Exception {
        long min = valueToPosition(first.getLayout().getMin(), second.getLayout().computeRange(), false);
        long max = valueToPosition(first.getLayout().getMax(), second.getLayout().computeRange(), false);
        Brush canvas = new Brush();
        host.getSlot(11).addChild(canvas);
        AbstractPlane.addSegment(min, max, first.getTextMetrics(), canvas);
        if (first.getTickLength() != 3) {
            drawTickLabels(true, canvas, false);
        }
        if (first.getTickCount() != 3) {
            drawTickLabels(false, canvas, false);
        }
        // Parsed as (stack != null && reversed) || hidden.
        if (stack != null && reversed || first.isSpecialAxisType()) {
            return canvas;
        }
        placeTicks(false);
        return canvas;
    }

    @Override
    public void buildTable() throws Exception {
        if (stack == null) {
            return;
        }
        host.getSlot(12).addChild(buildStackShape());
    }

    @Override
    public final void createLayout() throws Exception {
        long axisMin = valueToPosition(first.getLayout().getMin(), second.getLayout().computeRange(), false);
        long axisMax = valueToPosition(first.getLayout().getMax(), second.getLayout().computeRange(), false);
        if (second.getLeadingLabel() != null) {
            drawTickMarks(axisMin, axisMax, true, false);
        }
        if (second.getTrailingLabel() != null) {
            drawTickMarks(axisMin, axisMax, true, true);
        }
    }

    @Override
    public final void initialize() throws Exception {
        long perpendicularMin = valueToPosition(first.getLayout().computeRange(), second.getLayout().getMin(), false);
        long perpendicularMax = valueToPosition(first.getLayout().computeRange(), second.getLayout().getMax(), false);
        if (first.getLeadingLabel() != null) {
            drawTickMarks(perpendicularMin, perpendicularMax, false, false);
        }

        if (first.getTrailingLabel() != null) {
            drawTickMarks(perpendicularMin, perpendicularMax, false, true);
        }
    }

    public final void drawTickMarks(long axisMin, long axisMax, boolean vertical, boolean trailing) throws Exception {
        LayoutBox4 node = vertical ? second : first;
        AxisScale scale = node.getLayout();
        // Leading marks use getTicks, trailing marks use getAllTicks; invalid ticks are skipped.
        NumericValue[] items = trailing ? scale.getAllTicks() : scale.getTicks();
        ElementProperties metrics = (trailing ? node.getTrailingLabel() : node.getLeadingLabel()).state;
        for (int i = 0; i < items.length; i++) {
            NumericValue item = items[i];
            if (!item.isValid()) {
                continue;
            }
            if (isSkipped(i, 0, node.getOffset())) {
                continue;
            }
            long pointValue = valueToPosition(vertical ? first.getLayout().computeRange() : item.toDouble(),
                    vertical ? item.toDouble() : second.getLayout().computeRange(), false);
            float position1 = vertical ? Float.intBitsToFloat((int) axisMin) : Float.intBitsToFloat((int) pointValue);
            float position2 = vertical ? FontUtils.getY(pointValue) : FontUtils.getY(axisMin);
            float position3 = vertical ? Float.intBitsToFloat((int) axisMax) : Float.intBitsToFloat((int) pointValue);
            float position4 = vertical ? FontUtils.getY(pointValue) : FontUtils.getY(axisMax);
            long point1 = FontUtils.packPoint(position1, position2);
            long point2 = FontUtils.packPoint(position3, position4);
            drawLabel(point1, point2, metrics, trailing, node.isMajorGrid());
        }
    }

    /**
     * Draws tick marks. A tickMode of 0 crosses the axis, 1 flips the inner mark, and 2 flips the
     * outer mark. Callers never pass mode 3.
     */
    public final void drawTickLabels(boolean major, Brush canvas, boolean forSecond) throws Exception {
        LayoutBox4 node = forSecond ? second : first;
        int tickMode = major ? node.getTickLength() : node.getTickCount();
        AxisScale scale = node.getLayout();
        NumericValue[] ticks = major ? scale.getAllTicks() : scale.getTicks();
        // With exactly two ticks, invalid ticks are drawn too.
        boolean twoTicks = node.getLayout().getAllTicks().length == 2;
        // When the first tick is empty, skipping counts from index 1, so the first real label
        // stays on the skip grid.
        int offset = node.getLayout().getAllTicks()[0].length == 0 ? 1 : 0;
        int visibleIndex = 0;
        for (NumericValue tick : ticks) {
            int interval = node.hasSingleLayoutChild() ? getLabelSkip() : node.getOffset();
            // Single-child nodes count only ticks that reach drawing, using getLabelSkip. Other
            // nodes use the tick's own index and the node offset.
            int index = node.hasSingleLayoutChild() ? visibleIndex : tick.start;
            if (tick.isValid() || twoTicks) {
                if (!isSkipped(index, offset, interval)) {
                    double value = forSecond ? first.getLayout().computeRange() : tick.toDouble();
                    double axisValue = forSecond ? tick.toDouble() : second.getLayout().computeRange();
                    LayoutBox4 axis = forSecond ? second : first;
                    long point = valueToPosition(value, axisValue, false);
                    float startY = FontUtils.getY(point);
                    float endY = FontUtils.getY(point);
                    float startX = Float.intBitsToFloat((int) point);
                    float endX = Float.intBitsToFloat((int) point);
                    float outer = axis.getStep();
                    if (tickMode == 2) {
                        outer = -outer;
                    }
                    float inner = axis.getStep();
                    if (tickMode == 1) {
                        inner = -inner;
                    }
                    float cross;
                    if (tickMode == 0) {
                        cross = -axis.getStep();
                    } else {
                        cross = 0;
                    }
                    int side = axis.getNormalizedPosition();
                    // Sides 1 and 2 shift x; any other side shifts y, and only side 3 uses the
                    // outer length.
                    if (side == 1) {
                        startX += outer;
                        endX += cross;
                    } else if (side == 2) {
                        startX += inner;
                        endX += cross;
                    } else {
                        if (side == 3) {
                            startY += outer;
                        } else {
                            startY += inner;
                        }
                        endY += cross;
                    }
                    AbstractPlane.addSegment(FontUtils.packPoint(startX, startY), FontUtils.packPoint(endX, endY), axis.getTextMetrics(), canvas);
                }
                visibleIndex++;
            }
        }
    }

    /**
     * The parameter shadows the field, so the axis is always this.first. Returns the packed size
     * of the first, or last, non-empty label laid out at the current position.
     */
    public final long getEdgePosition(boolean first) throws Exception {
        int index = first ? 0 : this.first.getLayout().getAllTicks().length - 1;
        NumericValue item = this.first.getLayout().getAllTicks()[index];
        if (first) {
            // If every tick is empty, the scan ends on the last tick it read, which is still
            // empty.
            while (item.length == 0 && index < this.first.getLayout().getAllTicks().length) {
                item = this.first.getLayout().getAllTicks()[index];
                index++;
            }
        } else {
            while (item.length == 0 && index >= 0) {
                item = this.first.getLayout().getAllTicks()[index];
                index--;
            }
        }
        return app.codec2.UnplacedHelpers.layoutWithMinWidth(item, position, 0, fontSize, this.first.getTextProperties(), new ElementProperties(), host).bounds.packSize();
    }

    /**
     * A leading request looks at the opposite end of the axis from a trailing one. The flip of
     * noDirection selects the first or last non-empty tick.
     */
    public final float getLabelOffset(boolean leading) throws Exception {
        boolean noDirection = first.isNoDirection();
        if (leading) {
            noDirection = !noDirection;
        }
        long edge = getEdgePosition(noDirection);
        double angle = first.getTextProperties().getBodyProperties().getRotation().toMinutes();
        float offset;
        if (!first.isEnabled() && !first.isSpecialAxisType() && !MathUtil2.isEqual(Math.abs(angle), 90.0)) {
            float extra = 0;
            if (MathUtil2.isZero(angle)) {
                long measured = measureLabels(position, shouldThin(), false);
                float min = Math.min(Float.intBitsToFloat((int) edge), Float.intBitsToFloat((int) measured));
                if (first.isAtOrigin()) {
                    // With ticks at the origin, only the part of the label beyond its half step
                    // overhangs the edge. A label of 300 with a step of 200 gives 50. This is
                    // never negative.
                    float max = Math.max(0, (min - getStepWidth()) / 2);
                    if (!MathUtil2.isNearZero(max)) {
                        NumericValue firstTick = first.getLayout().getAllTicks()[0];
                        // The overhang is dropped for a locked root day axis with a non-unit major
                        // step whose first tick is empty and not on day 1.
                        boolean skipsFirstDay = first.isRootAndLocked() && first.getLayout().digits == 1
                                && first.getLayout().baseValue != 1 && firstTick.isEmpty()
                                && DateTime.fromOADate(first.getLayout().getAllTicks()[0].toDouble()).getDay() != 1;
                        if (!skipsFirstDay) {
                            extra = max;
                        }
                    } else {
                        extra = max;
                    }
                } else {
                    // Off the origin, a label is centred on the edge tick, so half of it sticks
                    // out.
                    extra = min / 2;
                }
                offset = defaultExtent() + extra;
            } else {
                float edgeWidth = first.isAtOrigin()
                        ? Float.intBitsToFloat((int) edge) - getStepWidth() / 2
                        : Float.intBitsToFloat((int) edge);
                // For angles in (0, 90), the edge label counts on the side where isLabelOutside
                // differs from leading; for other angles, on the side where they match. The other
                // side gets 0, not defaultExtent.
                offset = (angle > 0 && angle < 90 ? first.isLabelOutside() != leading : first.isLabelOutside() == leading) ? edgeWidth : extra;
            }
        } else {
            offset = defaultExtent();
        }
        return offset;
    }

    public final float getAxisOffset(boolean intervalComponent) throws Exception {
        if (MathUtil2.isEqual(Math.abs(first.getMinutes()), 90.0) || first.getScale().font.vertical) {
            return 0;
        }
        if (intervalComponent) {
            return first.getScale().getLeading() - first.getScale().getAscent();
        }
        TextMeasurer scale = first.getScale();
        return scale.getLeading() - scale.getFullHeight();
    }

    /**
     * Available extent along a rotated label. A positive angle divides by sin; otherwise the
     * extent is multiplied by √2 (100 becomes about 141.4). The width of "..." is then reserved.
     */
    public final float computeLabelSpacing() throws Exception {
        float maximumLabelHeight = ChartUtil.measureTextWidth("...", first.getTextProperties(), host);
        float targetExtent = clipped ? ByteUtil.unpackX(host.baseAdvance) - bounds.bottom() : bounds.height / 2;
        CircularTime angle = first.getTextProperties().getBodyProperties().getRotation();
        float adjustedExtent = angle != null && angle.toMinutes() > 0
                ? targetExtent / (float) Math.sin(angle.toHourFraction()) : (float) Math.sqrt(targetExtent * targetExtent * 2);
        adjustedExtent = adjustedExtent - maximumLabelHeight;
        if (clipped && adjustedExtent >= Float.intBitsToFloat((int) cachedEnd)) {
            return position;
        }
        // Lowers the fontSize field to the number of half-heights that fit. It never raises it,
        // and the change persists for later measurements.
        this.fontSize = Math.min((int) (adjustedExtent / getHalfHeight()), fontSize);
        if (clipped) {
            return position;
        }
        return getHalfHeight() * fontSize + maximumLabelHeight;
    }

    public final void clampBounds() {
        left = Math.max(left, defaultExtent());
        right = Math.max(right, defaultExtent());
    }

    public final Brush buildStackShape() throws Exception {
        float offset = clipped || reversed ? left - stack.maxExtent : 0;
        float containerWidth = stack.computeCellWidth(reversed ? left : 0, reversed ? right : 0);
        Brush line = new Brush();

        float height;
        float vOffset = 0;
        Brush temp = new Brush();
        for (LineLayout2 cell : stack.trailingCells) {
            Brush c = cell.buildRuns(containerWidth, stack.maxExtent);
            c.transform = new Matrix2();
            c.transform.translate(0, vOffset);
            line.add(c);
            height = cell.maxHeight + stack.baseHeight / 4 * 2f;
            vOffset += height;
        }

        stack.drawColumnBorders(containerWidth, stack.contentRight, 0, temp);
        line.add(temp);

        vOffset = Calculations.scaledQuotientOffset(stack.baseHeight, 4, 2, stack.contentRight);

        for (LineLayout2 cell : stack.leadingCells) {
            Brush c = cell.buildRuns(containerWidth, stack.maxExtent);
            height = Calculations.scaledQuotientOffset(stack.baseHeight, 4, 2, cell.maxHeight);
            stack.drawCellBorders(new FloatRect(0, 0, stack.maxExtent, height), cell.lineIndex, 0, 1, c);
            stack.drawColumnBorders(containerWidth, cell.maxHeight, cell.lineIndex, c);
            c.transform = new Matrix2();
            c.transform.translate(0, vOffset);
            line.add(c);
            vOffset += cell.maxHeight + stack.baseHeight / 4 * 2;
        }

        line.transform = new Matrix2();
        line.transform.translate(offset, clipped ? bounds.height - bottom : bounds.height - stack.contentLeft);
        return line;
    }

    public final long toAxisPosition(double value, double axisValue) throws Exception {
        return valueToPosition(value, axisValue, false);
    }

    /**
     * Order matters: layoutLabels uses the bounds from initBounds, and the ratio steps below use
     * the top and bottom that layoutLabels set.
     */
    @Override
    public final void layoutContent() throws Exception {
        initBounds();

        layoutLabels();

        onReset();

        if (first.isCategoryAxis()) {
            if (first.isLabelOutside()) {
                float width = computeRatio(
                        bottom,
                        bounds.height,
                        getValueRange(),
                        second.getLayout().getSpan(),
                        halfExtentX());
                bottom = width;
            } else {
                float width = computeRatio(
                        top,
                        bounds.height,
                        second.getLayout().getSpan() - getValueRange(),
                        second.getLayout().getSpan(),
                        halfExtentX());
                top = width;
            }
        }

        int rows = 1;
        if (second.isCategoryAxis()) {
            if (second.isLabelOutside()) {
                float width = computeRatio(left,
                        bounds.width,
                        Math.abs(
                                (first.isNoDirection() ? first.getLayout().getMax() : first.getLayout().computeRange())
                                        - (first.isNoDirection() ? first.getLayout().computeRange() : first.getLayout().getMin())),
                        first.getLayout().getSpan(),
                        getLabelOffset(true));
                left = width;
            } else {
                float width = computeRatio(
                        right,
                        bounds.width,
                        Math.abs(
                                (first.isNoDirection() ? first.getLayout().computeRange() : first.getLayout().getMax())
                                        - (first.isNoDirection() ? first.getLayout().getMin() : first.getLayout().computeRange())),
                        first.getLayout().getSpan(),
                        getLabelOffset(false));
                right = width;
            }
        }
        // ChartDocument.plotArea is the c:dTable (ChartReader.readDataTable).
        if (chart.chart.plotArea != null) {
            LayoutBox4 node = reversed ? first : second;
            stack = new TableLayout(chart.chart, node, host, bounds, clipped);

            if (reversed) {
                left = Math.max(left, stack.maxExtent - stack.settings.pathState.scaleFactor + host.pathState.scaleFactor * 2.75f);
            }
            float containerWidth;

            containerWidth = stack.computeCellWidth(reversed ? left : 0, reversed ? right : 0);

            NumericValue[] columns = stack.getColumns();
            for (NumericValue column : columns) {
                // At least one row, even if every column is empty.
                rows = Math.max(rows, column.getSize());
            }

            for (int i = 0; i < rows; i++) {
                NumericValue[] items = new
                        NumericValue[stack.getColumns().length];
                for (int j = 0; j < items.length; j++) {
                    items[j] = stack.getColumns()[j].getAt(i);
                }
                LineLayout2 cell = new LineLayout2(stack, null, null, i, true);
                cell.layoutLines(containerWidth, items, stack.section.isAnchored());
                stack.contentRight += cell.maxHeight + stack.baseHeight / 4 * 2;
                ByteUtil.addItem(stack.trailingCells, cell);
            }
            // Gaps are added after every row, so one is removed: n rows have n - 1 gaps.
            stack.contentRight -= stack.baseHeight / 4 * 2;
            stack.contentLeft += stack.baseHeight / 4 * 2 + stack.contentRight;

            for (LineLayout2 cell : stack.leadingCells) {
                cell.layoutLines(containerWidth, stack.getColumns(), stack.section.isAnchored());
                stack.contentLeft += cell.maxHeight + stack.baseHeight / 4 * 2;
            }

            if (reversed) {
                top = halfExtentX();
                bottom = stack.contentLeft;
            } else {
                bottom += stack.contentLeft + first.getLayoutWidth() * 1.75f;
            }

        }
        clampBounds();

        // Top and bottom never end below halfExtentX.
        top = Math.max(top, halfExtentX());
        bottom = Math.max(bottom, halfExtentX());
    }

    public final float getHalfHeight() throws Exception {
        return ChartUtil.measureTextWidth("iW", first.getTextProperties(), host) / 2;
    }

    public final void placeTicks(boolean isSecond) throws Exception {
        LayoutBox4 layout = isSecond ? second : first;
        NumericValue[] ticks = layout.getLayout().getAllTicks();
        // When the first tick is empty, skipping is counted from 1, matching drawTickLabels.
        int offset = ticks[0].length == 0 ? 1 : 0;
        int interval;
        if (isSecond) {
            // The row height from the leading is used only for unrotated labels no taller than the
            // leading; otherwise the ascent is used.
            float labelSize = MathUtil2.isZero(first.getMinutes()) && ByteUtil.unpackX(cachedEnd) <= first.getScale().getLeading()
                    ? first.getScale().getLeading() : first.getScale().getAscent();
            interval = ChartUtil.computeSkip(getHeight() / (second.getLayout().getCount() - 1), labelSize);
        } else {
            interval = getLabelSkip();
        }
        int i1 = 0;
        for (int i = 0; i < layout.getLayout().getAllTicks().length; i++) {
            NumericValue tick = layout.getLayout().getAllTicks()[i];
            int index = layout.hasSingleLayoutChild() && !isSecond ? i1 : i;
            if (StringUtil.isNotEmpty(tick.toText())) {
                // A data table (which shows every category) overrides skipping for the second axis
                // only.
                if (!isSkipped(index, offset, interval) || (isSecond && chart.chart.plotArea != null)) {
                    applyItem(tick, isSecond);
                }
                i1++;
            }
        }
    }

    @Override
    public final void renderItem(NumericValue tick, boolean isSecond) throws Exception {
        double value = isSecond ? first.getLayout().getScaleValue() : tick.toDouble();
        double axisValue = isSecond ? tick.toDouble() : second.getLayout().getScaleValue();
        LayoutBox4 node = isSecond ? second : first;
        long position = valueToPosition(value, axisValue, false);
        // Second-axis labels always use size 22; first-axis labels use the field that
        // computeLabelSpacing may have lowered.
        int fontSize = isSecond ? 22 : this.fontSize;
        float size = isSecond ? Math.max(getStep(), ChartUtil.getLineHeight(node.getTextProperties(), host)) : 0;
        double value1 = tick.toDouble();
        DocumentMeta style = node.getTextProperties();
        LanguageTag segment = node.getLabelData();
        Color2 color = segment == null || LanguageTag.isGeneral(segment.displayName) ? Color2.Transparent : ColorTable.pickColor(value1, segment.displayName);
        if (!color.isEmpty()) {
            style = style == null ? new DocumentMeta() : style.copy();
            FillTransform modifier = FillTransform.fromColor(color);
            style.getRunProperties().setProperty(19,
                    new ModelNode(modifier));
        }
        float position1 = isSecond ? getStartPosition() : this.position;
        boolean notPlaced = shouldThin() && !isSecond;
        BoxBuilder result = !notPlaced ?
                app.codec2.UnplacedHelpers.layoutWithMinWidth(tick, position1, size, fontSize, style, node.getShapeProperties(), host) : createLabelLayout(tick, size, fontSize, style, node.getShapeProperties());
        if (isSecond) {
            // Centres the label vertically on its tick, then moves it outward by the layout width,
            // plus its own width when outside.
            float y = -getVerticalOffset() - result.bounds.height / 2 + FontUtils.getY(position);
            position = FontUtils.packPoint(Float.intBitsToFloat((int) position) + (this.second.isLabelOutside() ? -(this.second.getLayoutWidth() +
                    result.bounds.width) : this.second.getLayoutWidth()),
                    y);
        } else {
            float axisOffset = getAxisOffset(false);
            float vertical = first.isLabelOutside() ? first.getLayoutWidth() + axisOffset
                    : -(first.getLayoutWidth() + result.bounds.height);
            float y = FontUtils.getY(position) + vertical;

            double degree = first.getMinutes();

            double radians = first.getTextProperties().getBodyProperties().getRotation().toHourFraction();

            double radius = first.getScale().getFullHeight() / 2f;

            float extentY = (float) (Math.sin(radians) * radius);

            float horizontal;

            // Rotated labels are anchored by one edge plus the sine offset; unrotated and ±90°
            // labels are centred on the tick.
            if (degree > 0 && degree < 90) {
                horizontal = first.isLabelOutside() ?
                        getHorizontalOffset() + extentY
                        : (getHorizontalOffset() - result.bounds.width + extentY);
            } else if (degree < 0 && degree > -90) {
                horizontal = first.isLabelOutside() ?
                        getHorizontalOffset() - result.bounds.width - extentY
                        : (getHorizontalOffset() + extentY);
            } else {
                horizontal = getHorizontalOffset() - result.bounds.width / 2;
            }
            position = FontUtils.packPoint(Float.intBitsToFloat((int) position) + horizontal, y);
        }

        CompositeElement element = isSecond ? host.getSlot(22) : host.getSlot(23);
        result.add.transform = new Matrix2();
        result.add.transform.translate(Float.intBitsToFloat((int) position), FontUtils.getY(position));
        element.addChild(result.add);
    }

    public final BoxBuilder createLabelLayout(NumericValue field, float minimumWidth, int fontSize, DocumentMeta style, ElementProperties metrics) throws Exception {
        int count = first.getLayout().getAllTicks().length;
        // The wrap width shrinks as the tick count grows; 26 ticks or fewer allow the full plot
        // width. For example, 30 ticks give 0.22 * width, never less than the half height.
        float scale =
                count > 200 ? 0.060f :
                        count > 99 ? 0.106f :
                                count > 66 ? 0.12f :
                                        count > 50 ? 0.15f :
                                                count > 36 ? 0.17f :
                                                        count > 35 ? 0.186f :
                                                                count > 34 ? 0.2f :
                                                                        count > 33 ? 0.21f :
                                                                                count > 28 ? 0.22f :
                                                                                        count > 26 ? 0.24f : 1;
        return
                app.codec2.UnplacedHelpers.buildLabelBox(field, Math.max(getHalfHeight(), getWidth() * scale), minimumWidth, fontSize, style, metrics, host);

    }

    public final boolean shouldThin() throws Exception {
        return first.isRoot() && !first.isRootAndLocked() &&
                (first.getTextProperties().getBodyProperties().getRotation() == null || MathUtil2.isZero(first.getTextProperties().getBodyProperties().getRotation().millis)) &&
                first.getLayout().getAllTicks().length > 10 &&
                first.getLayout().getAllTicks().length / first.getLayout().getCount() > 2;
    }

    /**
     * Filled once from the start position. isUnset decides when to measure, and layoutLabels may
     * replace the value.
     */
    public final long getCachedWidth() throws Exception {
        if (ByteUtil.isUnset(cachedEnd)) {
            cachedEnd = measureLabels(getStartPosition(), false, false);
        }
        return cachedEnd;
    }

    public final long getCachedHeight() throws Exception {
        if (ByteUtil.isUnset(cachedStart)) {
            cachedStart = measureLabels(getStartPosition(), false, true);
        }
        return cachedStart;
    }

    /**
     * Returns pack(maxWidth, maxHeight) over the labels that set a new record. It returns pack(0,
     * 0) when every label is empty. A true allTicks measures the second axis.
     */
    public final long measureLabels(float targetWidth, boolean rotationApplied, boolean allTicks) throws Exception {
        float shortWidth = 0;
        float wordWidth = 0;
        float width = 0, height = 0;
        NumericValue[] items = allTicks ? second.getLayout().getAllTicks() : first.getLayout().getAllTicks();
        DocumentMeta style = allTicks ? second.getTextProperties() : first.getTextProperties();
        LayoutBox4 node = allTicks ? second : first;
        int maxWords = 0;
        for (NumericValue item : items) {
            boolean greater = true;
            if (StringUtils2.isNullOrEmpty(item.toText())) {
                continue;
            }
            float labelWidth = ChartUtil.measureTextWidth(
                            item.toText(), style, host
                    );
            // Labels shorter than the target are laid out only when they are the widest short
            // label so far.
            if (labelWidth < targetWidth) {
                greater = labelWidth > shortWidth;
                shortWidth = Math.max(labelWidth, shortWidth);
            } else {
                String[] elements = ChartUtil.wordSplitter.split(item.toText());
                // A long label with more words than any before is always laid out. Otherwise it is
                // laid out only if its longest word beats the widest word so far.
                if (elements.length > maxWords) {
                    maxWords = elements.length;
                } else {
                    float longestWord = ChartUtil.measureWordWidth(item.toText(), style, host);
                    greater = longestWord > wordWidth;
                    wordWidth = Math.max(longestWord, wordWidth);
                }
            }
            if (greater) {
                BoxBuilder result;
                if (!rotationApplied) {
                    result = app.codec2.UnplacedHelpers.layoutWithMinWidth(item, targetWidth, 0, fontSize, node.getTextProperties(), node.getShapeProperties(), host);
                } else {
                    result = createLabelLayout(item, 0, fontSize, node.getTextProperties(), node.getShapeProperties());
                }
                width = Math.max(result.bounds.width, width);
                height = Math.max(result.bounds.height, height);
            }
        }
        return ByteUtil.pack(width, height);
    }

    /**
     * Returns a multiple of the default line height. An unlocked bar chart steps by segment width:
     * 600000 gives 0.32, or 1.12 when clipped. Widths of 150000 or less give 0, and an unlocked
     * non-bar axis also gets 0.
     */
    public final float getPadding(float segmentWidth) throws Exception {
        float index = 0;
        if (settings.isBarChart()) {
            if (first.isRootAndLocked()) {
                index = clipped ? 2.1f : 1.3f;
            } else {
                if (segmentWidth > 1_000_000f) index = 0;
                else if (segmentWidth > 800_000f) index = 0.58f;
                else if (segmentWidth > 745_000f) index = 0.26f;
                else if (segmentWidth > 740_000f) index = 1.83f;
                else if (segmentWidth > 702_000f) index = 0.59f;
                else if (segmentWidth > 660_000f) index = 0.46f;
                else if (segmentWidth > 630_000f) index = 0.55f;
                else if (segmentWidth > 530_000f) index = 0.32f;
                else if (segmentWidth > 515_000f) index = 0.1555f;
                else if (segmentWidth > 490_000f) index = 0.068f;
                else if (segmentWidth > 350_000f) index = -0.053f;
                else if (segmentWidth > 150_000f) index = 0.018f;

                if (clipped) {
                    index += 0.8f;
                }
            }

        } else if (first.isRootAndLocked()) {
            index = clipped ? 0.36f : 1.06f;
        }
        return ChartUtil.getLineHeight(new DocumentMeta(), first.chart) * index;
    }

    /**
     * If the extent takes no larger share of the available space than range / span, the minimum is
     * used; otherwise the extent shrinks by (1 - ratio). For extent 200 of 1000: range 30 / span
     * 100 returns the minimum, while range 10 gives 0.9 * 200 = 180. A zero span with a zero range
     * makes the ratio NaN, which gives NaN.
     */
    public static float computeRatio(float extent, float available, double range, double span, float minimum) {
        double ratio = range / span;
        if (extent / available <= ratio) {
            return minimum;
        }
        return (1.0f - (float) ratio) * extent;
    }

}
