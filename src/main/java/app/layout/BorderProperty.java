/*
 * Expands and collapses the border shorthand. buildDefault splits a list of values over three
 * groups of four properties (side styles, four sheet defaults, side colours), and each group goes
 * through mergeBorders. It succeeds only when every value is used. addCombinedLookup works the
 * other way: four side entries with equal values and flags are replaced by one border declaration.
 * getSources builds the twelve source formats lazily and caches them, with only the four style
 * entries flagged true.
 */
package app.layout;

import app.chart2.ByteUtil;

public final class BorderProperty extends CombinableRule {
    public StyleSheet3 props;

    /**
     * Scans values from the front for the first item that first (as a MediaFeature) matches. On a
     * hit, that single item is removed from values, first is declared with it, and second, third
     * and fourth add what toRule gives for the removed item. With no hit, values is left untouched
     * and each of the four properties adds its defaultRule when that is non-null. Example: if only
     * the item at index 1 of two matches, index 0 is skipped and values shrinks to one item.
     */
    public static StyleProperties mergeBorders(ValueProperty2 first, ValueProperty2 second, ValueProperty2 third, ValueProperty2 fourth, ElementList2 values, boolean flag) {
        NamedItemCollection namedItemCollection = new NamedItemCollection();
        int index = 0;
        while (index < values.getCount()) {
            MediaFeature feature = (MediaFeature) first;
            CssValue cssValue = values.items.get(index);
            ObjectSequence objectSequence = (feature.matches(cssValue) ? new ObjectSequence(cssValue) : null);
            StyleDeclaration styleDeclaration = null;
            int count = 0;
            if (objectSequence != null) {
                styleDeclaration = new StyleDeclaration(feature.name, objectSequence, flag);
                count = 1;
            }
            if (styleDeclaration == null) {
                index++;
                continue;
            }
            ElementList2 elementList = new ElementList2();
            // count is always 1 at this point, so exactly one item moves. Removing at index keeps
            // the later items in their order for the next group.
            for (; count != 0; count--) {
                elementList.addItem(values.get(index));
                values.items.remove(index);
            }
            namedItemCollection.add(styleDeclaration);
            for (ValueProperty2 item : new ValueProperty2[]{second, third, fourth}) {
                namedItemCollection.addAll(item.toRule(elementList, flag));
            }
            // Returns on the first match, so each call uses at most one value.
            return namedItemCollection.snapshot();
        }
        for (ValueProperty2 item : new ValueProperty2[]{first, second, third, fourth}) {
            PositionedElement positionedElement = item.defaultRule(flag);
            if (positionedElement != null)
                namedItemCollection.add(positionedElement);
        }
        return namedItemCollection.snapshot();
    }

    public ColumnFormat[] styles;

    public BorderProperty(StyleSheet3 props) {
        super("border", false);
        this.props = props;
    }

    @Override
    public final void addCombinedLookup(NamedItemCollection collection) {
        // props is expected to map each of these four keys to the matching side property. Each
        // side's current entry is looked up by that property's name.
        PositionedElement positionedElementTop = collection.get(((BorderTopProperty) (StyleProperty) this.props.propertiesByName.get("border-top")).name);
        PositionedElement positionedElementRight = collection.get(((BorderRightProperty) (StyleProperty) this.props.propertiesByName.get("border-right")).name);
        PositionedElement positionedElementBottom = collection.get(((BottomBorderProperty) (StyleProperty) this.props.propertiesByName.get("border-bottom")).name);
        PositionedElement positionedElementLeft = collection.get(((BorderLeftProperty) (StyleProperty) this.props.propertiesByName.get("border-left")).name);
        // If any side is missing, the sides cannot collapse into the shorthand, so the collection
        // is left as it is.
        if (positionedElementTop == null || positionedElementRight == null || positionedElementBottom == null || positionedElementLeft == null)
            return;
        if (!positionedElementTop.origin.valueEquals(positionedElementRight.origin) || !positionedElementTop.origin.valueEquals(positionedElementBottom.origin) || !positionedElementTop.origin.valueEquals(positionedElementLeft.origin))
            return;
        if (positionedElementTop.flag != positionedElementRight.flag || positionedElementTop.flag != positionedElementBottom.flag || positionedElementTop.flag != positionedElementLeft.flag)
            return;
        // These removals happen only after all three checks pass. The single border declaration
        // that replaces the sides holds a new PathGroup built from the top side's value and the
        // shared flag.
        collection.remove(positionedElementTop.getKind());
        collection.remove(positionedElementRight.getKind());
        collection.remove(positionedElementBottom.getKind());
        collection.remove(positionedElementLeft.getKind());
        PathGroup value = (PathGroup) positionedElementTop.origin;
        collection.add(new StyleDeclaration(this.name, new PathGroup(value), positionedElementTop.flag));
    }

    @Override
    public final ColumnFormat[] getSources() {
        // The array is built on the first call; every later call returns the same cached array.
        if (this.styles != null)
            return this.styles;
        this.styles = new ColumnFormat[]{
                new ColumnFormat(this.props.getBorderTopStyle(), true),
                new ColumnFormat(this.props.getBorderRightStyle(), true),
                new ColumnFormat(this.props.getBorderBottomStyle(), true),
                new ColumnFormat(this.props.getBorderLeftStyle(), true),
                new ColumnFormat(this.props.defaultTextAlign, false),
                new ColumnFormat(this.props.defaultVerticalAlign, false),
                new ColumnFormat(this.props.defaultBackground, false),
                new ColumnFormat(this.props.defaultWordSpacing, false),
                new ColumnFormat(this.props.getBorderTopColor(), false),
                new ColumnFormat(this.props.getBorderRightColor(), false),
                new ColumnFormat(this.props.getBorderBottomColor(), false),
                new ColumnFormat(this.props.getBorderLeftColor(), false)};
        return this.styles;
    }

    @Override
    public final ObjectSequence createCombined(StyleProperties declarations) {
        return null;
    }

    /**
     * An empty list gives null. Otherwise the values are copied, so each mergeBorders call removes
     * what it matched from the copy and leaves the caller's list intact. The style group runs
     * first, then the sheet defaults, then the colours.
     */
    @Override
    public final StyleProperties buildDefault(ElementList2 values, boolean flag) {
        if (values.getCount() == 0)
            return null;
        NamedItemCollection namedItemCollection = new NamedItemCollection();
        ElementList2 elementList = new ElementList2();
        ByteUtil.addAll(elementList.items, values.items);
        StyleProperties declarationList = mergeBorders(this.props.getBorderTopStyle(), this.props.getBorderRightStyle(), this.props.getBorderBottomStyle(), this.props.getBorderLeftStyle(), elementList, flag);
        if (declarationList.getCount() != 0)
            namedItemCollection.addAll(declarationList);
        StyleSheet3 cssProperties = this.props;
        declarationList = mergeBorders(cssProperties.defaultTextAlign, cssProperties.defaultVerticalAlign, cssProperties.defaultBackground, cssProperties.defaultWordSpacing, elementList, flag);
        if (declarationList.getCount() != 0)
            namedItemCollection.addAll(declarationList);
        declarationList = mergeBorders(this.props.getBorderTopColor(), this.props.getBorderRightColor(), this.props.getBorderBottomColor(), this.props.getBorderLeftColor(), elementList, flag);
        if (declarationList.getCount() != 0)
            namedItemCollection.addAll(declarationList);
        // Succeeds only when the three groups used up every value. Example: with three values and
        // only two matched, one item is left and null is returned.
        return (elementList.getCount() == 0) ? namedItemCollection.snapshot() : null;
    }
}
