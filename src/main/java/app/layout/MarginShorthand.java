package app.layout;

/**
 * Resolves each side of the margin shorthand by looking up margin-left, margin-bottom,
 * margin-right or margin-top by name. Each result is wrapped in a new ColumnFormat with flag true,
 * and every call builds a new wrapper.
 */
public final class MarginShorthand extends QuadBorderShape {
    public StyleSheet3 propertySet;

    public MarginShorthand(StyleSheet3 propertySet) {
        super("margin");
        this.propertySet = propertySet;
    }

    @Override
    public final ColumnFormat left() {
        MarginLeftProperty marginLeftRule = (MarginLeftProperty) this.propertySet.propertiesByName.get("margin-left");
        return new ColumnFormat(marginLeftRule, true);
    }

    @Override
    public final ColumnFormat bottom() {
        MarginBottomProperty marginBottomRule = (MarginBottomProperty) this.propertySet.propertiesByName.get("margin-bottom");
        return new ColumnFormat(marginBottomRule, true);
    }

    @Override
    public final ColumnFormat right() {
        // The right side is cast to MarginRightRule rather than a Property class, so the stored
        // entry must be of that type.
        MarginRightRule marginRightRule = (MarginRightRule) this.propertySet.propertiesByName.get("margin-right");
        return new ColumnFormat(marginRightRule, true);
    }

    @Override
    public final ColumnFormat top() {
        MarginTopProperty marginTopRule = (MarginTopProperty) this.propertySet.propertiesByName.get("margin-top");
        return new ColumnFormat(marginTopRule, true);
    }
}
