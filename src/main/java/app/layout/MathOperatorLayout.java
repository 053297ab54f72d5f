/*
 * Lays out a large n-ary operator such as a sum, product or integral, together with its limits and
 * the operand that follows it. addChild sends each incoming child by kind into upperLimit (25),
 * lowerLimit (24) or subscriptBox. The constructor places those boxes around glyphBox in one of
 * two ways, chosen by isLimitsMode. layoutChildren lays out the operand and limits, draws the
 * operator glyph by one of several routes, then sets container spacing, alignment and centre
 * before the base layout runs. arrangeChildren, onPreLayout and onPostLayout add padding
 * proportional to the line limit.
 */
package app.layout;

import app.codec2.Bitmap2;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.GlyphRasterizer;
import app.codec2.SeparatorMarker;
import app.codec2.IntHashMap;
import app.codec2.Matrix2;
import app.codec2.MathUtil;
import app.codec2.MathUtil2;
import app.codec2.ValueExpression;
import java.util.Iterator;

public final class MathOperatorLayout extends LayoutBox3 {
    /**
     * Characters that, when they open the operand's first MathText, withhold the extra right gap
     * after the limits in layoutChildren.
     */
    public static char[] OPERATOR_SYMBOLS;
    public GlyphElement symbolNode;
    public boolean displayMode;
    public ItemGroupLayout container;
    public LayoutBox3 upperLimit;
    public LayoutBox3 lowerLimit;
    public LayoutBox3 glyphBox;
    public LayoutBox3 subscriptBox;
    public float limitOffset;
    public float limitScale;

    public MathOperatorLayout(final RenderContext2 mc, final FormattedNode mathBox) throws Exception {
        super(mc, mathBox);
        this.limitScale = 0.8f;
        // The visitor node supplies the operator character and the locked, hidden and visible
        // flags that steer every choice below.
        this.symbolNode = (GlyphElement)mathBox.visitor;
        this.displayMode = NodeUtil.isDisplayStyle(mathBox);
        this.container = new ItemGroupLayout(mc, mathBox);
        this.upperLimit = new LayoutBox3(mc, mathBox);
        this.lowerLimit = new LayoutBox3(mc, mathBox);
        this.glyphBox = new LayoutBox3(mc, mathBox);
        this.subscriptBox = new LayoutBox3(mc, mathBox);
        // Both scales are point sizes derived from the font size and turned into ratios of it by
        // computeScale.
        this.limitOffset = this.computeScale(this.getFont().fontSize * 0.7343 - 0.3372);
        // This overwrites the 0.8 set at 213 with the computed ratio.
        this.limitScale = this.computeScale(this.getFont().fontSize * 0.8158 - 0.3459);
        // In limits mode, upper and lower limits share the container, which is added after
        // glyphBox. Otherwise the container holds upper limit, glyph and lower limit in that
        // order. subscriptBox comes last in both cases.
        if (this.isLimitsMode()) {
            this.container.addChild(this.upperLimit);
            this.container.addChild(this.lowerLimit);
            // super.addChild is used because this class's addChild routes children by kind instead
            // of attaching them.
            super.addChild(this.glyphBox);
            super.addChild(this.container);
            super.addChild(this.subscriptBox);
        }
        else {
            this.container.addChild(this.upperLimit);
            this.container.addChild(this.glyphBox);
            this.container.addChild(this.lowerLimit);
            super.addChild(this.container);
            super.addChild(this.subscriptBox);
        }
    }
    
    /**
     * Draws the operator as text in the given style. Outside a ready context it adds a spacer
     * built from getSymbolGap and half of getLimitGap, then lays the box out. For U+220F and
     * U+2211 it then extends the bounds by 2% of the line limit and puts the centre that same
     * amount above half the height.
     */
    public final void drawSymbol(final ChartDefaults2 sheet) throws Exception {
        this.glyphBox.addChild(new MathText(this.context, Character.toString(this.symbolNode.getChar()), sheet));
        if (!this.context.ready) {
            this.addSpacer(this.glyphBox, this.getSymbolGap(), this.getLimitGap() / 2.0f);
        }
        this.glyphBox.layout();
        if (this.symbolNode.getChar() == '\u220f' || this.symbolNode.getChar() == '\u2211') {
            this.glyphBox.moveBounds(0.0f, 0.0f, 0.0f, this.attributes.getLineLimit() * 0.02f);
            final LayoutBox3 glyphBox = this.glyphBox;
            glyphBox.centerOffset = glyphBox.bounds.height / 2.0f - this.attributes.getLineLimit() * 0.02f;
        }
    }
    
    /**
     * Each child is laid out, then scaled by limitScale with the snapped limitOffset (skipped when
     * the context is ready). The box is laid out only after that, so its bounds reflect the scaled
     * children.
     */
    public final void layoutBox(final LayoutBox3 layoutBox) throws Exception {
        for (final LayoutBox3 child : layoutBox.children) {
            child.layout();
            if (!this.context.ready) {
                child.scale(this.limitScale, this.snapToGrid(this.limitOffset));
            }
        }
        layoutBox.layout();
    }
    
    /**
     * Snaps the point size to a multiple of 0.5 and returns it as a ratio of the font size. With
     * size 12 the limitOffset input is 8.4744, which snaps to 8.5, giving about 0.708.
     */
    public final float computeScale(final double scaleInput) throws Exception {
        final double d = MathUtil.round(scaleInput / 0.5) * 0.5 / this.getFont().fontSize;
        return (float)d;
    }
    
    /**
     * Draws the operator from the math font's outline at fontSize instead of as text. The glyph is
     * shifted so its measured extent starts at leftPadding horizontally and at 0 vertically.
     * glyphBox is then given explicit bounds widened by rightPadding.
     */
    public final void drawLargeOperator(final float fontSize) throws Exception {
        final char glyphChar = this.symbolNode.getChar();
        // Operator code points mapped to their glyph ids in the math font.
        final IntHashMap intHashMap = new IntHashMap();
        intHashMap.insert(8719, 3537, false);
        intHashMap.insert(8721, 3533, false);
        intHashMap.insert(8720, 4641, false);
        intHashMap.insert(8747, 3505, false);
        intHashMap.insert(8748, 3509, false);
        intHashMap.insert(8749, 3512, false);
        intHashMap.insert(8750, 3515, false);
        intHashMap.insert(8751, 3518, false);
        intHashMap.insert(8752, 3521, false);
        intHashMap.insert(8896, 4645, false);
        intHashMap.insert(8897, 4647, false);
        intHashMap.insert(8898, 4649, false);
        intHashMap.insert(8899, 4651, false);
        final int value = intHashMap.get(glyphChar);
        // As MathText measures math-font glyphs: the glyph's subset index, its outline, its path.
        final int glyphIndex = this.getMathFont().resolveCached(value);
        final SeparatorMarker outline = this.getMathFont().collect(new LogForwarder(this.getTheme())).get(glyphIndex);
        final Bitmap2 span = GlyphRasterizer.render(outline, fontSize);
        span.fill = new ValueExpression(this.getVerticalAlign());
        final FloatRect extent = this.getRenderer().measure(span);
        // Integrals get wider padding. With a line limit of 24 an integral gets 0.6 left and 2.16
        // right, and a sum or product gets 0.3 and 1.32.
        final float leftFactor = this.isIntegral() ? 0.025f : 0.0125f;
        final float leftPadding = leftFactor * this.attributes.getLineLimit();
        final float rightFactor = this.isIntegral() ? 0.09f : 0.055f;
        final float rightPadding = rightFactor * this.attributes.getLineLimit();
        final Matrix2 shift = new Matrix2();
        shift.translate(-extent.x + leftPadding, -extent.y);
        span.transform(shift);
        this.glyphBox.bounds = new FloatRect(0.0f, 0.0f, extent.width + rightPadding, extent.height);
        this.glyphBox.transform.addShape(span);
        // drawSymbol calls glyphBox.layout(); here the bounds are set directly and the box is
        // flagged as not needing layout.
        this.glyphBox.needsLayout = false;
    }
    
    public final boolean isIntegral() {
        // U+222B to U+2230 are the six integral signs, the same codes 8747 to 8752 mapped in
        // drawLargeOperator.
        return this.symbolNode.getChar() >= '\u222b' && this.symbolNode.getChar() <= '\u2230';
    }
    
    /**
     * The gap between the operator and its lower limit: 9% of the line limit, the gap the limits
     * layout falls back to below.
     */
    public final float getLimitGap() {
        return this.attributes.getLineLimit() * 0.09f;
    }

    /** The room kept below a symbol drawn as text: 7.5% of the line limit, the limits-gap floor below. */
    public final float getSymbolGap() {
        return this.attributes.getLineLimit() * 0.075f;
    }

    public final boolean hasScripts() {
        // Kinds 25 and 24 are the kinds addChild routes to the upper and lower limit boxes.
        return this.findAncestor(12, 11, 25, 24) != null;
    }
    
    public final boolean isLimitsLayout() {
        return this.displayMode || this.hasScripts();
    }
    
    /**
     * Property 15510 decides first. A value of 0 forces limits mode, any other value other than -1
     * defers to isLimitsLayout, and -1 falls back to integral or limits layout. For example, a
     * value of 1 inline with no script ancestor gives false.
     */
    public final boolean isLimitsMode() {
        final int intValue = (int)this.symbolNode.getProperty(15510);
        if (intValue != -1) {
            return (intValue != 0) ? this.isLimitsLayout() : true;
        }
        return this.isIntegral() || this.isLimitsLayout();
    }
    
    @Override
    public final void layoutChildren() throws Exception {
        // The operand is laid out first because its height decides which drawing route runs and
        // how large the glyph is.
        this.subscriptBox.layout();
        if (this.context.ready) {
            this.subscriptBox.translate(0.0f, -this.attributes.getLineLimit() * 0.2f);
        }
        this.layoutBox(this.upperLimit);
        if (!this.symbolNode.isLocked() && !this.isLimitsMode()) {
            // When the node is not locked and not in limits mode, the upper limit gets 13% of the
            // line limit of extra room below it, apart from the glyph.
            this.upperLimit.moveBounds(0.0f, 0.0f, 0.0f, this.attributes.getLineLimit() * 0.13f);
        }
        if (!this.isLimitsMode() && !this.symbolNode.isHidden() && !this.context.ready) {
            // Room below the glyph before the lower limit, built from the 9% limit gap.
            this.addSpacer(this.lowerLimit, this.getLimitGap(), this.getLimitGap() / 2.0f);
        }
        this.layoutBox(this.lowerLimit);
        if (!this.symbolNode.isHidden() && !this.isLimitsMode()) {
            // The lower limit is moved down by 2% of the line limit when the operator is not in
            // limits mode and the node is not hidden.
            this.lowerLimit.shiftOrigin(0.0f, this.attributes.getLineLimit() * 0.02f);
        }
        // Without a cached Cambria Math font the operator is drawn as text in a copy of the
        // attributes, sized to the content height or, outside the limits layout, doubled.
        if (((FontResolver2)this.context.getFontFactory()).findCachedFont("Cambria Math", 0) == null) {
            final ChartDefaults2 df = (ChartDefaults2)this.attributes.copyAttributes();
            df.setLineLimit(this.symbolNode.isVisible() ? FontUtils.toHalfPoints(this.subscriptBox.bounds.height) : (this.isLimitsLayout() ? df.getLineLimit() : (df.getLineLimit() * 2)));
            this.drawSymbol(df);
        }
        else if (this.context.ready) {
            final ChartDefaults2 df = (ChartDefaults2)this.attributes.copyAttributes();
            df.setBaseFontName("Cambria Math");
            df.setTitleFontFamily("Cambria Math");
            df.setAxisFontFamily("Cambria Math");
            df.setLabelFontName("Cambria Math");
            // With Cambria Math text, the line limit is doubled for visible non-integral
            // operators. A sum or product outside limits mode keeps the original size.
            if ((this.symbolNode.getChar() != '\u220f' && this.symbolNode.getChar() != '\u2211' || this.isLimitsMode()) && !this.isIntegral() && this.symbolNode.isVisible()) {
                df.setLineLimit(df.getLineLimit() * 2);
            }
            this.drawSymbol(df);
        }
        else if (this.symbolNode.isVisible() && (this.displayMode || this.subscriptBox.bounds.height >= this.getFont().fontSize)) {
            // The outline is never smaller than the font size. A subscript 40 high with size 12
            // gives size 20.
            this.drawLargeOperator(Math.max(this.subscriptBox.bounds.height * 0.5f, this.getFont().fontSize));
        }
        else if (this.findAncestor(10) != null && !this.displayMode && !this.symbolNode.isVisible()) {
            final ChartDefaults2 df = (ChartDefaults2)this.attributes.copyAttributes();
            df.setLineLimit((int)(df.getLineLimit() * 1.1f));
            this.drawSymbol(df);
        }
        else if (this.isLimitsLayout()) {
            this.drawSymbol(this.getCachedStyle());
        }
        else {
            this.drawLargeOperator(this.getFont().fontSize);
        }
        if (this.isLimitsMode()) {
            // Spacing between the limits and the glyph is 4% of the line limit in display mode and
            // 3% otherwise.
            final float spacing = (this.displayMode ? 0.04f : 0.03f) * this.attributes.getLineLimit();
            // Glyph height, minus the upper limit's part above its centre, minus the lower limit's
            // centre, minus spacing. Glyph 30, upper height 10 with centre 6, lower centre 5 and
            // spacing 0.96 give 30 - 4 - 5 - 0.96 = 20.04.
            float limitGap = this.glyphBox.bounds.height - (this.upperLimit.bounds.height - this.upperLimit.getCenter()) - this.lowerLimit.getCenter() - spacing;
            if (this.displayMode && !this.isIntegral() && !this.symbolNode.isVisible()) {
                if (!this.symbolNode.isLocked() || !this.symbolNode.isHidden()) {
                    // Recomputed from full limit heights. A positive gap is raised to at least
                    // 7.5% of the line limit, and a non-positive one becomes 9%. With a line limit
                    // of 24 those are 1.8 and 2.16.
                    limitGap = this.glyphBox.bounds.height + this.attributes.getLineLimit() * 0.01f - this.lowerLimit.bounds.height - this.upperLimit.bounds.height;
                    if (limitGap > 0.0f) {
                        limitGap = Math.max(limitGap, this.attributes.getLineLimit() * 0.075f);
                    }
                    else {
                        limitGap = this.attributes.getLineLimit() * 0.09f;
                    }
                }
                else {
                    limitGap = 0.0f;
                }
            }
            // Only a positive gap is written, so a zero or negative one leaves the container's
            // existing spacing in place.
            if (limitGap > 0.0f) {
                this.container.spacing = limitGap;
            }
            // Alignment 2 is set on every container child before the container is laid out.
            final Iterator<LayoutBox3> iterator2 = this.container.children.iterator();
            while (iterator2.hasNext()) {
                ((ColumnLayoutBlock)iterator2.next()).alignment = 2;
            }
            this.container.layout();
            final float minGapFactor = this.displayMode ? 0.01f : 0.085f;
            final float minGap = minGapFactor * this.attributes.getLineLimit();
            int i = 0;
            // The right gap is a candidate when the node is locked, has a script ancestor, or the
            // container spacing minus minGap is below the operand height. With a line limit of 24
            // in display mode, minGap is 0.24, so spacing 5 against height 12 qualifies.
            if (this.symbolNode.isLocked() || this.hasScripts() || this.container.spacing - minGap < this.subscriptBox.bounds.height) {
                boolean startsWithOperator;
                if (this.subscriptBox.children.size() == 0 || this.subscriptBox.children.get(0).children.size() == 0) {
                    startsWithOperator = false;
                }
                else {
                    final Object first = this.subscriptBox.children.get(0).children.get(0);
                    final Class<MathText> clazz = MathText.class;
                    final MathText mt = clazz.isInstance(first) ? clazz.cast(first) : null;
                    if (mt == null || mt.text.length() <= 0) {
                        startsWithOperator = false;
                    }
                    else {
                        startsWithOperator = MathSymbols.containsChar(MathOperatorLayout.OPERATOR_SYMBOLS, mt.text.charAt(0));
                    }
                }
                // The 9% right gap applies unless the operand begins with a character from
                // OPERATOR_SYMBOLS.
                if (!startsWithOperator) {
                    i = 1;
                }
            }
            final float rightGapFactor = i != 0 ? 0.09f : 0.0f;
            float rightGap = rightGapFactor * this.attributes.getLineLimit();
            // For integrals outside a ready context, the lower limit moves left by 10% (limits
            // layout) or 20% of the line limit. The right gap then shrinks by the smaller of that
            // shift and how much wider the lower limit is than the upper. With a limit of 24:
            // shift 2.4, widths 10 and 9, so the gap drops from 2.16 to 1.16.
            if (this.isIntegral() && !this.context.ready) {
                final float shift = (this.isLimitsLayout() ? 0.1f : 0.2f) * this.attributes.getLineLimit();
                this.lowerLimit.translate(-shift, 0.0f);
                rightGap -= Math.min(shift, Math.max(this.lowerLimit.bounds.width - this.upperLimit.bounds.width, 0.0f));
            }
            this.container.moveBounds(0.0f, 0.0f, rightGap, 0.0f);
            final float center = this.glyphBox.getCenter() + this.upperLimit.getCenter();
            this.container.centerOffset = center;
            if (this.displayMode && !this.isIntegral() && !this.symbolNode.isVisible()) {
                // In display mode, for a non-integral, non-visible node: near-zero spacing centres
                // on half the container height, a locked node centres on the glyph, and otherwise
                // the larger of the upper limit's height and the glyph centre is used.
                this.container.centerOffset = (MathUtil2.isNearZero(this.container.spacing) ? (this.container.bounds.height / 2.0f) : (this.symbolNode.isLocked() ? this.glyphBox.getCenter() : Math.max(this.upperLimit.bounds.height, this.glyphBox.getCenter())));
            }
        }
        else {
            // Outside limits mode the container stacks upper limit, glyph and lower limit.
            // Integrals align these 3, 1 and 2; every other operator uses 1 throughout.
            for (int j = 0; j < this.container.children.size(); ++j) {
                int alignment;
                if (this.isIntegral()) {
                    switch (j) {
                        case 0: {
                            alignment = 3;
                            break;
                        }
                        case 1: {
                            alignment = 1;
                            break;
                        }
                        default: {
                            alignment = 2;
                            break;
                        }
                    }
                }
                else {
                    alignment = 1;
                }
                ((ColumnLayoutBlock)this.container.children.get(j)).alignment = alignment;
            }
            this.container.layout();
            final float gapFactor = this.symbolNode.isLocked() ? 0.075f : 0.09f;
            final float gap = gapFactor * this.attributes.getLineLimit();
            this.container.moveBounds(0.0f, 0.0f, gap, 0.0f);
            // Upper limit height plus half the glyph height puts the centre at the glyph's middle
            // within the stack.
            this.container.centerOffset = this.upperLimit.bounds.height + this.glyphBox.bounds.height / 2.0f;
        }
        // The base layout runs only after the container's spacing, bounds and centre are final.
        super.layoutChildren();
    }
    
    @Override
    public final void arrangeChildren() throws Exception {
        super.arrangeChildren();
        // Only at depth 0 (the parent box's node is the top math node, isNotRoot) is the whole
        // operator nudged and, in display mode, re-centred from its tallest child centre.
        if (this.parent.node.isNotRoot()) {
            this.shiftOrigin(0.0f, this.attributes.getLineLimit() * 0.075f);
            if (this.displayMode) {
                float max = 0.0f;
                for (final LayoutBox3 child : this.children) {
                    max = Math.max(max, child.getCenter());
                }
                // The tallest child centre, plus 23.99% of the line limit, minus a fixed 4.2024.
                // With a line limit of 24 that adds 1.5552 to the maximum centre.
                this.centerOffset = max + this.attributes.getLineLimit() * 0.2399f - 4.2024f;
            }
        }
    }
    
    @Override
    public final void onPostLayout() {
        // The last child in its parent gets no trailing room. The others get 9.5% of the line
        // limit when hasAdjacentChar(false) holds and 5.5% otherwise, which is 2.28 or 1.32 at a
        // limit of 24.
        if (this.indexInParent == this.parent.children.size() - 1) {
            return;
        }
        this.moveBounds(0.0f, 0.0f, (this.hasAdjacentChar(false) ? 0.095f : 0.055f) * this.attributes.getLineLimit(), 0.0f);
    }
    
    @Override
    public final void onPreLayout() {
        // The first child gets no leading shift. Otherwise the shift is 10% (limits mode outside
        // the limits layout) or 9.5%, halved without an adjacent character. At a limit of 24 in
        // the halved 10% case that is 1.2.
        if (this.indexInParent == 0) {
            return;
        }
        this.shiftOrigin((this.isLimitsMode() && !this.isLimitsLayout() ? 0.1f : 0.095f) * (this.hasAdjacentChar(true) ? 1.0f : 0.5f) * this.attributes.getLineLimit(), 0.0f);
    }
    
    @Override
    public final void addChild(final LayoutBox3 child) {
        // Kind 25 goes to the upper limit and 24 to the lower limit. Every other kind, including
        // the operand, goes to subscriptBox.
        final int index = child.node.visitor.getKind();
        switch (index) {
            case 25: {
                this.upperLimit.addChild(child);
                break;
            }
            case 24: {
                this.lowerLimit.addChild(child);
                break;
            }
            default: {
                this.subscriptBox.addChild(child);
                break;
            }
        }
    }
    
    static {
        MathOperatorLayout.OPERATOR_SYMBOLS = new char[] { '(', ')', ',', '.', ':', ';', '?', '[', '\\', ']', '{', '}' };
    }
}
