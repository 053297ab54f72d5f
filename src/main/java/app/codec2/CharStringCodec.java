/*
 * Converts between a byte program of numbers and operators and an ObjectTable keyed by operator
 * code, where each key holds its operand list. Decoding walks the bytes once. Operator bytes 0 to
 * 21 go to FillPoint.addOperator; byte 12 is an escape, and the next byte gives code 1200 plus
 * that byte. Numbers go to the operand list, and FillPoint's entries become the table. Encoding
 * sorts the table's keys by their position in operatorTable. For each key it writes the operands
 * and then the operator bytes, using the shortest integer form that fits or nibble-packed decimal
 * text for doubles.
 */
package app.codec2;

import app.chart2.ByteUtil;
import app.helpers.Calculations;

import java.util.ArrayList;
import java.util.Map;

public final class CharStringCodec {
    /**
     * For these operators every Integer operand is written in the five-byte form, byte 29 plus
     * four bytes, whatever its size; any other operand type makes encode throw.
     */
    public static int[] singleOperators = new int[] { 15, 16, 17, 18, 19, 1236, 1237 };

    /* Order in which the operators are written when encoding. */
    public static CharacterMap operatorTable;

    static {
        // The second argument of insert is the write position that encode's sort reads back with
        // get; positions run from 0 to 51 without gaps.
        operatorTable = new CharacterMap();
        operatorTable.insert(1220, 0, true);
        operatorTable.insert(1230, 1, true);
        operatorTable.insert(0, 2, true);
        operatorTable.insert(1, 3, true);
        operatorTable.insert(1200, 4, true);
        operatorTable.insert(2, 5, true);
        operatorTable.insert(3, 6, true);
        operatorTable.insert(4,7, true);
        operatorTable.insert(1201,8, true);
        operatorTable.insert(1202,9, true);
        operatorTable.insert(1203,10, true);
        operatorTable.insert(1204,11, true);
        operatorTable.insert(1205,12, true);
        operatorTable.insert(1206,13, true);
        operatorTable.insert(1207,14, true);
        operatorTable.insert(13,15, true);
        operatorTable.insert(5,16, true);
        operatorTable.insert(1208,17, true);
        operatorTable.insert(14,18, true);
        operatorTable.insert(15,19, true);
        operatorTable.insert(16,20, true);
        operatorTable.insert(17,21, true);
        operatorTable.insert(1221,22, true);
        operatorTable.insert(1222,23, true);
        operatorTable.insert(1223,24, true);
        operatorTable.insert(1231,25, true);
        operatorTable.insert(1232,26, true);
        operatorTable.insert(1233,27, true);
        operatorTable.insert(1234,28, true);
        operatorTable.insert(1235,29, true);
        operatorTable.insert(1237,30, true);
        operatorTable.insert(1236,31, true);
        operatorTable.insert(1238,32, true);
        operatorTable.insert(18,33, true);
        operatorTable.insert(6,34, true);
        operatorTable.insert(7,35, true);
        operatorTable.insert(8,36, true);
        operatorTable.insert(9,37, true);
        operatorTable.insert(1209,38, true);
        operatorTable.insert(1210,39, true);
        operatorTable.insert(1211,40, true);
        operatorTable.insert(10,41, true);
        operatorTable.insert(11,42, true);
        operatorTable.insert(1212,43, true);
        operatorTable.insert(1213,44, true);
        operatorTable.insert(1214,45, true);
        operatorTable.insert(1217,46, true);
        operatorTable.insert(1218,47, true);
        operatorTable.insert(1219,48, true);
        operatorTable.insert(20,49, true);
        operatorTable.insert(21,50, true);
        operatorTable.insert(19,51, true);
    }

    /**
     * Reads the program from start to end, and a byte that starts a multi-byte value consumes the
     * bytes after it. Bytes 22 to 27, 31 and 255 match no branch and are skipped without error.
     */
    public static ObjectTable decode(byte[] program) {
        FillPoint fillPoint;
        int current, secondary;
        ArrayList<Integer> token_list;
        double interpreted;

        fillPoint = new FillPoint(program);
        while(fillPoint.position < fillPoint.data.length) {
            // The mask turns the signed Java byte into 0 to 255.
            current = ((int)fillPoint.readByte()) & 0xff;

            if((current >= 0 && current <= 21)) {
                // Escape example: 12 followed by 7 gives operator 1207, so 12 is never an operator
                // of its own.
                if(current == 12) {
                    secondary = ((int)fillPoint.readByte()) & 0xff;
                    current = 1200 + secondary;
                    fillPoint.addOperator(current);
                } else {
                    fillPoint.addOperator(current);
                }
            } else if(current >= 32 && current <= 246) {
                // One-byte integers: 32 gives -107, 139 gives 0 and 246 gives 107.
                current -= 139;
                fillPoint.addOperand(current);
            } else if(current >= 247 && current <= 250) {
                // Two-byte positive form: 247 0 gives 108, and 250 255 gives 3·256 + 255 + 108 =
                // 1131.
                secondary = ((int)fillPoint.readByte()) & 0xff;
                current -= 247;
                fillPoint.addOperand((current * 256) + secondary + 108);
            } else if(current >= 251 && current <= 254) {
                // Negative mirror of the form above: 251 0 gives -108, and 254 255 gives -1131.
                secondary = ((int)fillPoint.readByte()) & 0xff;
                current -= 251;
                fillPoint.addOperand(-(current * 256) - secondary - 108);
            } else if(current == 28) {
                /* signed 16-bit value, high byte first */
                current = (short)((fillPoint.readByte() & 0xff) << 8 | fillPoint.readByte() & 0xff);
                // The cast to short sign-extends before widening back to int, so 0xFF 0xFE gives
                // -2.
                fillPoint.addOperand(current);
            } else if(current == 29) {
                /* 32-bit value, high byte first */
                current = (fillPoint.readByte() & 0xff) << 24 | (fillPoint.readByte() & 0xff) << 16
                        | (fillPoint.readByte() & 0xff) << 8 | fillPoint.readByte() & 0xff;
                fillPoint.addOperand(current);
            } else if(current == 30) {
                token_list = new ArrayList<Integer>();
                do {
                    secondary = ((int)fillPoint.readByte()) & 0xff;

                    /* hi nibble is first, 0xf ends the number */
                    if(((secondary & 0xf0) >> 4) == 0xf)
                        break;
                    Calculations.recordIntValue((secondary & 0xf0) >> 4, token_list);

                    /* then lo nibble */
                    if((secondary & 0xf) == 0xf)
                        break;
                    Calculations.recordIntValue(secondary & 0xf, token_list);
                } while(true);

                // Each nibble maps to text that Double.parseDouble reads. Bytes 0x2A 0x5F give 2,
                // A, 5, which reads as 2.5. Bytes 0x1A 0x0C 0x5F read as 1.0E-5. Nibble 0xD has no
                // mapping and throws.
                StringBuilder builder = new StringBuilder();
                for(Integer token : token_list) {
                    String appendthis = null;
                    switch(token) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            appendthis = Integer.toString((int)token);
                            if(appendthis != null)
                                builder.append(appendthis);
                            break;
                        case 0xA:
                            builder.append(".");
                            break;
                        case 0xB:
                            builder.append("E");
                            break;
                        case 0xC:
                            builder.append("E-");
                            break;
                        case 0xE:
                            builder.append("-");
                            break;
                        default:
                            throw new IllegalArgumentException("Invalid nibble value.");
                    }
                }
                // Text that parseDouble cannot read, such as a lone minus sign, throws
                // NumberFormatException.
                interpreted = Double.parseDouble(builder.toString());
                // Reals go into fillPoint.operands as a Double, bypassing the addOperand call used
                // by the integer forms. encode tells the two kinds apart by their type.
                ByteUtil.addItem(fillPoint.operands, (Object) interpreted);
            }
        }

        return new ObjectTable(fillPoint.entries);
    }

    /**
     * Writes every key of objects.entries once, in sorted order, each as its operands followed by
     * the operator. It throws for 12, for keys outside 0 to 21 and 1200 to 1455, and for operands
     * that are neither Integer nor Double.
     */
    public static void encode(CharStringWriter writer, ObjectTable objects) throws Exception {
        int[] keys;
        Object[] captive_bytes;
        int u, u2;
        int order_value_1, order_value_2;
        boolean order_priority_1, order_priority_2, most_priority;
        boolean swapped, single_operator;
        ArrayList<Integer> nibbles;
        int int_value;
        double double_value;
        char nibble;
        String operand;
        int operator;

        // The keys are copied into an array so they can be reordered apart from the map's
        // iteration order.
        keys = new int[objects.entries.size()];
        u = 0;
        for(Map.Entry<Integer,Object[]> entry : objects.entries.entrySet()) {
            keys[u++] = entry.getKey();
        }

        // Bubble sort, repeated until a pass makes no swap. A pair is swapped when
        // CharacterMap.isSentinel is true for the first key and false for the second, or when both
        // are false and the first has the larger table position. Sentinel keys therefore move to
        // the end in their existing order, and the rest rise by position. Example: keys 0
        // (position 2) and 1220 (position 0) swap, so 1220 is written first.
        do {
            swapped = false;
            for(u = 0, u2 = keys.length - 1; u < u2; ++u) {
                order_value_1 = operator = keys[u];
                order_value_2 = keys[u + 1];

                order_value_1 = operatorTable.get(order_value_1);
                order_value_2 = operatorTable.get(order_value_2);

                order_priority_1 = CharacterMap.isSentinel(operator);
                order_priority_2 = CharacterMap.isSentinel(keys[u + 1]);

                most_priority = ((order_priority_1 && order_priority_2) ||
                        (!order_priority_1 && (order_priority_2 ||
                                order_value_1 <= order_value_2))
                );

                if(!most_priority) {
                    keys[u] = keys[u + 1];
                    keys[u + 1] = operator;
                    swapped = true;
                }
            }
        } while(swapped);

        for(u = 0; u < keys.length; ++u) {
            operator = keys[u];
            captive_bytes = objects.entries.get(operator);

            // The accepted codes are 0 to 21 except the escape byte 12, and 1200 to 1455, whose
            // part above 1200 fits the single byte after the escape.
            if((operator >= 0 && operator <= 21 && operator != 12) ||
                    (operator >= 1200 && operator <= 1455)) {
            } else {
                throw new IllegalStateException("Invalid operator.");
            }

            /* check for single_operator, since these will have a different operand encoding */
            single_operator = false;
            for(int value : CharStringCodec.singleOperators) {
                if(operator == value) {
                    single_operator = true;
                    break;
                }
            }

            // Operands are written in list order, before the operator byte or bytes.
            for(Object operand_obj : captive_bytes) {
                if(!single_operator) {
                    if(operand_obj instanceof Integer) {
                        int_value = (Integer)operand_obj;
                        // Integer forms, narrowest first. 100 gives the one byte 239. 500 becomes
                        // 392 = 1·256 + 136 and is written 248 136, and -500 gives 252 136. 2000
                        // takes 28 and two bytes, and 100000 takes 29 and four bytes.
                        if(int_value >= -107 && int_value <= 107) {
                            int_value += 139;
                            // Values above 127 wrap to negative bytes but keep the same low eight
                            // bits.
                            writer.writeByte((byte)(short)int_value);
                        } else if(int_value >= 108 && int_value <= 1131) {
                            int_value -= 108;
                            writer.writeByte((byte)(short)(int_value / 256 + 247));
                            writer.writeByte((byte)(short)(int_value % 256));
                        } else if(int_value >= -1131 && int_value <= -108) {
                            int_value = -int_value - 108;
                            writer.writeByte((byte)(short)(int_value / 256 + 251));
                            writer.writeByte((byte)(short)(int_value % 256));
                        } else if(int_value >= -32768 && int_value <= 32767) {
                            writer.writeByte((byte)28);
                            writer.writeSignedShort((short)int_value);
                        } else {
                            writer.writeByte((byte)29);
                            writer.writeIntBigEndian(int_value);
                        }
                    } else if(operand_obj instanceof Double) {
                        double_value = (Double)operand_obj;
                        // Double.toString decides the text: 10.5 gives nibbles 1, 0, A, 5. NaN and
                        // Infinity contain letters that reach the default case and throw.
                        operand = Double.toString(double_value);
                        nibbles = new ArrayList<Integer>();
                        for(int iterator = 0; iterator < operand.length(); ++iterator) {
                            switch((nibble = operand.charAt(iterator))) {
                                case '0':
                                case '1':
                                case '2':
                                case '3':
                                case '4':
                                case '5':
                                case '6':
                                case '7':
                                case '8':
                                case '9':
                                    nibbles.add(nibble - '0');
                                    break;
                                case '.':
                                    Calculations.recordIntValue(0xA,nibbles);
                                    break;
                                case '-':
                                    Calculations.recordIntValue(0xE, nibbles);
                                    break;
                                case 'E':
                                    // E- becomes nibble C, and E or E+ becomes B, with the sign
                                    // character skipped. Double.toString always puts digits after
                                    // E, so charAt(iterator + 1) stays in range.
                                    if (operand.charAt(iterator + 1) == '-') {
                                        Calculations.recordIntValue(0xC, nibbles);
                                        iterator++;
                                    } else if (operand.charAt(iterator + 1) == '+') {
                                        Calculations.recordIntValue(0xB, nibbles);
                                        iterator++;
                                    } else {
                                        Calculations.recordIntValue(0xB, nibbles);
                                    }
                                    break;
                                default:
                                    throw new IllegalArgumentException("Invalid nibble value.");
                            }
                        }

                        // A final 0xF is appended, plus one more when the count is odd, so the
                        // nibbles fill whole bytes. For example 10.5 gives 1, 0, A, 5, F, F,
                        // written as 0x10 0xA5 0xFF.
                        nibbles.add(15);
                        if(nibbles.size() % 2 == 1)
                            Calculations.recordIntValue(15,nibbles);

                        writer.writeByte((byte)30);
                        for(u2 = 0; u2 < (nibbles.size() / 2); ++u2) {
                            writer.writeByte((byte)(short)((nibbles.get(((u2 * 2) + 0))
                                    << 4) |
                                    nibbles.get(((u2 * 2) + 1))));
                        }
                    } else {
                        throw new IllegalStateException("Unsupported operand type.");
                    }
                } else {
                    // These operators accept only Integer operands, always as byte 29 and a
                    // four-byte int, even for small values such as 5.
                    if(operand_obj instanceof Integer) {
                        int_value = (Integer)operand_obj;
                        writer.writeByte((byte)29);
                        writer.writeIntBigEndian(int_value);
                    } else {
                        throw new IllegalStateException("Unsupported operand type.");
                    }
                }
            }

            // Escaped operators go out as 12 and then the code minus 1200, so 1207 becomes 12 7,
            // which matches decode.
            if(operator >= 1200) {
                writer.writeByte((byte)12);
                operator = operator - 1200;
                writer.writeByte((byte)operator);
            } else {
                writer.writeByte((byte)operator);
            }
        }
    }
}
