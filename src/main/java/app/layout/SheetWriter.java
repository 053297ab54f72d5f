/*
 * Encodes table-row properties held in a ParagraphProps as a run of coded binary entries written
 * to the inherited output stream. buildRecord stores the mode, the offset source and the original
 * paragraph in fields, then hands the paragraph to the base encoder. writeBody and the helper
 * writers read those fields, so buildRecord must set them before encoding starts. writeBody has
 * two layouts: when reverse is set it writes per-entry codes through the shared TableSprmWriter
 * and emits span ranges. Otherwise it writes a single sized block holding the cell edges and, for
 * each cell, a packed flag word, its width and four borders. writeGroup and applyStyles attach
 * per-item attribute lists under key 5100.
 */
package app.layout;

import app.chart2.ByteUtil;
import java.util.Comparator;

public final class SheetWriter
extends BinaryEncoder
implements PageWriteCallback {
    /**
     * Source of the row's position and nested offset, which writeBody adds to the spacing before
     * the row.
     */
    public ShapeFlagChecker offset;
    /**
     * Chooses which writeBody layout is used; set on every buildRecord call.
     */
    public boolean reverse;
    /**
     * Writes the per-cell entries; buildRecord points its output at this encoder's output so both
     * append to one stream.
     */
    public TableSprmWriter writer = new TableSprmWriter();
    /**
     * Empty cell properties appended by applyStyles in place of any item that has no root
     * revision.
     */
    public StyleProperties3 blankCell = new StyleProperties3();
    /**
     * The paragraph as passed to buildRecord, kept even when the base collection is encoded
     * instead; writeRange reads its content.
     */
    public ParagraphProps sheet;
    public static Comparator<SortEntry> sortByTop = new SortKeyComparator3();
    public static Comparator<SortEntry> sortByLeft = new SortKeyComparator2();

    public SheetWriter(WorkbookParts workbookParts) throws Exception {
        super(workbookParts);
    }

    /**
     * Attaches a new list under key 5100 and appends one attribute set per item, taken from the
     * item's base collection when bl is true and from its own properties otherwise.
     */
    public static void writeGroup(ItemCollection aTRCollection, ParagraphProps tableParagraph, boolean bl) {
        ItemList14 itemList142 = new ItemList14();
        tableParagraph.setAttribute(5100, itemList142);
        ElementIterator<ContentNode2> iterator = new ElementIterator<ContentNode2>(aTRCollection);
        while (iterator.hasNext()) {
            ContentNode2 contentNode22 = iterator.next();
            AttributeCollection attributeCollection = bl ? contentNode22.properties.getBaseCollection() : contentNode22.properties;
            ByteUtil.appendAttributes(itemList142.items, attributeCollection);
        }
    }

    @Override
	public final void writeItem(int offset) {
        // Always throws UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    public final void writeBorders(boolean flag) throws Exception {
        // Entries are written only if at least one of the six border keys is set on the source.
        boolean bl = ((ParagraphProps)this.source).containsKey(4050) || ((ParagraphProps)this.source).containsKey(4060) || ((ParagraphProps)this.source).containsKey(4070) || ((ParagraphProps)this.source).containsKey(4080) || ((ParagraphProps)this.source).containsKey(4090) || ((ParagraphProps)this.source).containsKey(4100);
        if (bl) {
            this.output.writeShort((short)(flag ? 54803 : 54789));
            // The length byte counts six borders of 8 bytes each with flag set, or 4 bytes each
            // without it, giving 48 or 24.
            this.output.writeByte((byte)((flag ? 8 : 4) * 6));
            // The order of these six writes is fixed, and their count must match the six used in
            // the length byte above.
            RtfDrawingWriter.writeBorder((LineAttributes)((ParagraphProps)this.source).getOwnValue(4050), this.output, flag);
            RtfDrawingWriter.writeBorder(((ParagraphProps)this.source).getParentNode(), this.output, flag);
            RtfDrawingWriter.writeBorder((LineAttributes)((ParagraphProps)this.source).getOwnValue(4070), this.output, flag);
            RtfDrawingWriter.writeBorder(((ParagraphProps)this.source).getLastChild(), this.output, flag);
            RtfDrawingWriter.writeBorder(((ParagraphProps)this.source).getFirstChild(), this.output, flag);
            RtfDrawingWriter.writeBorder(((ParagraphProps)this.source).getPrevSibling(), this.output, flag);
        }
    }

    public final void writeIndent(boolean flag) throws Exception {
        boolean bl;
        Object object = ((ParagraphProps)this.source).getOwnValue(4010);
        if (object != null) {
            // The value is normalized only for an italic source in the non-flag mode; otherwise
            // the raw value under key 4010 is written.
            bl = ((ParagraphProps)this.source).isItalic() && !flag;
            Object object2 = object;
            if (bl) {
                object2 = Integer.valueOf(ParagraphProps.normalizeMode((Integer)object));
            }
            this.output.writeShortShort(flag ? 21642 : 21504, (Integer)object2);
        }
    }

    public final void writeSimpleShort(int sprm, int code) throws Exception {
        // Nothing is written when key 4010-style lookup returns null; otherwise the code, the
        // literal byte 3 and the value truncated to 16 bits follow.
        Integer n = (Integer)((ParagraphProps)this.source).getOwnValue(code);
        if (n != null) {
            this.output.writeShort((short)sprm);
            this.output.writeByte((byte)3);
            this.output.writeShort(n.shortValue());
        }
    }

    public final void writeShading() throws Exception {
        Object object = ((ParagraphProps)this.source).getOwnValue(4230);
        if (object != null) {
            this.output.writeShort((short)-2540);
            // For kind 1 the value is replaced by 0, so only the kind byte carries information.
            PreferredWidth cellRotation = (PreferredWidth)object;
            this.output.writeByte((byte)cellRotation.kind);
            this.output.writeShort((short)(cellRotation.kind == 1 ? 0 : cellRotation.value));
        }
    }

    public final void writeSpacing() throws Exception {
        // Nested calls skip this entry entirely.
        if (this.nestedCall) {
            return;
        }
        if (((ParagraphProps)this.source).getIndent() != 1536) {
            this.output.writeShort((short)29706);
            this.output.writeShort((short)0);
            // Written as the XOR with 1536, so an indent of 1537 is written as 1, and an indent of
            // exactly 1536 writes nothing.
            this.output.writeShort((short)(1536 ^ ((ParagraphProps)this.source).getIndent()));
        }
    }

    public final void writeRotation() throws Exception {
        ToggleProperty toggleProperty = (ToggleProperty)((ParagraphProps)this.source).get(4120);
        if (toggleProperty != null) {
            int kind = toggleProperty.kind;
            int value = toggleProperty.getValue();
            // A kind of 1 negates the value, so a value of 30 is written as -30.
            this.output.writeShortShort(37895, kind == 1 ? -value : value);
        }
    }

    public final void writeFlags() throws Exception {
        boolean found = false;
        // Scans the cells until the first one with a non-zero row span or spacing.
        for (int i = 0; i < ((ParagraphProps)this.source).getContent().getCount(); ++i) {
            if (((ParagraphProps)this.source).getContent().itemAt(i).getRowSpan() != 0 || ((ParagraphProps)this.source).getContent().itemAt(i).getSpacing() != 0) {
                found = true;
                break;
            }
        }
        if (found) {
            this.output.writeShortBool(13315, true);
        } else {
            // With no such cell, the result depends on key 4360, written negated by the base
            // helper.
            this.writeNegatedBoolFromRef(13315, 4360);
        }
    }

    public final ByteArrayKey buildRecord(ParagraphProps paragraphProps, boolean bl, ShapeFlagChecker offset) throws Exception {
        this.reverse = bl;
        this.offset = offset;
        this.writer.output = this.output;
        this.sheet = paragraphProps;
        // In reverse mode without the offset's flag, the base collection is encoded instead, while
        // sheet still holds the paragraph passed in.
        if (bl && !offset.isFlagged) {
            paragraphProps = (ParagraphProps)paragraphProps.getBaseCollection();
        }
        return new ByteArrayKey(super.encode(paragraphProps));
    }

    /**
     * Returns without change when neither the paragraph nor any item has properties. Otherwise, when
     * a root revision exists or can be built, it gathers one attribute set per item under the
     * paragraph's root revision.
     */
    public final void applyStyles(ItemCollection aTRCollection, ParagraphProps paragraphProps) {
        if (!paragraphProps.hasItems()) {
            boolean bl = false;
            ElementIterator<ContentNode2> iterator = new ElementIterator<ContentNode2>(aTRCollection);
            while (iterator.hasNext()) {
                if (iterator.next().properties.hasItems()) {
                    bl = true;
                    break;
                }
            }
            if (!bl) {
                return;
            }
        }
        // A missing root revision is borrowed from the first item that has one; a new revision
        // with empty props and that item's author and date is stored under key 10010.
        Revision revision = paragraphProps.getRootState();
        if (revision == null) {
            ElementIterator<ContentNode2> iterator = new ElementIterator<ContentNode2>(aTRCollection);
            while (iterator.hasNext()) {
                ContentNode2 contentNode2 = iterator.next();
                if (contentNode2.properties.getRootState() == null) continue;
                Revision sourceRevision = contentNode2.properties.getRootState();
                revision = new Revision(new ParagraphProps(), sourceRevision.author, sourceRevision.date);
                paragraphProps.setAttribute(10010, revision);
                break;
            }
        }
        if (revision == null) {
            return;
        }
        // From here the list is attached to the revision's props, not to the paragraph passed in.
        paragraphProps = (ParagraphProps)revision.revisionProps;
        ItemList14 itemList142 = new ItemList14();
        paragraphProps.setAttribute(5100, itemList142);
        ElementIterator<ContentNode2> iterator = new ElementIterator<ContentNode2>(aTRCollection);
        while (iterator.hasNext()) {
            Revision itemRevision = iterator.next().properties.getRootState();
            // Items without a revision still add the blank cell, so each item contributes exactly
            // one entry and list positions match item positions.
            AttributeCollection attributeCollection = itemRevision != null ? itemRevision.revisionProps : this.blankCell;
            ByteUtil.appendAttributes(itemList142.items, attributeCollection);
        }
    }

    @Override
	public final void onPageWritten(int n, int n2, int n3, int offset, Object object) throws Exception {
        // Only the offset and object are forwarded; the other three arguments are ignored.
        this.writer.writeSprmInt(54836, offset, object);
    }

    @Override
	public final void writeBody() throws Exception {
        if (this.reverse) {
            this.writer.rowCells = ((ParagraphProps)this.source).getContent();
            // Integer division: spacing after 10 and an indent count of 5 give n = 7.
            int n = (((ParagraphProps)this.source).getSpacingAfter() + ((ParagraphProps)this.source).getIndentCount()) / 2;
            this.output.writeShortShort(38401, this.offset.position + n + ((ParagraphProps)this.source).getSpacingBefore());
            if (!this.nestedCall) {
                // The cell count is shifted left by 8 before the constant is added, so 3 cells add
                // 768.
                this.writer.output.writeShortInt(30241, (this.writer.rowCells.getCount() << 8) + 23592960);
            }
            this.writer.writeCellWidths(false);
            DictionaryUtils.dispatch(((ParagraphProps)this.source).getContent(), 3010, 30243, this.writer);
            if (!this.nestedCall & true) {
                this.output.writeShortShort(22074, ((ParagraphProps)this.source).getLevel());
            }
            // The n entry is skipped both in nested calls and when n is 0.
            if (!(this.nestedCall || n == 0)) {
                this.output.writeShortShort(38402, n);
            }
            this.writeFlags();
            this.writeBooleanFromRef(13316, 4040);
            this.writeRotation();
            this.writer.writeRange(this.sheet.getContent(), 54793);
            this.writeShortFromRef(22027, 4380);
            this.writeSpacing();
            this.writeAlignment(13837, 4150, 4160);
            this.writeDeltaFromRef(37902, 4170, 4180, true);
            this.writeDeltaProperty(37903, 4190, 4200, true);
            this.writeShortFromRef(37904, 4210);
            this.writeShortFromRef(37905, 4220);
            this.writer.writeRange(this.sheet.getContent(), 54796);
            this.writer.writeRange(this.sheet.getContent(), 54802);
            // Emit a range record for each run of cells opened by a row span of 1
            TableSprmWriter rangeWriter = this.writer;
            int rangeStart = -1;
            // Tracing row spans [1, 2, 0, 1]: index 0 opens a run, span 2 is passed over, index 2
            // closes the run with (0, 2) and resets, index 3 opens a new run, and the tail emits
            // (3, 4).
            for (int i = 0; i < rangeWriter.rowCells.getCount(); ++i) {
                int rowSpan = rangeWriter.rowCells.itemAt(i).getRowSpan();
                if (rowSpan == 1 || rowSpan == 0) {
                    if (rangeStart >= 0) {
                        rangeWriter.output.writeShort((short)22052);
                        rangeWriter.output.writeByte((byte)rangeStart);
                        rangeWriter.output.writeByte((byte)i);
                    }
                    if (rowSpan == 1) {
                        rangeStart = i;
                    } else {
                        rangeStart = -1;
                    }
                }
            }
            // A run still open after the loop is closed at the cell count.
            if (rangeStart >= 0) {
                int count = rangeWriter.rowCells.getCount();
                rangeWriter.output.writeShort((short)22052);
                rangeWriter.output.writeByte((byte)rangeStart);
                rangeWriter.output.writeByte((byte)count);
            }
            this.writeBorders(true);
            this.writeShading();
            this.writeBooleanFromRef(13845, 4240);
            this.writer.writeRange(this.sheet.getContent(), 54806);
            this.writeSimpleShort(62999, 4250);
            this.writeSimpleShort(63000, 4260);
            DictionaryUtils.dispatch(((ParagraphProps)this.source).getContent(), 3050, 30249, this.writer);
            DictionaryUtils.dispatch(((ParagraphProps)this.source).getContent(), 3060, 54828, this.writer);
            this.writeShortFromRef(37918, 4270);
            this.writeShortFromRef(37919, 4280);
            TableSprmWriter mergeWriter = this.writer;
            // Spacing 1 writes row flags 3, spacing 2 writes row flags 1, and any other spacing
            // writes nothing.
            for (int i = 0; i < mergeWriter.rowCells.getCount(); ++i) {
                if (mergeWriter.rowCells.itemAt(i).getSpacing() == 1) {
                    mergeWriter.writeRowFlags(i, 3);
                } else if (mergeWriter.rowCells.itemAt(i).getSpacing() == 2) {
                    mergeWriter.writeRowFlags(i, 1);
                }
            }
            this.writer.writeCellWidths(true);
            DictionaryUtils.dispatch(((ParagraphProps)this.source).getContent(), 3190, 63030, this.writer);
            DictionaryUtils.dispatch(((ParagraphProps)this.source).getContent(), 3180, 54841, this.writer);
            // Entries for code 54831 are ordered with sortByTop before being written.
            DictionaryUtils.dispatchSorted(((ParagraphProps)this.source).getContent(), 54831, this.writer, sortByTop);
            DictionaryUtils.dispatch(((ParagraphProps)this.source).getContent(), 3220, 54850, this.writer);
            this.writer.writeAllBorders();
            this.writeNegatedBoolFromRef(13413, 4350);
            DictionaryUtils.dispatchSorted(((ParagraphProps)this.source).getContent(), 54834, this.writer, DictionaryUtils.sortComparator);
            this.writer.writeSprmInt(54835, 15, ((ParagraphProps)this.source).getOwnValue(4290));
            this.writeBlockFromRef(54880, 4330);
            DictionaryUtils.enumerate((ParagraphProps)this.source, this, DictionaryUtils.sortComparator);
            this.writeNegatedBoolFromRef(13414, 4360);
            this.writer.writeCellShading(54896);
            this.writer.writeCellShading(54897);
            this.writer.writeCellShading(54898);
            this.writeSimpleShort(63073, 4340);
            this.writeRefValueFromRef(29817, 4400);
            this.writeIndent(true);
            this.writeRefValueFromRef(29801, 5015);
            this.writeSubBlock(54887, 13928);
        } else {
            this.writer.rowCells = ((ParagraphProps)this.source).getContent();
            this.writeIndent(false);
            // The halved spacing is written only when key 4020 is present and the call is not
            // nested.
            boolean bl = ((ParagraphProps)this.source).containsKey(4020) && !this.nestedCall;
            if (bl) {
                this.output.writeShortShort(38402, (((ParagraphProps)this.source).getSpacingAfter() + ((ParagraphProps)this.source).getIndentCount()) / 2);
            }
            this.writeFlags();
            this.writeBooleanFromRef(13316, 4040);
            this.writeBorders(false);
            this.writeRotation();
            TableSprmWriter tableWriter = this.writer;
            boolean nested = this.nestedCall;
            int position = this.offset.position;
            int nestedOffset = this.offset.offset;
            int spacingBefore = ((ParagraphProps)this.source).getSpacingBefore();
            tableWriter.output.writeShort((short)-10744);
            // With 3 cells, edgesSize is 4*2+1 = 9 and recordSize is 3*20+9+1 = 70; whatever is
            // written per cell below has to stay consistent with the 20 counted here.
            int edgesSize = (tableWriter.rowCells.getCount() + 1) * 2 + 1;
            int recordSize = tableWriter.rowCells.getCount() * 20 + edgesSize + 1;
            tableWriter.output.writeShort((short)recordSize);
            tableWriter.output.writeByte((byte)tableWriter.rowCells.getCount());
            // Cell edges: the start position followed by the running sum of cell widths
            int edge = (nested ? nestedOffset : position) + spacingBefore;
            tableWriter.output.writeShort((short)edge);
            for (int i = 0; i < tableWriter.rowCells.getCount(); ++i) {
                edge += tableWriter.rowCells.itemAt(i).getWidth();
                tableWriter.output.writeShort((short)edge);
            }
            for (int i = 0; i < tableWriter.rowCells.getCount(); ++i) {
                StyleProperties3 cell = tableWriter.rowCells.itemAt(i);
                // Pack the cell's merge, flow, alignment and width-type settings into one flag word
                int firstFlags = (cell.getRowSpan() == 1 ? 1 : 0) | 0;
                // Bit 0 is set for row span 1 and bit 1 for row span 2; height starts at bit 2,
                // bit 5 marks non-zero spacing, bit 6 spacing 1, vertical alignment starts at bit
                // 7 and width kind at bit 9. Bit 12 is set when key 3190 is true and bit 13 when
                // key 3180 is false. For example, row span 1, spacing 1, alignment 1 and 3180 true
                // give 1|32|64|128 = 225.
                int cellFlags = (cell.getRowSpan() == 2 ? 2 : 0) | firstFlags | cell.getHeight() << 2 | (cell.getSpacing() != 0 ? 32 : 0) | (cell.getSpacing() == 1 ? 64 : 0)
                        | cell.getVerticalAlignment() << 7 | cell.getPreferredWidth().kind << 9 | (((Boolean)cell.getValue(3190)).booleanValue() ? 4096 : 0)
                        | (((Boolean)cell.getValue(3180)).booleanValue() ? 0 : 8192);
                tableWriter.output.writeShort((short)cellFlags);
                tableWriter.output.writeShort((short)cell.getPreferredWidth().value);
                tableWriter.writeBorder(cell, 3110);
                tableWriter.writeBorder(cell, 3120);
                tableWriter.writeBorder(cell, 3130);
                tableWriter.writeBorder(cell, 3140);
            }
            this.writer.writeCellShading(54793);
            this.writeSpacing();
            this.writeShortFromRef(22027, 4380);
            this.writeAlignment(13837, 4150, 4160);
            this.writeDeltaFromRef(37902, 4170, 4180, true);
            this.writeDeltaProperty(37903, 4190, 4200, true);
            this.writeShortFromRef(37904, 4210);
            this.writeShortFromRef(37905, 4220);
            this.writer.writeCellShading(54796);
            this.writer.writeCellShading(54802);
            this.writeBorders(true);
            this.writeShading();
            this.writeBooleanFromRef(13845, 4240);
            this.writer.writeCellShading(54806);
            this.writeSimpleShort(62999, 4250);
            this.writeSimpleShort(63000, 4260);
            TableSprmWriter attributeWriter = this.writer;
            attributeWriter.writeCellColors(54810, 3110);
            attributeWriter.writeCellColors(54811, 3120);
            attributeWriter.writeCellColors(54812, 3130);
            attributeWriter.writeCellColors(54813, 3140);
            this.writeShortFromRef(37918, 4270);
            this.writeShortFromRef(37919, 4280);
            DictionaryUtils.dispatchSorted(((ParagraphProps)this.source).getContent(), 54834, this.writer, DictionaryUtils.sortComparator);
            this.writer.writeSprmInt(54835, 15, ((ParagraphProps)this.source).getOwnValue(4290));
            // Unlike the reverse layout, this layout enumerates the source's entries only in
            // non-nested calls.
            if (!this.nestedCall) {
                DictionaryUtils.enumerate((ParagraphProps)this.source, this, DictionaryUtils.sortComparator);
            }
            this.writer.writeAllBorders();
            this.writeBlockFromRef(54880, 4330);
            this.writeSimpleShort(63073, 4340);
            this.writeNegatedBoolFromRef(13413, 4350);
            this.writeNegatedBoolFromRef(13414, 4360);
            this.writer.writeCellShading(54896);
            this.writer.writeCellShading(54897);
            this.writer.writeCellShading(54898);
            this.writeRefValueFromRef(29817, 4400);
            this.writeShortFromRef(21642, 4010);
            this.writeRefValueFromRef(29801, 5015);
            this.writeSubBlock(54887, 13928);
        }
    }

    @Override
	public final int computeOffset(int context, int n2) {
        // Maps single bits 1, 2, 4 and 8 to keys 4300, 4020, 4310 and 4320; combined bits such as
        // 3, or any other value, return 0, and context is ignored.
        switch (n2) {
            case 1: {
                return 4300;
            }
            case 2: {
                return 4020;
            }
            case 4: {
                return 4310;
            }
            case 8: {
                return 4320;
            }
        }
        return 0;
    }
}
