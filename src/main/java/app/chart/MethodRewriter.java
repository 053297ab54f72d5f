/*
 * Rewrites a formula token byte array so that its key and name indexes refer to the target side of
 * a SheetMapper. When source and target engine modes differ, rewrite first converts the bytes
 * through a CodeTransform cached on the mapper. It then scans the tokens twice: the first pass
 * counts the two-byte growth that name tokens will need, and the second remaps indexes in place,
 * expands those name tokens and fixes the length fields of jump tokens around them. patchFieldRef
 * and remapConstant do per-token remapping, and bytes gathered in extraData are appended after the
 * tokens. Null comes back when decoding fails or when trackChanges is or becomes false.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.HashMap;

public class MethodRewriter {
    /**
     * Taken from the target's createWriter; both passes point it at code again with readBytes.
     */
    public FormulaTokenReader reader;
    /**
     * Two bytes per name token that will be expanded, counted in the first pass and reserved as
     * spare bytes at the end of code.
     */
    public int extraBytes;
    /**
     * Created on first use by patchFieldRef; its pos written bytes are appended after the tokens
     * once the second pass ends.
     */
    public BiffWriter extraData;
    /**
     * Set when the first pass finds a 24 token followed by 25, so that a target-bound mapper still
     * runs the patchFieldRef-only pass.
     */
    public boolean patched;
    /**
     * The token bytes being rewritten in place; replaced by a larger copy whenever bytes are
     * added.
     */
    public byte[] code;
    /**
     * The offset argument of rewrite. The value -1 selects an open-ended read and makes the length
     * fields at offset 0 be updated when bytes are added.
     */
    public int mode;
    public SheetMapper context;

    /**
     * Remaps one 24/25 token at pos. The signed short at pos+2 goes through mapIndex, using
     * getFallbackIndex when the result is negative; the int at pos+6 goes through the overrides
     * map, or is kept on the same sheet. Only changed values are written back. An unmapped int on
     * a different sheet leads to a span lookup: bit 16 of the byte at pos+5 marks the span
     * missing, bit 32 marks it found, and a found span's name and column names are appended to
     * extraData.
     */
    public final void patchFieldRef(byte[] bytes, int pos, SheetMapper mapper) {
        WorksheetCollection sourceSheets = mapper.source.sheets;
        WorksheetCollection targetSheets = mapper.target.sheets;
        short keyIndex = ByteUtil.getShort(bytes, pos + 2);
        int mappedKey = mapper.mapIndex(keyIndex);
        if(mappedKey < 0) {
            mappedKey = mapper.getFallbackIndex();
        }

        if(mappedKey != keyIndex) {
            System.arraycopy(ByteUtil.toBytes(mappedKey), 0, bytes, pos + 2, 2);
        }

        int spanId = ByteUtil.readInt(bytes, pos + 6);
        Object override;
        int mappedId;
        // An override wins even on the same sheet; without one, a different sheet leaves mappedId
        // at -1 and sends the token to the span branch below.
        if(mapper.overrides != null && (override = mapper.overrides.get(spanId)) != null) {
            mappedId = ((Integer)override).intValue();
        } else if(mapper.isSameSheet()) {
            mappedId = spanId;
        } else {
            mappedId = -1;
        }

        if(mappedId != -1) {
            if(mappedId != spanId) {
                System.arraycopy(ByteUtil.toBytes(mappedId), 0, bytes, pos + 6, 4);
            }

        } else if(!mapper.isSameSheet()) {
            CellKey sourceKey = sourceSheets.formulaTable.getEntry(keyIndex);
            CellKey targetKey = targetSheets.formulaTable.getEntry(mappedKey);
            // All three conditions must hold; otherwise the token keeps only its updated key.
            if((sourceKey.bookIndex & '\uffff') == sourceSheets.selfBookIndex && (sourceKey.firstSheet & '\uffff') >= 0 && (sourceKey.firstSheet & '\uffff') < sourceSheets.getCount() && (targetKey.bookIndex & '\uffff') != targetSheets.selfBookIndex) {
                CellSpan span = sourceSheets.getSheet(sourceKey.firstSheet & '\uffff').getTables().findById(spanId);
                if(span == null) {
                    // Bits 16 and 32 are what the second pass in rewrite tests, with mask 48, to
                    // skip tokens already handled.
                    bytes[pos + 5] = (byte)(bytes[pos + 5] & 255 | 16);
                } else {
                    bytes[pos + 5] = (byte)(bytes[pos + 5] & 255 | 32);
                    // The low two bits of the byte at pos+4 give the column count and the rest
                    // give the kind. Example: 13 gives columnCount 1 and kind 3.
                    int kind = bytes[pos + 4] & 255;
                    int columnCount = kind & 3;
                    kind >>= 2;
                    int firstColumn = ByteUtil.readShort(bytes, pos + 10) & '\uffff';
                    int secondColumn = ByteUtil.readShort(bytes, pos + 12) & '\uffff';
                    // One extraData buffer serves every token patched during a rewrite, so
                    // appended blocks follow token order.
                    if(this.extraData == null) {
                        this.extraData = new BiffWriter(16);
                    }

                    // Each found span writes a byte 1 or 0 for whether columns follow, then the
                    // kind, a zero byte, a 2-byte name length, and the name at two bytes per
                    // character.
                    this.extraData.writeByte((byte)(columnCount != 0?1:0));
                    this.extraData.writeByte((byte)kind);
                    this.extraData.writeByte((byte)0);
                    this.extraData.writeBytes(ByteUtil.toBytes(span.getName().length()), 0, 2);
                    this.extraData.writeBytes(TextCodec.getInstance().encode(span.getName()), 0, span.getName().length() << 1);
                    // With columns, the block continues with two skipped bytes, the count, 1 for
                    // one column or 0 for more, a byte 2, one skipped byte, and the first column
                    // name as length plus characters. A second column repeats this from a zero
                    // byte.
                    if(columnCount > 0) {
                        this.extraData.skip(2);
                        this.extraData.writeByte((byte)columnCount);
                        this.extraData.writeByte((byte)(columnCount > 1?0:1));
                        this.extraData.writeByte((byte)2);
                        this.extraData.skip(1);
                        // firstColumn and secondColumn are the unsigned shorts at pos+10 and
                        // pos+12, used as indexes into span.view.
                        String columnName = span.view.get(firstColumn).name;
                        this.extraData.writeBytes(ByteUtil.toBytes(columnName.length()), 0, 2);
                        this.extraData.writeBytes(CellsCalculations.encodeStringBytes(TextCodec.getInstance(), columnName), 0, columnName.length() << 1);
                        if(columnCount > 1) {
                            this.extraData.writeByte((byte)0);
                            this.extraData.writeByte((byte)2);
                            this.extraData.skip(1);
                            columnName = span.view.get(secondColumn).name;
                            this.extraData.writeBytes(ByteUtil.toBytes(columnName.length()), 0, 2);
                            this.extraData.writeBytes(CellsCalculations.encodeStringBytes(TextCodec.getInstance(), columnName), 0, columnName.length() << 1);
                        }
                    }

                }
            }
        }
    }

    /**
     * Returns the rewritten bytes. A plain copy of input comes back when there is no mapper, or
     * when the mapper is standalone without a source. Null comes back when input is null, when
     * decoding fails, or when trackChanges is false after the scans. A standalone mapper with a
     * source gets the decoded bytes without remapping.
     */
    public static byte[] rewrite(byte[] input, int offset, int start, int end, SheetMapper mapper, Object decodeStore) {
        byte[] result = null;
        if(input == null) {
            return null;
        } else if(mapper != null && (mapper.isStandalone() != true || mapper.source != null)) {
            CodeTransform state = null;
            // Differing engine modes need a conversion. The CodeTransform is built only when
            // mapper.pendingState is null, its reader is chosen by the source's mode, and it is
            // reused by later calls with the same mapper.
            if(mapper.source.engineMode != mapper.target.engineMode) {
                if(mapper.pendingState == null) {
                    FormulaTokenReader tokenReader;
                    FormulaParser3 parser;
                    if(mapper.source.engineMode == 1) {
                        tokenReader = new CellRefReader();
                        parser = new FormulaParser3(mapper.source, 0, false, mapper.target.compatLevel, mapper.target.engineMode != 1);
                        mapper.pendingState = new CodeTransform(tokenReader, parser, new ReaderHandler(parser, tokenReader));
                    } else {
                        tokenReader = new FormulaTokenReader2();
                        parser = new FormulaParser3(mapper.source, 0, false, mapper.target.compatLevel, mapper.target.engineMode != 1);
                        mapper.pendingState = new CodeTransform(tokenReader, parser, new ReaderHandler(parser, tokenReader));
                    }
                }

                state = mapper.pendingState;
            }

            byte[] parsed;
            // Without conversion the input is copied, so the passes below never write into the
            // caller's array.
            if(state == null) {
                parsed = new byte[input.length];
                int length = input.length;

                for(int i = 0; i < length; ++i) {
                    parsed[0 + i] = input[i];
                }
            } else {
                // An offset of -1 reads from position 0, and decodeStore is given to the handler
                // before reading.
                int readOffset = offset == -1?0:offset;
                state.handler.source = decodeStore;
                if(state.readBytes(input, readOffset, -1)) {
                    parsed = state.parsedBytes;
                } else {
                    parsed = null;
                }
            }

            if(mapper.isStandalone()) {
                return parsed;
            }

            if(parsed == null) {
                return null;
            }

            MethodRewriter rewriter = new MethodRewriter(parsed, offset, mapper);
            // With mode -1 the reader is given -1 as the end; otherwise the end is the last index
            // of code.
            rewriter.reader.readBytes(rewriter.code, 0, rewriter.mode == -1?-1:rewriter.code.length - 1);

            // First pass: find field references and count the bytes that expanded name references will need
            while(rewriter.reader.hasMore()) {
                byte op = rewriter.reader.currentOp();
                // A 24 token followed by 25 spans 14 bytes and marks the rewriter patched; any
                // other 24 token spans 6.
                int step = 14;
                if(op == 24) {
                    if(rewriter.code[rewriter.reader.position + 1] == 25) {
                        rewriter.patched = true;
                    } else {
                        step = 6;
                    }

                    rewriter.reader.advance(step);
                } else if(op == 35 || op == 67 || op == 99) {
                    // Only a name that mapName cannot place but mapReference can is expanded
                    // later, so exactly those names are counted here. A target-bound mapper
                    // expands nothing, so nothing is counted for it.
                    if(!rewriter.context.isBoundToTarget()) {
                        int position = rewriter.reader.position;
                        int nameIndex = (ByteUtil.readShort(rewriter.code, position + 1) & '\uffff') - 1;
                        if(rewriter.context.mapName(nameIndex) < 0 && rewriter.context.mapReference(nameIndex) != null) {
                            rewriter.extraBytes += 2;
                        }
                    }

                    rewriter.reader.advance(5);
                } else if(!rewriter.reader.isRejected()) {
                    break;
                }
            }

            // When trackChanges is false at this point, result stays null.
            if(rewriter.context.trackChanges) {
                if(!rewriter.context.isBoundToTarget()) {
                    if(rewriter.extraBytes > 0) {
                        // The zero bytes at the end of grown absorb the expansions: each one moves
                        // the tail right by two and drops the last two bytes. Example: 20 bytes
                        // with one expandable name become 22, and that one expansion uses the two
                        // spare bytes exactly.
                        byte[] grown = new byte[rewriter.code.length + rewriter.extraBytes];
                        System.arraycopy(rewriter.code, 0, grown, 0, rewriter.code.length);
                        // With mode -1 the length field at offset 0, four bytes in engine mode and
                        // two otherwise, is rewritten through copyLengthBytes from its old value
                        // and extraBytes.
                        if(rewriter.mode == -1) {
                            if(rewriter.context.target.isEngineMode()) {
                                CellsCalculations.copyLengthBytes(ByteUtil.readInt(rewriter.code, 0), rewriter.extraBytes, 0, grown, 0, 4);
                            } else {
                                CellsCalculations.copyLengthBytes(ByteUtil.getShort(rewriter.code, 0), rewriter.extraBytes, 0, grown, 0, 2);
                            }
                        }

                        rewriter.code = grown;
                    }

                    // Each entry: jump start, jump end, position of its length field, bytes inserted inside it
                    ArrayList jumps = new ArrayList();
                    // The reader is pointed at code again because code may now be the grown array.
                    rewriter.reader.readBytes(rewriter.code, 0, rewriter.mode == -1?-1:rewriter.code.length - 1);

                    while(rewriter.reader.hasMore()) {
                        int position = rewriter.reader.position;
                        byte op = rewriter.code[position];
                        switch(op) {
                            case 24:
                                if(rewriter.code[position + 1] == 25) {
                                    // patchFieldRef sets bit 16 or 32 at pos+5, so a token already
                                    // carrying either bit is not patched again.
                                    if((rewriter.code[position + 5] & 255 & 48) == 0) {
                                        rewriter.patchFieldRef(rewriter.code, position, rewriter.context);
                                        if(!rewriter.context.trackChanges) {
                                            return null;
                                        }
                                    }

                                    rewriter.reader.advance(14);
                                    continue;
                                }
                                break;
                            case 25:
                                if(rewriter.extraBytes > 0) {
                                    byte kind = rewriter.code[position + 1];
                                    // Kinds 2 and 8 record one jump whose 2-byte length sits at
                                    // pos+2 and counts from the token's own position.
                                    if(kind == 2 || kind == 8) {
                                        int length = ByteUtil.readShort(rewriter.code, position + 2) & '\uffff';
                                        int[] jump = new int[]{position, length + position, position + 2, 0};
                                        jumps.add(jump);
                                        break;
                                    }

                                    // Kind 4 holds count offsets starting at position+6, each
                                    // measured from tableStart, and each offset becomes one jump.
                                    // The field rewritten for each entry is located from the table
                                    // length, counting back two bytes per remaining entry.
                                    // Example: count 2 with 6 at tableStart gives tableLength 10,
                                    // so the fields are at position+6 and position+8.
                                    if(kind == 4) {
                                        int tableStart = position + 4;
                                        int tableLength = (ByteUtil.readShort(rewriter.code, tableStart) & '\uffff') + 4;
                                        int count = ByteUtil.readShort(rewriter.code, position + 2) & '\uffff';
                                        int entry = 0;

                                        while(entry < count) {
                                            int[] jump = new int[]{tableStart, (ByteUtil.readShort(rewriter.code, entry * 2 + (position + 6)) & '\uffff') + tableStart, position + tableLength - (count - entry) * 2, 0};
                                            jumps.add(jump);
                                            ++entry;
                                        }
                                    }
                                }
                                break;
                            case 35:
                            case 67:
                            case 99: {
                                int namePos = position + 1;
                                int nameIndex = (ByteUtil.readShort(rewriter.code, namePos) & '\uffff') - 1;
                                int mappedName = rewriter.context.mapName(nameIndex);
                                // A name that maps directly keeps its 5-byte form; the stored
                                // index is 1-based, hence the +1.
                                if(mappedName >= 0) {
                                    System.arraycopy(ByteUtil.toBytes(mappedName + 1), 0, rewriter.code, namePos, 2);
                                    break;
                                }

                                int[] reference = rewriter.context.mapReference(nameIndex);
                                // Without a reference, the name is found by label in the target's
                                // collection for the target sheet, or -1 when there is none, and
                                // added there if absent. The index is remembered in namedIndexMap.
                                if(reference == null) {
                                    SheetMapper current = rewriter.context;
                                    DefinedName2 placeholder = current.source.sheets.rowCollection.items.get(nameIndex);
                                    DefinedNameCollection targetRows = current.target.sheets.rowCollection;
                                    String label = placeholder.record.label;
                                    Worksheet sheet = current.targetSheet;
                                    int index = targetRows.indexOfName(label, sheet == null?-1:sheet.index, true);
                                    if(index == -1) {
                                        DefinedNameCollection rows = current.target.sheets.rowCollection;
                                        Worksheet targetSheet = current.targetSheet;
                                        index = rows.addName(targetSheet == null?-1:targetSheet.index, placeholder.record.label);
                                    }

                                    if(current.namedIndexMap == null) {
                                        current.namedIndexMap = new HashMap();
                                    }

                                    current.namedIndexMap.put(nameIndex, index);
                                    System.arraycopy(ByteUtil.toBytes(index + 1), 0, rewriter.code, namePos, 2);
                                    break;
                                }

                                byte[] bytes = rewriter.code;
                                // Before growing, each open jump starting at or before this token
                                // is settled. A jump already ended gets its length written, end
                                // minus start plus the bytes inserted in it, and is dropped; a
                                // jump still open counts two more inserted bytes. Example: jump
                                // {10, 30, 12, 0} with an expansion at 20 reaches 2, and a later
                                // expansion at 35 writes 22 at offset 12.
                                if(jumps.size() != 0) {
                                    for(int j = 0; j < jumps.size(); ++j) {
                                        int[] jump = (int[])jumps.get(j);
                                        if(position >= jump[0]) {
                                            if(position >= jump[1]) {
                                                if(jump[3] != 0) {
                                                    System.arraycopy(ByteUtil.toBytes(jump[1] - jump[0] + jump[3]), 0, bytes, jump[2], 2);
                                                }

                                                jumps.remove(j--);
                                            } else {
                                                jump[3] += 2;
                                            }
                                        }
                                    }
                                }

                                // The reference grows by two bytes: shift the rest and switch to the extended opcode
                                bytes = rewriter.code;
                                // Bytes from pos+1 onward, minus the last two spare bytes, move
                                // right by two. Adding 22 turns opcode 35, 67 or 99 into 57, 89 or
                                // 121, the form the next case reads: a key at pos+1 and a 1-based
                                // name at pos+3.
                                System.arraycopy(bytes, namePos, bytes, position + 3, bytes.length - (position + 3));
                                bytes[position] = (byte)((bytes[position] & 255) + 22);
                                System.arraycopy(ByteUtil.toBytes(reference[0]), 0, rewriter.code, namePos, 2);
                                System.arraycopy(ByteUtil.toBytes(reference[1] + 1), 0, rewriter.code, position + 3, 2);
                                break;
                            }
                            case 57:
                            case 89:
                            case 121: {
                                byte[] bytes = rewriter.code;
                                SheetMapper current = rewriter.context;
                                WorksheetCollection sourceSheets = current.source.sheets;
                                WorksheetCollection targetSheets = current.target.sheets;
                                // The key is the unsigned short at pos+1 and the name is the
                                // 1-based short at pos+3.
                                int namePos = position + 3;
                                int nameIndex = (ByteUtil.readShort(bytes, namePos) & '\uffff') - 1;
                                int keyPos = position + 1;
                                int keyIndex = ByteUtil.readShort(bytes, keyPos) & '\uffff';
                                CellKey key = sourceSheets.formulaTable.getEntry(keyIndex);
                                // On the same sheet a name is remapped only in mapper mode 1 when
                                // its key's first sheet is the source sheet; otherwise the token
                                // is left as it is.
                                if(current.isSameSheet()) {
                                    if(current.mode == 1 && (key.firstSheet & '\uffff') == current.sourceIndex) {
                                        int mappedName = current.mapName(nameIndex);
                                        if(mappedName >= 0) {
                                            mappedName++;
                                            System.arraycopy(ByteUtil.toBytes(mappedName), 0, bytes, namePos, 2);
                                            System.arraycopy(ByteUtil.toBytes(current.mapIndex(keyIndex)), 0, bytes, keyPos, 2);
                                        }
                                    }
                                } else {
                                    // For the source's own book, mode 3 or a first sheet of 65534
                                    // can be settled by mapName alone. When mapName fails there,
                                    // the token falls through to the general path below.
                                    if(sourceSheets.formulaTable.getFirstField(keyIndex) == sourceSheets.selfBookIndex) {
                                        if(current.mode == 3) {
                                            int mappedName = current.mapName(nameIndex);
                                            if(mappedName >= 0) {
                                                mappedName++;
                                                System.arraycopy(ByteUtil.toBytes(mappedName), 0, bytes, namePos, 2);
                                                System.arraycopy(ByteUtil.toBytes(current.mapIndex(keyIndex)), 0, bytes, keyPos, 2);
                                                break;
                                            }
                                        } else if((key.firstSheet & '\uffff') == 65534) {
                                            int mappedName = current.mapName(nameIndex);
                                            if(mappedName >= 0) {
                                                CellsCalculations.copyLengthBytes(mappedName, 1, 0, bytes, namePos, 2);
                                                System.arraycopy(ByteUtil.toBytes(targetSheets.formulaTable.findEndMarker(targetSheets.selfBookIndex, true)), 0, bytes, keyPos, 2);
                                                break;
                                            }
                                        }
                                    }

                                    // remapConstant clears trackChanges when the key has no
                                    // mapping, which makes the check after the switch return null.
                                    remapConstant(bytes, position, current);
                                    CellKey sourceKey = current.source.sheets.formulaTable.getEntry(keyIndex);
                                    HashMap[] columnMaps = current.columnMaps;
                                    // The lookup block ends with nameIndex either mapped through
                                    // columnMaps for the key's owning book or unchanged.
                                    lookup: {
                                        if(columnMaps != null) {
                                            int owner = sourceKey.bookIndex & '\uffff';
                                            Object mapped;
                                            if(columnMaps[owner] != null && (mapped = columnMaps[owner].get(nameIndex)) != null) {
                                                nameIndex = ((Integer)mapped).intValue();
                                                break lookup;
                                            }
                                        }

                                        // For the source's own book with a mapped key, a matching
                                        // DefinedName is found in or added to the target's group
                                        // list. The source name is copied into it as a NameEntry
                                        // unless findEntry already finds one. The entry index is
                                        // stored with putColumnMapping and read back below.
                                        if((sourceKey.bookIndex & '\uffff') == current.source.sheets.selfBookIndex && current.indexMap.get(keyIndex) != null) {
                                            DefinedName definedName = new DefinedName(current.source);
                                            int groupIndex = current.target.sheets.groupList.indexOfStyle(definedName);
                                            if(groupIndex == -1) {
                                                ItemList15 groups = current.target.sheets.groupList;
                                                ByteUtil.addTo(groups.items, definedName);
                                                groups.getCount();
                                            } else {
                                                definedName = current.target.sheets.groupList.getStyle(groupIndex);
                                            }

                                            int owner = sourceKey.bookIndex & '\uffff';
                                            ItemList15 sourceRows = current.source.sheets.rowCollection;
                                            if(sourceRows.getCount() > 0) {
                                                if(definedName.entries == null) {
                                                    definedName.entries = new ArrayList();
                                                }

                                                ArrayList entries = definedName.entries;
                                                DefinedName2 placeholder = (DefinedName2)sourceRows.items.get(nameIndex);
                                                NameEntry entry = new NameEntry(definedName);
                                                CellRecordHolder sourceRecord = placeholder.record;
                                                String label = sourceRecord.label;
                                                CellRecordHolder entryRecord = entry.record;
                                                entryRecord.label = label;
                                                entryRecord.offset = sourceRecord.offset;
                                                int entryIndex = definedName.findEntry(entry, nameIndex);
                                                if(entryIndex == -1) {
                                                    // Only source records whose bytes are usable are parsed
                                                    // into the new entry.
                                                    if(!placeholder.record.needsRepair(current.source.sheets)) {
                                                        PanelWrapper panel = new PanelWrapper(current.source.sheets);
                                                        FormulaTokenReader entryReader = current.source.createWriter();
                                                        entryReader.readBytes(placeholder.record.data, 0, -1);
                                                        entry.parse(entryReader, panel);
                                                    }

                                                    ByteUtil.addTo(entries, entry);
                                                    entryIndex = entries.size() - 1;
                                                }

                                                current.putColumnMapping(owner, nameIndex, entryIndex);
                                            }
                                        }

                                        // The maps are read again so that a mapping stored just
                                        // above takes effect.
                                        HashMap[] updatedMaps = current.columnMaps;
                                        if(updatedMaps != null) {
                                            int owner = sourceKey.bookIndex & '\uffff';
                                            if(updatedMaps[owner] != null) {
                                                Object mapped = updatedMaps[owner].get(nameIndex);
                                                if(mapped != null) {
                                                    nameIndex = ((Integer)mapped).intValue();
                                                }
                                            }
                                        }
                                    }

                                    // The name is written back with an addend of 1, matching the
                                    // minus one applied when nameIndex was read.
                                    CellsCalculations.copyLengthBytes(nameIndex, 1, 0, bytes, namePos, 2);
                                }
                                break;
                            }
                            case 58:
                            case 59:
                            case 90:
                            case 91:
                            case 122:
                            case 123:
                                // For these opcodes only the key at pos+1 is remapped.
                                remapConstant(rewriter.code, position, rewriter.context);
                                break;
                            case 60:
                            case 61:
                            case 92:
                            case 93:
                            case 124:
                            case 125: {
                                // These opcodes get the fallback index at pos+1, whatever they
                                // held.
                                byte[] fallback = ByteUtil.toBytes(rewriter.context.getFallbackIndex());
                                byte[] bytes = rewriter.code;
                                System.arraycopy(fallback, 0, bytes, position + 1, 2);
                                break;
                            }
                        }

                        // After each token the pass continues only while trackChanges stays true
                        // and isRejected() returns true; otherwise null is returned. The 14-byte
                        // tokens skip this check through continue.
                        if(!rewriter.context.trackChanges || !rewriter.reader.isRejected()) {
                            return null;
                        }
                    }

                    // Jumps still open at the end get their final lengths here, since no later
                    // expansion settled them.
                    if(rewriter.extraBytes > 0 && jumps.size() != 0) {
                        for(int j = 0; j < jumps.size(); ++j) {
                            int[] jump = (int[])jumps.get(j);
                            if(jump[3] != 0) {
                                System.arraycopy(ByteUtil.toBytes(jump[1] - jump[0] + jump[3]), 0, rewriter.code, jump[2], 2);
                            }
                        }
                    }

                    // extraData is appended after the tokens. With mode -1 in engine mode, the int
                    // at offset 0 plus four locates a second 4-byte field, which grows by the
                    // appended count. Example: 30 at offset 0 means the field at offset 34 grows.
                    if(rewriter.extraData != null && rewriter.extraData.pos > 0) {
                        byte[] grown = new byte[rewriter.code.length + rewriter.extraData.pos];
                        System.arraycopy(rewriter.code, 0, grown, 0, rewriter.code.length);
                        System.arraycopy(rewriter.extraData.buffer, 0, grown, rewriter.code.length, rewriter.extraData.pos);
                        rewriter.code = grown;
                        if(rewriter.context.target.isEngineMode() && rewriter.mode == -1) {
                            int lengthPos = ByteUtil.readInt(rewriter.code, 0) + 4;
                            System.arraycopy(ByteUtil.toBytes(ByteUtil.readInt(rewriter.code, lengthPos) + rewriter.extraData.pos), 0, rewriter.code, lengthPos, 4);
                        }
                    }
                } else if(rewriter.patched) {
                    rewriter.reader.readBytes(rewriter.code, 0, rewriter.mode != -1?-1 + rewriter.code.length:-1);

                    while(rewriter.reader.hasMore()) {
                        if(rewriter.reader.currentOp() == 24) {
                            int position = rewriter.reader.position;
                            if(rewriter.code[position + 1] == 25) {
                                rewriter.patchFieldRef(rewriter.code, position, rewriter.context);
                                rewriter.reader.advance(14);
                                continue;
                            }

                            rewriter.reader.advance(6);
                            continue;
                        }

                        if(!rewriter.reader.isRejected()) {
                            break;
                        }
                    }
                }

                result = rewriter.code;
            }

            return result;
        } else {
            byte[] copy = new byte[input.length];
            System.arraycopy(input, 0, copy, 0, input.length);
            return copy;
        }
    }

    /**
     * mode is the offset given to rewrite, and context must have a target, whose createWriter
     * supplies the reader.
     */
    public MethodRewriter(byte[] code, int mode, SheetMapper context) {
        this.reader = null;
        this.extraBytes = 0;
        this.extraData = null;
        this.patched = false;
        this.code = code;
        this.mode = mode;
        this.context = context;
        this.patched = false;
        this.reader = context.target.createWriter();
    }

    /**
     * Maps the signed short at pos+1 through mapIndex and writes the result back; a result of -1
     * clears trackChanges and leaves the bytes unchanged. The original key is returned, not the
     * mapped one. Example: key 3 mapped to 7 leaves 7 in the bytes and returns 3.
     */
    public static int remapConstant(byte[] bytes, int pos, SheetMapper mapper) {
        int argPos = pos + 1;
        short key = ByteUtil.getShort(bytes, argPos);
        int mapped = mapper.mapIndex(key);
        if(mapped == -1) {
            mapper.trackChanges = false;
        } else {
            System.arraycopy(ByteUtil.toBytes(mapped), 0, bytes, argPos, 2);
        }

        return key;
    }
}
