package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.Iterator;

public class ChartSeriesList extends ItemList {

    /**
     * Set once by the constructor; the draw methods ignore it and use the worksheet they are
     * passed.
     */
    public Worksheet worksheet;

    public ChartSeriesList(Worksheet worksheet){
        super();
        this.worksheet = worksheet;
    }

    /**
     * 取得指定系列
     * */
    public Chart getSeries(int index){

        // Casts without checking, so an element that is not a Chart throws ClassCastException
        // here.
        Chart obj = (Chart) items.get(index);
        return obj;
    }

    /**
     * Returns true when both codes fall in the same fixed group. Equal codes always match, even
     * codes no group lists, so (99, 99) is true while (99, 0) reaches no case and is false. Groups
     * are 0–5, 6–11, 12–13, 14–20, 21–27, 28–34, 35–36, 37–43, 44–49, 50–56, 57–59, 60–64, 65–68
     * and 69–72; for example (2, 5) is true but (5, 6) is false.
     */
    public static boolean isSameCategory(int type1, int type2) {

        if (type1 == type2) {
            return true;
        }
        switch (type1) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // 03 is an octal literal equal to 3, so the accepted set is exactly 0 through 5.
                return (type2 == 0 || type2 == 1 || type2 == 2 || type2 == 03 || type2 == 4 || type2 == 5);
            // 69–72 form their own group, separate from 0–5, so (3, 70) enters case 3 above and
            // returns false.
            case 69:
            case 70:
            case 71:
            case 72:
                return (type2 == 69 || type2 == 70 || type2 == 71 || type2 == 72);
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                return (type2 == 6 || type2 == 7 || type2 == 8 || type2 == 9 || type2 == 10 || type2 == 11);
            case 12:
            case 13:
                return (type2 == 12 || type2 == 13);
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                return (type2 == 14 || type2 == 15 || type2 == 16 || type2 == 17 || type2 == 18 || type2 == 19 || type2 == 20);
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
                return (type2 == 21 || type2 == 22 || type2 == 23 || type2 == 24 || type2 == 25 || type2 == 26 || type2 == 27);
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
                return (type2 == 28 || type2 == 29 || type2 == 30 || type2 == 31 || type2 == 32 || type2 == 33 || type2 == 34);
            case 35:
            case 36:
                return (type2 == 35 || type2 == 36);
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
                return (type2 == 37 || type2 == 38 || type2 == 39 || type2 == 40 || type2 == 41 || type2 == 42 || type2 == 43);
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
                return (type2 == 44 || type2 == 45 || type2 == 46 || type2 == 47 || type2 == 48 || type2 == 49);
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
                return (type2 == 50 || type2 == 51 || type2 == 52 || type2 == 53 || type2 == 54 || type2 == 55 || type2 == 56);
            case 57:
            case 58:
            case 59:
                return (type2 == 57 || type2 == 58 || type2 == 59);
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
                return (type2 == 60 || type2 == 61 || type2 == 62 || type2 == 63 || type2 == 64);
            case 65:
            case 66:
            case 67:
            case 68:
                return (type2 == 65 || type2 == 66 || type2 == 67 || type2 == 68);
        }
        // Reached only by a type1 that no case lists, such as 73–78 or a negative code, when it
        // differs from type2.
        return false;
    }

    /**
     * A stricter grouping than isSameCategory, checked in order. Identical codes return true
     * before any other test, so (3, 3) passes although 3 is a 3-D code. Otherwise a 3-D code on
     * either side throws IllegalArgumentException, e.g. (0, 3). Then both codes must share one of
     * the sets below, and a type1 outside all of them gives false, e.g. (12, 0).
     */
    public static boolean isSameChartKind(int type1, int type2) {
        if (type1 == type2) {
            return true;
        } else if (is3DType(type1) || is3DType(type2)) {
            throw new IllegalArgumentException("You could not combin 2-D and 3-D chart types");
        } else if ((type1 == 0) ||
                type1 == 1 ||
                type1 == 2 ||
                type1 == 14 ||
                type1 == 15 ||
                type1 == 16 ||
                type1 == 37 ||
                type1 == 38 ||
                type1 == 39 ||
                type1 == 40 ||
                type1 == 41 ||
                type1 == 42 ||
                type1 == 60 ||
                type1 == 61 ||
                type1 == 62 ||
                type1 == 63 ||
                type1 == 64) {
            // Both sides test the same set, so the result is symmetric: (15, 62) and (62, 15) are
            // both true.
            return (type2 == 0 ||
                    type2 == 1 ||
                    type2 == 2 ||
                    type2 == 14 ||
                    type2 == 15 ||
                    type2 == 16 ||
                    type2 == 37 ||
                    type2 == 38 ||
                    type2 == 39 ||
                    type2 == 40 ||
                    type2 == 41 ||
                    type2 == 42 ||
                    type2 == 60 ||
                    type2 == 61 ||
                    type2 == 62 ||
                    type2 == 63 ||
                    type2 == 64);
        } else if (type1 == 6 ||
                type1 == 7 ||
                type1 == 8) {
            // (6, 9) throws above because 9 is 3-D, even though isSameCategory puts 6 and 9 in one
            // group.
            return (type2 == 6 ||
                    type2 == 7 ||
                    type2 == 8);
        } else if (type1 == 35 ||
                type1 == 36) {
            return (type2 == 35 ||
                    type2 == 36);
        } else if (type1 == 44 ||
                type1 == 46 ||
                type1 == 49) {
            // Only 44, 46 and 49 of the 44–49 group are listed; 45 and 48 are 3-D and already
            // threw, while 47 falls to the final false.
            return (type2 == 44 ||
                    type2 == 46 ||
                    type2 == 49);
        } else if (type1 == 57 ||
                type1 == 58) {
            // 57 and 58 pair with each other but not with 59.
            return (type2 == 57 ||
                    type2 == 58);
        } else if (type1 == 59) {
            // Any pair reaching this line has type2 different from 59, because equal codes
            // returned true at the top, so this always yields false.
            return (type2 == 59);
        } else {
            return false;
        }
    }

    /**
     * True for 69–72 plus one code from several isSameCategory groups: 3, 17, 27, 34, 43 and 56.
     * Every code listed here also passes is3DType.
     */
    public static boolean isSpecialSeriesType(int type) {
        switch (type) {
            case 69:
            case 70:
            case 71:
            case 72:
            case 3:
            case 17:
            case 27:
            case 34:
            case 43:
            case 56:
                return true;
        }
        return false;
    }

    /**
     * Covers 6–11, 14–20 and the codes 73, 74, 75 and 78, which no isSameCategory group lists.
     */
    public static boolean isPieFamily(int type) {
        switch (type) {
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 73:
            case 74:
            case 75:
            case 78:
                return true;
        }
        return false;
    }

    /**
     * Covers 44–49 plus 76 and 77; together with isPieFamily it decides isPlainType.
     */
    public static boolean isBarFamily(int type) {
        switch (type) {
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 76:
            case 77:
                return true;
        }
        return false;
    }

    /**
     * Codes are picked individually across several groups, e.g. 1 and 4 from 0–5 and 7 and 10 from
     * 6–11, so no range test can replace the list.
     */
    public static boolean isLineFamily(int type) {
        switch (type) {
            case 1:
            case 4:
            case 7:
            case 10:
            case 15:
            case 19:
            case 22:
            case 25:
            case 29:
            case 32:
            case 38:
            case 41:
            case 51:
            case 54:
                return true;
        }
        return false;
    }

    /**
     * True for 9–11, 17–34 and 50–56; every code it accepts also passes is3DType.
     */
    public static boolean isAreaOrBarType(int type) {
        switch (type) {
            case 9:
            case 10:
            case 11:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
                return true;
        }
        return false;
    }

    /**
     * Union of isRadarType (12, 13) and isBubbleType (60–64).
     */
    public static boolean isRadarOrBubbleType(int type) {
        switch (type) {
            case 12:
            case 13:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
                return true;
        }
        return false;
    }

    public static boolean isScatterType(int type) {
        switch (type) {
            case 35:
            case 36:
                return true;
        }
        return false;
    }

    public static boolean isStockType(int type) {
        switch (type) {
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
                return true;
        }
        return false;
    }

    public static boolean isCandlestickType(int type) {
        switch (type) {
            case 57:
            case 58:
            case 59:
                return true;
        }
        return false;
    }

    /**
     * Accepts 0–5 only; 3, 4 and 5 also pass is3DType, so a code can satisfy both.
     */
    public static boolean is2DType(int type) {
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return true;
        }
        return false;
    }

    /**
     * Defined by exclusion, so any code neither family lists counts as plain, including unknown
     * ones such as 100 or -1.
     */
    public static boolean isPlainType(int type) {
        return (!isBarFamily(type) && !isPieFamily(type));
    }

    /**
     * isSameChartKind uses this set to reject mixing, so adding a code here makes that method
     * throw whenever the code is paired with a different one.
     */
    public static boolean is3DType(int type) {
        switch (type) {
        case 3:
        case 4:
        case 5:
        case 9:
        case 10:
        case 11:
        case 13:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
        case 25:
        case 26:
        case 27:
        case 28:
        case 29:
        case 30:
        case 31:
        case 32:
        case 33:
        case 34:
        case 43:
        case 45:
        case 48:
        case 50:
        case 51:
        case 52:
        case 53:
        case 54:
        case 55:
        case 56:
        case 69:
        case 70:
        case 71:
        case 72:
            return true;
        }
        return false;
    }

    public static boolean isSurfaceType(int type) {
        switch (type) {
        case 65:
        case 66:
        case 67:
        case 68:
            return true;
        }
    	return false;
    }

    public static boolean isRadarType(int type) {
        return type == 12 || type == 13;
    }

    /**
     * Types besides the pie codes (isBarFamily) whose data labels can show a percentage (the
     * label's underline flag): the doughnut codes 35 and 36 (isScatterType).
     */
    public static boolean hasUnderlineOption(int type) {
        // Shares its set with isScatterType, so changing either method changes both answers.
        return isScatterType(type);
    }

    /** Types whose data labels can show the bubble size (the label's strikethrough flag): 12 and 13, the codes that write a third (size) formula. */
    public static boolean hasStrikethroughOption(int type) {
        // Delegates to isRadarType, so it accepts exactly 12 and 13.
        return isRadarType(type);
    }

    /**
     * Same codes as the 69–72 group of isSameCategory, and all of them pass is3DType.
     */
    public static boolean isCylinderType(int type) {
        switch (type) {
            case 69:
            case 70:
            case 71:
            case 72:
                return true;
        }
        return false;
    }

    /**
     * Hex 0x3c–0x40 are decimal 60–64, the same codes as the 60–64 group in isSameCategory and
     * isRadarOrBubbleType.
     */
    public static boolean isBubbleType(int type) {
        switch (type) {
            case 0x3c:
            case 0x3d:
            case 0x3e:
            case 0x3f:
            case 0x40:
                return true;
        }
        return false;
    }

    /**
     * Inverted test: false only for 35, 36 and 44–49, and true for every other code, including
     * unknown ones.
     */
    public static boolean isNotRadarFamily(int type) {
        switch (type) {
            case 35:
            case 36:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
                return false;
        }
        return true;
    }

    /** The chart at index of the sheet's chart list. */
    public Chart getChart(int index) {
        return (Chart) items.get(index);
    }

    @Override
    public Object get(int index) {
        // Returns the element without the Chart cast that getChart and getSeries apply.
        return items.get(index);
    }

    /**
     * For each series of each chart, in list order, hands up to four byte arrays to
     * ByteUtil.drawBytes. The order is the raw value when it is a byte[], then the name, value and
     * category formula bytes, each skipped when its holder or bytes are null. col1, row1 and the
     * fixed 0, 0, -1, -1 arguments are the same for every call.
     */
    public void drawImages(int col1, int row1, Worksheet worksheet, boolean updateEx) {
        Iterator it = this.iterator();
        while(it.hasNext()){
            Chart chart = (Chart)it.next();
            Iterator chartIt = chart.seriesFormat.iterator();
            while(chartIt.hasNext()){
                ChartSeries series = (ChartSeries)chartIt.next();
                // A rawValue of any type other than byte[] is skipped without error.
                if(series.rawValue != null && series.rawValue instanceof byte[]){
                    byte[] b = (byte[])series.rawValue;
                    ByteUtil.drawBytes(worksheet, updateEx, col1, row1, 0, 0, -1, -1, b);
                }
                if(series.nameFormula != null && series.nameFormula.bytes != null){
                    ByteUtil.drawBytes(worksheet, updateEx, col1, row1, 0, 0, -1, -1, series.nameFormula.bytes);
                }
                if(series.valueFormula != null && series.valueFormula.bytes != null){
                    ByteUtil.drawBytes(worksheet, updateEx, col1, row1, 0, 0, -1, -1, series.valueFormula.bytes);
                }
                if(series.categoryFormula != null && series.categoryFormula.bytes != null){
                    ByteUtil.drawBytes(worksheet, updateEx, col1, row1, 0, 0, -1, -1, series.categoryFormula.bytes);
                }
            }
        }
    }

    /**
     * Same walk and order as drawImages, but through ByteUtil.drawBytesAndClear. After the name
     * and value formulas are drawn, their cache is set to null when isStale() reports true. The
     * category formula's cache is left as it is.
     */
    public void drawImagesAndClear(int col1, int row1, Worksheet worksheet, boolean updateEx) {
        Iterator it = this.iterator();
        while(it.hasNext()){
            Chart chart = (Chart)it.next();
            Iterator chartIt = chart.seriesFormat.iterator();
            while(chartIt.hasNext()){
                ChartSeries series = (ChartSeries)chartIt.next();
                if(series.rawValue != null && series.rawValue instanceof byte[]){
                    byte[] b = (byte[])series.rawValue;
                    ByteUtil.drawBytesAndClear(worksheet, updateEx, col1, row1, 0, 0, -1, -1, b);
                }
                if(series.nameFormula != null && series.nameFormula.bytes != null){
                    ByteUtil.drawBytesAndClear(worksheet, updateEx, col1, row1, 0, 0, -1, -1, series.nameFormula.bytes);
                    // The null test runs before isStale(), so a formula with no cache is never
                    // asked; a cache that is not stale is kept.
                    if(series.nameFormula.cache != null && series.nameFormula.isStale())
                        series.nameFormula.cache = null;
                }
                if(series.valueFormula != null && series.valueFormula.bytes != null){
                    ByteUtil.drawBytesAndClear(worksheet, updateEx, col1, row1, 0, 0, -1, -1, series.valueFormula.bytes);
                    // Same rule as for the name formula: only a present, stale cache is dropped.
                    if(series.valueFormula.cache != null && series.valueFormula.isStale())
                        series.valueFormula.cache = null;
                }
                if(series.categoryFormula != null && series.categoryFormula.bytes != null){
                    ByteUtil.drawBytesAndClear(worksheet, updateEx, col1, row1, 0, 0, -1, -1, series.categoryFormula.bytes);
                }
            }
        }
    }
}
