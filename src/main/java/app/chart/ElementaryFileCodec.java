/*
 * Decodes and encodes a binary record that describes a FormulaCell. The record holds a 4-byte flag
 * header, four optional strings, two optional token arrays and a list of 8-byte cell ranges.
 * decodeFile parses one byte array into a new locked FormulaCell built with the worksheet's
 * shapes. Encoding is split into two steps. encodeFile sizes the buffer, writes everything up to
 * the range count, and stores the cell, block capacity and count position in the instance fields.
 * writeNextBlock then writes up to maxRecords ranges per call and returns false once none remain.
 */
package app.chart;

import java.io.EOFException;
import java.nio.charset.StandardCharsets;

import f.g.a.mc.draw.ByteUtil;

/**
 * Instances keep encoding state between encodeFile and writeNextBlock, so one instance encodes one
 * cell at a time.
 */
public class ElementaryFileCodec extends RecordHeader4 {

    /**
     * Supplies the shapes collection that each decoded FormulaCell is created with.
     */
    public Worksheet context;

    // state
    public int offset = 0;
    /**
     * Most ranges one block may carry, computed by encodeFile from the space left under 8224
     * bytes.
     */
    public int maxRecords = 0;
    /**
     * Number of entries in file.ranges; writeNextBlock stops when recordIndex reaches it.
     */
    public int recordTotal = 0;
    /**
     * The cell last given to encodeFile, whose ranges writeNextBlock reads.
     */
    public FormulaCell file = null;
    /**
     * Index into file.ranges of the next entry that writeNextBlock writes.
     */
    public int recordIndex;

    public ElementaryFileCodec(Worksheet context) {
        this.recordType = 0x1be;
        this.context = context;
    }

    /**
     * Reads the fields in the same order encodeFile writes them. Returns null when the range count
     * is zero, so a record without ranges yields no cell. Truncated string, token or range data
     * raises EOFException through ensureAvailable.
     */
    public FormulaCell decodeFile(byte[] data) throws Exception {
        FormulaCell cell = new FormulaCell(this.context.shapes);
        cell.locked =true;
        int stateByte = data[0] & 0xff;
        // The low nibble is the state; values 8 to 15 leave the state as constructed, and bit
        // 0x80, which encodeFile may set in state 3, is not read.
        int command = stateByte & 0xf;
        switch(command) {
            case 0:
                cell.setState(0);
                break;
            case 1:
                cell.setState(1);
                break;
            case 2:
                cell.setState(2);
                break;
            case 3:
                cell.setState(3);
                break;
            case 4:
                cell.setState(4);
                break;
            case 5:
                cell.setState(5);
                break;
            case 6:
                cell.setState(6);
                break;
            case 7:
                cell.setState(7);
                break;
        }
        // Bits 0x70 select the mode: none set gives 1, 0x10 gives 2, 0x20 gives 0, and any other
        // combination leaves the mode unchanged.
        int i = data[0] & 0xff & 0x70;
        if (i != 0) {
            if (i == 16) {
                cell.setMode(2);
            } else if (i == 32) {
                cell.setMode(0);
            }
        } else {
            cell.setMode(1);
        }
        int j = data[1] & 0xff;
        cell.setBordered((j & 1) != 0);
        // Bit 0x02 of byte 1 is inverted: clear means wrapped.
        cell.setWrapped((j & 2) == 0);
        // The index is 8 bits, with the two low bits of byte 2 as the high part and the six high
        // bits of byte 1 below them. Only 1 to 10 are kept and anything else becomes 0; for
        // example byte 1 = 0x0C with byte 2 low bits 0 gives 3.
        switch (((data[2] & 0xff & 3) << 6) + ((j & 0xfc) >> 2)) {
            case 1:
                cell.index = 1;
                break;
            case 2:
                cell.index = 2;
                break;
            case 3:
                cell.index = 3;
                break;
            case 4:
                cell.index = 4;
                break;
            case 5:
                cell.index = 5;
                break;
            case 6:
                cell.index = 6;
                break;
            case 7:
                cell.index = 7;
                break;
            case 8:
                cell.index = 8;
                break;
            case 9:
                cell.index = 9;
                break;
            case 10:
                cell.index = 10;
                break;
            default:
                cell.index = 0;
                break;
        }
        int k = data[2] & 0xff;
        cell.setVisible((k & 4) != 0);
        cell.setEnabled((k & 8) != 0);
        // The high nibble of byte 2 maps to the formula type, the inverse of the switch in
        // encodeFile; values 0x80 and above leave it unset.
        switch(k & 0xf0) {
            case 0:
                cell.setFormulaType( 0);
                break;
            case 16:
                cell.setFormulaType(7);
                break;
            case 32:
                cell.setFormulaType( 1);
                break;
            case 48:
                cell.setFormulaType(8);
                break;
            case 64:
                cell.setFormulaType( 2);
                break;
            case 80:
                cell.setFormulaType( 4);
                break;
            case 96:
                cell.setFormulaType( 3);
                break;
            case 112:
                cell.setFormulaType(5);
                break;
        }
        // Strings begin at byte 4, and the one-element array lets readString advance the shared
        // read position.
        int[] pos = {4};
        cell.setSuffix(readString(data, pos));
        pos[0] = pos[0];
        cell.setFooter(readString(data, pos));
        pos[0] = pos[0];
        cell.setPrefix(readString(data, pos));
        pos[0] = pos[0];
        cell.setHeader(readString(data, pos));
        int currentIndex = pos[0];
        byte date1 = data[currentIndex];
        int afterDate = currentIndex  + 1;
        // Token block: a 2-byte length at the current position, with the token bytes starting 4
        // bytes later, matching the 4-byte field encodeFile reserves.
        int tokenLength = ByteUtil.readShort(data, currentIndex) & 65535;
        int currentIndex2 = afterDate  + 1 + 2;
        if (tokenLength != 0) {
            ensureAvailable(data, currentIndex2, tokenLength);
            // Stored with its length in the first two bytes, the layout encodeFile relies on when
            // it subtracts 2 and copies from index 2.
            cell.tokens = new byte[(tokenLength + 2)];
            CellsUtils.writeShort(cell.tokens, 0, (short) tokenLength);
            System.arraycopy(data, currentIndex2, cell.tokens, 2, tokenLength);
            currentIndex2 += tokenLength;
        }
        // Alternate tokens use the same 4-byte length field layout as the tokens.
        int alternateLength = ByteUtil.readShort(data, currentIndex2) & 65535;
        int currentIndex3 = currentIndex2 + 2 + 2;
        if (alternateLength != 0) {
            ensureAvailable(data, currentIndex3, alternateLength);
            cell.alternateTokens = new byte[(alternateLength + 2)];
            CellsUtils.writeShort(cell.alternateTokens, 0, (short) alternateLength);
            System.arraycopy(data, currentIndex3, cell.alternateTokens, 2, alternateLength);
            currentIndex3 += alternateLength;
        }
        // The range count is 2 bytes, and the 8-byte ranges start right after it.
        int recordCount = ByteUtil.readShort(data, currentIndex3) & 65535;
        int currentIndex4 = currentIndex3 + 1 + 1;
        if (recordCount == 0) {
            return null;
        }
        int nextRecordPos = 0;
        int currentRecordPos = Integer.MAX_VALUE;
        int valOf = Integer.MAX_VALUE;
        int currentIndex5 = currentIndex4;
        // each range takes 8 bytes; remember the one with the lowest first row, then first column
        for (int j2 = 0; j2 < recordCount; j2++) {
            // Seven bytes reach the last column at entry offset 6; the byte after each column is
            // not read.
            ensureAvailable(data, currentIndex5, 7);
            // An entry is one cell range: first row, last row, first column, last column.
            CellRect entry = new CellRect();
            entry.firstRow = ByteUtil.readShort(data, currentIndex5) & 65535;
            int fieldPos = currentIndex5 + 2;
            entry.lastRow = ByteUtil.readShort(data, fieldPos) & 65535;
            entry.firstCol = data[fieldPos + 2] & 0xff;
            entry.lastCol = data[fieldPos + 4] & 0xff;
            currentIndex5 += 8;
            ByteUtil.append(cell.ranges, entry);
            int key = entry.firstRow;
            if (key < currentRecordPos) {
                valOf = entry.firstCol;
                nextRecordPos = j2;
                currentRecordPos = key;
            } else if (key == currentRecordPos) {
                int order = entry.firstCol;
                if (order < valOf) {
                    nextRecordPos = j2;
                    valOf = order;
                }
            }
        }
        // Moves the range with the lowest first row to the front, breaking ties by the lowest first
        // column. For example, first rows 5,3,3 with first columns 0,2,1 move range 2 to the front.
        if (nextRecordPos > 0) {
            // Only the chosen range moves; the others keep their order from the data.
            CellRect first = (CellRect) cell.ranges.get(nextRecordPos);
            cell.ranges.remove(nextRecordPos);
            cell.ranges.add(0, first);
        }
        return cell;
    }

    /**
     * Writes one block: a 2-byte count at offset, then 8 bytes per range starting at recordIndex,
     * and advances recordIndex. For example 2500 ranges with maxRecords 1000 give blocks of 1000,
     * 1000 and 500, then false. encodeFile must run first so that file, data and offset are set.
     */
    public boolean writeNextBlock() {
        int total = this.recordTotal;
        int index = this.recordIndex;
        int count = this.maxRecords;
        // Clamps count to the ranges left, so the last block may be shorter.
        if (total - index <= count) {
            count = total - index;
        }
        if (count == 0) {
            return false;
        }
        int start = this.offset;
        int pos = start + 2;
        // Block length is the bytes before offset, plus 2 for the count, plus 8 per range, cast to
        // short.
        short length = (short) (count * 8 + pos);
        dataLength = length;
        byte[] current = this.data;
        // The buffer from encodeFile is sized for a full block, so here it is only shortened for a
        // smaller final block, never grown.
        if (length < current.length) {
            byte[] trimmed = new byte[length];
            System.arraycopy(current, 0, trimmed, 0, length);
            this.data = trimmed;
        }
        System.arraycopy(ByteUtil.toShortBytes(count), 0, this.data, start, 2);
        for (int n = 0; n < count; n++) {
            Object o = file.ranges.get(this.recordIndex + n);
            // Entries that are not CellRect write nothing and do not advance pos.
            if (o instanceof CellRect) {
                CellRect entry = (CellRect) o;
                System.arraycopy(ByteUtil.toShortBytes(entry.firstRow), 0, this.data, pos, 2);
                pos += 2;
                System.arraycopy(ByteUtil.toShortBytes(entry.lastRow), 0, this.data, pos, 2);
                int orderPos = pos + 2;
                byte[] out = this.data;
                // Columns are single bytes, and the byte after each stays as the buffer holds it,
                // giving the 8-byte entry decodeFile reads.
                out[orderPos] = (byte) entry.firstCol;
                int flagsPos = orderPos + 2;
                out[flagsPos] = (byte) entry.lastCol;
                pos = flagsPos + 2;
            }
        }
        this.recordIndex += count;
        return true;
    }

    /**
     * Returns false without building a buffer for a deleted cell or one with no ranges. Otherwise
     * it fills data with everything before the ranges and sets file, recordTotal, maxRecords and
     * offset for writeNextBlock.
     */
    public boolean encodeFile(FormulaCell source) {
        if (source.deleted) {
            return false;
        }
        this.file = source;
        if ((this.recordTotal = source.ranges.size()) == 0) {
            return false;
        }
        byte[] suffixBytes = source.suffix == null ? null : BiffStrings.encode(source.suffix);
        // The fixed 14 bytes are the 4-byte flag header, the two 4-byte token length fields and
        // the 2-byte range count. Each string then adds 4 when absent, or its encoded bytes plus
        // 3.
        int size = encodedLength(suffixBytes) + 14;
        byte[] prefixBytes = source.prefix == null ? null : BiffStrings.encode(source.prefix);
        size = encodedLength(prefixBytes) + size;
        byte[] footerBytes = source.footer == null ? null : BiffStrings.encode(source.footer);
        size = encodedLength(footerBytes) + size;
        byte[] headerBytes = source.header == null ? null : BiffStrings.encode(source.header);
        size = encodedLength(headerBytes) + size;
        int state = source.state;
        byte[] alternate = null;
        byte[] tokens;
        // Tokens are dropped when the state is 0 or none exist; the stored array carries a 2-byte
        // length prefix, hence the minus 2.
        if (state == 0 || (tokens = source.tokens) == null) {
            tokens = null;
        }
        if (tokens != null) {
            size += tokens.length - 2;
        }
        int type = source.formulaType;
        // Alternate tokens are written only for formula types 0 and 7 with a state other than 0, 3
        // and 7.
        if (type == 0 || type == 7) {
            int currentState = source.state;
            if (currentState != 3 && currentState != 7 && currentState != 0) {
                alternate = source.alternateTokens;
            }
        }
        if (alternate != null) {
            size += alternate.length - 2;
        }
        // Ranges fill what remains of 8224 bytes at 8 each, so size 30 gives (8224 - 30) / 8 =
        // 1024 per block. The buffer then holds the smaller of total and capacity.
        int capacity = (8224 - size) / 8;
        maxRecords = capacity;
        int total = this.recordTotal;
        int length;
        if (total > capacity) {
            length = capacity * 8 + size;
        } else {
            length = total * 8 + size;
        }
        dataLength = (short) length;
        byte[] out = new byte[length];
        data = out;
        switch (source.state) {
            case 1:
                out[0] = 1;
                break;
            case 2:
                out[0] = 2;
                break;
            case 3:
                out[0] = 3;
                // Only state 3 records the unwrapped bit, and decodeFile reads a clear bit 0x02 as
                // wrapped, so other states always decode as wrapped.
                if (!source.wrapped) {
                    out[1] = 2;
                }
                // Sets bit 0x80 when the first token byte is 23 and the array length equals the
                // 2-byte prefix, 3 bytes and the characters. The characters take one byte each
                // when tokens[4] is 0 and two when it is 1. For example tokens[3] = 5, tokens[4] =
                // 0 and length 10 sets it.
                if (tokens != null && tokens.length > 0 && tokens[2] == 23) {
                    if (tokens[4] == 0) {
                        if (tokens.length == (tokens[3] & 0xff) + 3 + 2) {
                            data[0] |= 0x80;
                        }
                        break;
                    }
                    if (tokens[4] == 1 && tokens.length == (tokens[3] & 0xff) * 2 + 3 + 2) {
                        data[0] |= 0x80;
                    }
                }
                break;
            case 4:
                out[0] = 4;
                break;
            case 5:
                out[0] = 5;
                break;
            case 6:
                out[0] = 6;
                break;
            case 7:
                out[0] = 7;
                break;
            default:
                break;
        }
        // Mode 0 sets 0x20, mode 2 sets 0x10 and mode 1 sets nothing, the inverse of decodeFile.
        int mode = source.mode;
        if (mode != 0) {
            if (mode == 2) {
                data[0] |= 0x10;
            }
        } else {
            data[0] |= 0x20;
        }
        if (source.bordered) {
            data[1] |= 1;
        }
        if (source.visible) {
            // Byte 2 is still zero here, so plain assignment loses nothing.
            data[2] = 4;
        }
        if (source.enabled) {
            data[2] |= 8;
        }
        // Formula type 0, 6 or any value not listed writes no bits and so decodes as 0.
        switch (source.formulaType) {
            case 1:
                data[2] |= 0x20;
                break;
            case 2:
                data[2] |= 0x40;
                break;
            case 3:
                data[2] |= 0x60;
                break;
            case 4:
                data[2] |= 0x50;
                break;
            case 5:
                data[2] |= 0x70;
                break;
            case 7:
                data[2] |= 0x10;
                break;
            case 8:
                data[2] |= 0x30;
                break;
            default:
                break;
        }
        // a missing string is written as length 1 followed by two zero bytes
        int afterSuffix;
        if (suffixBytes == null) {
            data[4] = 1;
            afterSuffix = 8;
        } else {
            // The length field counts characters. The flag byte after it is 1 when the encoded
            // byte count differs from the character count, which readString takes as two bytes per
            // character.
            System.arraycopy(ByteUtil.toShortBytes(source.suffix.length()), 0, data, 4, 2);
            if (source.suffix.length() != suffixBytes.length) {
                data[6] = 1;
            }
            System.arraycopy(suffixBytes, 0, data, 7, suffixBytes.length);
            afterSuffix = suffixBytes.length + 7;
        }
        int afterFooter;
        if (footerBytes == null) {
            data[afterSuffix] = 1;
            afterFooter = afterSuffix + 4;
        } else {
            System.arraycopy(ByteUtil.toShortBytes(source.footer.length()), 0, data, afterSuffix, 2);
            if (source.footer.length() != footerBytes.length) {
                data[afterSuffix + 2] = 1;
            }
            int textPos = afterSuffix + 3;
            System.arraycopy(footerBytes, 0, data, textPos, footerBytes.length);
            afterFooter = textPos + footerBytes.length;
        }
        int afterPrefix;
        if (prefixBytes == null) {
            data[afterFooter] = 1;
            afterPrefix = afterFooter + 4;
        } else {
            System.arraycopy(ByteUtil.toShortBytes(source.prefix.length()), 0, data, afterFooter, 2);
            if (source.prefix.length() != prefixBytes.length) {
                data[afterFooter + 2] = 1;
            }
            int textPos = afterFooter + 3;
            System.arraycopy(prefixBytes, 0, data, textPos, prefixBytes.length);
            afterPrefix = textPos + prefixBytes.length;
        }
        int afterHeader;
        if (headerBytes == null) {
            data[afterPrefix] = 1;
            afterHeader = afterPrefix + 4;
        } else {
            System.arraycopy(ByteUtil.toShortBytes(source.header.length()), 0, data, afterPrefix, 2);
            if (source.header.length() != headerBytes.length) {
                data[afterPrefix + 2] = 1;
            }
            int textPos = afterPrefix + 3;
            System.arraycopy(headerBytes, 0, data, textPos, headerBytes.length);
            afterHeader = textPos + headerBytes.length;
        }
        // The 4-byte length field is reserved even without tokens; its zero length makes
        // decodeFile skip the token data.
        int afterTokens;
        if (tokens == null) {
            afterTokens = afterHeader + 4;
        } else {
            CellsUtils.writeShort(data, afterHeader, (short) (tokens.length - 2));
            int dataPos = afterHeader + 4;
            System.arraycopy(tokens, 2, data, dataPos, tokens.length - 2);
            afterTokens = dataPos + (tokens.length - 2);
        }
        int afterAlternate;
        if (alternate == null) {
            afterAlternate = afterTokens + 4;
        } else {
            CellsUtils.writeShort(data, afterTokens, (short) (alternate.length - 2));
            int dataPos = afterTokens + 4;
            System.arraycopy(alternate, 2, data, dataPos, alternate.length - 2);
            afterAlternate = dataPos + (alternate.length - 2);
        }
        // The range count goes here, written later by writeNextBlock together with the ranges.
        offset = afterAlternate;
        return true;
    }

    /**
     * Reads a length-prefixed string at pos[0] and advances pos[0] past it. Length 0 returns null
     * after 3 bytes. Length 1 with zero bytes at pos + 2 and pos + 3 returns null after 4 bytes,
     * the form encodeFile writes for a missing string. Otherwise flag 0 means one byte per
     * character, widened to UTF-16LE with zero high bytes, and any other flag means two bytes per
     * character; "AB" with flag 0 advances pos[0] by 5.
     */
    public final String readString(byte[] data, int[] pos) throws Exception {
        int length = ByteUtil.readShort(data, pos[0]) & 0xffff;
        if (length == 0) {
            pos[0] += 3;
            return null;
        }
        if (length != 0 && (length != 1 || data[pos[0] + 2] != 0 || data[pos[0] + 3] != 0)) {
            pos[0] += 2;
            // a zero flag byte marks one byte per character
            ensureAvailable(data, pos[0], 1);
            if (data[pos[0]] == 0) {
                ensureAvailable(data, pos[0] + 1, length);
                byte[] wide = new byte[length * 2];
                for (int n = 0; n < length; n++) {
                    wide[n * 2] = data[pos[0] + n + 1];
                }
                pos[0] = length + 1 + pos[0];
                return new String(wide, StandardCharsets.UTF_16LE);
            }
            int start = pos[0] + 1;
            int byteCount = length * 2;
            ensureAvailable(data, start, byteCount);
            String text = new String(data, start, byteCount, StandardCharsets.UTF_16LE);
            pos[0] = byteCount + 1 + pos[0];
            return text;
        }
        pos[0] += 4;
        return null;
    }

    /**
     * Bytes a string takes in the record: 4 for a missing one, otherwise 2 length bytes, 1 flag
     * byte and the encoded bytes.
     */
    public final int encodedLength(byte[] bytes) {
        return bytes == null ? 4 : bytes.length + 3;
    }

    /**
     * Throws EOFException when count bytes from pos would run past the array, or on negative
     * arguments; subtracting from the length rather than adding to pos avoids int overflow.
     */
    private static void ensureAvailable(byte[] data, int pos, int count) throws EOFException {
        if (pos < 0 || count < 0 || count > data.length - pos) {
            throw new EOFException();
        }
    }
}
