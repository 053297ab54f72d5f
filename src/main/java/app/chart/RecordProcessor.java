package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.io.ByteArrayOutputStream;

/**
 * Walks the drawing records of a sheet from the MSODRAWING record (236) whose type the parser has
 * just read: MSODRAWING bodies are joined into one drawing stream, OBJ records (93) that hold a
 * chart (object type 5) hand the chart substream after them to the parser as readDimension does,
 * and TXO (438) and CONTINUE (60) bodies are skipped by their length. The walk stops at the first
 * other record and leaves its type unread. lastColumn is the highest column a client anchor of the
 * drawing stream reaches, -1 when there is none.
 */
public class RecordProcessor {
    public ParseContext parser;
    public BinaryReader reader;
    public WorksheetCollection book;
    public Worksheet sheet;
    public Worksheet target;
    public int lastColumn = -1;
    public byte[] buffer = new byte[2];
    public ByteArrayOutputStream drawingData = new ByteArrayOutputStream();

    public RecordProcessor(ParseContext parser, BinaryReader reader, WorksheetCollection book, Worksheet sheet,
            Worksheet target) {
        this.parser = parser;
        this.reader = reader;
        this.book = book;
        this.sheet = sheet;
        this.target = target;
    }

    public void process() throws Exception {
        int type = 236;
        while (true) {
            int length = this.reader.readShort(this.buffer) & 0xFFFF;
            switch (type) {
                case 236: {
                    byte[] body = new byte[length];
                    this.reader.readBytes(body);
                    this.drawingData.write(body, 0, length);
                    break;
                }
                case 93: {
                    if (length < 6) {
                        this.reader.seek(length);
                        break;
                    }
                    // ft and cb of the common object data, then the object type
                    this.reader.seek(4);
                    this.reader.readBytes(this.buffer);
                    this.reader.seek(length - 6);
                    if (this.buffer[0] == 5 && this.buffer[1] == 0) {
                        this.parser.readSection(this.reader);
                    }
                    break;
                }
                default:
                    this.reader.seek(length);
                    break;
            }
            if (this.reader.atEnd || this.reader.corrupted) {
                break;
            }
            type = this.reader.readShort(this.buffer) & 0xFFFF;
            if (type != 236 && type != 93 && type != 438 && type != 60) {
                this.reader.seek(-2);
                break;
            }
        }
        readAnchors(this.drawingData.toByteArray());
    }

    /** Steps through the drawing stream: containers (version 0xF) are entered, atoms skipped. */
    public void readAnchors(byte[] data) {
        int pos = 0;
        while (pos + 8 <= data.length) {
            int version = data[pos] & 0x0F;
            int recordType = ByteUtil.readUShort(data, pos + 2) & 0xFFFF;
            int recordLength = ByteUtil.readInt32(data, pos + 4);
            if (version == 0x0F) {
                pos += 8;
                continue;
            }
            // client anchor: flags, col1, dx1, row1, dy1, col2, dx2, row2, dy2 (2 bytes each)
            if (recordType == 0xF010 && recordLength >= 18 && pos + 8 + 12 <= data.length) {
                int column = ByteUtil.readUShort(data, pos + 8 + 10) & 0xFFFF;
                if (column > this.lastColumn) {
                    this.lastColumn = column;
                }
            }
            if (recordLength < 0) {
                break;
            }
            pos += 8 + recordLength;
        }
    }
}
