/*
 * Reads a sequence of length-prefixed binary records from the input stream and collects per-row
 * values into arrays that are added to the book's FlagTable. parseRecords reads one type code per
 * record. Type 200 starts a new row array and fills its visible rows from one packed block. Types
 * 201, 202, 205, 206 and 207 write a double, boolean, string, clamped date-time or null into the
 * next non-visible slot of the current array. Other types are skipped by their length, and type 10
 * or a corrupted stream ends the loop. readBlock sets data and dataLength, which readString and
 * readDateTime then read, so it must run before them.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class RecordBlockReader {
    public Worksheet sharedState;
    public AbstractRecord book;
    public int recordType;
    public int dataLength;
    public BinaryReader input;
    public int count;
    public int startIndex;
    public ParseContext stringTable;
    public byte[] data;
    public byte[] scratch;

    public RecordBlockReader() {

        this.startIndex = 0;
        this.count = 0;
        // Two-byte buffer reused by every readShort call on the stream, both for type codes and
        // for length prefixes.
        this.scratch = new byte[2];

    }


    /**
     * Reads an unsigned 16-bit year and month at offset and offset+2, then single bytes for day,
     * hour, minute and second at offset+4 to offset+7. A zero day returns serialToDate(0.0,
     * false). Otherwise each part is clamped: the year to 9999, the day to the month's length, and
     * the month, hour, minute and second to 12, 23, 59 and 59.
     */
    public final DateValue readDateTime(int offset) {
        int year = ByteUtil.readShort(this.data, offset) & 0xFFFF;
        int month = ByteUtil.readShort(this.data, offset + 2) & 0xFFFF;
        int day = this.data[offset + 4];
        new DateValue(1900, 1, 1);
        DateValue result;
        if (day == 0) {
            result = ErrorUtil.serialToDate(0.0D, false);
        } else {
            int hour = this.data[offset + 5];
            int minute = this.data[offset + 6];
            int second = this.data[offset + 7];
            if (year > 9999) {
                year = 9999;
            }

            // The & 255 mask turns the signed bytes into 0 to 255, so a stored 0xFF becomes 255
            // rather than -1 before clamping.
            int dayVal = day & 255;
            int hourVal = hour & 255;
            int minVal = minute & 255;
            int secVal = second & 255;
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    if (dayVal > 31) {
                        dayVal = 31;
                    }
                    break;
                case 2:
                    // Gregorian rule: 2024 and 2000 are leap years but 1900 is not, so day 29 in
                    // February 1900 becomes 28.
                    boolean isLeap = year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
                    if (isLeap) {
                        if (dayVal > 29) {
                            dayVal = 29;
                        }
                    } else if (dayVal > 28) {
                        dayVal = 28;
                    }
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    if (dayVal > 30) {
                        dayVal = 30;
                    }
            }

            // This runs after the switch, so a month above 12 matches no case and its day is not
            // clamped by month length.
            if (month > 12) {
                month = 12;
            }

            if (hourVal > 23) {
                hourVal = 23;
            }

            if (minVal > 59) {
                minVal = 59;
            }

            if (secVal > 59) {
                secVal = 59;
            }

            result = new DateValue(year, month, dayVal, hourVal, minVal, secVal);
        }

        return result;
    }

    /**
     * Expects book, input, stringTable, startIndex and count to be set. The new FlagTable becomes
     * book.pageSetup, and each type-200 record adds a fresh array of count slots to its rows.
     */
    public final void parseRecords() throws Exception {
        FlagTable flagTable = new FlagTable(this.book);
        this.book.pageSetup = flagTable;
        flagTable.initFlags(this.startIndex, this.count);
        // Compared against a 200 record's length to choose between the one-byte and mixed-width
        // layouts.
        int visibleCount = flagTable.countVisible();
        boolean[] visible = flagTable.visibleFlags;
        boolean[] flags = flagTable.hiddenFlags;
        Object[] rows = null;

        outer:
        while (true) {
            // slot for the next single-value record; restarts after each row block
            int index = 0;
            while (true) {
                BinaryReader stream = this.input;
                if (stream.corrupted) {
                    return;
                }

                this.recordType = stream.readShort(this.scratch);
                int rowIndex;
                int writeIndex;
                // record type 10 ends the sequence
                if (this.recordType == 10) {
                    // Skips the two bytes that follow the end type before returning.
                    this.input.seek(2);
                    return;
                }

                boolean skipRecord = false;
                switch (this.recordType) {
                    case 200:
                        rows = new Object[this.count];
                        ByteUtil.addItem(flagTable.rows, rows);
                        this.readBlock();
                        // Example: with count 5, rows 0, 2 and 3 visible and a length of 3,
                        // rows[0], rows[2] and rows[3] get data[0], data[1] and data[2] as
                        // unsigned values.
                        if ((this.dataLength & '\uffff') == visibleCount) {
                            // one byte per row
                            rowIndex = 0;

                            for (writeIndex = 0; writeIndex < (this.dataLength & '\uffff'); ++writeIndex) {
                                while (rowIndex < this.count && !visible[rowIndex]) {
                                    ++rowIndex;
                                }

                                // Stops once no visible row is left, even if bytes remain.
                                if (rowIndex >= rows.length) {
                                    break;
                                }

                                rows[rowIndex++] = this.data[writeIndex] & 255;
                            }
                            continue outer;
                        } else {
                            // flagged rows take two bytes, the others one
                            rowIndex = 0;
                            writeIndex = 0;

                            while (writeIndex < (this.dataLength & '\uffff')) {
                                while (rowIndex < this.count && !visible[rowIndex]) {
                                    ++rowIndex;
                                }

                                if (rowIndex >= flags.length || rowIndex >= rows.length) {
                                    break;
                                }

                                // Example: with rows 0 and 1 visible and only flags[0] set,
                                // rows[0] takes the unsigned short at bytes 0 and 1, and rows[1]
                                // takes byte 2.
                                if (flags[rowIndex]) {
                                    rows[rowIndex++] = ByteUtil.readShort(this.data, writeIndex) & '\uffff';
                                    writeIndex += 2;
                                } else {
                                    rows[rowIndex++] = this.data[writeIndex++] & 255;
                                }
                            }
                            continue outer;
                        }
                    case 201:
                    case 202:
                        skipRecord = false;
                        break;
                    default:
                        skipRecord = true;
                        break;
                    case 205:
                    case 206:
                    case 207:
                        skipRecord = false;
                }

                // Unhandled types are passed over by reading their length and seeking past the
                // body, which keeps the stream aligned on the next type code.
                if (skipRecord) {
                    BinaryReader guardedStream = this.input;
                    if (!guardedStream.corrupted) {
                        this.dataLength = guardedStream.readShort(this.scratch);
                        this.input.seek(this.dataLength & '\uffff');
                    }
                } else {
                    // Single-value records fill only rows that are not visible, because visible
                    // rows are filled from the 200 block.
                    while (index < this.count && visible[index]) {
                        ++index;
                    }

                    this.readBlock();
                    // Values read before any 200 record, or after the array is full, are consumed
                    // but dropped.
                    if (rows != null && index < rows.length) {
                        switch (this.recordType) {
                            case 201:
                                rows[index++] = ByteUtil.readDouble(this.data, 0);
                                break;
                            case 202:
                                // Any nonzero first byte is read as true.
                                rows[index++] = this.data[0] != 0;
                                break;
                            default:
                                break;
                            case 205:
                                rows[index++] = this.readString();
                                break;
                            case 206:
                                rows[index++] = this.readDateTime(0);
                                break;
                            case 207:
                                rows[index++] = null;
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * The first two bytes hold the character count, and 0xFFFF means null. The count is capped to
     * what the block can hold: dataLength minus 2, and for biffVersion 8 or higher one byte less
     * for the flag at data[2], halved when that flag is nonzero. Example: a length of 13 with a
     * nonzero flag gives (13 - 2 - 1) / 2 = 5.
     */
    public final String readString() {
        int unicodeFlag = ByteUtil.readShort(this.data, 0);
        int flag2 = unicodeFlag & '\uffff';
        if (flag2 == 65535) {
            return null;
        } else {
            int maxLength = (this.dataLength & '\uffff') - 2;
            if (this.stringTable.biffVersion >= 8) {
                --maxLength;
                if (this.data[2] != 0) {
                    maxLength /= 2;
                }
            }

            if (flag2 > maxLength) {
                unicodeFlag = maxLength;
            }

            ParseContext table = this.stringTable;
            int[] offset = table.indexBuffer;
            // Reading starts after the two-byte count, and the offset goes through the table's
            // shared indexBuffer.
            offset[0] = 2;
            return table.readStringAt(this.data, offset, unicodeFlag & '\uffff');
        }
    }

    /**
     * The two-byte length is treated as unsigned. A zero length allocates and reads nothing, so
     * the previous data array stays in place.
     */
    public final void readBlock() throws Exception {
        this.dataLength = this.input.readShort(this.scratch);
        if ((this.dataLength & '\uffff') != 0) {
            this.data = new byte[this.dataLength & '\uffff'];
            this.input.readBytes(this.data);
        }

    }
}
