/*
 * Builds a type 0x027F record from a link record's source. The record starts with a header: a kind
 * byte, an optional marker, the name's hash and a flags byte. The source text follows from offset
 * 14. The record then ends with either a 15-byte range block, for extended sources, or the
 * record's type string. The size pass and the write pass each call ensureText before reading the
 * text and re-ask isExtended, so both must see the same answers.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class ServerInfoPacket extends BiffRecord {
    public ServerInfoPacket(LinkRecord record) throws Exception {
        super.recordType = 0x027F;

        boolean isExtended = record.source.isExtended();
        byte[] extensionBox = null;
        int extensionSize = 0;

        if (isExtended) {
            // Bytes 5-6 take the range start and bytes 7-8 the range end plus one. For example, a
            // range 3 to 9 stores 3 and 10.
            extensionBox = new byte[15];
            extensionBox[0] = 7;
            extensionBox[4] = 89;
            int rangeStart = record.source.rangeStart;
            int rangeEnd = record.source.getRangeEnd();
            System.arraycopy(ByteUtil.intToBytes(rangeStart), 0, extensionBox, 5, 2);
            System.arraycopy(ByteUtil.intToBytes(rangeEnd + 1), 0, extensionBox, 7, 2);
            extensionSize = extensionBox.length;
        }

        int totalSize = 0;

        // 18 serves as the size, and below as the tail offset, whenever the text is null or empty.
        // The two defaults must stay equal or the tail lands outside what was sized.
        int base = 18;
        record.source.ensureText();
        if (record.source.text != null) {
            record.source.ensureText();
            if (record.source.text.length() > 0) {
                record.source.ensureText();
                totalSize = Calculations.lengthProductSum(record.source.text, 2, 4, 14);
            } else {
                totalSize = base;
            }
        } else {
            totalSize = base;
        }

        // Extended sources append the fixed 15-byte block. Others grow the size by the type string
        // through the same length helper used for the text.
        if (record.source.isExtended()) {
            totalSize += extensionSize;
        } else {
            totalSize = Calculations.lengthProductSum(record.type, 2, 4, totalSize);
        }

        data = new byte[totalSize];

        // Byte 0 is 4 when bit 0x08 of the source flags is set and 1 otherwise.
        data[0] = (byte) ((record.source.flags & 0xFF & 0x08) != 0 ? 4 : 1);

        if (record.source.flaggedRecord) {
            data[4] = 1;
        }

        // Bytes 8-11 carry the hash of the record's name.
        int labelHash = HashUtil.hashKey(record.name);
        byte[] hashBytes = ByteUtil.intToBytes(labelHash);
        System.arraycopy(hashBytes, 0, data, 8, 4);

        byte headerFlags = 0;
        // Bit 1 marks an extended source and bit 2 wrapped text. Both together give 3.
        if (record.source.isExtended()) {
            headerFlags = 1;
        }
        if (record.source.wrapText) {
            headerFlags |= 2;
        }

        data[12] = headerFlags;

        int headerTextOffset = 18;

        record.source.ensureText();
        if (record.source.text != null) {
            record.source.ensureText();
            if (record.source.text.length() > 0) {
                record.source.ensureText();
                // The offset writeString returns replaces 18 and becomes where the tail block
                // starts.
                headerTextOffset = AreaRenderer.writeString(data, 14, record.source.text);
            }
        }

        // The tail must match the size choice above: the range block when extended, the type
        // string otherwise.
        if (record.source.isExtended()) {
            if (extensionBox != null) {
                System.arraycopy(extensionBox, 0, data, headerTextOffset, extensionBox.length);
            }
        } else {
            AreaRenderer.writeString(data, headerTextOffset, record.type);
        }
    }
}
