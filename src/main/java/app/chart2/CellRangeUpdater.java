/*
 * Turns one selected paragraph animation effect into one effect per non-blank paragraph of a
 * presenter's root text frame, then applies every selected effect's timeline to this updater.
 * applyFormat uses the first selected effect as the template. It binds that effect to the first
 * non-blank paragraph and builds, through cellOps, a copy of it for each further paragraph. It
 * adds those copies to selection, then calls refreshCells. The shared state is selection, cellOps
 * and mode, and refreshCells expects every selected item to be a ParagraphEffect.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;

public class CellRangeUpdater implements CellListener, Marker8 {
    /**
     * The content context.
     */
    public ShapeTree cellOps;

    public boolean changed;

    /**
     * The mode value.
     */
    public int mode = 0;

    /**
     * The selected items.
     */
    public ItemCache selection = new ItemCache();

    /**
     * Splits the first effect over the non-empty paragraphs.
     *
     * @param canvas0        the canvas.
     * @param paragraphIndex The paragraph level limit.
     */
    public final void applyFormat(final Presenter canvas0, final int paragraphIndex) {
        // The array is a snapshot, so copies appended to selection later in this method are not
        // visited by the removal loop below.
        final FormatProvider[] effects = this.selection.items.toArray(new FormatProvider[0]);

        // With nothing selected, no effect is removed and no refresh happens.
        if (effects.length == 0) {
            return;
        }

        // The root text frame must be a ParagraphCollection, or the cast throws.
        final ParagraphCollection paragraphCollection = (ParagraphCollection) canvas0.getRoot().getTextFrame();
        ResizableArray effectiveParagraphs = new ResizableArray();

        // Collects the indexes of paragraphs whose text is not all whitespace; paragraphs "Title",
        // "  ", "Body" give [0, 2].
        for (int i = 0; i < paragraphCollection.paragraphs.size; i++) {
            if (!StringUtils.isWhitespace(paragraphCollection.getAt(i).getText())) {
                effectiveParagraphs.add2(i);
            }
        }

        // If every paragraph is blank, the method returns before removing anything or refreshing.
        if ((effectiveParagraphs.size == 0)) {
            return;
        }

        final ParagraphEffect firstEffect = (ParagraphEffect) effects[0];

        for (final FormatProvider item : effects) {
            final ParagraphEffect anim = (ParagraphEffect) item;

            // Every selected item must be a ParagraphEffect, or the cast throws. Effects already bound
            // to a paragraph range are removed from the shape tree before the split.
            if (anim.index > -1 || anim.endIndex > -1) {
                this.cellOps.removeShape(item);
            }
        }

        // The effect class type is computed once from the template's preset and subtype and reused
        // for every copy.
        final int effectType = AnimationPresets.getEffectClassType(firstEffect.timeline.presetIndex, firstEffect.timeline.subtypeIndex);
        for (int i = 0; i < effectiveParagraphs.size; i++) {
            final int index = (Integer) effectiveParagraphs.getAt(i);
            // With [0, 2], pass 0 rebinds the first effect to paragraph 0, and pass 1 builds a new
            // effect for paragraph 2.
            if (i != 0) {
                final ParagraphEffect animationEffect = this.cellOps.buildShape(this.selection.handler, firstEffect.timeline.presetIndex, firstEffect.timeline.subtypeIndex, effectType, firstEffect.effectIntervals.effectClass);
                animationEffect.effectIntervals.delay = firstEffect.effectIntervals.delay;
                animationEffect.effectIntervals.duration = firstEffect.effectIntervals.duration;
                animationEffect.effectIntervals.speed = firstEffect.effectIntervals.speed;
                animationEffect.effectIntervals.acceleration = firstEffect.effectIntervals.acceleration;
                animationEffect.effectIntervals.deceleration = firstEffect.effectIntervals.deceleration;
                animationEffect.effectIntervals.autoReverse = firstEffect.effectIntervals.autoReverse;
                animationEffect.effectIntervals.repeatCount = firstEffect.effectIntervals.repeatCount;
                animationEffect.effectIntervals.rewind = firstEffect.effectIntervals.rewind;
                animationEffect.effectIntervals.restart = firstEffect.effectIntervals.restart;
                animationEffect.effectIntervals.effectClass = firstEffect.effectIntervals.effectClass;

                // Appends the template's sequence entries to the copy in iteration order.
                final ObjectIterator<SeriesState> entries = firstEffect.sequence.objectIterator();
                try {
                    while (entries.hasNext()) {
                        SeriesState state = entries.next();
                        animationEffect.sequence.addItem(state);
                    }
                } finally {
                    Callback.class.isInstance(entries);
                }

                animationEffect.timeline.groupId = firstEffect.timeline.groupId;
                // Each copy shares the template's groupId but gets a fresh subtype from
                // cellOps.nextId.
                animationEffect.timeline.subtype = this.cellOps.nextId();
                // Only copies are affected: mode 1 or a paragraph deeper than paragraphIndex
                // forces effectClass 2. With paragraphIndex 1, depth 2 gives 2, and depth 1 keeps
                // the template's class.
                if ((this.mode == 1) || (paragraphCollection.getAt(index).textSync.getDepth() > paragraphIndex)) {
                    animationEffect.effectIntervals.effectClass = 2;
                }

                // Start and end are the same index, so each effect covers exactly one paragraph.
                animationEffect.bind(index, index, (ParagraphCollection) canvas0.getRoot().getTextFrame());
                // Adding the copy to selection puts it in the refresh pass below.
                this.selection.items.add2(animationEffect);
            } else {
                firstEffect.bind(index, index, (ParagraphCollection) canvas0.getRoot().getTextFrame());
            }
        }

        this.refreshCells();
    }

    /**
     * Refresh the cell range.
     */
    public final void refreshCells() {
        // Each item is cast to ParagraphEffect, and its timeline is applied with this updater as
        // the argument.
        final ResizableArray.ListEnumerator<FormatProvider> enum2 = this.selection.items.iterator();

        try {
            while (enum2.hasNext()) {
                final AnimationPresets block = ((ParagraphEffect) enum2.next()).timeline;
                block.applyTo(this);
            }
        } finally {
            // The enumerator is released in finally, so an applyTo failure still releases it.
            if (ObjectConverter.isIteratorOf(enum2, Callback.class)) {
                enum2.M();
            }

        }
    }
}
