/*
 * A registry of CSS property handlers keyed by property name. The constructor registers each
 * supported handler once. Length-based handlers get strictModel, which is true only for version 2,
 * and shorthand handlers get this sheet so they can reach their longhands. register also collects
 * every CombinableRule into inheritable. Typed getters fetch handlers by name and cast them, and
 * getProperty falls back to an UnknownProperty for names that are not registered.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FieldOps2;
import app.codec2.StringUtils2;
import java.util.ArrayList;
import java.util.HashMap;

public final class StyleSheet3 {
    /**
     * Keyed by the name field of each handler passed to register.
     */
    public HashMap<String, StyleProperty> propertiesByName = new HashMap<String, StyleProperty>();
    /**
     * Holds the registered handlers that are CombinableRule instances.
     */
    public ArrayList<app.layout.CombinableRule> inheritable = new ArrayList<app.layout.CombinableRule>();

    /**
     * These four handlers are built with false whatever the version and are never registered, so
     * no name lookup in this sheet returns them.
     */
    public BorderTopWidth defaultTextAlign;
    public BorderRightWidth defaultVerticalAlign;
    public BorderBottomWidthProperty defaultBackground;
    public BorderLeftWidthProperty defaultWordSpacing;


    public StyleSheet3(int version) {
        boolean strictModel;
        // Only version 2 turns strict mode on; every other value, 0 included, leaves it off.
        strictModel = version == 2;
        // Background longhands take no arguments, while the background shorthand after them is
        // given this sheet.
        register(new app.layout.BackgroundAttachmentProperty());
        register(new app.layout.BackgroundColorOperation());
        register(new app.layout.BackgroundImage());
        register(new app.layout.BackgroundPositionProperty());
        register(new app.layout.BackgroundRepeatProperty());
        register(new app.layout.BackgroundStyle(this));
        // Margin and padding longhands take strictModel.
        register(new app.layout.MarginLeftProperty(strictModel));
        register(new app.layout.MarginRightRule(strictModel));
        register(new app.layout.MarginTopProperty(strictModel));
        register(new app.layout.MarginBottomProperty(strictModel));
        register(new app.layout.PaddingLeftProperty(strictModel));
        register(new app.layout.PaddingRightProperty(strictModel));
        register(new app.layout.PaddingTopProperty(strictModel));
        register(new app.layout.PaddingBottomProperty(strictModel));
        // The list-style longhands take no arguments, and the list-style shorthand gets this
        // sheet.
        register(new app.layout.ListStyleTypeRule());
        register(new app.layout.ListStylePositionProperty());
        register(new app.layout.ListStyleImageProperty());
        register(new app.layout.ListStyleRule2(this));
        register(new app.layout.ColorProperty());
        register(new app.layout.DirectionFilter());
        register(new app.layout.OrphansProperty());
        register(new app.layout.PageBreakInside());
        register(new app.layout.PageBreakAfter());
        register(new app.layout.PageBreakBeforeProperty());
        register(new app.layout.TextAlignProperty());
        // Text indent is the only text handler here that takes strictModel.
        register(new app.layout.TextIndentProperty(strictModel));
        register(new app.layout.WidowsProperty());
        register(new app.layout.WritingModeProperty());
        // The margin and padding shorthands are given this sheet, like the other shorthands.
        register(new app.layout.MarginShorthand(this));
        register(new app.layout.PaddingStyle(this));
        register(new app.layout.UnicodeBidiRule());
        register(new app.layout.VerticalAlignProperty());
        register(new app.layout.FloatTypeHandler());
        // Width, height and their min and max handlers take strictModel, as does border spacing.
        register(new app.layout.WidthHandler(strictModel));
        register(new app.layout.MinWidth(strictModel));
        register(new app.layout.MaxWidthFeature(strictModel));
        register(new app.layout.ClearProperty());
        register(new app.layout.CaptionSideProperty());
        register(new app.layout.BorderCollapseProperty());
        register(new app.layout.HeightProperty(strictModel));
        register(new app.layout.MinHeightRule(strictModel));
        register(new app.layout.MaxHeightProperty(strictModel));
        register(new app.layout.BorderSpacingProperty(strictModel));
        register(new app.layout.WhiteSpaceProperty());
        register(new app.layout.TextTransformProperty());
        register(new app.layout.TextDecorationProperty());
        register(new app.layout.DisplayPropertyDef());
        register(new app.layout.LetterSpacingProperty(strictModel));
        register(new app.layout.BoxSizingRule());
        register(new app.layout.VisibilityProperty());
        register(new app.layout.RubyAlignProperty());
        register(new app.layout.PageRule());
        register(new app.layout.SizeProperty());
        // Font size takes strictModel; the other font handlers and line height take no arguments.
        register(new app.layout.FontSizeRule(strictModel));
        register(new app.layout.FontFamilyProperty2());
        register(new app.layout.FontWeightRule());
        register(new app.layout.FontStyleProperty());
        register(new app.layout.FontVariantProperty());
        register(new app.layout.LineHeightProperty());
        register(new app.layout.FontFamilyProperty(this));
        // Border side shorthands, the border shorthand and border-width are given this sheet. The
        // per-side width handlers that follow take strictModel.
        register(new app.layout.BorderTopProperty(this));
        register(new app.layout.BorderRightProperty(this));
        register(new app.layout.BottomBorderProperty(this));
        register(new app.layout.BorderLeftProperty(this));
        register(new app.layout.BorderProperty(this));
        register(new app.layout.BorderWidthProperty(this));
        register(new app.layout.BorderTopWidth(strictModel));
        register(new app.layout.BorderRightWidth(strictModel));
        register(new app.layout.BorderBottomWidthProperty(strictModel));
        register(new app.layout.BorderLeftWidthProperty(strictModel));
        // In the color and style groups, the grouped handler gets this sheet and the per-side
        // handlers take no arguments.
        register(new app.layout.BorderColorProperty(this));
        register(new app.layout.BorderTopColor());
        register(new app.layout.BorderRightColorProperty());
        register(new app.layout.BorderBottomColorAttribute());
        register(new app.layout.BorderLeftColorProperty());
        register(new app.layout.BorderStyleProperty(this));
        register(new app.layout.BorderTopStyleProperty());
        register(new app.layout.BorderRightStyleProperty());
        register(new app.layout.BorderBottomStyle());
        register(new app.layout.BorderLeftStyleProperty());
        // Content, stroke, fill, opacity, text-anchor and dash offset handlers all take no
        // arguments.
        register(new app.layout.ContentRule());
        register(new app.layout.StrokeNodeFilter());
        register(new app.layout.StrokeWidthProperty());
        register(new app.layout.StrokeDasharrayProperty());
        register(new app.layout.StrokeMiterLimitProperty());
        register(new app.layout.StrokeLinecapRule());
        register(new app.layout.StrokeLinejoinProperty());
        register(new app.layout.FillProperty());
        register(new app.layout.FillOpacityRule());
        register(new app.layout.OpacityRule());
        register(new app.layout.TextAnchorProperty());
        register(new app.layout.DashOffsetProperty());
        // Created after registration and kept outside the map.
        defaultTextAlign = new BorderTopWidth(false);
        defaultVerticalAlign = new BorderRightWidth(false);
        defaultBackground = new BorderBottomWidthProperty(false);
        defaultWordSpacing = new BorderLeftWidthProperty(false);
    }

    /**
     * Each typed getter looks the handler up by its CSS name and casts it. A name that is not
     * registered yields null, and a handler of another type under that name makes the cast throw.
     */
    public final BorderRightColorProperty getBorderRightColor() {
        return (BorderRightColorProperty)(StyleProperty)propertiesByName.get("border-right-color");
    }

    public final BorderRightStyleProperty getBorderRightStyle() {
        return (BorderRightStyleProperty)(StyleProperty)propertiesByName.get("border-right-style");
    }

    public final BorderTopColor getBorderTopColor() {
        return (BorderTopColor)(StyleProperty)propertiesByName.get("border-top-color");
    }

    public final BorderTopStyleProperty getBorderTopStyle() {
        return (BorderTopStyleProperty)(StyleProperty)propertiesByName.get("border-top-style");
    }

    public final LineHeightProperty getLineHeight() {
        return (LineHeightProperty)(StyleProperty)propertiesByName.get("line-height");
    }

    public final FontVariantProperty getFontVariant() {
        return (FontVariantProperty)(StyleProperty)propertiesByName.get("font-variant");
    }

    public final FontStyleProperty getFontStyle() {
        return (FontStyleProperty)(StyleProperty)propertiesByName.get("font-style");
    }

    public final FontWeightRule getFontWeight() {
        return (FontWeightRule)(StyleProperty)propertiesByName.get("font-weight");
    }

    public final FontFamilyProperty2 getFontFamily() {
        return (FontFamilyProperty2)(StyleProperty)propertiesByName.get("font-family");
    }

    public final FontSizeRule getFontSize() {
        return (FontSizeRule)(StyleProperty)propertiesByName.get("font-size");
    }

    public final BorderLeftColorProperty getBorderLeftColor() {
        return (BorderLeftColorProperty)(StyleProperty)propertiesByName.get("border-left-color");
    }

    public final BorderLeftStyleProperty getBorderLeftStyle() {
        return (BorderLeftStyleProperty)(StyleProperty)propertiesByName.get("border-left-style");
    }

    public final BorderBottomColorAttribute getBorderBottomColor() {
        return (BorderBottomColorAttribute)(StyleProperty)propertiesByName.get("border-bottom-color");
    }

    public final BorderBottomStyle getBorderBottomStyle() {
        return (BorderBottomStyle)(StyleProperty)propertiesByName.get("border-bottom-style");
    }

    /**
     * Returns the registered handler, or a new UnknownProperty on each call when the lookup gives
     * null, so callers always get an object.
     */
    public final StyleProperty getProperty(String attributeName) {
        StringUtils2.equalsNullSafe(attributeName, StringUtils2.toUpperCase(attributeName));
        StyleProperty style = FieldOps2.getValue(propertiesByName, attributeName);
        if (style == null) {
            style = new app.layout.UnknownProperty(attributeName);
        }
        return style;
    }

    /**
     * The handler's name must be set before this call because it is the map key; CombinableRule
     * handlers are also added to inheritable.
     */
    public final void register(StyleProperty property) {
        ByteUtil.put(propertiesByName, property.name, property);
        CombinableRule rule = CombinableRule.class.isInstance(property) ? (CombinableRule)property : null;
        if (rule != null) {
            ByteUtil.add(inheritable, rule);
        }
    }
}
