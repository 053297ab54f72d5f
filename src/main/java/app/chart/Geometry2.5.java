package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.layout.NumberFormatter;
import app.chart.StringUtil;
import app.layout.format.TickFormat;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;
import app.layout.model.Vector2F;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Figures out where chart stuff goes on screen. Converts values to pixel
 * coordinates, picks which tick marks and axis labels to draw.
 */
public final class Geometry2 {

    // maps the axis value to a pixel along the axis.
    // handles log scaling, column mode, inverted axes, etc.
    public static float positionOf(Axis iw, float pixelOrigin, float pixelSpan, boolean bPlot, ItemCollection5 wb) {
        // An empty collection returns 0 before getItemAt(0) is reached below.
        if (wb.getCount() == 0) {
            return 0;
        }

        // bPlot inverts the axis' own reversed flag instead of replacing it.
        boolean bIsReversed = (bPlot ? !iw.reversed : iw.reversed);

        float fRet;
        double dV;

        Widget wc = iw.axisStyle;

        if (iw.axisType == 2) {
            int mode = iw.mode;
            int iFirst = (int) iw.maximum;
            int iLast = (int) iw.minimum;

            int units;
            if (!iw.visible && !wc.rendered) {
                units = AxisRenderer.unitsBetween2(mode, iFirst, iLast, wc.enabled);
                // On the hidden, unrendered path, a zero unit count is raised to 1. The other path
                // returns 0 instead.
                if (units == 0) {
                    units = 1;
                }
            } else {
                iFirst = AxisRenderer.measureLabelWidth(mode, mode, 1, iFirst, wc.enabled);
                units = AxisRenderer.unitsBetween2(mode, iFirst, iLast, iw.axisStyle.enabled);
            }

            if (units == 0) {
                return 0;
            }

            int itemx = AxisRenderer.scaleUnits(mode, (int) iw.value, wc.enabled);

            // Pin mode 1 places the item at iFirst regardless of the axis value.
            if (iw.pinMode == 1) {
                itemx = iFirst;
            }
            // clamp the position into the axis range
            if (itemx <= iFirst) {
                if (itemx < iLast) {
                    iFirst = iLast;
                } else {
                    iFirst = itemx;
                }
            }
            iw.setCurrentValue(iFirst);

            if (bIsReversed) {
                fRet = Calculations.subtractQuotientScaled(
                        AxisRenderer.unitsBetween2(mode, iFirst, iLast, iw.axisStyle.enabled), units, pixelSpan,
                        pixelOrigin + pixelSpan);
            } else {
                fRet = Calculations.scaledQuotientOffset(
                        AxisRenderer.unitsBetween2(mode, iFirst, iLast, iw.axisStyle.enabled), units, pixelSpan,
                        pixelOrigin);
            }
            return fRet;
        }

        int iMin = 2;
        int iMax = maxValueCount(wb.items);

        if (iw.visible || wc.rendered) {
            iMax++;
        }
        // iMin is never below 2, so the index denominator iMin - 1 is at least 1.
        if (iMax > iMin) {
            iMin = iMax;
        }

        dV = iw.value;

        if (iw.pinMode == 1) {
            dV = iMin;
        }

        // The item index is clamped to the range 1 to iMin.
        if (dV > iMin) {
            dV = iMin;
        } else if (dV < 1) {
            dV = 1;
        }

        if (wb.getItemAt(0).isNumeric()) {
            double xmax = iw.maximum;
            double xmin = iw.minimum;
            double val = iw.value;

            if (iw.logarithmic) {
                val = iw.applyLogScale(val);
                xmax = iw.applyLogScale(xmax);
                xmin = iw.applyLogScale(xmin);
            }

            double range = xmax - xmin;
            // A zero range, after any log scaling, returns 0 so the division below cannot fail.
            if (range == 0) {
                return 0;
            }
            if (iw.pinMode == 1) {
                val = xmax;
            }
            if (val > xmax) {
                val = xmax;
            }
            if (val < xmin) {
                val = xmin;
            }

            // The stored current value is converted back out of log space when the axis is
            // logarithmic.
            iw.setCurrentValue(iw.logarithmic ? iw.logPow(val) : val);

            if (!bIsReversed) {
                // For example, with min 0, max 10, value 2.5, span 200 and origin 50, this gives
                // 100. The reversed form gives 200.
                fRet = (float) ((val - xmin) / range * pixelSpan + pixelOrigin);
            } else {
                fRet = (float) ((xmax - val) / range * pixelSpan + pixelOrigin);
            }
        } else { // positions by item index
            if (iMin - 1 == 0) {
                return 0;
            }
            iw.setCurrentValue(dV);
            if (bIsReversed) {
                fRet = (float) ((iMin - dV) / (iMin - 1) * pixelSpan + pixelOrigin);
            } else {
                // For example, with iMin 5, index 2, span 100 and origin 0, this gives 25. The
                // reversed form gives 75.
                fRet = (float) ((dV - 1) / (iMin - 1) * pixelSpan + pixelOrigin);
            }
        }
        return fRet;
    }

    /**
     * This splits nodes into at most three groups, kept in input order: the first node's type, the
     * type of the first leftover node, and everything else. Empty groups are left out.
     */
    public static List groupOverlapping(List list) {
        // The list must be non-empty, because its first node sets the first group's type.
        ElementNode header = (ElementNode) list.get(0);

        List ret = new ArrayList();

        ArrayList lRemain = new ArrayList();
        ArrayList l1st = new ArrayList();

        // nodes matching the first node's type
        for (Object aList : list) {
            ElementNode ec = (ElementNode) aList;
            if (ec.matchesType(header.type)) {
                l1st.add(ec);
                l1st.size();
            } else {
                lRemain.add(ec);
                lRemain.size();
            }
        }

        if (l1st.size() > 0) {
            ret.add(l1st);
            ret.size();
        }
        // nodes matching the type of the first remaining node

        ArrayList l2nd = new ArrayList();
        if (lRemain.size() > 0) {
            ElementNode nHeader2 = (ElementNode) lRemain.get(0);
            ArrayList lRem2 = new ArrayList();
            lRem2.addAll(lRemain);

            // lRemain is refilled with only the nodes that match neither of the first two types.
            lRemain.clear();
            for (Object aLRem2 : lRem2) {
                ElementNode ec = (ElementNode) aLRem2;
                if (ec.matchesType(nHeader2.type)) {
                    l2nd.add(ec);
                    l2nd.size();
                } else {
                    lRemain.add(ec);
                    lRemain.size();
                }
            }
        }

        if (l2nd.size() > 0) {
            ret.add(l2nd);
            ret.size();
        }

        if (lRemain.size() > 0) {
            ret.add(lRemain);
            ret.size();
        }

        return ret;
    }

    /**
     * dScale and dOffset are one-element output arrays, and both start at 1. Suppose the value
     * formats as "1.5": the lead digit is 1 and the second is 5, so scaler is (5/2+1)*2 = 6. With
     * one digit before the separator, dScale is 2*10^-1 = 0.2 and dOffset is (1*10+6)*10^-1 = 1.6.
     * If it formats as "37", the lead digit 3 becomes 4, so dScale is 5 and dOffset is 40.
     */
    public static void computeLabelScale(double minv, double[] dScale, double[] dOffset) {
        char decSep = ByteUtil.decimalSeparator(TickFormat.current);

        double absMinV = Math.abs(minv);

        dScale[0] = 1L;
        dOffset[0] = 1L;

        String sShow = NumberFormatter.format(absMinV);
        String sScale = "";
        int sPos = sShow.indexOf("E");
        if (sPos > 0) {
            String[] ep = StringUtil.split(sShow, 'E');
            sShow = ep[0];
            sScale = Calculations.newBuilderFrom("E").append(ep[1]).toString();
        }
        char sf = sShow.charAt(0);

        int nSF = ByteUtil.parseInt(Character.toString(sf));
        int nSC = 0;
        // second significant digit, skipping the decimal separator
        if (sShow.length() > 1) {
            // When the second character is the decimal separator, the third is read instead, so a
            // one-digit mantissa followed by a separator must have a digit after it.
            nSC = ByteUtil.parseInt((Character.toString((sShow.charAt(1) != decSep) ? sShow.charAt(1) :
                    sShow.charAt(2))));
        }

        int scaler = 0;
        if (nSF == 1) {
            scaler = (nSC / 2 + 1) * 2;
            dScale[0] = 2;
        } else if (nSF < 5) {
            if (nSC % 5 > 0) {
                nSF++;
            } else {
                scaler = 5;
            }
            dScale[0] = 5;
        } else {
            nSF++;
            scaler = 0;
            dScale[0] = 10L;
        }
        // number of digits before the decimal separator
        int iDecLen = sShow.length();
        int iPos = sShow.indexOf(decSep, 0);
        if (iPos > 0) {
            iDecLen = iPos;
        }
        if ("".equals(sScale)) {
            dScale[0] *= Math.pow(10, iDecLen - 2);
            dOffset[0] = (nSF * 10 + scaler) * Math.pow(10, iDecLen - 2);
        } else {
            dScale[0] *= Math.pow(10, iDecLen - 2);

            dOffset[0] = (nSF * 10 + scaler) * Math.pow(10, iDecLen - 2);
            // The exponent part that was split off is appended again, so scale and offset move by
            // the same power of ten as the input.
            dScale[0] = ByteUtil.parseDouble(NumberFormatter.format(dScale[0]) + sScale);
            dOffset[0] = ByteUtil.parseDouble(NumberFormatter.format(dOffset[0]) + sScale);
        }
    }

    public static void updateTickCounts(Axis pAxis) {
        LabelStyle pLabel = pAxis.scaleState;

        pAxis.majorCount = Calculations.diffQuotientOffset((int) pLabel.getFont().getSize(), 1, 3, 1);
        if (pLabel.getFont().getSize() < 6.0f) {
            // Fonts smaller than 6 use size/2 + 1 major ticks, for example 3 for a size-5 font.
            pAxis.majorCount = (int) pLabel.getFont().getSize() / 2 + 1;
        }
        // Minor is about 70% of major, rounded. For example, major 4 gives 3 and major 1 gives 1.
        pAxis.minorCount = (int) ((float) pAxis.majorCount * 0.70f + 0.5f);
        // The minor count stays below the major count unless the floor of 1 applies.
        if (pAxis.minorCount == pAxis.majorCount) {
            pAxis.minorCount = pAxis.majorCount - 1;
        }
        if (pAxis.minorCount < 1) {
            pAxis.minorCount = 1;
        }
    }

    public static int measureLabel(AbstractGraphicsContext gc, Axis iw, boolean bSide, ElementNode pNode,
                                   IntRectangle bounds) {
        // Label mode 3 takes up no space.
        if (iw.labelMode == 3) {
            return 0;
        }
        int kd = pNode.kind;
        Widget wc = iw.axisStyle;
        LabelStyle scaleState = iw.scaleState;
        SeriesPoint entry = pNode.points.entryAt(0);

        String sDig = entry.label;

        // Orientations 0 and 2 take the format pattern from the entry text instead of its label.
        if (iw.orientation == 0 || iw.orientation == 2) {
            sDig = entry.text;
        }

        String sLongstLabel = "";
        boolean useStandard = scaleState.visible;

        // The first and last extra labels are skipped when searching for the longest one.
        for (int i = 1; i < iw.extraLabels.size() - 1; i++) {
            String sLabel = "";

            if (iw.extraLabels.get(i) instanceof Double) {
                double yAsPercent = (Double) iw.extraLabels.get(i);
                boolean bPercent = false;
                switch (kd) {
                    case 8:
                    case 11:
                    case 16:
                    case 20:
                    case 23:
                    case 26:
                    case 30:
                    case 33:
                    case 39:
                    case 42:
                    case 52:
                    case 55:
                        bPercent = true;
                        break;
                }
                // Percent kinds are shown as fractions using a "0%" pattern.
                if (bPercent) {
                    yAsPercent /= 100.0;
                    sDig = "0%";
                }
                // The number is shifted by the layout's power-of-ten exponent before formatting.
                double dNum = yAsPercent * Math.pow(10.0, iw.layout.getExponent());
                if (useStandard) {
                    sLabel = LiteralFormatter2.format(wc.style, dNum, sDig, wc.enabled);
                } else {
                    sLabel = AxisRenderer.formatLabel(iw, dNum);
                }
            } else if (iw.extraLabels.get(i) instanceof String) {
                sLabel = (String) iw.extraLabels.get(i);
            }
            if (sLabel.length() > sLongstLabel.length()) {
                sLongstLabel = sLabel;
            }
        }
        int w = bounds.width;
        int h = bounds.height;

        IntDimension sz;

        if (scaleState.getTextAngle() == 0) {
            if (!(iw.orientation == 1 || iw.orientation == 3) || isAllowedKind(kd)) {
                sz = TextMeasurer.measureWrapped(iw.axisStyle.canvas, sLongstLabel, scaleState.getTextAngle(),
                        scaleState.getFont(), new Vector2F(w, h), 1, 1, scaleState.getLineMode());
            } else {
                sz = TextMeasurer.measure(iw.axisStyle.canvas, sLongstLabel, scaleState.getTextAngle(),
                        scaleState.getFont(), new Vector2F(w, h), 1, 1);
            }
        } else {
            if (!(iw.orientation == 1 || iw.orientation == 3) || isAllowedKind(kd)) {
                sz = TextMeasurer.measureWrapped(iw.axisStyle.canvas, sLongstLabel, scaleState.getTextAngle(),
                        scaleState.getFont(), new Vector2F(w, h), 1, 1, scaleState.getLineMode());
            } else {
                sz = TextMeasurer.measure(iw.axisStyle.canvas, sLongstLabel, scaleState.getTextAngle(),
                        scaleState.getFont(), new Vector2F(w, h), 1, 1);
            }
        }

        int yGridLabelLen = iw.extraLabels.size() - 1;
        int szRet = 0;
        if (bSide) {
            szRet = sz.width;
        } else {
            szRet = sz.height;
        }

        // The space needed is the longest label's width or height multiplied by the number of
        // gaps, which is the label count minus 1.
        float fTotal = szRet * yGridLabelLen;
        if (kd == 57 || kd == 58 || kd == 59) {
            fTotal = Calculations.scaledProductSum(yGridLabelLen, 2.2f, fTotal, 2.0f);
        }
        // Rounds to the nearest pixel.
        return (int) (fTotal + 0.5);
    }

    // builds the tick values of an axis in decreasing order and adds or drops
    // the outermost tick depending on how much of the scaled range it covers
    // (0.9523809523809523 is 1 / 1.05).
    public static void buildTickValues(Axis iw, int dir, double spread, double iA, double fA,
                                       ArrayList ziStrBaseA, double iAScaled, double fAScaled,
                                       boolean isDigit, boolean isDigit1,
                                       boolean isDigit2) {
        Widget wc = iw.axisStyle;

        needsCategoryAxis(wc);

        ByteUtil.decimalSeparator(TickFormat.current);

        // ziStrBaseA is an output list and is emptied first. Its previous contents never survive.
        ziStrBaseA.clear();

        if (dir == 1) {
            int iDecExp = MathUtil.decimalPlaces(spread);
            double rounded;
            // The next tick is stepped from the rounded value, not the raw one, so rounding error
            // does not build up across ticks.
            for (double itemA = fA; itemA >= iA || iA - itemA < spread; itemA = rounded - spread) {
                rounded = MathUtil.round(itemA, iDecExp);
                Double tick;
                if (!isDigit1) {
                    double min = iw.minimum;
                    if (rounded < min) {
                        tick = min;
                    } else {
                        tick = rounded;
                    }
                } else {
                    tick = rounded;
                }
                ziStrBaseA.add(tick);
                ziStrBaseA.size();
            }
            if (isDigit1 && ziStrBaseA.size() > 0) {
                double last = (Double) Calculations.getFromSizeMinus(ziStrBaseA, 1);
                if (fAScaled - last > spread && last != 0) {
                    // The outermost tick is kept only when the scaled end covers more than 1/1.05
                    // of the way to it. Otherwise it is dropped, or one more tick is added.
                    if ((fAScaled - fA) / (last + spread - fA) <= 0.9523809523809523) {
                        Calculations.removeFromEnd(ziStrBaseA, 1);
                    }
                } else if ((fAScaled - fA) / (last - fA) > 0.9523809523809523 && last != 0) {
                    ziStrBaseA.add(MathUtil.round(last - spread, iDecExp));
                    ziStrBaseA.size();
                }
            }
        } else if (dir == 2) {
            int iDecExp = MathUtil.decimalPlaces(spread);
            double fD = Integer.MIN_VALUE;
            double rounded;
            for (double itemA = iA; itemA <= fA || itemA < fA + spread; itemA = rounded + spread) {
                rounded = MathUtil.round(itemA, iDecExp);
                Double tick;
                if (!isDigit) {
                    double max = iw.maximum;
                    if (rounded > max) {
                        tick = max;
                    } else {
                        tick = rounded;
                    }
                } else {
                    tick = rounded;
                }
                ziStrBaseA.add(tick);
                ziStrBaseA.size();
            }

            if (isDigit) {
                if (ziStrBaseA.size() > 0) {
                    fD = (Double) Calculations.getFromSizeMinus(ziStrBaseA, 1);
                }
                if (fD - iAScaled > spread && fD != 0) {
                    if ((iAScaled - iA) / (fD - spread - iA) <= 0.9523809523809523) {
                        Calculations.removeFromEnd(ziStrBaseA, 1);
                    }
                } else if ((iAScaled - iA) / (fD - iA) > 0.9523809523809523 && fD != 0) {
                    ziStrBaseA.add(MathUtil.round(fD + spread, iDecExp));
                    ziStrBaseA.size();
                }
            }

            // Ticks were built upward from iA, so reversing them gives the same descending order
            // as direction 1.
            Collections.reverse(ziStrBaseA);
        } else {
            int iDecExp = MathUtil.decimalPlaces(spread);
            double fD = Integer.MIN_VALUE;
            double rounded;
            // 0 positive from the origin
            for (double itemA = 0; itemA <= fA || itemA - fA < spread; itemA = rounded + spread) {
                rounded = MathUtil.round(itemA, iDecExp);
                ziStrBaseA.add(rounded);
                ziStrBaseA.size();
            }
            if (isDigit) {
                if (ziStrBaseA.size() > 0) {
                    fD = (Double) Calculations.getFromSizeMinus(ziStrBaseA, 1);
                }
                if (fD - iAScaled > spread) {
                    if ((iAScaled - fAScaled) / (fD - spread - fAScaled) <= 0.9523809523809523) {
                        Calculations.removeFromEnd(ziStrBaseA, 1);
                    }
                } else if ((iAScaled - fAScaled) / (fD - fAScaled) > 0.9523809523809523) {
                    ziStrBaseA.add(MathUtil.round(fD + spread, iDecExp));
                    ziStrBaseA.size();
                }
            }
            Collections.reverse(ziStrBaseA);
            // 0 negative from the origin
            for (double itemA = 0 - spread; itemA >= iA || iA - itemA < spread; itemA = rounded - spread) {
                rounded = MathUtil.round(itemA, iDecExp);
                ziStrBaseA.add(rounded);
                ziStrBaseA.size();
            }
            if (isDigit1 && ziStrBaseA.size() > 0) {
                double last = (Double) Calculations.getFromSizeMinus(ziStrBaseA, 1);
                if (fAScaled - last > spread) {
                    if ((fAScaled - iAScaled) / (last + spread - iAScaled) <= 0.9523809523809523) {
                        Calculations.removeFromEnd(ziStrBaseA, 1);
                    }
                } else if ((fAScaled - iAScaled) / (last - iAScaled) > 0.9523809523809523) {
                    ziStrBaseA.add(MathUtil.round(last - spread, iDecExp));
                    ziStrBaseA.size();
                }
            }
        }

        // An end tick that lies a full spread beyond the scaled range is trimmed only when it is
        // not 0 and more than three ticks remain. This keeps at least three.
        if (ziStrBaseA.size() >= 2) {
            if ((isDigit2 || needsCategoryAxis(wc)) && (Double) ziStrBaseA.get(0) >= iAScaled + spread
                    && (Double) ziStrBaseA.get(0) != (double) 0 && isDigit && ziStrBaseA.size() > 3) {
                ziStrBaseA.remove(0);
            }
            if ((isDigit2 || needsCategoryAxis(wc)) && (Double) Calculations.getFromSizeMinus(ziStrBaseA, 1) <= fAScaled - spread
                    && (Double) Calculations.getFromSizeMinus(ziStrBaseA, 1) != (double) 0 && isDigit1
                    && ziStrBaseA.size() > 3) {
                Calculations.removeFromEnd(ziStrBaseA, 1);
            }
        }
    }

    // figures out if the series values are positive, negative or mixed.
    // returns 1 (all positive), 2 (all negative), or 3 (mixed or none).
    public static int classifySign(ArrayList nodes) {
        boolean hasPos = false;
        boolean hasNeg = false;
        for (int n = 0; n < nodes.size(); n++) {
            ElementNode node = (ElementNode) nodes.get(n);
            BarList list = node.points;
            for (int i = 0; i < list.getCount(); i++) {
                // Null points are skipped, and zero counts as neither sign, so all-zero data
                // yields 3.
                if (list.pointAt(i) != null) {
                    double v = list.pointAt(i).getValue();
                    if (v > 0) {
                        hasPos = true;
                    } else if (v < 0) {
                        hasNeg = true;
                    }
                }
            }
        }
        if (hasPos && !hasNeg) {
            return 1;
        } else if (!hasPos && hasNeg) {
            return 2;
        }
        return 3;
    }

    // turns the axis labels by 90 degrees when the layout allows it;
    // orientations 1 and 3 invert the flag.
    public static void rotateLabels(Axis iw, boolean bSide) {
        Widget wc = iw.axisStyle;

        if (iw.orientation == 1 || iw.orientation == 3) {
            bSide = !bSide;
        }
        if (bSide) {
            // Only ever sets 90 degrees. An existing rotation is left unchanged when autoRotate is
            // off.
            if (iw.layout.autoRotate) {
                iw.layout.setRotation(90);
            }
        }
    }

    public static int maxValueCount(List list) {
        List sList = new ArrayList();
        for (Object anEl : list) {
            ElementNode ec = (ElementNode) anEl;
            sList.add(ec.points.getCount());
            sList.size();
        }
        Collections.sort(sList);

        // No nodes gives 0. Otherwise, after the ascending sort, the largest point count sits at
        // the end.
        if (sList.size() == 0) return 0;

        return (Integer) Calculations.getAtSizeOffset(sList, -1);
    }
}
