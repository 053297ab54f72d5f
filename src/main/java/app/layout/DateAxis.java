/*
 * Computes date-based axis ticks from a minimum to a maximum date. It picks a unit for ticks
 * (digits) and a unit for labels (displayMode, stepped by baseValue) from the spread of the data
 * and from how many labels fit the plot. Every step goes through shiftDate, which adds days,
 * months or years, and each tick is computed from the start date rather than from the previous
 * tick. layoutTicks sets digits, displayMode and baseValue, and createTick, transformValue and
 * buildTicks read whatever values those fields hold.
 */
package app.layout;

import app.codec2.FloatRect;

import app.codec2.DateTime;
import app.codec2.MathUtil;
import app.codec2.MathUtil2;
import app.codec2.NameMatcher;
import app.helpers.Calculations;
import java.util.ArrayList;

public final class DateAxis extends AxisScale {

    // Units: 1 = days, 3 = years, anything else = months (a month end stays at the month end).
    public static DateTime shiftDate(DateTime d, double value, int units) {
        switch (units) {
            case 1: return d.addUnits(value, 86400000);
            case 3: return d.addYears ((int)value);
            default:
                DateTime offsetDate;
                // A month end is shifted through the first of the next month so it lands on the
                // target month's last day. Jan 31 plus one month goes to Feb 1, then Mar 1, then
                // back one day to Feb 28 or 29. Jan 30 goes straight through addMonths.
                if(d.getDay() == DateTime.daysInMonth(d.getYear(), d.getMonth())) {
                    offsetDate = d.addDays(1.0);
                    offsetDate = offsetDate.addMonths((int)value);
                    offsetDate = offsetDate.addDays(-1.0);
                } else {
                    offsetDate = d.addMonths((int)value);
                }
                return offsetDate;
        }
    }

    public DateAxis(LayoutBox4 opts) {
        super(opts);
    }

    @Override
    public final RtfNumber createTick(NumericValue d[]) {

        boolean equal = false;

        // The returned tick sits before the data (index 0) when there is no direction, otherwise
        // after the last value (index d.length).
        int numIndex = options.isNoDirection() ? 0 : d.length;
        NumericValue num = d[getEndIndex(d)];
        double dir = options.isNoDirection() ? -1.0 : 1.0;
        // maxOffs is the end value moved one digits-unit outward: backward when there is no
        // direction, forward otherwise, then narrowed to float.
        float maxOffs = DateAxis.shiftDate(DateTime.fromOADate(num.toDouble()), dir, this.digits).toOADate();
        NumericValue lastDate = null;
        // lastDate is the first valid value in no-direction mode and the last valid value
        // otherwise. It stays null when no value is valid, which leaves equal false.
        if (options.isNoDirection()) {
            for (int i = 0; i < d.length; i++) {
                if (!d[i].isValid()) {
                    continue;
                }
                lastDate = d[i];
                break;
            }
        } else {
            int i;
            for (i = d.length; --i >= 0; ) {
                if (!d[i].isValid()) {
                    continue;
                }
                lastDate = d[i];
                break;
            }
        }

        if(lastDate != null) {
            final double basePos = baseValue;
            final int unit = displayMode;
            // equal is true when stepping lastDate by baseValue displayMode-units reaches maxOffs,
            // as judged by MathUtil2.approxEqual.
            equal = MathUtil2.approxEqual(maxOffs, DateAxis.shiftDate(DateTime.fromOADate(lastDate.toDouble()), basePos, unit).toOADate());
        }
        return new RtfNumber(numIndex, maxOffs, equal);
    }

    @Override
    public final double transformValue(final double dateValue) throws Exception {
        double time = dateValue;
        // Snapping happens only when the first of all ticks reports isEmpty; otherwise the value
        // comes back unchanged, time of day included.
        if (getAllTicks()[0].isEmpty()) {
            DateTime date = DateTime.fromOADate(time).getDate();
            DateTime stepDate = DateTime.fromOADate(getMin()).getDate();
            // The time of day is dropped. For months or years the date becomes the axis minimum
            // plus the whole-unit difference, ignoring days. With digits 2, a min of 2020-03-15
            // and a value of 2021-05-02 give 12 + 2 = 14 months, so the result is 2021-05-15.
            switch (digits) {
                case 2: 
                    date = DateAxis.shiftDate(stepDate, (date.getYear() - stepDate.getYear()) * 12 + (date.getMonth() - stepDate.getMonth()), 2);
                    break;
                case 3: 
                    date = DateAxis.shiftDate(stepDate, date.getYear() - stepDate.getYear(), 3);
                    break;
            }
            time = date.toOADate();
        }
        return time;
    }

    @Override
    public final NumericValue[] layoutTicks(NumericValue[] dateVals) throws Exception {
        // Units are recomputed only at level 0, with an automatic label count, or with a fixed
        // minimum; otherwise digits, displayMode and baseValue keep their earlier values.
        if (options.getLevel() == 0 || options.getLabelCount() == 0 || options.isMinFixed()) {
            DateTime minDate = getMinDate(dateVals);
            DateTime maxDate = getMaxDate(dateVals);
            LayoutBox4 box = options;
            LayoutContext2 layoutContext = box.chart;
            FloatRect plotRect = box.geometry;
            float maxDays = ChartUtil.getLabelHeight(box.getChart(), layoutContext);
            // Without text measurement each label is sized as a square of the label height, and
            // maxWidth is that square's diagonal: height times the square root of two.
            float maxWidth = (float)Math.sqrt(maxDays * maxDays * 2.0f);
            ShapeProperties2 shapeProps = layoutContext.getDefaultRunProperties();
            ShapeProperties chartProps = layoutContext.getDefaultParagraphProperties();
            ChartStyle styleInfo = layoutContext.pathState.getChartStyle();
            CircularTime labelProperty = this.options.getChart().getFormat().getRotation();
            // Real label text is measured only when the label rotation (property 8) is zero.
            if (labelProperty != null && MathUtil2.isZero(labelProperty.getAngle())) {
                NumberValue4 numberFormatSettings = dateVals[0]instanceof NumberValue4 ? (NumberValue4)dateVals[0] : null;
                String fmt = options.getLabel();
                boolean autoFormat = options.getLabelData() == null || options.getLabelData().enabled;
                String fmt2 = numberFormatSettings == null ? null : numberFormatSettings.normalizedFormat;
                String defaultFormat = app.codec2.NumberFormats.currentCulture().shortDatePattern;
                // A general or automatic format falls back to the value's own normalized format,
                // or else to the culture's short date pattern.
                if (LanguageTag.isGeneral(fmt) || autoFormat) {
                    fmt = fmt2 == null ? defaultFormat : fmt2;
                }
                float maxLabelWidth = 0.0f;
                String maxLabel = "";
                for (NumericValue d : dateVals) {
                    // Only non-null, non-NaN values whose isEmpty is true are measured; the rest
                    // are skipped.
                    if(d == null ||
                            Double.isNaN(d.toDouble()) ||
                            !d.isEmpty()) {
                        continue;
                    }
                    DateTime dt = DateTime.fromOADate(d.toFloat());
                    String str = ChartUtil.formatDateValue(dt, fmt);
                    // Labels are split at whitespace and commas, so the widest single word, not
                    // the whole label, decides the width.
                    String escapeString = "[\\s,]";
                    int maxBytes5 = escapeString.length();
                    // The loop copies the pattern and turns a backslash-w escape into a Unicode
                    // word-character class. Other escaped code points go to
                    // Calculations.appendCodePoint, and a trailing lone backslash is added back.
                    // The extra 100 per backslash only sizes the buffer.
                    for (int i = 0; i < escapeString.length(); i++) {
                        if (escapeString.charAt(i) != '\\') continue;
                        maxBytes5 += 100;
                    }
                    StringBuffer nameBuf = new StringBuffer(maxBytes5);
                    int flags = 0;
                    int cpLimit = escapeString.length();
                    for (int offset = 0; offset < cpLimit; ++offset) {
                        int cp = escapeString.codePointAt(offset);
                        if (escapeString.codePointAt(offset) > 65535) {
                            ++offset;
                        }
                        if ((flags & 1) == 0) {
                            if (cp == 92) {
                                flags |= 1;
                                continue;
                            }
                            nameBuf.append(Character.toChars(cp));
                            continue;
                        }
                        flags &= 0xFFFFFFFE;
                        if (cp == 92) {
                            nameBuf.append("\\\\");
                            continue;
                        }
                        if (cp == 119) {
                            String value2 = "[\\pL\\pM\\p{Nd}\\p{Nl}\\p{Pc}[\\p{InEnclosedAlphanumerics}&&\\p{So}]]";
                            nameBuf.append(value2);
                            continue;
                        }
                        Calculations.appendCodePoint(nameBuf, '\\', cp);
                    }
                    if ((flags & 1) != 0) {
                        int category = 92;
                        nameBuf.append((char)category);
                    }
                    String escapedString = nameBuf.toString();
                    NameMatcher p = new NameMatcher(escapedString, 33);
                    String[] parts = p.split(str);
                    for (String copy : parts) {
                        float labelWidth = ChartUtil.measurePart(copy, options.getChart(), options.chart);
                        if (!(labelWidth > maxLabelWidth)) {
                            continue;
                        }
                        maxLabel = copy;
                        maxLabelWidth = labelWidth;
                    }
                }
                BoxBuilder labelLayout = BoxBuilder.buildLayout(ChartUtil.toKey(maxLabel), new StyledShape(this.options.getChart(), this.options.getShapeProperties(), shapeProps, chartProps, styleInfo, plotRect.width), layoutContext, true);
                // The widest word's box widens maxWidth, plus half the label height as a gap.
                // maxDays, still the label height at this point, then becomes the taller of the
                // two.
                maxWidth = Math.max(labelLayout.bounds.width + 0.0f, maxWidth) + 1.0f * maxDays / 2.0f;
                maxDays = Math.max(labelLayout.bounds.height, maxDays);
            }
            // anchorLimit is how many labels fit: plot height over label height when anchored,
            // plot width over label width otherwise, and never below 1.
            int anchorLimit = Math.max(1, options.isAnchored() ? (int)(plotRect.height / maxDays) : (int)(plotRect.width / maxWidth));
            // minutes is the absolute span from min to max divided by 864000000000 ticks,
            // truncated.
            int minutes = Math.abs((int)(DateTime.subtract(maxDate, minDate).ticks / 864000000000L));
            // The step is the larger of the even spacing between values (used only with more than
            // two values) and the span spread over anchorLimit labels. For a span of 730, 11
            // values and anchorLimit 5 this is max(73, 146) = 146.
            int anchorMinutes = Math.max(dateVals.length > 2 ? minutes / (dateVals.length - 1) : 0, minutes / anchorLimit);
            // A zero step becomes 1. So does any step above 1 when anchorLimit exceeds the span,
            // because then span over anchorLimit is zero and only the value spacing set the step.
            int anchorDays = anchorMinutes == 0 || anchorMinutes > 1 && anchorLimit > minutes ? 1 : anchorMinutes;
            // Half-even rounding decides the unit. With 146, months round(5.21) = 5 and years
            // round(0.40) = 0, so displayMode becomes 2. A step of 14 gives a month ratio of 0.5,
            // which rounds to 0; a step of 42 gives 1.5, which rounds to 2.
            double anchorMonths = MathUtil.roundHalfEven((double)anchorDays / 28.0);
            double anchorYears = MathUtil.roundHalfEven((double)anchorDays / 365.0);
            boolean hasAutoLabelingOption = options.getLabelCount() == 0;
            if (hasAutoLabelingOption) {
                if (anchorYears >= 1.0) {
                    this.displayMode = 3;
                } else if (anchorMonths >= 1.0) {
                    this.displayMode = 2;
                } else {
                    this.displayMode = 1;
                }
            }
            if (this.options.getLevel() == 0) {
                DateTime prevDate = new DateTime();
                // digits comes from the smallest gap between consecutive measured values, capped
                // at 365, so with fewer than two such values it stays 3. The loop never visits the
                // last value.
                int minTicks = 365;
                for (int i = 0; i < dateVals.length - 1; ++i) {
                    if (dateVals[i] == null || Double.isNaN(dateVals[i].toDouble()) || !dateVals[i].isEmpty()) continue;
                    DateTime currDate = DateTime.fromOADate(dateVals[i].toFloat());
                    if (i > 0) {
                        minTicks = Math.min(minTicks, Math.abs((int)(DateTime.subtract(prevDate, currDate).ticks / 864000000000L)));
                    }
                    prevDate = currDate;
                }
                if ((double)minTicks >= 365.0) {
                    this.digits = 3;
                } else if ((double)minTicks >= 28.0) {
                    this.digits = 2;
                } else {
                    this.digits = 1;
                }
            }
            // With a fixed minimum, baseValue becomes the step expressed in the chosen label unit;
            // a step of 146 in months mode gives 5.
            if (options.isMinFixed()) {
                switch (this.displayMode) {
                    case 3: {
                        this.baseValue = (int)MathUtil.roundHalfEven(anchorYears);
                        break;
                    }
                    case 2: {
                        this.baseValue = (int)anchorMonths;
                        break;
                    }
                    default: {
                        this.baseValue = anchorDays;
                        break;
                    }
                }
            } else if (hasAutoLabelingOption) {
                final int thisDigits = this.digits;
                if (thisDigits == 1) {
                    // With day ticks, the label unit widens from days to months (28 per baseValue)
                    // to years until span over that fits anchorLimit. For a span of 300, baseValue
                    // 1 and anchorLimit 20: 300 does not fit, but 300 / 28 = 10.7 does, so months.
                    if ((double)minutes / this.baseValue <= (double)anchorLimit) {
                        this.displayMode = 1;
                    } else if ((double)minutes / (this.baseValue * 28.0) <= (double)anchorLimit) {
                        this.displayMode = 2;
                    } else {
                        this.displayMode = 3;
                    }
                } else {
                    this.displayMode = thisDigits;
                }
            }
        }
        DateTime minDate = getMinDate(dateVals);
        DateTime maxDate = getMaxDate(dateVals);
        int tickCount = 1;
        // tickCount counts every digits-unit step from min through max inclusive, each computed
        // from the min date. Jan 1 to Mar 1 in months gives Jan, Feb and Mar, so 3. If one step
        // already passes max, there is a single tick.
        if (DateTime.lessOrEqual(DateAxis.shiftDate(minDate.getDate(), 1.0, this.digits), maxDate)) {
            for (DateTime d = minDate; DateTime.lessOrEqual(d, maxDate); d = DateAxis.shiftDate(minDate.getDate(), tickCount, this.digits)) {
                ++tickCount;
            }
        }
        final DateTime startDate = new DateTime(minDate.getYear(), minDate.getMonth(), minDate.getDay());
        NumericValue[] dataVals = new NumericValue[tickCount];
        DateTime current = startDate;
        DateTime start = current;
        // Slot i holds startDate plus i digits-units. It gets a labelled NumberValue4 only when it
        // equals current, the next label date, which then advances by baseValue displayMode-units
        // from startDate; other slots get RtfNumber with false. With months and baseValue 2, Jan
        // and Mar are labelled and Feb is not.
        for (int i = 0, j = 1; i < tickCount; ++i) {
            if (DateTime.isEqual(current, start)) {
                NumberValue4 newValue = new NumberValue4(i, start.toOADate(), options.getLabel(), options.getNumberFormat());
                dataVals[i] = newValue;
                current = DateAxis.shiftDate(startDate, (double)j * this.baseValue, this.displayMode);
                ++j;
            } else {
                dataVals[i] = new RtfNumber(i, start.toOADate(), false);
            }
            start = DateAxis.shiftDate(startDate, i + 1, this.digits);
        }
        return this.appendExtraTick(dataVals);
    }

    @Override
    public final NumericValue[] buildTicks() throws Exception {
        // The step is options.getMax(). With a fixed maximum it is baseValue halved when anchored
        // and divided by five otherwise. Anything below 1 is raised to 1.
        double baseValue = options.getMax();
        if (options.isMaxFixed()) {
            baseValue = options.isAnchored() ? this.baseValue / 2.0 : this.baseValue / 5.0;
        }
        if (baseValue < 1.0) {
            baseValue = 1.0;
        }
        DateTime minDate = getMinDate(getAllTicks());
        DateTime maxDate = getMaxDate(getAllTicks());
        ArrayList<NumberValue4> vals = new ArrayList<>();
        int i = 0;
        DateTime d = minDate;
        // Ticks run from min up to, but not including, max. Each is recomputed from min's date
        // plus i steps in the unit held in property 15, so steps do not accumulate. The first tick
        // keeps min's time of day.
        while (d != maxDate && d != null && maxDate != null && d.getTicksOnly() < maxDate.getTicksOnly()) {
            NumberValue4 v = new NumberValue4(i, d.toOADate(), "", options.getNumberFormat());
            vals.add(v);
            ++i;
            d = DateAxis.shiftDate(minDate.getDate(), (double)i * baseValue, (Integer) this.options.properties.get(15));
        }
        return vals.toArray(new NumericValue[0]);
    }

    public final DateTime getMaxDate(NumericValue[] ticks) {
        DateTime maxDate = DateTime.MAX_VALUE;
        // With an automatic maximum, the last non-NaN tick is used, found by scanning backward. If
        // every tick is NaN, DateTime.MAX_VALUE is returned.
        if (this.options.getStyle().getMaximum().auto) {
            for (int i = ticks.length - 1; i >= 0; --i) {
                if (Double.isNaN(ticks[i].toDouble())) continue;
                maxDate = DateTime.fromOADate(ticks[i].toDouble());
                break;
            }
        } else {
            maxDate = DateTime.fromOADate(this.options.getStyle().getMaximum().value);
        }
        return maxDate;
    }

    public final DateTime getMinDate(NumericValue[] ticks) {
        DateTime minDate = DateTime.MIN_VALUE;
        // Mirrors getMaxDate from the front and falls back to DateTime.MIN_VALUE. Unlike the
        // maximum, the result is rounded to the digits unit by ChartUtil.roundDate.
        if (options.getStyle().getMinimum().auto) {
            for (int k = 0; k < ticks.length; k++) {
                if (Double.isNaN(ticks[k].toDouble())) {
                    continue;
                }
                minDate = DateTime.fromOADate(ticks[k].toDouble());
                break;
            }
        } else {
            minDate = DateTime.fromOADate(options.getStyle().getMinimum().value);
        }
        return ChartUtil.roundDate(minDate, digits);
    }

}
