/*
 * Decodes a package part's raw property block into a typed block and caches it on the part. parse
 * first has RecordReader2 load the part's block when none is cached. For a raw type-11 block in
 * format 3, it matches the first 16 bytes against eleven SignatureTable entries in a fixed order
 * and builds the block class for the first match. A RecordReader2 cursor (data, base, pos) then
 * walks the bytes after the signature, reading a flags word and then, in a fixed order, each field
 * whose flag is set into the block's props. The decoded block replaces the cached flagBlock;
 * control property parts are never decoded, and parse returns whatever block is cached.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

/**
 * A package part whose raw block is decoded into a typed FlagBlock.
 * The kind of block is picked by matching the first 16 bytes of the raw
 * data against a table of known signatures.
 */
public class ControlPropPart extends ExportOptions {

    public ControlPropPart(boolean prefetch) {
        // Passes prefetch to ExportOptions; this class keeps no copy of it.
        super(prefetch);
    }

    /**
     * Decodes the raw block of this part into a typed FlagBlock unless this
     * part is a control property part. Returns the current block.
     * @param drawingObject the DrawingObject associated with this part
     * @param workbook the Workbook context
     * @return the current FlagBlock of this part, or null
     * @throws Exception if an error occurs during parsing
     */
    public FlagBlock parse(DrawingObject drawingObject, Workbook workbook) throws Exception {
        // The reader is created on every call but only used inside the format-3 branch; it carries
        // the shared cursor state (data, base, pos, block) that each decoding step below reads and
        // advances.
        RecordReader2 cRdr = new RecordReader2();
        // Control property parts skip decoding entirely, and parse just returns the cached
        // flagBlock, which may be null.
        if (!isCtrlProp()) {
            // flagBlock acts as a cache: parseRecord is only asked to load it when nothing is
            // cached yet, so repeated calls reuse the earlier result.
            if (flagBlock == null) {
                RecordReader2.parseRecord(this, drawingObject, workbook);
            }
            // Only a block reporting type 11, handled as a RawBlock, is decoded; any other cached
            // block, and a null one, is returned unchanged.
            if (flagBlock != null && flagBlock.getType() == 11) {
                RawBlock rBlock = (RawBlock)flagBlock;

                // Blocks in any format other than 3 keep their raw form, and flagBlock is left as
                // it was.
                if (rBlock.format == 3) {
                    // The first 16 bytes hold the signature of the block
                    byte[] dataBytes = rBlock.data;
                    byte[] cSIG = new byte[16];
                    // System.arraycopy throws IndexOutOfBoundsException when the data holds fewer
                    // than 16 bytes, so the exception leaves parse with flagBlock unchanged.
                    System.arraycopy(dataBytes, 0, cSIG, 0, 16);

                    byte[] validSignature = null;
                    // 11 means no match; if the loop ends without a match it stays 11 and the
                    // default branch below keeps the raw block.
                    int f2Type = 11;
                    // Candidates are tried in this order and the first full match wins, so a
                    // signature earlier in the list takes priority over a later one.
                    int[] typeArray = new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

                    // Find the signature that matches the data
                    for (int type : typeArray) {
                        // Each index maps to one SignatureTable entry; the same index later picks
                        // the block class in the second switch, so the two switches must stay in
                        // step.
                        switch (type) {
                            case 0:
                                validSignature = SignatureTable.signatureA;
                                break;
                            case 1:
                                validSignature = SignatureTable.signatureB;
                                break;
                            case 2:
                                validSignature = SignatureTable.signatureC;
                                break;
                            case 3:
                                validSignature = SignatureTable.signatureD;
                                break;
                            case 4:
                                validSignature = SignatureTable.signatureE;
                                break;
                            case 5:
                                validSignature = SignatureTable.signatureF;
                                break;
                            case 6:
                                validSignature = SignatureTable.signatureG;
                                break;
                            case 7:
                                validSignature = SignatureTable.signatureH;
                                break;
                            case 8:
                                validSignature = SignatureTable.signatureI;
                                break;
                            case 9:
                                validSignature = SignatureTable.signatureJ;
                                break;
                            case 10:
                                validSignature = SignatureTable.signatureK;
                                break;
                        }
                        // Comparing the first and last bytes first acts as a cheap filter; only
                        // candidates that pass it get the byte-by-byte comparison.
                        if (validSignature[0] == cSIG[0] && validSignature[15] == cSIG[15]) {
                            boolean isEqual = true;
                            // Loops over the candidate's own length, comparing it against the 16
                            // copied bytes.
                            for (int i = 0; i < validSignature.length; i++) {
                                if (validSignature[i] != cSIG[i]) {
                                    isEqual = false;
                                    break;
                                }
                            }
                            if (isEqual) {
                                // Records the matching index and stops, so no later signature is
                                // checked.
                                f2Type = type;
                                break;
                            }
                        }
                    }

                    // Create the block for the matched signature
                    FlagBlock fb = null;
                    // Builds the typed block for the matched index; each one is constructed with
                    // the same drawingObject.
                    switch (f2Type) {
                        case 0:
                            fb = new RecordKindA(drawingObject);
                            break;
                        case 1:
                            fb = new HashKeyFilter(drawingObject);
                            break;
                        case 2:
                            fb = new NumberCell(drawingObject);
                            break;
                        case 3:
                            fb = new IndexedRecord(drawingObject);
                            break;
                        case 4:
                            fb = new TypeAdapter(drawingObject);
                            break;
                        case 5:
                            fb = new RecordKindF(drawingObject);
                            break;
                        case 6:
                            fb = new SixTypeWrapper(drawingObject);
                            break;
                        case 7:
                            fb = new TextAlignmentMap(drawingObject);
                            break;
                        case 8:
                            fb = new RecordKindI(drawingObject);
                            break;
                        case 9:
                            fb = new LayoutConfig(drawingObject);
                            break;
                        case 10:
                            fb = new RecordKindK(drawingObject);
                            break;
                        default:
                            // Unknown signature, keep the raw block
                            fb = rBlock;
                            break;
                    }

                    // The signature is kept on the chosen block, including when that block is the
                    // raw block itself.
                    fb.bytes = cSIG;

                    // From here the reader's block is the one being filled; every hasFlag check
                    // below reads that block's flags.
                    cRdr.block = fb;

                    // The raw block still reports type 11, so an unmatched signature skips all
                    // field decoding.
                    if (cRdr.block.getType() != 11) {
                        cRdr.data = rBlock.data;
                        // Fields start right after the 16 signature bytes; base marks the start of
                        // the current record, and each branch moves it to the next record when
                        // done.
                        cRdr.base = 16;
                        // Dispatches on the type the new block reports rather than on f2Type, so
                        // the grouping depends on each block class's getType value.
                        switch (cRdr.block.getType()) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 6:
                            case 9:
                                // The props of these six types are cast to ByteCodec; a block of
                                // one of these types whose props is something else throws
                                // ClassCastException.
                                ByteCodec cpt = (ByteCodec) cRdr.block.props;
                                // Two bytes at base are skipped, then come a 2-byte length at
                                // base+2 and the 4-byte flags word at base+4; with base 16 that
                                // puts the length at 18 and the flags at 20.
                                cRdr.pos = cRdr.base + 2;
                                int length = ByteUtil.readShort(cRdr.data, cRdr.pos);
                                cRdr.pos += 2;
                                cRdr.block.flags = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                // Bit 0 of the byte after the flags word feeds flag 41, which must
                                // be set before the group-name checks below read it.
                                int xFlag = cRdr.data[cRdr.pos + 4]&0xFF & 0x01;
                                cRdr.block.setFlag(41, xFlag!=0);
                                // Moves past the flags word and the 4 bytes after it; with base
                                // 16, pos goes from 20 to 28.
                                cRdr.pos += 8;
                                // From here each field exists only when its flag is set, and
                                // fields must be read in exactly this order, because each read
                                // advances pos past the previous one.
                                if (cRdr.block.hasFlag(14)) {
                                    cpt.defaultWidth = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                }
                                if (cRdr.block.hasFlag(4)) {
                                    cpt.threshold = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                }
                                if (cRdr.block.hasFlag(3)) {
                                    cpt.minLimit = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                }
                                if (cRdr.block.hasFlag(25)) {
                                    cpt.maxLength = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                }
                                // Single-byte fields advance pos by 1, so pos can end at any
                                // offset before the next wider field.
                                if (cRdr.block.hasFlag(1))
                                    cpt.versionMajor = cRdr.data[cRdr.pos++];
                                if (cRdr.block.hasFlag(26))
                                    cpt.scrollBars = cRdr.data[cRdr.pos++];
                                if (cRdr.block.hasFlag(27))
                                    cpt.displayStyle = cRdr.data[cRdr.pos++];
                                if (cRdr.block.hasFlag(5))
                                    cpt.revision = cRdr.data[cRdr.pos++];
                                if (cRdr.block.hasFlag(28)) {
                                    // Before each 2- or 4-byte field that may follow single bytes,
                                    // modDiffOffset recomputes pos from pos, base and the field
                                    // width; the first four int fields are read without it.
                                    cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 2, cRdr.pos);
                                    cpt.passwordChar = (char)(ByteUtil.readUnsignedShort(cRdr.data, cRdr.pos) & 0xFFFF);
                                    cRdr.pos += 2;
                                }
                                if (cRdr.block.hasFlag(29)) {
                                    cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 4, cRdr.pos);
                                    cpt.listWidth = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                }
                                if (cRdr.block.hasFlag(30)) {
                                    cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 2, cRdr.pos);
                                    cpt.boundColumn = ByteUtil.readUnsignedShort(cRdr.data, cRdr.pos) & 0xFFFF;
                                    cRdr.pos += 2;
                                }
                                if (cRdr.block.hasFlag(31)) {
                                    cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 2, cRdr.pos);
                                    cpt.textColumn = ByteUtil.readUnsignedShort(cRdr.data, cRdr.pos) & 0xFFFF;
                                    cRdr.pos += 2;
                                }
                                if (cRdr.block.hasFlag(32)) {
                                    cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 2, cRdr.pos);
                                    cpt.columnCount = ByteUtil.readUnsignedShort(cRdr.data, cRdr.pos) & 0xFFFF;
                                    cRdr.pos += 2;
                                }
                                if (cRdr.block.hasFlag(33)) {
                                    cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 2, cRdr.pos);
                                    cpt.listRows = ByteUtil.readUnsignedShort(cRdr.data, cRdr.pos) & 0xFFFF;
                                    cRdr.pos += 2;
                                }
                                if (cRdr.block.hasFlag(34)) {
                                    cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 2, cRdr.pos);
                                    cpt.columnInfoCount = ByteUtil.readUnsignedShort(cRdr.data, cRdr.pos) & 0xFFFF;
                                    cRdr.pos += 2;
                                }
                                if (cRdr.block.hasFlag(35))
                                    cpt.matchEntry = cRdr.data[cRdr.pos++];
                                if (cRdr.block.hasFlag(36))
                                    cpt.listStyle = cRdr.data[cRdr.pos++];
                                if (cRdr.block.hasFlag(37))
                                    cpt.showDropButtonWhen = cRdr.data[cRdr.pos++];
                                if (cRdr.block.hasFlag(38))
                                    cpt.dropButtonStyle = cRdr.data[cRdr.pos++];
                                if (cRdr.block.hasFlag(39))
                                    cpt.multiSelect = cRdr.data[cRdr.pos++];
                                // The three string lengths (value, label, group name) are read
                                // here, but the strings themselves come after the anchors; each
                                // length stays 0 when its flag is clear.
                                int valueLength = 0;
                                if (cRdr.block.hasFlag(40)) {
                                    cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 4, cRdr.pos);
                                    valueLength = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                }
                                int labelLength = 0;
                                if (cRdr.block.hasFlag(16)) {
                                    cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 4, cRdr.pos);
                                    labelLength = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                }
                                if (cRdr.block.hasFlag(12)) {
                                    cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 4, cRdr.pos);
                                    cpt.length = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                }
                                if (cRdr.block.hasFlag(2)) {
                                    cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 4, cRdr.pos);
                                    cpt.maxLimit = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                }
                                if (cRdr.block.hasFlag(7)) {
                                    cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 4, cRdr.pos);
                                    // Only one byte is stored, but the field takes a 4-byte slot,
                                    // so pos advances by 4.
                                    cpt.versionMinor = cRdr.data[cRdr.pos];
                                    cRdr.pos += 4;
                                }
                                if (cRdr.block.hasFlag(15)) {
                                    cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 2, cRdr.pos);
                                    // Flags 15 and 9 reserve 2 bytes here that are skipped; their
                                    // byte content is read later with readRemaining, after base
                                    // moves on.
                                    cRdr.pos += 2;
                                }
                                if (cRdr.block.hasFlag(9)) {
                                    cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 2, cRdr.pos);
                                    cRdr.pos += 2;
                                }
                                if (cRdr.block.hasFlag(0)) {
                                    cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 2, cRdr.pos);
                                    // The separator is a 2-byte unsigned value stored as a char.
                                    cpt.separator = (char)(0xFFFF & ByteUtil.readUnsignedShort(cRdr.data, cRdr.pos));
                                    cRdr.pos += 2;
                                }
                                int groupNameLength = 0;
                                if (cRdr.block.hasFlag(41)) {
                                    cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 4, cRdr.pos);
                                    groupNameLength = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                }
                                // This repositioning runs even when no anchor is present, so the
                                // strings below start from the position it returns.
                                cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 4, cRdr.pos);
                                if (cRdr.block.hasFlag(8)) {
                                    cpt.anchorTop = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                    cpt.anchorBottom = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                }
                                if (cRdr.block.hasFlag(40)) {
                                    // decodeSegment takes a one-element array so it can advance
                                    // the cursor; the new position is copied back to pos before
                                    // the next segment is decoded.
                                    int[] valueCursor = new int[1];
                                    valueCursor[0] = cRdr.pos;
                                    cpt.value = RecordReader2.decodeSegment(cRdr.data, valueCursor, cRdr.base, valueLength);
                                    cRdr.pos = valueCursor[0];
                                }
                                if (cRdr.block.hasFlag(16)) {
                                    int[] labelCursor = new int[1];
                                    labelCursor[0] = cRdr.pos;
                                    cpt.label = RecordReader2.decodeSegment(cRdr.data, labelCursor, cRdr.base, labelLength);
                                    cRdr.pos = labelCursor[0];
                                }
                                if (cRdr.block.hasFlag(41)) {
                                    int[] groupNameCursor = new int[1];
                                    groupNameCursor[0] = cRdr.pos;
                                    cpt.groupName = RecordReader2.decodeSegment(cRdr.data, groupNameCursor, cRdr.base, groupNameLength);
                                    cRdr.pos = groupNameCursor[0];
                                }
                                // The record length excludes the skipped word and the length
                                // field, so the next record begins at length + 4 past base; with
                                // base 16 and length 40 it begins at 60.
                                cRdr.base = length + 4 + cRdr.base;
                                // Checks, only when assertions are enabled, that the fields
                                // consumed exactly the declared record; with assertions disabled
                                // nothing is checked and base alone decides where reading
                                // continues.
                                assert cRdr.pos == cRdr.base;
                                RecordReader2 reader = cRdr;
                                FlagBlock block = reader.block;
                                // keyBytes is read before dataBytes, so when flags 15 and 9 are
                                // both set, the reader's order after base decides which bytes each
                                // one gets.
                                if (block.hasFlag(15))
                                    block.props.keyBytes = reader.readRemaining();
                                if (block.hasFlag(9))
                                    block.props.dataBytes = reader.readRemaining();
                                // Runs before the trailing-record check, which reads base
                                // afterwards.
                                cRdr.alignTo(cRdr.block.getFont());
                                // Types 1 and 3 may carry one more trailing record
                                if (cRdr.base < cRdr.data.length &&
                                    (cRdr.block.getType() == 1 ||
                                    cRdr.block.getType() == 3)) {
                                    // The trailing record has the same header shape: 2 skipped
                                    // bytes, a 2-byte size and a 4-byte mask.
                                    cRdr.pos = cRdr.base + 2;
                                    int cSize = ByteUtil.readShort(cRdr.data, cRdr.pos);
                                    cRdr.pos += 2;
                                    cpt.columnInfoMask = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                    // Bit 42 is tested on the props object's own mask, not on the
                                    // block flags.
                                    if (cpt.hasFlagBit(42)) {
                                        cpt.columnWidth = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                        cRdr.pos += 4;
                                    }
                                    // base moves by cSize + 4 regardless of how much was read, so
                                    // any unread bytes of this record are skipped.
                                    cRdr.base = cSize + 4 + cRdr.base;
                                }
                                break;
                            case 8:
                                // Blocks of type 8 read none of their fields here; the reader's
                                // skipRecord is left to handle the record.
                                cRdr.skipRecord();
                                break;
                            case 0:
                            case 7:
                                // Types 0 and 7 use the shared Header view of props without a
                                // cast, and their layout differs from the branch above: there are
                                // no extra 4 bytes after the flags, and ints 3, 4 and 14 come in
                                // the opposite order.
                                Header dim = cRdr.block.props;
                                cRdr.pos = cRdr.base + 2;
                                int dLen = ByteUtil.readShort(cRdr.data, cRdr.pos);
                                cRdr.pos += 2;
                                cRdr.block.flags = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                // Only the flags word is passed here, so with base 16 the first
                                // optional field starts at 24 rather than 28.
                                cRdr.pos += 4;
                                if (cRdr.block.hasFlag(3)) {
                                    dim.minLimit = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                }
                                if (cRdr.block.hasFlag(4)) {
                                    dim.threshold = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                }
                                if (cRdr.block.hasFlag(14)) {
                                    dim.defaultWidth = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                }
                                int len1 = 0;
                                if (cRdr.block.hasFlag(16)) {
                                    // The label length is read here without the modDiffOffset
                                    // step; the label text follows after the anchors.
                                    len1 = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                }
                                if (cRdr.block.hasFlag(12)) {
                                    dim.length = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                }
                                if (cRdr.block.hasFlag(5))
                                    dim.revision = cRdr.data[cRdr.pos++];
                                // Only type 7 carries these three fields; for type 0 their flags
                                // are ignored and take no bytes.
                                if (cRdr.block.getType() == 7) {
                                    if (cRdr.block.hasFlag(2)) {
                                        cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 4, cRdr.pos);
                                        dim.maxLimit = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                        cRdr.pos += 4;
                                    }
                                    if (cRdr.block.hasFlag(1)) {
                                        cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 2, cRdr.pos);
                                        // One byte is kept, but the slot is 2 bytes wide.
                                        dim.versionMajor = cRdr.data[cRdr.pos];
                                        cRdr.pos += 2;
                                    }
                                    if (cRdr.block.hasFlag(7)) {
                                        cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 2, cRdr.pos);
                                        dim.versionMinor = cRdr.data[cRdr.pos];
                                        cRdr.pos += 2;
                                    }
                                }
                                // These are skipped 2-byte slots as in the branch above, but in
                                // this branch no bytes are later read for flags 9 or 15.
                                if (cRdr.block.hasFlag(9)) {
                                    cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 2, cRdr.pos);
                                    cRdr.pos += 2;
                                }
                                if (cRdr.block.hasFlag(0)) {
                                    cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 2, cRdr.pos);
                                    dim.separator = (char)(0xFFFF & ByteUtil.readUnsignedShort(cRdr.data, cRdr.pos));
                                    cRdr.pos += 2;
                                }
                                if (cRdr.block.hasFlag(15)) {
                                    cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 2, cRdr.pos);
                                    cRdr.pos += 2;
                                }
                                // Unconditional repositioning before the label, matching the step
                                // before the strings in the first branch.
                                cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 4, cRdr.pos);
                                if (cRdr.block.hasFlag(16)) {
                                    int[] cursor1 = new int[1];
                                    cursor1[0] = cRdr.pos;
                                    dim.label = RecordReader2.decodeSegment(cRdr.data, cursor1, cRdr.base, len1);
                                    cRdr.pos = cursor1[0];
                                }
                                if (cRdr.block.hasFlag(8)) {
                                    dim.anchorTop = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                    dim.anchorBottom = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                }
                                // Moves to the next record by dLen + 4 without checking pos
                                // against it; applyBlock is called only after base is updated.
                                cRdr.base = dLen + 4 + cRdr.base;
                                cRdr.applyBlock(cRdr.block);
                                cRdr.alignTo(cRdr.block.getFont());
                                break;
                            case 5:
                            case 10:
                                // Types 5 and 10 share the LineFormat layout; type 10 (bHasRGB)
                                // has extra fields and repositions before more of its reads.
                                LineFormat lf = (LineFormat) cRdr.block.props;
                                cRdr.pos = cRdr.base + 2;
                                int oLen = ByteUtil.readShort(cRdr.data, cRdr.pos);
                                cRdr.pos += 2;
                                boolean bHasRGB = cRdr.block.getType() == 10 ? true : false;
                                cRdr.block.flags = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                cRdr.pos += 4;
                                if (cRdr.block.hasFlag(3)) {
                                    lf.minLimit = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                }
                                if (cRdr.block.hasFlag(4)) {
                                    lf.threshold = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                }
                                if (cRdr.block.hasFlag(14)) {
                                    lf.defaultWidth = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                }
                                // Type 10 reads revision here from a 2-byte slot, while type 5
                                // reads it near the end as a single byte, so flag 5 is read in
                                // exactly one of the two places.
                                if (bHasRGB && cRdr.block.hasFlag(5)) {
                                    lf.revision = cRdr.data[cRdr.pos];
                                    cRdr.pos += 2;
                                }
                                if (cRdr.block.hasFlag(43)) {
                                    // For type 5, fields 43 to 47 are read with no modDiffOffset
                                    // step; for type 10, each one is repositioned first.
                                    if (bHasRGB) cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 4, cRdr.pos);
                                    lf.topOffset = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                }
                                if (cRdr.block.hasFlag(44)) {
                                    if (bHasRGB) cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 4, cRdr.pos);
                                    lf.leftOffset = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                }
                                if (cRdr.block.hasFlag(45)) {
                                    if (bHasRGB) cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 4, cRdr.pos);
                                    lf.rightOffset =  ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                }
                                if (cRdr.block.hasFlag(46)) {
                                    if (bHasRGB) cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 4, cRdr.pos);
                                    lf.topWidth = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                }
                                if (cRdr.block.hasFlag(47)) {
                                    if (bHasRGB) cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 4, cRdr.pos);
                                    lf.topWidthValue = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                }
                                // Fields 48, 50 and 52 are repositioned for both types.
                                if (cRdr.block.hasFlag(48)) {
                                    cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 4, cRdr.pos);
                                    lf.rightWidth = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                }
                                // Flags 49 and 51 are read only for type 10; for type 5 they take
                                // no bytes.
                                if (bHasRGB && cRdr.block.hasFlag(49)) {
                                    cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 4, cRdr.pos);
                                    lf.bottomWidthValue = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                }
                                if (cRdr.block.hasFlag(50)) {
                                    cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 4, cRdr.pos);
                                    int fs = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    // -1 is replaced by 3, and any other value is cut to its low
                                    // byte, so 2 stays 2 while 258 also becomes 2.
                                    lf.lineStyle = (byte)(fs != -1 ? fs : 3);
                                    cRdr.pos += 4;
                                }
                                if (bHasRGB && cRdr.block.hasFlag(51)) {
                                    cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 2, cRdr.pos);
                                    lf.bottomOffset = ByteUtil.readUnsignedShort(cRdr.data, cRdr.pos) & 0xFFFF;
                                    cRdr.pos += 2;
                                }
                                if (cRdr.block.hasFlag(52)) {
                                    cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 4, cRdr.pos);
                                    lf.bottomWidth = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                }
                                if (cRdr.block.hasFlag(15)) {
                                    cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 2, cRdr.pos);
                                    cRdr.pos += 2;
                                }
                                if (!bHasRGB && cRdr.block.hasFlag(5)) {
                                    lf.revision = cRdr.data[cRdr.pos++];
                                }
                                cRdr.pos = CellsCalculations.modDiffOffset(cRdr.pos, cRdr.base, 4, cRdr.pos);
                                if (cRdr.block.hasFlag(8)) {
                                    lf.anchorTop = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                    lf.anchorBottom = ByteUtil.readInt(cRdr.data, cRdr.pos);
                                    cRdr.pos += 4;
                                }
                                // The next record starts oLen + 4 past base; unlike the other
                                // branches, no alignTo call follows.
                                cRdr.base = oLen + 4 + cRdr.base;
                                // keyBytes is read after base has moved, as in the first branch.
                                if (cRdr.block.hasFlag(15))
                                    lf.keyBytes = cRdr.readRemaining();
                                break;
                            default:
                                // Other types keep their freshly built block with no fields read.
                                break;
                        }
                    }
                    // Even an unmatched signature reassigns the same raw block here, so flagBlock
                    // keeps type 11 and format 3, and the matching runs again on the next call.
                    this.flagBlock = cRdr.block;
                }
            }
        }

        // Returns the cached block on every path, including the unchanged one for control property
        // parts.
        return flagBlock;
    }

    /**
     * Read by isCtrlProp; when null, the part is never treated as a control property part.
     */
    public String relType = null;
    public String targetPath = null;
    public String contentType = null;
    public boolean fresh = true;
    public byte[] rawData = null;
    /**
     * Cache read and written by parse; once it holds a block that does not report type 11, later
     * calls return it without decoding again.
     */
    public FlagBlock flagBlock = null;
    /** The control's name and its shape-based id, as the drawing object copies and renames them. */
    public String name = null;
    public int id;

    /**
     * Checks if the relationship type of this part is a control property (ctrlProp).
     * @return true if the relationship type is a control property, false otherwise
     */
    public boolean isCtrlProp() {
        // Calling equals on the literal makes a null relType give false instead of throwing; the
        // match is exact and case-sensitive.
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/ctrlProp".equals(relType);
    }
}
