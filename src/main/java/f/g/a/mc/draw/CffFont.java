/*
 * Decodes a CFF font's top DICT when constructed. The constructor wraps the source in a
 * BinaryReader, reads past the leading header values and the first index, and takes the data of
 * the second index. It decodes those bytes as a postfix sequence in which operands build up until
 * an operator byte claims them. The resulting map from operator key to operand list is handed to
 * TopDict. The write method always throws.
 */
package f.g.a.mc.draw;

import app.crypto.ColumnNameUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Represents a compact font format.
 */
public class CffFont extends ContentOperator {

  /**
   * Built once, at the end of the constructor, from the decoded map of operator keys to operand
   * lists.
   */
  public TopDict topDict;
  /**
   * Second index read from the stream; its data bytes are the ones the constructor decodes.
   */
  public OffsetTable header;
  public BinaryReader cffStream;
  
    /**
     * Writing is not supported.
     */
    @Override
    public void write (BigEndianWriter writer) {
        
        throw new UnsupportedOperationException(
                    "Not supposed to write CFF yet because no subsetting for CFF is implemented.");
    }
    
    public CffFont (DataReader source) throws Exception {

        cffStream = new BinaryReader(source);
        // header fields are read and not kept
        cffStream.readShort();
        cffStream.readShort();
        cffStream.readShort();
        cffStream.readBytesPerEntry();
        // the first index is skipped; the second one holds the DICT data
        new OffsetTable(cffStream);
        header = new OffsetTable(cffStream);
        byte[] adata = header.data;
        // Operands collect here until an operator byte arrives. Operands after the last operator
        // never reach the map.
        ArrayList operands = new ArrayList();
        // Keys are operator codes 0–21, or 1200 plus the following byte for escaped operators. A
        // repeated key overwrites the earlier entry.
        HashMap dict = new HashMap();
        for (int pos = 0; pos < adata.length;) {
            // Holds the lead byte of one item plus up to four following bytes; an operator uses
            // only the lead byte.
            byte[] operator = new byte[5];
            operator[0] = adata[pos++];
            if ((operator[0] & 255) >= 0
                    && (operator[0] & 255) <= 21) {
                // Byte 12 is an escape: the next byte selects the operator, so 12 followed by 7
                // gives key 1207.
                if (operator[0] == 12) {
                    dict.put((adata[pos++] & 255) + 1200
                            , operands);
                } else {
                    dict.put(operator[0] & 255, operands);
                }
                // A fresh list is needed because the previous one now belongs to the map.
                operands = new ArrayList();
            } else if (operator[0] == 30) {
                // Byte 30 starts a real number packed two nibbles per byte: 0–9 are digits, 10 is
                // '.', 11 'E', 12 'E-', 14 '-', 15 ends the number and 13 is rejected. For
                // example, bytes E2 A2 5F give "-2.25". The byte that holds the end nibble is
                // finished before the loop stops.
                StringBuilder operandValue = new StringBuilder();
                for (boolean done = false; !done;) {
                    byte byteValue = adata[pos++];
                    short s = (short) (byteValue & 255);
                    short[] hex = {
                        (short) ((s & 240) >> 4),
                        (short) (s & 15)
                    };
                    for (int j = 0; j < hex.length; j++) {
                        if (hex[j] < 0 || hex[j] > 9) {
                            switch (hex[j]) {
                                case 12:
                                    operandValue.append("E-");
                                    break;
                                case 10:
                                    operandValue.append(".");
                                    break;
                                case 11:
                                    operandValue.append("E");
                                    break;
                                case 13:
                                    throw new IllegalArgumentException(
                                            "Reserved nibble value.");
                                case 15:
                                    done = true;
                                    break;
                                case 14:
                                    operandValue.append("-");
                                    break;
                            }
                        } else {
                            operandValue.append(hex[j]);
                        }
                    }
                }
                double operand = ColumnNameUtil
                        .parseDouble(ByteUtil.asString(operandValue));
                operands.add(operand);
            } else {
                Number operand;
                // One-byte integers 32–246 store the value plus 139, so 32 gives -107 and 246
                // gives 107.
                if ((operator[0] & 255) >= 32
                        && (operator[0] & 255) <= 246) {
                    operand = (operator[0] & 255) - 139;
                } else {
                    // Every remaining form needs at least a second byte.
                    operator[1] = adata[pos++];
                    if ((operator[0] & 255) >= 247
                            && (operator[0] & 255) <= 250) {
                        // Lead bytes 247–250 cover 108 to 1131; for example, 250 then 255 gives
                        // 3*256+255+108 = 1131.
                        operand = ((operator[0] & 255) - 247) * 256
                                + (operator[1] & 255) + 108;
                    } else if ((operator[0] & 255) >= 251
                            && (operator[0] & 255) <= 254) {
                        // Lead bytes 251–254 mirror that range to -108 through -1131; for example,
                        // 251 then 0 gives -108.
                        operand = ((operator[0] & 255) - 251) * -1 * 256
                                - (operator[1] & 255) - 108;
                    } else {
                        operator[2] = adata[pos++];
                        // Byte 28 carries a 16-bit big-endian value, and the short cast makes it
                        // signed, so FF FF gives -1.
                        if (operator[0] == 28) {
                            int v = ((operator[1] & 255) << 8 | (operator[2] & 255));
                            operand = (short) v;
                        } else {
                            operator[3] = adata[pos++];
                            operator[4] = adata[pos++];
                            // Byte 29 carries a signed 32-bit big-endian value. Lead bytes 22–27,
                            // 31 and 255 consume four more bytes and then reach the exception.
                            if (operator[0] == 29) {
                                int v = ((operator[1] & 255) << 24) | ((operator[2] & 255) << 16) |
                                        ((operator[3] & 255) << 8) | (operator[4] & 255);
                                operand = v;
                            } else {
                                throw new IllegalArgumentException(
                                        "DICT operand does not fall in either "
                                        + "of acceptable values.");
                            }
                        }
                    }
                }
                operands.add(operand);
            }
        }
        topDict = new TopDict(dict);
    }
}
