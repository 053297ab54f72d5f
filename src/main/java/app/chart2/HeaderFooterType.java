/*
 * Names the kinds of header and footer placeholder field, such as slide number, footer, header and
 * fourteen date-time variants, as shared static instances. Only the date-time variants are
 * collected into the static registry list, in order from datetime through datetime13. Equality and
 * hashing depend only on the name, so any instance built with the same name equals the matching
 * constant.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.StringUtils;

public final class HeaderFooterType implements Marker6 {
    /**
     * Declared before the constants, so it already exists when the static block below appends to
     * it. It holds exactly the 14 date-time instances; slideNumber, footer and header are left
     * out.
     */
    public static final ResizableArray<HeaderFooterType> registry = new ResizableArray<>();
    public static HeaderFooterType slideNumber = new HeaderFooterType("slidenum");
    public static HeaderFooterType footer = new HeaderFooterType("footer");
    public static HeaderFooterType header = new HeaderFooterType("header");
    public static HeaderFooterType datetime = new HeaderFooterType("datetime");
    public static HeaderFooterType datetime1 = new HeaderFooterType("datetime1");
    public static HeaderFooterType datetime2 = new HeaderFooterType("datetime2");
    public static HeaderFooterType datetime3 = new HeaderFooterType("datetime3");
    public static HeaderFooterType datetime4 = new HeaderFooterType("datetime4");
    public static HeaderFooterType datetime5 = new HeaderFooterType("datetime5");
    public static HeaderFooterType datetime6 = new HeaderFooterType("datetime6");
    public static HeaderFooterType datetime7 = new HeaderFooterType("datetime7");
    public static HeaderFooterType datetime8 = new HeaderFooterType("datetime8");
    public static HeaderFooterType datetime9 = new HeaderFooterType("datetime9");
    public static HeaderFooterType datetime10 = new HeaderFooterType("datetime10");
    public static HeaderFooterType datetime11 = new HeaderFooterType("datetime11");
    public static HeaderFooterType datetime12 = new HeaderFooterType("datetime12");
    public static HeaderFooterType datetime13 = new HeaderFooterType("datetime13");
    public String name;

    static {
        registry.appendItem(datetime);
        registry.appendItem(datetime1);
        registry.appendItem(datetime2);
        registry.appendItem(datetime3);
        registry.appendItem(datetime4);
        registry.appendItem(datetime5);
        registry.appendItem(datetime6);
        registry.appendItem(datetime7);
        registry.appendItem(datetime8);
        registry.appendItem(datetime9);
        registry.appendItem(datetime10);
        registry.appendItem(datetime11);
        registry.appendItem(datetime12);
        registry.appendItem(datetime13);
    }

    /**
     * Building an instance does not add it to the registry; only the static block adds entries.
     */
    public HeaderFooterType(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        // Only another HeaderFooterType can be equal, and names are compared null-safely.
        if (obj != null && ObjectConverter.isInstanceOfType(obj, HeaderFooterType.class)) {
            HeaderFooterType other = (HeaderFooterType)obj;
            return StringUtils.equalsNullSafe(this.name, other.name);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same name as equals, so instances with equal names hash alike.
        return this.name.hashCode();
    }
}
