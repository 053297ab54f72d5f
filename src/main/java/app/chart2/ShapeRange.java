package app.chart2;

import app.registry.ObjectConverter;

/**
 * A named range of slides that runs from its anchor slide up to the next anchor found among the
 * later ranges of the owner.
 */
public class ShapeRange implements StyleProvider, ParentProvider {

    /**
     * The name of the range.
     */
    public String name;

    /**
     * The owner of the range.
     */
    public EntryCollection owner;

    /**
     * The slide the range starts at.
     */
    public Layoutable anchor;

    /**
     * Initializes a new instance of the <see cref="ShapeRange"/> class.
     *
     * @param name    The name.
     * @param owner   The owner.
     * @param address The starting slide.
     */
    public ShapeRange(
            final String name,
            final EntryCollection owner,
            final Layoutable address) {

        this.name = name;
        this.owner = owner;
        this.anchor = address;
    }

    /**
     * Gets the slides from the anchor up to the anchor of the next range.
     *
     * @return The slides of the range.
     */
    public final ItemSource buildRange() {
        final TextParagraphCollection target = new TextParagraphCollection(this);

        // With no anchor the range is empty.
        if (this.anchor == null) {
            return target;
        }

        // Precondition: the owner must be an EntryCollection whose parent is a Presentation, and
        // the anchor must be in its slide collection.
        final Presentation presentation = ObjectConverter.castOrNull(ObjectConverter.castOrNull(this.owner, ParentProvider.class).getParent(), Presentation.class);
        final EntryCollection layoutRanges = ObjectConverter.castOrNull(this.owner, EntryCollection.class);

        final int addressStart = presentation.slideCollection.indexOfSlide((SlideRef) this.anchor);
        final int layoutRangeStart = layoutRanges.entries.indexOf(this);
        Layoutable anchorEnd = null;

        // For the last range, or when no later range has an anchor, the range runs to the end of
        // the slides. With anchors on slides 2 and 5, this range holds slides 2, 3 and 4.
        if (layoutRanges.entries.indexOf(this) != (layoutRanges.entries.size - 1)) {
            for (int i = layoutRangeStart + 1; i < layoutRanges.entries.size; i++) {
                if (layoutRanges.getEntry(i).getTextStyle() != null) {
                    anchorEnd = layoutRanges.getEntry(i).getTextStyle();
                    break;
                }
            }
        }

        if (anchorEnd == null) {
            for (int i = addressStart; i < presentation.slideCollection.slides.size; i++) {
                final Layoutable address = (Layoutable) presentation.slideCollection.getSlide(i);
                target.items.add2(address);
            }
        } else {
            for (int i = addressStart; i < presentation.slideCollection.slides.indexOf(anchorEnd); i++) {
                final Layoutable address = (Layoutable) presentation.slideCollection.getSlide(i);
                target.items.add2(address);
            }
        }

        return target;
    }

    @Override
    public final Layoutable getTextStyle() {
        return this.anchor;
    }

    /**
     * Gets the parent object.
     */
    @Override
    public final ParentProvider getParent() {
        return this.owner;
    }
}
