package app.chart;

/**
 * Reads status fields through the image loader of host.drawContext. Nothing is cached, so every
 * getter reads again on each call.
 */
public class DeviceStatus {
    public DrawingObject host;

    /**
     * Resolved on each call, so a replaced host or drawContext takes effect on the next read.
     */
    public AttributeBlock getState() {
        return host.drawContext.getPrimary();
    }

    // Codes 0x88..0xaf pass through unchanged; any other code becomes 0xff.
    public int getStatusCode() {
        switch (host.drawContext.modifier.mask) {
            case 0x88:
                return 0x88;

            case 0x89:
                return 0x89;

            case 0x8a:
                return 0x8a;

            case 0x8b:
                return 0x8b;

            case 0x8c:
                return 0x8c;

            case 0x8d:
                return 0x8d;

            case 0x8e:
                return 0x8e;

            case 0x8f:
                return 0x8f;

            case 0x90:
                return 0x90;

            case 0x91:
                return 0x91;

            case 0x92:
                return 0x92;

            case 0x93:
                return 0x93;

            case 0x94:
                return 0x94;

            case 0x95:
                return 0x95;

            case 0x96:
                return 0x96;

            case 0x97:
                return 0x97;

            case 0x98:
                return 0x98;

            case 0x99:
                return 0x99;

            case 0x9a:
                return 0x9a;

            case 0x9b:
                return 0x9b;

            case 0x9c:
                return 0x9c;

            case 0x9d:
                return 0x9d;

            case 0x9e:
                return 0x9e;

            case 0x9f:
                return 0x9f;

            case 0xa0:
                return 0xa0;

            case 0xa1:
                return 0xa1;

            case 0xa2:
                return 0xa2;

            case 0xa3:
                return 0xa3;

            case 0xa4:
                return 0xa4;

            case 0xa5:
                return 0xa5;

            case 0xa6:
                return 0xa6;

            case 0xa7:
                return 0xa7;

            case 0xa8:
                return 0xa8;

            case 0xa9:
                return 0xa9;

            case 0xaa:
                return 0xaa;

            case 0xab:
                return 0xab;

            case 0xac:
                return 0xac;

            case 0xad:
                return 0xad;

            case 0xae:
                return 0xae;

            case 0xaf:
                return 0xaf;

        }
        // Every code outside the listed cases gets this value, including codes below 0x88.
        return 0xff;
    }

    public DeviceStatus(DrawingObject cellRotation) {
        host = cellRotation;
    }

    // Stored values 0..5 map to themselves; any other value becomes 6.
    public int getLevel() {
        switch (getState().readInt(0xC2, 1)) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
        }
        // Negative values also end up here. Callers cannot tell a stored 6 from an out-of-range
        // value.
        return 6;
    }

    public boolean isReady() {
        // Both flags come from the same 0xFF entry and differ only in the second argument.
        return getState().readFlag(0xFF, 5, false);
    }

    public boolean isActive() {
        return getState().readFlag(0xFF, 4, false);
    }

    public String getLabel() {
        String label = getState().readString(0xC0C5);
        return label;
    }

    public int getValue() {
        // The cast truncates toward zero, so 36.9 gives 36 and -0.5 gives 0.
        return (int) getState().readFloat(0xC3, 36.0f);
    }

    /** The property table the status reads (the shape's primary table). */
    public AttributeBlock getProperties() {
        return getState();
    }

    // Text insets in EMU, under the ids the chart record writer stores them (129 top, 130 left,
    // 131 bottom, 132 right); unset insets are 0.1 inch left/right and 0.05 inch top/bottom.
    public int getMarginTop() {
        return getState().readInt(129, 45720);
    }

    public int getMarginLeft() {
        return getState().readInt(130, 91440);
    }

    public int getMarginBottom() {
        return getState().readInt(131, 45720);
    }

    public int getMarginRight() {
        return getState().readInt(132, 91440);
    }

    public String getDescription() {
        return getState().readString(0xC0C0);
    }

    /** The four text insets (EMU) in one BorderSpec, as the four getters above read them. */
    public BorderSpec computeMargins() {
        BorderSpec sp = new BorderSpec();
        sp.marginLeft = getMarginLeft();
        sp.marginTop = getMarginTop();
        sp.marginBottom = getMarginBottom();
        sp.marginRight = getMarginRight();
        return sp;
    }

    /** The text box flags (id 191, which DrawingObject sets for its text boxes); 0 unset. */
    public int computeText() {
        return getState().readInt(191, 0);
    }

    /** The text wrap mode (id 133, which DrawingObject sets to 1 for some types); 0 unset. */
    public int computeWrap() {
        return getState().readInt(133, 0);
    }
}
