/*
 * Per-run text state for layout: wraps a Span and lazily computes and caches its normalized text,
 * its character properties and a packed position. Font family and style come from the title and
 * description of a matching Named2 span. Visibility, rendering and timing helpers compare the
 * span's start and spacing (in thousandths) against the parent container's horizontal extent, so
 * they assume the parent block is a ContainerNode.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.TextMeasurer;

public class TextNodeState extends LayoutNode2 {
    public CharacterProperties font;
    public boolean timeSet;
    public long cachedTime = 0;
    public String text;
    public String fontFamily;
    public String fontStyle;

    public TextNodeState(LayoutPart2 span, String layoutText) {
        super(span);
        // Text given at construction is normalized here; when it is null, getText3 later loads it
        // from the span.
        String text2 = normalizeText(layoutText);
        this.text = text2;
        if (text2 != null) {
            char[] chars = text2.toCharArray();
            ChartXmlWriter.reverseChars(chars, chars.length);
            StringUtils2.equalsNullSafe(text2, new String(chars));
        }
        this.fontFamily = null;
        this.fontStyle = null;
        Named2 link = getSpan().findMatchingSpan(false, 88, 3, 72, 37);
        if (link == null) {
            link = Named2.class.isInstance(getSpan()) ? (Named2) getSpan() : null;
        }
        // The style only counts alongside a family, so a description without a title leaves both
        // fields null.
        if (link != null) {
            if (StringUtil.isNotEmpty(link.getTitle())) {
                this.fontFamily = link.getTitle();
            }
            if (StringUtil.isNotEmpty(link.getDescription())) {
                this.fontStyle = link.getDescription();
            }
            if (this.fontFamily == null) {
                this.fontStyle = null;
            }
        }
    }

    public static String normalizeText(String text) {
        if (text == null) {
            return null;
        }
        String text2 = StringUtils2.replaceChar(text, (char) 0, ' ');
        return text2.replace((char) 160, ' ');
    }

    public final TextMeasurer getMeasurer() {
        return getSpan().style.getLayoutFont();
    }

    public FloatRect getBoundsRect()
            throws Exception {
        return FontUtils.rectFromThousandths(getSpan().getBoundsRect());
    }

    public final Span getSpan() {
        // Null when the wrapped element is not a Span, so the other span-based methods need a Span
        // element.
        return Span.class.isInstance(this.element) ? (Span) this.element : null;
    }

    @Override
    public final float getHeight()
            throws Exception {
        // A node with no element has zero height and zero width.
        if (this.element == null) {
            return 0.0f;
        }
        return super.getHeight();
    }

    @Override
    public final float getWidth()
            throws Exception {
        if (this.element == null) {
            return 0.0f;
        }
        return super.getWidth();
    }

    @Override
    public final void applyPacked(long originProp2) {
        this.cachedTime = originProp2;
        this.timeSet = true;
    }

    @Override
    public long packPosition()
            throws Exception {
        if (!this.timeSet) {
            // Computed once from the span's start X and left edge, scaled, then cached until
            // applyPacked replaces it.
            this.cachedTime = FontUtils.scalePoint(ByteUtil.combineInts(getSpan().getStartX(), getSpan().computeLeft()));
            this.timeSet = true;
        }
        return this.cachedTime;
    }

    public final CharacterProperties getProperties() {
        return getFont();
    }

    public final CharacterProperties getFont() {
        if (this.font == null) {
            boolean originProp4 = getSpan().isInlineSpace();
            // Run slot 2 is the default. Inline space uses slot 0 when the parent block's parent
            // has options disabled, or slot 1 when the parent block is split.
            int run = 2;
            if (originProp4) {
                if (!getSpan().getParentBlock().getParent().getOptions().enabled) {
                    run = 0;
                } else if (((ContainerNode) getSpan().getParentBlock()).isSplit) {
                    run = 1;
                }
            }
            // An explicit style index builds properties for this node alone; otherwise the style's
            // per-slot cache is filled once from its padding and shared by all runs of that style.
            if (getSpan().getLayoutData() != null && getSpan().getLayoutData().styleIndex != Integer.MIN_VALUE) {
                this.font = getSpan().style.createLayout(getSpan().getLayoutData().styleIndex, (byte) run);
            } else {
                CharacterProperties[] nte4 = getSpan().style.runs;
                if (nte4[run] == null) {
                    nte4[run] = getSpan().style.createLayout(getSpan().style.padding, (byte) run);
                }
                this.font = nte4[run];
            }
        }
        return this.font;
    }

    public final String getText3()
            throws Exception {
        if (this.text == null) {
            this.text = normalizeText(getSpan().getText());
        }
        return this.text;
    }

    public final String getText() throws Exception {
        return getText3();
    }

    public boolean isVisible()
            throws Exception {
        // shiftY 0 hides the run and any value other than 2 shows it; with 2, the five listed type
        // codes are hidden.
        if (getSpan().style.shiftY == 0) {
            return false;
        }
        if (isInvisible() || isPastEnd()) {
            return false;
        }
        if (getSpan().style.shiftY != 2) {
            return true;
        }
        if (getSpan().getTypeCode() != 10754
                && getSpan().getTypeCode() != 12803
                && getSpan().getTypeCode() != 9747
                && getSpan().getTypeCode() != 10770
                && getSpan().getTypeCode() != 10782) {
            return true;
        }
        return false;
    }

    public boolean isRendered()
            throws Exception {
        if (getSpan().style.vAlign == 0) {
            return false;
        }
        // A run with zero spacing has zero duration and is never rendered.
        if (getDuration() == 0.0f) {
            return false;
        }
        if (isInvisible()) {
            return false;
        }
        if (isPastEnd()) {
            return false;
        }
        return true;
    }

    public final float getOpacityTime()
            throws Exception {
        if (isPastEnd()) {
            return 0.0f;
        }
        // A run that starts inside the extent but overruns it is cut at the extent: extent 5000,
        // start 4000 and spacing 2000 give 1.0 instead of the full 2.0.
        if (isActive()) {
            return (((ContainerNode) getSpan().getParentBlock()).getHorizontalExtent() - getSpan().getStartX()) / 1000.0f;
        }
        return getDuration();
    }

    public final boolean isInvisible() {
        // Inline space is invisible when its options are disabled and its split-before state
        // equals the parent container's split state.
        boolean originProp2 = getSpan().isSplitBefore() == ((ContainerNode) getSpan().getParentBlock()).isSplit;
        return getSpan().isInlineSpace()
                && !getSpan().getOptions().enabled
                && originProp2;
    }

    public final boolean isPastEnd()
            throws Exception {
        // Only inline space can be past the end, meaning its start lies beyond the parent
        // container's horizontal extent.
        return getSpan().isInlineSpace() && getSpan().getStartX() > ((ContainerNode) getSpan().getParentBlock()).getHorizontalExtent();
    }

    public final boolean isActive()
            throws Exception {
        if (getSpan().isInlineSpace() && getSpan().getStartX() <= ((ContainerNode) getSpan().getParentBlock()).getHorizontalExtent()) {
            int startX = getSpan().getStartX();
            if (getSpan().getSpacing() + startX > ((ContainerNode) getSpan().getParentBlock()).getHorizontalExtent()) {
                return true;
            }
        }
        return false;
    }

    public final float getDuration()
            throws Exception {
        // Spacing is stored in thousandths, so 1500 becomes 1.5.
        return getSpan().getSpacing() / 1000.0f;
    }

    public boolean isBoundsFixed() {
        return false;
    }

    /** True for a right-to-left run. */
    public final boolean isRightToLeft() {
        return getSpan().isRightToLeft();
    }

    /** True when the run has an underline type other than none (0). */
    public final boolean isUnderlined() {
        return getProperties().getUnderlineType() != 0;
    }

    /**
     * True when the underline drawn under this run ends here: no span follows it in its line, or
     * the next one is not underlined.
     */
    public final boolean endsUnderline() {
        LayoutPart2 next = getSpan().getNextSibling();
        return !(next instanceof Span) || !((Span) next).style.underlined;
    }

    /** True when the run is struck through, singly or doubly (the lines PageRenderer3 draws across it). */
    public final boolean isDecorated() {
        return getProperties().isStrikethrough() || getProperties().isDoubleStrike();
    }
}
