/*
 * Builds paragraph and run property sets for a paragraph or node by layering a base style, the
 * node's own properties and its imported parent style. The constructor prepares two base styles,
 * normalStyle and altStyle. It builds them from style 0 of the context's second dispatcher when
 * that style exists, or else from the first side's buffers and its style 0. createBlock, createBox
 * and createBoxFromNode each compute a set from flag bits, point its base at one of those styles
 * and copy selected keys from the node. When the style owner lies inside the context source, they
 * then merge the style that findStyleTarget imports; the run variants do this through applyOffset.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public final class ChildLayoutBuilder {
    /**
     * Paragraph property keys that createBlock copies from the paragraph's own set, or from its
     * revision root, into the computed block.
     */
    public static int[] propertyIds = new int[]{1580, 1610, 1620, 1630, 1640};
    public static int[] altPropertyIds = new int[]{12, 14, 13, 15, 10010};
    public LayoutContext3 context;
    /**
     * Base styles that computed sets point at through setBase or setStyleRef; the constructor
     * fills both before any builder method runs.
     */
    public Style normalStyle = Style.forType(1);
    public Style altStyle = Style.forType(1);

    public ChildLayoutBuilder(LayoutContext3 context) {
        this.context = context;
        // Whether the second side's dispatcher has a style 0 decides how both base styles are
        // built.
        Style existing = context.second.eventDispatcher.findStyle(0, false);
        if (existing == null) {
            // Without that style, normalStyle copies its own sets onto themselves with the true
            // flag, and altStyle takes the first side's current run and paragraph buffers.
            this.normalStyle.runProperties.copyAllAttributes(this.normalStyle.runProperties, true);
            this.normalStyle.paragraphProperties.copyAllAttributes(this.normalStyle.paragraphProperties, true);
            context.first.eventDispatcher.sprmBuffer.copyAllAttributes(this.altStyle.runProperties, true);
            context.first.eventDispatcher.paragraphProps.copyAllAttributes(this.altStyle.paragraphProperties, true);
            // The first side's style 0, when present, is then copied into both base styles with
            // the false flag.
            Style baseStyle = context.first.eventDispatcher.findStyle(0, false);
            if (baseStyle != null) {
                baseStyle.runProperties.copyAllAttributes(this.normalStyle.runProperties, false);
                baseStyle.paragraphProperties.copyAllAttributes(this.normalStyle.paragraphProperties, false);
                baseStyle.runProperties.copyAllAttributes(this.altStyle.runProperties, false);
                baseStyle.paragraphProperties.copyAllAttributes(this.altStyle.paragraphProperties, false);
            }
        } else {
            // With that style, both base styles get fresh sets made from it; normal and alt differ
            // only in the codes passed (40 and 16 against 41 and 17).
            this.normalStyle.runProperties = existing.newRunProperties(40);
            this.normalStyle.paragraphProperties = existing.copyProperties(16);
            this.altStyle.runProperties = existing.newRunProperties(41);
            this.altStyle.paragraphProperties = existing.copyProperties(17);
        }
    }

    /**
     * Looks up the paragraph's parent style and imports it into the second side's dispatcher
     * through the context; returns null when there is no parent style.
     */
    public final Style findStyleTarget(Paragraph g) {
        Style style = ListUtil.getParentStyle(g);
        if (style == null) {
            return null;
        }
        LayoutContext3 ctx = this.context;
        return ctx.second.eventDispatcher.importStyle(ctx, style);
    }

    /**
     * Merges a style's run properties into tu, and does nothing for a null style.
     */
    public final void applyOffset(ChartDefaults2 tu, Style style, boolean z) {
        if (style == null) {
            return;
        }
        AttributeSet4 runProperties;
        // With z set and run items present, the revision root's properties are used instead of the
        // current ones.
        if (z && style.runProperties.hasItems()) {
            runProperties = (ChartDefaults2) style.runProperties.getRootState().revisionProps;
        } else {
            runProperties = style.runProperties;
        }
        // Outside a table style override, attributes 190 and 350 are removed from copy3's result
        // whenever normalStyle holds 24 for that key, and only then is the result merged.
        if (!ListUtil.isTableStyleOverride(this.context.second, (StyleNode) style)) {
            runProperties = (ChartDefaults2) runProperties.copy3();
            if (((Integer) this.normalStyle.runProperties.getValue(190)).intValue() == 24) {
                runProperties.removeAttribute(190);
            }
            if (((Integer) this.normalStyle.runProperties.getValue(350)).intValue() == 24) {
                runProperties.removeAttribute(350);
            }
        }
        tu.mergeFrom(runProperties);
    }

    /**
     * Computes a paragraph's block properties in order: flags, the base set, removal of 1000, the
     * propertyIds keys, a linked reference copy, and last the parent style's paragraph properties
     * when the owner lies inside the source.
     */
    public final ParaProps createBlock(Paragraph g, boolean z) {
        boolean ownerInsideRoot;
        int i = 0;
        if (g.getStyleOwner() == null || !NodeUtil.isInsideRoot(g.getStyleOwner(), this.context.source)) {
            ownerInsideRoot = false;
        } else {
            ownerInsideRoot = true;
        }
        if (ownerInsideRoot) {
            i = 4;
        }
        // Bit 1 is always set, so the base chosen below is always altStyle; bit 16 is added when
        // the paragraph has no own items or z is set. Example: an owner inside the source with no
        // own items gives 4 | 1 | 16 = 21.
        int i2 = i | 1;
        if (!g.paraProps.hasItems() || z) {
            i2 |= 16;
        }
        ParaProps h = g.computeParaProps(i2);
        h.setBase(((i2 & 1) != 0 ? this.altStyle : this.normalStyle).paragraphProperties, -1);
        h.removeAttribute(1000);
        // The reset comes before the propertyIds copy, so DrawingShape ancestors still receive those
        // ids.
        if ((g.getTopAncestor() instanceof DrawingShape)) {
            h.resetAll();
        }
        (z ? (ParaProps) g.paraProps.getRootState().revisionProps : g.paraProps).copySelected(h, propertyIds);
        DocumentCopier.copyLinkedRef(h, h, this.context);
        // Bit 4 comes only from an owner inside the source, and only then is the parent style
        // merged, after the copied ids.
        if ((i2 & 4) != 0) {
            Style findStyleTarget = findStyleTarget(g);
            if (findStyleTarget != null) {
                AttributeSet4 attributeSet4;
                if (z && findStyleTarget.paragraphProperties.hasItems()) {
                    attributeSet4 = (ParaProps) findStyleTarget.paragraphProperties.getRootState().revisionProps;
                } else {
                    attributeSet4 = findStyleTarget.paragraphProperties;
                }
                if (!ListUtil.isTableStyleOverride(this.context.second, (StyleNode) findStyleTarget)) {
                    attributeSet4 = (ParaProps) attributeSet4.copy3();
                    // Attribute 1020 is dropped from the style's copy when normalStyle holds 0 for
                    // it; hasKey guards the Integer read.
                    if (this.normalStyle.paragraphProperties.hasKey(1020) && ((Integer) this.normalStyle.paragraphProperties.getValue(1020)).intValue() == 0) {
                        attributeSet4.removeAttribute(1020);
                    }
                }
                h.mergeFrom(attributeSet4);
            }
        }
        return h;
    }

    /**
     * Computes run properties for a node's child box in the same layers as createBox, but takes
     * the styles paragraph from the node and also rewrites theme fonts and metadata.
     */
    public final ChartDefaults2 createBoxFromNode(Hub mt, boolean z) {
        // 552 is 544 plus bit 8, added when the node has no attributes or z is set. Bit 1 marks
        // styles inside the source, else 256 is added, and 64 marks an owner outside it. Example:
        // styles inside, owner outside, own attributes present gives 544 | 1 | 64 = 609.
        int i = (!mt.getAttributes().hasItems() || z) ? 552 : 544;
        Paragraph styles = mt.getStyles();
        int i2 = (styles == null || !NodeUtil.isInsideRoot(styles, this.context.source)) ? 0 : 1;
        int i3 = i | (i2 != 0 ? 1 : 256);
        boolean ownerInsideRoot = i2 != 0 && styles.getStyleOwner() != null && NodeUtil.isInsideRoot(styles.getStyleOwner(), this.context.source);
        if (!ownerInsideRoot) {
            i3 |= 64;
        }
        ChartDefaults2 tu = mt.getChild(i3);
        LayoutContext3 ctx = this.context;
        if (ctx.hasLabels()) {
            // Each theme font reference under titleKeys is replaced by a plain FontReference to
            // the label the context maps that theme font to; fonts without a label stay as they
            // are.
            for (int i4 : ChartDefaults2.titleKeys) {
                if (tu.hasKey(i4)) {
                    FontReference xb = (FontReference) tu.getValue(i4);
                    if (xb.isThemeFont() && ctx.labels.containsKey(xb.getThemeFont())) {
                        String s = ctx.labels.get(xb.getThemeFont());
                        tu.putValue(i4, new FontReference(s));
                    }
                }
            }
        }
        // When the context differs, second-side metadata is written only if key 160 is absent, and
        // key 500 is removed in every case.
        if (ctx.differs) {
            if (!tu.hasKey(160)) {
                ChartXmlWriter.writeMetadata(tu, ctx.second.getMetadata());
            }
            tu.removeAttribute(500);
        }
        // Attribute 50 is removed after the style reference is set and before the node's indexKeys
        // are copied in.
        tu.setStyleRef(((i3 & 1) != 0 ? this.altStyle : this.normalStyle).runProperties, -1);
        tu.removeAttribute(50);
        ChartDefaults2 props = mt.getAttributes();
        (z ? (ChartDefaults2) props.getRootState().revisionProps : props).copySelected(tu, ChartDefaults2.indexKeys);
        if (ownerInsideRoot) {
            applyOffset(tu, findStyleTarget(styles), z);
        }
        return tu;
    }

    public final ChartDefaults2 createBox(Paragraph g, boolean z) {
        boolean ownerInsideRoot;
        if (g.getStyleOwner() == null || !NodeUtil.isInsideRoot(g.getStyleOwner(), this.context.source)) {
            ownerInsideRoot = false;
        } else {
            ownerInsideRoot = true;
        }
        // Both 545 and 609 have bit 1, so altStyle is always the base; 609 adds 64 for an owner
        // outside the source, and bit 8 is added as in createBoxFromNode. Example: owner outside,
        // no text items gives 609 | 8 = 617.
        int i2 = ownerInsideRoot ? 545 : 609;
        if (!g.textProps.hasItems() || z) {
            i2 |= 8;
        }
        ChartDefaults2 tu = g.computeRunProps(i2);
        if (this.context.hasLabels()) {
            // With labels present, special fields from the first side's metadata are moved into tu
            // before the style reference is set.
            DocumentState.moveSpecialFields(this.context.first.getMetadata(), tu);
        }
        tu.setStyleRef(((i2 & 1) != 0 ? this.altStyle : this.normalStyle).runProperties, -1);
        tu.removeAttribute(50);
        (z ? (ChartDefaults2) g.textProps.getRootState().revisionProps : g.textProps).copyInto(tu, ChartDefaults2.indexKeys);
        if (ownerInsideRoot) {
            applyOffset(tu, findStyleTarget(g), z);
        }
        return tu;
    }
}
