package app.chart;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The binary parts of a package for XlsxPackageReader: records of a variable-length type and size
 * (7 bits a byte, the high bit marking another byte). Read are the workbook part's date system
 * (153) and sheet list (156: state, tab id, relationship id, name), the shared strings (19), and
 * the cells of each sheet (row header 0; cells 1-7; formula cells 8-11 with their cached result
 * only, since the formulas are stored parsed, not as text).
 */
public class BinaryPackageReader {
    public XlsxPackageReader owner;

    public BinaryPackageReader(XlsxPackageReader owner) {
        this.owner = owner;
    }

    /** Walks the records of data, handing each type and body to the visitor. */
    private static void walk(byte[] data, RecordVisitor visitor) {
        int pos = 0;
        while (pos < data.length) {
            int type = 0;
            for (int i = 0; i < 2 && pos < data.length; i++) {
                int b = data[pos++] & 0xff;
                type |= (b & 0x7f) << (7 * i);
                if ((b & 0x80) == 0) {
                    break;
                }
            }
            int size = 0;
            for (int i = 0; i < 4 && pos < data.length; i++) {
                int b = data[pos++] & 0xff;
                size |= (b & 0x7f) << (7 * i);
                if ((b & 0x80) == 0) {
                    break;
                }
            }
            if (size < 0 || pos + size > data.length) {
                throw SpreadsheetLoader.loadError(18, "Corrupted file");
            }
            visitor.visit(type, ByteBuffer.wrap(data, pos, size).slice().order(ByteOrder.LITTLE_ENDIAN));
            pos += size;
        }
    }

    private interface RecordVisitor {
        void visit(int type, ByteBuffer body);
    }

    /** A string of a 4-byte character count and UTF-16 characters; null for the count 0xFFFFFFFF. */
    private static String readString(ByteBuffer body) {
        int count = body.getInt();
        if (count == -1) {
            return null;
        }
        byte[] chars = new byte[count * 2];
        body.get(chars);
        return new String(chars, StandardCharsets.UTF_16LE);
    }

    public void readStrings(byte[] data) {
        walk(data, (type, body) -> {
            if (type == 19) {
                body.get();
                owner.strings.add(readString(body));
            }
        });
    }

    /** Fills sheets with {name, state, relationship id} as the XML workbook part gives them. */
    public void readBook(byte[] data, final ArrayList<String[]> sheets) {
        walk(data, (type, body) -> {
            if (type == 153) {
                if ((body.getInt() & 1) != 0) {
                    owner.workbook.workbookState.setEngineEnabled(true);
                }
            } else if (type == 156) {
                int state = body.getInt();
                body.getInt();
                String id = readString(body);
                String name = readString(body);
                sheets.add(new String[] {name, state == 1 ? "hidden" : state == 2 ? "veryHidden" : null, id});
            }
        });
    }

    public void readSheet(byte[] data, final Worksheet sheet) {
        final int[] row = {0};
        walk(data, (type, body) -> {
            if (type == 0) {
                row[0] = body.getInt();
                return;
            }
            if (type < 2 || type > 11) {
                return;
            }
            int column = body.getInt();
            body.getInt();
            Object result;
            switch (type) {
                case 2:
                    result = Double.valueOf(CellValue2.decodeRk(body.getInt()));
                    break;
                case 3:
                case 11:
                    result = Byte.valueOf(body.get());
                    break;
                case 4:
                case 10:
                    result = Boolean.valueOf(body.get() != 0);
                    break;
                case 5:
                case 9:
                    result = Double.valueOf(body.getDouble());
                    break;
                case 6:
                case 8:
                    result = readString(body);
                    break;
                default:
                    int index = body.getInt();
                    result = index >= 0 && index < owner.strings.size() ? owner.strings.get(index) : "";
                    break;
            }
            Cell7 cell = sheet.cells.getCell(row[0], column);
            if (result instanceof String) {
                owner.putString(cell, (String) result);
            } else if (result instanceof Byte) {
                owner.putError(cell, (Byte) result);
            } else if (result != null) {
                cell.putValue(result);
            }
        });
    }
}
