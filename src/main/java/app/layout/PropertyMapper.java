package app.layout;

public final class PropertyMapper {
    public boolean hasCachedMetric;
    public boolean cachedMetric;
    public Slots model;


    public PropertyMapper(final Slots model) {
        this.model = model;
    }

    /**
     * An existing slot 4010 wins, and then nothing changes. Slot 5111 is copied into 4380 as a
     * Boolean. With the row right-to-left and no 5101, the default from valueAt2(4010) is used,
     * and under right-to-left the value goes through normalizeMode.
     */
    public static void normalizeProperties(ParagraphProps props) {
        if (props.getSlotOrNull(4010) != null) {
            return;
        }
        Object value = props.getSlotOrNull(5101);
        Object value2 = props.getSlotOrNull(5111);
        if (value2 != null) {
            props.setValue(4380, (Boolean) value2);
            if (value == null && props.isBidi()) {
                value = ParagraphProps.valueAt2(4010);
            }
        }
        if (value == null) {
            return;
        }
        props.setValue(4010, props.isBidi() ? ParagraphProps.normalizeMode((int) value) : value);
    }

    public static void normalizeAll(StyleCollection3 s) {
        for (final Style r : s) {
            if (r.styleType == 1) {
                PropertyMapper.normalizeOne(r);
            }
        }
    }

    /**
     * Files older than Word 2003 (nFib below 268) leave the outline level of the built-in heading
     * styles implied by the style identifier: Heading 1 to 9 get level 0 to 8 (1280), as the
     * save-time style check in SlideDocument sets it.
     */
    public static void fixHeaders(StyleCollection3 s) {
        for (final Style r : s) {
            if (r.styleType == 1 && r.isOutlineLevel()) {
                r.paragraphProperties.setAttribute(1280, r.parentId - 1);
            }
        }
    }

    /**
     * Each convertProperty copies the first slot to the third when metric and to the second
     * otherwise, so 1620 and 1630 land on opposite slots. Slot 1610 goes to 1020, with its
     * direction swapped when metric.
     */
    public static void normalizeOne(final Slots ms) {
        final PropertyMapper o = new PropertyMapper(ms);
        o.convertProperty(1620, 1160, 1150);
        o.convertProperty(1630, 1150, 1160);
        o.convertProperty(1640, 1170, 1170);
        final Object peekSlot = o.model.peekSlot(1610);
        if (peekSlot != null) {
            Object direction;
            if (o.isMetric()) {
                direction = ParaProps.swapDirection((int) peekSlot);
            } else {
                direction = peekSlot;
            }
            o.model.setSlot(1020, direction);
        }
    }

    /**
     * Slot 1560 is read once and cached, so later changes to it are not seen here; a null value
     * fails on unboxing.
     */
    public final boolean isMetric() {
        if (!this.hasCachedMetric) {
            this.cachedMetric = (Boolean) this.model.getSlot(1560);
            this.hasCachedMetric = true;
        }
        return this.cachedMetric;
    }

    public final void convertProperty(final int sourceSlot, final int nonMetricSlot, final int metricSlot) {
        final Object peekSlot = this.model.peekSlot(sourceSlot);
        if (peekSlot == null) {
            return;
        }
        int targetSlot;
        if (this.isMetric()) {
            targetSlot = metricSlot;
        } else {
            targetSlot = nonMetricSlot;
        }
        this.model.setSlot(targetSlot, peekSlot);
    }
}
