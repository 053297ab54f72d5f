/*
 * Follows the stack of open markup elements during styling. push adds an element and applies its
 * styles to the layout engine, and pop removes the top element and pops the engine's frame, so the
 * two calls must pair. Both keep linkDepth, the count of open "a" elements with a non-empty href,
 * and then recompute imageMapActive from the new top element. emitLinkAttrs and fixBorder read
 * that flag when they prune border declarations. The static helpers resolve the -aw- alignment
 * keywords, test whether a value is numeric and read a font size.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.MathUtil2;
import app.codec2.NameTable;
import app.codec2.StringUtil;

import java.util.ArrayList;

public final class ElementTracker {
    public static final NameTable ALIGN_KEYWORDS = new NameTable("-aw-start", "-aw-match-parent", "-aw-center");
    public ArrayList<FlagSource> elementStack = new ArrayList<>();
    public boolean preserveSpace;
    public int linkDepth;
    public StyleSheet3 fontSettings;
    public LayoutStyler layoutEngine;
    public boolean imageMapActive;

    /**
     * The FormatContext argument is 2 when the output kind is 0 and 0 otherwise; the stylesheet
     * and layout engine are taken from that one context.
     */
    public ElementTracker(ElementBuilder elementBuilder, SaveOptions3 saveOptions3) {
        this.preserveSpace = saveOptions3.exportComments;
        FormatContext formatContext = new FormatContext(saveOptions3.getOutputKind() == 0 ? 2 : 0);
        this.fontSettings = formatContext.stylesheet;
        this.layoutEngine = formatContext.createLayoutEngine(elementBuilder.cells);
    }

    /**
     * An "a" element counts as a link only if its href is present and not empty, so an anchor with
     * an empty href leaves linkDepth unchanged.
     */
    public static boolean isLink(FlagSource flagSource) {
        return "a".equals(flagSource.getTagName()) && StringUtil.isNotEmpty(flagSource.getAttribute("href"));
    }

    public static double getFontSize(PositionedElement positionedElement) {
        if (positionedElement != null) {
            int type = positionedElement.origin.first().type;
        }
        // Resolves the first origin value as a length; a null element falls back to 12.0.
        if (positionedElement != null) {
            return CssUtil2.resolveLength(positionedElement.origin.first());
        }
        return 12.0d;
    }

    /**
     * Accepts only types 3, 4 and 5, reading the number, length or percent field; empty sequences
     * and other types use -Double.MAX_VALUE, and MathUtil2.isValidDouble decides the result in
     * every case.
     */
    public static boolean isValidNumber(ObjectSequence objectSequence) {
        double d;
        if (objectSequence.size() > 0) {
            int type = objectSequence.first().type;
            if (type == 3) {
                d = ((NumberValue2) objectSequence.first()).value_;
            } else if (type == 4) {
                d = ((CssLength) objectSequence.first()).value;
            } else if (type == 5) {
                d = ((PercentLength) objectSequence.first()).percent;
            } else {
                d = -1.7976931348623157E308d;
            }
        } else {
            d = -1.7976931348623157E308d;
        }
        return MathUtil2.isValidDouble(d);
    }

    public static ObjectSequence resolveAlign(ObjectSequence objectSequence, StyleProperties styleProperties, StyleProperties styleProperties2) {
        // Anything other than exactly one keyword value of type 0, including null, is returned as
        // given.
        if (objectSequence == null || objectSequence.size() != 1 || objectSequence.first().type != 0) {
            return objectSequence;
        }
        // -aw-start takes the direction of the second properties argument, -aw-match-parent the
        // direction of the first, and -aw-center becomes a single center value; any other keyword
        // is returned unchanged.
        int indexOf = ALIGN_KEYWORDS.indexOf((String) objectSequence.first().getValue());
        if (indexOf == 0) {
            objectSequence = CssUtil2.makeStyle(CssUtil2.directionOf(styleProperties2));
        } else if (indexOf == 1) {
            objectSequence = CssUtil2.makeStyle(CssUtil2.directionOf(styleProperties));
        } else if (indexOf != 2) {
            return objectSequence;
        } else {
            CssValue[] cssValueArr = {CssValue.CENTER};
            ElementList2 elementList2 = new ElementList2();
            ByteUtil.addAllToList(elementList2.items, cssValueArr);
            objectSequence = new ObjectSequence(elementList2);
        }
        return objectSequence;
    }

    /**
     * The stack must not be empty, because get(-1) would throw.
     */
    public final void pop() {
        int size = this.elementStack.size() - 1;
        // Checked before removal so that linkDepth drops only for an element that raised it in
        // push.
        if (isLink(this.elementStack.get(size))) {
            this.linkDepth--;
        }
        this.elementStack.remove(size);
        this.layoutEngine.popFrame();
        updateImageFlag();
    }

    /**
     * The element is appended before updateImageFlag runs, so the flag reflects the new top
     * element.
     */
    public final void push(FlagSource flagSource, StyleProperties styleProperties) {
        ByteUtil.append(this.elementStack, flagSource);
        this.layoutEngine.applyElementStyles(flagSource, styleProperties);
        if (isLink(flagSource)) {
            this.linkDepth++;
        }
        updateImageFlag();
    }

    /**
     * When property str is missing or its first value is inherit, the declarations named str2 and
     * str3 are removed; while an image map is active, the style itself is put back, either as the
     * element found or as a new inherit declaration.
     */
    public final void emitLinkAttrs(NamedItemCollection namedItemCollection, StyleProperties styleProperties, String str, String str2, String str3) {
        PositionedElement element = styleProperties.properties.getProperty(str);
        if (element == null || element.origin.first().matches(CssValue.INHERIT)) {
            namedItemCollection.remove(str2);
            namedItemCollection.remove(str3);
            if (this.imageMapActive) {
                namedItemCollection.add(element == null ? new StyleDeclaration(str, CssValue.INHERIT, (byte) 0) : element);
            }
        }
    }

    /** emitLinkAttrs for the declarations the HTML writer builds: a border style and its width and colour. */
    public final void fixBorder(StyleDeclarationBuilder builder, StyleProperties styleProperties, String style, String width, String color) {
        PositionedElement element = styleProperties.properties.getProperty(style);
        if (element == null || element.origin.first().matches(CssValue.INHERIT)) {
            builder.remove(width);
            builder.remove(color);
            if (this.imageMapActive) {
                builder.put(element == null ? new StyleDeclaration(style, CssValue.INHERIT, (byte) 0) : element);
            }
        }
    }

    /** True for the single keyword initial. */
    public static boolean isInitialValue(ObjectSequence value) {
        return value != null && value.matchesSingle(CssValue.INITIAL);
    }

    public final void updateImageFlag() {
        boolean z;
        FlagSource flagSource;
        if (this.elementStack.size() > 0) {
            flagSource = this.elementStack.get(this.elementStack.size() - 1);
        } else {
            flagSource = null;
        }
        // True only when the top element is img and a link is open or it has a usemap attribute.
        // Example: an img with usemap at linkDepth 0 gives true, an img at linkDepth 1 gives true,
        // and a p gives false.
        if (flagSource == null || !"img".equals(flagSource.getTagName()) || (this.linkDepth <= 0 && flagSource.getAttribute("usemap") == null)) {
            z = false;
        } else {
            z = true;
        }
        this.imageMapActive = z;
    }
}
