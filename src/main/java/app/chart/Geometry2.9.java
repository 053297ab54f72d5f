package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;
import java.util.List;

public final class Geometry2 {

    // Rounds the fractional hundredths of the value to a "nice" step (5, 9, 10, 20, 30, 50 or 90).
    public static double roundToNiceValue(double value) {
        double abs = Math.abs(value);
        double v2 = abs * 100.0;
        double v3 = abs - (int) abs + (v2 % 100.0);
        // Fractions of 4 hundredths or less fall through every branch and are kept unchanged.
        if (v3 >= 58.0 && v3 < 96.0) {
            v3 = 90.0;
        } else if (v3 > 38.0) {
            v3 = 50.0;
        } else if (v3 > 28.0) {
            v3 = 30.0;
        } else if (v3 > 19.5) {
            v3 = 20.0;
        } else if (v3 > 9.5) {
            v3 = 10.0;
        } else if (v3 > 5.71) {
            v3 = 9.0;
        } else if (v3 > 4.0) {
            v3 = 5.0;
        }

        // The integer part comes back whole and only the fraction is snapped, e.g. 2.45 gives v3
        // about 45.45, which snaps to 50, so the result is 2.5. The sign is reapplied last.
        return (v3 / 100.0 + (int) v2 / 100) * (value > 0.0 ? 1 : -1);
    }

    public static void computeExtents(List events, double[] outLow, double[] outHigh, Axis axis) {
        List groups = groupOverlapping(events);

        outLow[0] = 0.0;
        outHigh[0] = 0.0;

        for (int i = 0; i < ((ArrayList) groups).size(); i++) {
            ArrayList group = (ArrayList) ((ArrayList) groups).get(i);
            double[] localLow = {0.0};
            double[] localHigh = {0.0};
            // The total group count is passed so each group's range can depend on how many groups
            // there are.
            calcDataRange(group, localLow, localHigh, axis, ((ArrayList) groups).size());

            double low = localLow[0];
            double high = localHigh[0];
            // The first group seeds the extents. If there are no groups, both outputs stay 0.0.
            if (i == 0) {
                outLow[0] = low;
                outHigh[0] = high;
            } else {
                if (low < outLow[0]) {
                    outLow[0] = low;
                }
                if (high > outHigh[0]) {
                    outHigh[0] = high;
                }
            }
        }
    }

    public static void splitMantissa(double value, double[] outIntPart, double[] outFracPart) {
        // Flag 0 marks a negative input. Both outputs are negated at the end, so the work is done
        // on the magnitude.
        int sign = value < 0.0 ? 0 : 1;
        double abs = Math.abs(value);
        outIntPart[0] = 0.0;
        outFracPart[0] = 0.0;

        // Exactly 1.0 takes the scaled branch, not the direct one. Zero leaves both outputs at
        // 0.0.
        if (abs > 1.0) {
            computeLabelScale(abs, outIntPart, outFracPart);
        } else if (abs != 0.0) {
            // Scale small values up by a power of ten, then scale the results back down.
            double exp = MathUtil2.decimalExponent(abs);
            computeLabelScale(abs * Math.pow(10.0, exp), outIntPart, outFracPart);
            outIntPart[0] /= Math.pow(10.0, exp);
            outFracPart[0] /= Math.pow(10.0, exp);
        }

        if (sign == 0) {
            outIntPart[0] = -outIntPart[0];
            outFracPart[0] = -outFracPart[0];
        }
    }

    // Depth of the tree, following the first child at each level.
    public static int countLevels(NodeTree tree) {
        // An empty tree has depth 0.
        if (((ItemList) tree).getCount() == 0) {
            return 0;
        }
        Measure item = tree.getItem(0);
        int depth = 1;
        for (; ((ItemList) item.getTarget()).getCount() > 0; item = item.getTarget().getItem(0)) {
            depth++;
        }
        return depth;
    }

    public static ArrayList[] collectLevels(NodeTree tree) {
        ArrayList[] levels = null;
        int depth = countLevels(tree);
        // Returns null for depths 0 and 1. Otherwise it fills one list per level except the
        // deepest.
        if (depth > 1) {
            levels = new ArrayList[depth - 1];
            for (int level = 0; level < levels.length; level++) {
                levels[level] = new ArrayList();
                collectLeafNodes(tree, level, 0, levels[level]);
            }
        }
        return levels;
    }

    public static ArrayList collectLastLevel(NodeTree tree) {
        ArrayList list = new ArrayList();
        // For an empty tree the level passed here is -1.
        collectLeafNodes(tree, countLevels(tree) - 1, 0, list);
        return list;
    }

    public static boolean isAllowedKind(int kind) {
        return kind == 6 || kind == 7 || kind == 8 || kind == 9 || kind == 10 || kind == 11 ||
               kind == 24 || kind == 25 || kind == 26 || kind == 31 || kind == 32 || kind == 33 ||
               kind == 53 || kind == 54 || kind == 55;
    }

    public static boolean isAllowedCode(int code) {
        // Same set as isAllowedKind plus 74.
        return code == 6 || code == 7 || code == 8 || code == 9 || code == 10 || code == 11 ||
               code == 24 || code == 25 || code == 26 || code == 31 || code == 32 || code == 33 ||
               code == 53 || code == 54 || code == 55 || code == 74;
    }

    public static boolean readValue(Object value, boolean asInteger, int[] output) throws Exception {
        // -10000 stays in the output whenever no branch writes a value.
        output[0] = -10000;
        if (value == null) return false;

        int kind = ByteUtil.typeCode(value.getClass());
        if (kind == 3 || kind == 14 || kind == 9) {
            output[0] = ByteUtil.intValue(value);
            return true;
        }
        if (kind == 16) {
            output[0] = AxisRenderer.toIntValue(ByteUtil.unwrapValue(value), asInteger);
            // For kind 16, only a positive result counts as success.
            return output[0] > 0;
        }
        return MathUtil2.parseValue(value, output);
    }

    public static boolean isLineTerminator(int value) {
        return value == 13 || value == 12;
    }

    public static float measureTextWidth(Axis axis, int availableWidth, int startIndex, boolean includeLabel) {
        return valueToPosition(axis, availableWidth, startIndex, includeLabel);
    }

    public static float measureCachedTextWidth(Axis axis, int availableWidth, int startIndex, boolean includeLabel, ChartData2 dataSet) {
        return positionOf(axis, availableWidth, startIndex, includeLabel, dataSet);
    }
}
