/*
 * Holds page layout attributes for each device code, keyed by numbers, and caches them per code.
 * current() reads the code from ChronologyRegistry and returns the cached set if there is one.
 * Otherwise it copies every static default, adds margins from pageSizeFor and widths and heights
 * from widthFor and heightFor, then caches the result. The static initializer fills defaults at
 * class load, before current() can copy from it. Getters cast valueOrDefault to Integer, Boolean
 * or the attribute type, so a value stored under another type raises ClassCastException.
 */
package app.layout;

import app.codec2.ChronologyRegistry;
import app.codec2.DisposableList;

public final class LayoutSettings2 extends AttributeCollection implements IndexedAccessor {
    /**
     * The cache is keyed by device code and shared by all threads; every access goes through lock.
     */
    public static DisposableList<LayoutSettings2> cache = new DisposableList<>(0);
    public static Object lock = new Object();

    /**
     * pageSizeFor returns this same instance for code -1, while every listed code gets a new
     * MarginSet on each call.
     */
    public static MarginSet defaultPageSize = new MarginSet(1800, 1800, 1440, 1440);
    public static LayoutSettings2 defaults;

    // Codes that are not listed fall back on their low byte.
    public static MarginSet pageSizeFor(int code) {
        // For example, 6153 is not listed and 6153 & 0xff is 9, so it gets 1440 on all sides. 3084
        // gives low byte 12, which matches no rule, so it gets 1417 on all sides.
        switch (code) {
            case -1:
                return defaultPageSize;
            case 1026: case 1029: case 1036: case 1043: case 1044: case 1045:
            case 1050: case 1053: case 1055: case 2060: case 2067: case 4108:
                return new MarginSet(1417, 1417, 1417, 1417);
            case 1032: case 1037: case 2052:
                return new MarginSet(1800, 1800, 1440, 1440);
            case 1040: case 2064:
                return new MarginSet(1417, 1134, 1134, 1134);
            case 1041:
                return new MarginSet(1701, 1701, 1985, 1701);
            case 1049: case 1092:
                return new MarginSet(1701, 850, 1134, 1134);
            case 1033: case 2057: case 3081: case 4105: case 5129:
                return new MarginSet(1440, 1440, 1440, 1440);
            case 1046: case 2058: case 2070: case 3082: case 11274: case 13322:
                return new MarginSet(1701, 1701, 1417, 1417);
            case 1031: case 2055: case 3079: case 4103: case 5127:
                return new MarginSet(1417, 1417, 1417, 1134);
            case 1030: return new MarginSet(1134, 1134, 1701, 1701);
            case 1058: return new MarginSet(1417, 850, 850, 850);
            case 1063: return new MarginSet(1701, 567, 1701, 1134);
            default: {
                int lowByte = code & 0xff;
                if (lowByte == 9) return new MarginSet(1440, 1440, 1440, 1440);
                if (lowByte == 7) return new MarginSet(1417, 1417, 1417, 1134);
                if (lowByte == 10) return new MarginSet(1701, 1701, 1417, 1417);
                return new MarginSet(1417, 1417, 1417, 1417);
            }
        }
    }

    public static Object currentValue(int key) {
        // current() copies every default into its own values, so this sees the default keys too.
        return current().getOwnValue(key);
    }

    public static int currentDeviceCode() {
        return ChronologyRegistry.getInstance().getCode();
    }

    public static LayoutSettings2 current() {
        int deviceCode = currentDeviceCode();

        LayoutSettings2 cached;
        // The lock covers only the lookup and the store, not the build. Two threads that miss on
        // the same code at once may therefore each build a set.
        synchronized (lock) {
            cached = cache.get(deviceCode);
        }
        if (cached != null) return cached;

        LayoutSettings2 settings = new LayoutSettings2();
        // Defaults go in first, so the page keys added below replace whatever the defaults hold
        // for them.
        for (int i = 0; i < defaults.getCount(); i++) {
            settings.addAttribute(defaults.keyAt(i), defaults.valueAt(i));
        }

        MarginSet pageSize = pageSizeFor(deviceCode);
        settings.addAttribute(2280, pageSize.left);
        settings.addAttribute(2290, pageSize.right);
        settings.addAttribute(2300, pageSize.top);
        settings.addAttribute(2310, pageSize.bottom);

        // With tight false, codes -1 and 1033 give 720 and all others give 708. The same value is
        // stored under both 2320 and 2330.
        int halfPageWidth = widthFor(deviceCode, false);
        settings.addAttribute(2320, halfPageWidth);
        settings.addAttribute(2330, halfPageWidth);
        settings.removeAttribute(2370);
        settings.addAttribute(2370, heightFor(deviceCode, false));

        synchronized (lock) {
            // The set is stored only after it is fully filled, so later calls never see a partial
            // set.
            cache.put(deviceCode, settings, false);
        }
        return settings;
    }

    public LayoutSettings2() { }

    public final void setPageWidth(int w)     { setAttribute(2030, w); }
    public final void setCurrentColumn(int c) { setAttribute(2350, c); }
    public final void setColumnSpacing(int s) { setAttribute(2370, s); }
    public final void setMaxLines(int m)      { setAttribute(2200, m); }
    /** Key 2200 is the page number start (\pgnstarts, w:pgNumType w:start). */
    public final void setPageNumberStart(int start) { setMaxLines(start); }
    public final void setFitToPage(boolean b) { setAttribute(2360, b); }

    public final LineAttributes getSpacingBefore() { return (LineAttributes) valueOrDefault(2140); }
    public final LineAttributes getSpacingAfter()  { return (LineAttributes) valueOrDefault(2160); }
    public final LineAttributes getIndentStart()   { return (LineAttributes) valueOrDefault(2130); }
    public final LineAttributes getIndentEnd()     { return (LineAttributes) valueOrDefault(2150); }
    /** The page borders under their own names: \pgbrdrt 2130, \pgbrdrl 2140, \pgbrdrb 2150, \pgbrdrr 2160. */
    public final LineAttributes getTopPageBorder()    { return getIndentStart(); }
    public final LineAttributes getLeftPageBorder()   { return getSpacingBefore(); }
    public final LineAttributes getBottomPageBorder() { return getIndentEnd(); }
    public final LineAttributes getRightPageBorder()  { return getSpacingAfter(); }
    public final GlyphRunList   getFootnotes()     { return (GlyphRunList) valueOrDefault(2380); }

    public final int getTopMargin()    { return (Integer) valueOrDefault(2300); }
    public final int getBottomMargin() { return (Integer) valueOrDefault(2310); }
    public final int getRightMargin()  { return (Integer) valueOrDefault(2290); }
    public final int getLeftMargin()   { return (Integer) valueOrDefault(2280); }
    public final int getLineSpacing()  { return (Integer) valueOrDefault(2210); }
    public final int getPageHeight()   { return (Integer) valueOrDefault(2260); }
    public final int getColumnSpacing(){ return (Integer) valueOrDefault(2370); }
    public final int getColumnCount()  { return (Integer) valueOrDefault(2350); }
    public final int getColumnHeight() { return (Integer) valueOrDefault(2200); }
    public final int getPageCount()    { return (Integer) valueOrDefault(2500); }

    public final boolean isTwoColumn() { return (Boolean) valueOrDefault(2360); }
    public final boolean isHyphenated(){ return (Boolean) valueOrDefault(2450); }
    public final boolean isJustified() { return (Boolean) valueOrDefault(2050); }

    /**
     * Subtracts keys 2280 and 2290 from key 2260, plus key 2312 only when first is true. For code
     * 1033 with defaults: 12240 - 1440 - 1440 - 0 = 9360.
     */
    public final int availableHeight(boolean first) {
        int headerHeight = first ? (Integer) valueOrDefault(2312) : 0;
        return getPageHeight() - getLeftMargin() - getRightMargin() - headerHeight;
    }

    public final int remainingHeight(boolean first) {
        isTwoColumn();
        int available = availableHeight(first);
        int cols = getColumnCount();
        // Subtracts one spacing for each gap between columns; the max keeps a count of zero or
        // less from adding height. With 9360 available, 2 columns and spacing 720, the result is
        // 9360 - 720 = 8640.
        return available - getColumnSpacing() * Math.max(cols - 1, 0);
    }

    @Override
    public final Object getValueAt(int index) { return getDefault(index); }
    @Override
    public final void setValueAt(int key, Object value) {
        // Setting either of these keys first removes any own value under 2090, so it does not
        // outlive the change.
        if (key == 2260 || key == 2270) {
            removeAttribute(2090);
        }
        setAttribute(key, value);
    }
    @Override
    public final Object getLabelAt(int index) { return getOwnValue(index); }
    @Override
    public final Object getNameAt(int index)  { return valueOrDefault(index); }

    /**
     * Every call goes through current(), so the root follows the device code in force at the
     * moment of the call.
     */
    @Override
    public final AttributeSet4 getRootAttributes() { return current(); }

    static {
        // These values become the base of every set built by current(). Page margins and keys
        // 2320, 2330 and 2370 are not here; current() adds them per device.
        defaults = new LayoutSettings2();
        defaults.addAttribute(2030, 2);
        defaults.addAttribute(2040, false);
        defaults.addAttribute(2100, false);
        defaults.addAttribute(2340, 0);
        defaults.addAttribute(2440, 0);
        defaults.addAttribute(2450, false);
        defaults.addAttribute(2260, 12240);
        defaults.addAttribute(2270, 15840);
        defaults.addAttribute(2210, 1);
        defaults.addAttribute(2090, 0);
        defaults.addAttribute(2312, 0);
        defaults.addAttribute(2070, 0);
        defaults.addAttribute(2080, 0);
        defaults.addAttribute(2020, 0);
        defaults.addAttribute(2190, 0);
        defaults.addAttribute(2010, 0);
        defaults.addAttribute(2050, false);
        defaults.addAttribute(2200, 1);
        defaults.addAttribute(2110, 0);
        defaults.addAttribute(2120, 0);
        defaults.addAttribute(2400, 0);
        defaults.addAttribute(2180, 1);
        defaults.addAttribute(2360, true);
        defaults.addAttribute(2350, 1);
        defaults.addAttribute(2060, false);
        defaults.addAttribute(2380, new GlyphRunList());
        defaults.addAttribute(2410, false);
        defaults.addAttribute(2390, false);
        defaults.addAttribute(2140, new LineAttributes());
        defaults.addAttribute(2160, new LineAttributes());
        defaults.addAttribute(2130, new LineAttributes());
        defaults.addAttribute(2150, new LineAttributes());
        defaults.addAttribute(2220, 0);
        defaults.addAttribute(2240, 0);
        defaults.addAttribute(2230, true);
        defaults.addAttribute(2420, 0);
        defaults.addAttribute(2170, 0);
        defaults.addAttribute(2430, 0);
        defaults.addAttribute(2500, 1);
        defaults.addAttribute(2530, 0);
        defaults.addAttribute(2520, 1);
        defaults.addAttribute(2510, 0);
        defaults.addAttribute(2540, 0);
        defaults.addAttribute(2600, 3);
        defaults.addAttribute(2630, 2);
        defaults.addAttribute(2620, 1);
        defaults.addAttribute(2610, 0);
        defaults.addAttribute(2650, 0);
        defaults.addAttribute(2250, 0);
    }

    /**
     * tight matters only for code -1, giving 708 when true and 720 when false. Code 1033 always
     * gives 720 and every other code gives 708.
     */
    public static int widthFor(int code, boolean tight) {
        switch (code) {
            case -1:   return tight ? 708 : 720;
            case 1033: return 720;
            default:   return 708;
        }
    }

    /**
     * Same mapping as widthFor; current() stores its result under key 2370.
     */
    public static int heightFor(int code, boolean tight) {
        switch (code) {
            case -1:   return tight ? 708 : 720;
            case 1033: return 720;
            default:   return 708;
        }
    }
}
