/*
 * Lays out a fenced group. The first child added is preceded by an opening character and each
 * later child by a divider character, and a closing character is appended at layout. After the
 * base layout, the opening and closing parts and every divider are stretched vertically by the
 * ratio of the tallest child's height to the opening part's height. The three characters come from
 * the node's visitor, read under fixed keys.
 */
package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;

public final class ScriptBox extends LayoutBox3 {
    public LayoutBox3 leftBracket;
    public MathFenceGlyphs symbolFont;
    public LayoutBox3 rightBracket;
    public ArrayList<MathText> separators;
    /**
     * Counts the children added through addChild; zero selects the opening part, any other value a
     * divider.
     */
    public int partCount;

    public ScriptBox(RenderContext2 renderCtx, FormattedNode node) {
        super(renderCtx, node);
        this.separators = new ArrayList<>();
        this.symbolFont = (MathFenceGlyphs) this.node.visitor;
    }

    @Override
    public final void layoutChildren() throws Exception {
        if (this.leftBracket == null) {
            Character ch = (Character) this.symbolFont.getValue(15180);
            this.leftBracket = new MathText(super.context, Character.toString(ch.charValue()), super.getCachedStyle());

            super.addChild(leftBracket);
        }

        {
            // The closing part is added before the base layout so that it is measured along with
            // the children.
            Character ch = (Character) this.symbolFont.getValue(15190);
            this.rightBracket = new MathText(super.context, Character.toString(ch.charValue()), super.getCachedStyle());

            super.addChild(this.rightBracket);
        }

        super.layoutChildren();

        float innerWidth = 0.0F;
        for (LayoutBox3 child : super.children) {
            innerWidth = Math.max(innerWidth, child.bounds.height);
        }

        // Example: a tallest child 30 high and an opening part 10 high give a scale of 3, so every
        // bracket and divider becomes three times as tall.
        float scale = innerWidth / this.leftBracket.bounds.height;

        this.stretchPart(scale, this.leftBracket);
        this.stretchPart(scale, this.rightBracket);

        for (MathText sep : this.separators) {
            this.stretchPart(scale, sep);
        }
    }

    public final void stretchPart(float scale, LayoutBox3 part) {
        if (part == null) {
            return;
        }

        part.scale(1.0F, scale);

        this.alignBaseline(part);

        // Only parts stretched beyond their natural height get their center offset set to half the
        // new height; a scaled height of 30 gives 15.
        if (scale > 1.0F) {
            part.centerOffset = part.bounds.height / 2.0F;
        }

    }

    @Override
    public final void addChild(LayoutBox3 child) {
        if (this.partCount == 0) {
            Character open = (Character) this.symbolFont.getValue(15180);
            this.leftBracket = new MathText(super.context, Character.toString(open.charValue()), super.getCachedStyle());

            super.addChild(this.leftBracket);
        } else {
            Character divider = (Character) this.symbolFont.getValue(15200);
            MathText separator = new MathText(super.context, Character.toString(divider.charValue()), super.getCachedStyle());

            ByteUtil.addItem(this.separators, separator);

            super.addChild(separator);
        }

        super.addChild(child);
        ++this.partCount;
    }
}
