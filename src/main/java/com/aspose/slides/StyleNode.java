/*
 * Holds up to five level glyph references copied from a glyph entry, and registers itself under
 * the entry header's instance number, either in an export context's array or in a slide context's
 * collection. resolveLinks cascades each present level into the next one, inheritLevelsFrom
 * overlays levels from another node, and applyStyle hands the node to StyleNodeApplier after
 * making sure a TextStyle exists.
 */
package com.aspose.slides;

final class StyleNode {
    StyleNode(com.aspose.slides.internal.records.GlyphEntry entry, ExportContext ec) {
        exportCtx = ec;
        owner = ec.getSlideContext();
        index = entry.getHeader().getInstance();
        exportCtx.getStyleNodeArray()[index] = this;
        initLevels(entry);
    }

    StyleNode(com.aspose.slides.internal.records.GlyphEntry entry, SlideContext sc) {
        owner = sc;
        index = entry.getHeader().getInstance();
        owner.getStyleNodes().addItem(index, this);
        initLevels(entry);
    }

    private TextStyle style;

    final TextStyle getStyle() {
        return style;
    }

    private com.aspose.slides.internal.records.GlyphRef[] levels = new com.aspose.slides.internal.records.GlyphRef[5];

    /**
     * Instances 0–4 give -1, instance 6 gives 0, and every other instance, 5 included, gives 1.
     */
    final int getLevelKind() {
        if (index < 5) {
            return -1;
        } else if (index == 6) {
            return 0;
        } else {
            return 1;
        }
    }

    public final boolean isApplied() {
        return applied;
    }

    final void resolveLinks() {
        if (resolved) {
            return;
        }
        // Ascending order means level i has already received level i-1's values before it is
        // copied into level i+1. A null level stops the chain at that point. The resolved flag
        // makes repeat calls do nothing until initLevels clears it.
        for (int i = 0; i < 4; ++i) {
            if (levels[i] != null && levels[i + 1] != null) {
                levels[i + 1].applyFrom(levels[i]);
            }
        }
        resolved = true;
    }

    final void setStyle(TextStyle style) {
        this.style = style;
    }

    final void inheritLevelsFrom(StyleNode s) {
        if (s == null) return;

        // Each present level copies from the nearest present level of s at or below its own index.
        // If s has none, the loop ends and higher levels stay as they were.
        for (int i = 0; i < 5; i++) {
            if (levels[i] != null) {
                int j = i;
                for (; j >= 0; j--) {
                    if (s.getLevels()[j] != null) {
                        levels[i].applyFrom(s.getLevels()[j]);
                        break;
                    }
                }
                if (j < 0) return;
            }
        }
    }

    final void initLevels(com.aspose.slides.internal.records.GlyphEntry entry) {
        if (entry == null) return;

        levels = new com.aspose.slides.internal.records.GlyphRef[5];
        // Fills one slot per entry item, in order; slots beyond the item count stay null.
        for (int i = 0; i < entry.getItems().size(); i++) {
            levels[i] = new com.aspose.slides.internal.records.GlyphRef();
            levels[i]
                    .applyFrom(
                            (com.aspose.slides.internal.records.GlyphRef) entry.getItems()
                                    .get_Item(
                                            i));
        }
        resolved = false;
    }

    private boolean resolved = false;

    final ExportContext getOwnerList() {
        return exportCtx;
    }

    final void applyStyle() {
        if (style == null) {
            style = new TextStyle(exportCtx.getStyleParent());
        }

        StyleNodeApplier.apply(this);
        applied = true;
    }

    private boolean applied = false;

    private ExportContext exportCtx;

    public final SlideContext getOwner() {
        return owner;
    }

    private final SlideContext owner;

    final com.aspose.slides.internal.records.GlyphRef[] getLevels() {
        return levels;
    }

    private int index;

    final int getIndex() {
        return index;
    }


}
