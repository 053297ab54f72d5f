package app.layout;

import app.codec2.FontUtils;

/**
 * A break or mark run whose type code is resolved lazily and written back into breakType.
 */
public class BreakRun extends Span {
    public BoxStyle sectionDef;
    public HashBuilder headerRef;
    public HashBuilder footerRef;
    public StoryTypeRegistry frame;
    public int breakType;
    public Paragraph props;
    public boolean hidden;
    /** The break's mark is drawn even when formatting marks are not shown (PageRenderer3.drawEndOfLine); off unless set. */
    public boolean alwaysShown;

    public BreakRun(int type, Paragraph runProps) {
        breakType = type;
        props = runProps;
    }

    @Override
    public final int getSpacing() throws Exception {
        // Type 10528 always has the fixed spacing toThousands(144).
        if (getTypeCode() == 10528) {
            return FontUtils.toThousands(144);
        }
        if (VersionChecks.isFlagged256(getTypeCode())) {
            // These types span the rest of their line part: its size (computeMaxWidth) less this
            // span's x (its width field), and 0 outside a part with children.
            LayoutPart line = getParentBlock();
            return line != null && line.firstChild != null ? Math.max(0, line.computeMaxWidth() - this.width) : 0;
        }
        return super.getSpacing();
    }

    // Resolves the stored break type: section breaks follow the section's kind,
    // and a page break may turn into type 10528 (checked once).
    @Override
    public final int getTypeCode() throws Exception {
        if (CharClass.isSectionBreak(breakType) && getLayoutState() != null) {
            // The label follows the start type of the next section: the section after this
            // break's own one (story lists link forward through previous, as NodeBuilder walks
            // them), whose style keeps the section start in spacingBefore.
            Story section = getLayoutState().getLayer();
            if (((NodeBuilder) section.owner).isActive()) {
                LayoutNode5 parentSection = section.previous;
                if (parentSection != null) {
                    HashBuilder settings = parentSection.style;
                    if (settings != null) {
                        // Kind 0 gives continuous, 1 next column, 3 even page, 4 odd page,
                        // anything else next page, matching the labels in getText.
                        int kind = ((ParagraphStyle) settings).spacingBefore;
                        if (kind == 0)
                            breakType = 21858;
                        else if (kind == 1)
                            breakType = 21861;
                        else if (kind == 3)
                            breakType = 21860;
                        else if (kind == 4)
                            breakType = 21859;
                        else
                            breakType = 21857;
                    }
                }
            }
        } else if (!hasFlag((short) 1024) && hasLayoutState() && 21788 == breakType) {
            prepare();
            // The type becomes 10528 only under an active layout, outside a table cell, with
            // unlocked settings, when the break is not the very first thing of the story (other
            // spans before it on its line, or a line before it) and the next positioned span is
            // the paragraph mark.
            if (getParent().isActive() && !props.isInCell() && !getSettings().locked
                    && (getLayoutState().firstInline != this || getLayoutState().getParentLine() != null)
                    && CharClass.isParagraphMark(SpanCursor.advanceFromStart((Span) nextSibling).getTypeCode())) {
                breakType = 10528;
            }
            // Set even when the type stays 21788, so later calls skip prepare and these checks.
            setFlag((short) 1024, true);
        }
        return breakType;
    }

    @Override
    public final Span createCopy() throws Exception {
        // The copy takes the resolved type code, so resolution runs on this run first.
        BreakRun copy = new BreakRun(getTypeCode(), props);
        copy.sectionDef = sectionDef;
        copy.headerRef = headerRef;
        copy.footerRef = footerRef;
        copyLinksTo(copy);
        return copy;
    }

    @Override
    public final String getText() throws Exception {
        int code = getTypeCode();
        if (code == 10528 || code == 21788)
            return "Page Break";
        if (code == 21779)
            return "Column Break";
        if (code == 21536 || code == 21537)
            return "\u00b6";
        if (code == 21639)
            return "\u00b6";
        if (code == 21577 || code == 21586 || code == 21595)
            return "\u00a4";
        if (code == 21513)
            return "\u2194";
        if (code == 21514)
            return "\uf038";
        if (code == 21515)
            return "\u00b6";
        if (code == 21857) return "Section Break (Next Page)";
        if (code == 21858) return "Section Break (Continuous)";
        if (code == 21859) return "Section Break (Odd Page)";
        if (code == 21860) return "Section Break (Even Page)";
        if (code == 21861) return "Section Break (Next Column)";
        // Any code not listed above throws.
        throw new IllegalStateException("Unexpected break type.");
    }

    // Moves the settings and story types to the target; this run becomes type 21537, the target 21639.
    public final void copyBreakTo(BreakRun target) throws Exception {
        target.getParent();
        target.getParent();
        getParent();
        if (!VersionChecks.hasFlagBits128(target.getTypeCode())) {
            // Called only for its side effect of resolving and storing breakType; the result is
            // discarded.
            getTypeCode();
        }
        // A non-null footerRef must be a RenderSettings3 and a non-null headerRef a
        // ParagraphStyle, or these casts throw.
        target.footerRef = (RenderSettings3) footerRef;
        target.headerRef = (ParagraphStyle) headerRef;
        target.frame = frame;
        footerRef = null;
        headerRef = null;
        frame = null;
        breakType = 21537;
        target.breakType = 21639;
    }

    @Override
    public final int getExtra() {
        return isMarked()
                ? 0
                : 1;
    }

    @Override
    public final boolean canBreakAfter() throws Exception {
        // Only type 21537, the type copyBreakTo leaves on the source run, qualifies.
        // The flags are the paragraph's BoxStyle (sectionDef, which its line takes: enabled, 4096,
        // and bit 2); the mark need not be placed yet.
        BoxStyle paragraph = sectionDef;
        return getTypeCode() == 21537 && paragraph.isEnabled() && (paragraph.flags & 2) != 0;
    }

    public final RenderSettings4 getRenderSettings() {
        RenderSettings4 settings = (RenderSettings4) headerRef;
        // Falls back to RenderSettings4.resolve(null) when headerRef is null.
        return settings == null ? RenderSettings4.resolve(null) : settings;
    }

    @Override
    public final StoryTypeRegistry getStoryTypes() throws Exception {
        // The registry is created lazily for types passing isAtLeast16481; other types may get
        // null.
        if (frame == null && VersionChecks.isAtLeast16481(getTypeCode())) {
            frame = new StoryTypeRegistry();
        }
        return frame;
    }

    /** A mark that takes no line of its own: a hidden one. */
    public final boolean isInline() {
        return hidden;
    }

    public boolean isHidden() {
        return hidden;
    }

    public short getFlags() {
        return flags;
    }

    public TextStyle3 getStyle() {
        return style;
    }
}
