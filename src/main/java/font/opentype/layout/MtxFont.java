/*
 * Splits a version-3 MTX font byte array into three blocks using the offsets in its header. The
 * directory block runs from byte 10 to the second offset, and the data block runs from the second
 * offset to the third. The code block runs from the third offset to the end. Before copying, the
 * constructor rejects other versions and offsets that are out of order or outside the data.
 */
package font.opentype.layout;

import com.aspose.slides.exceptions.InvalidOperationException;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.text.SystemArray;

public class MtxFont {
    public BlockHeader header;
    public byte[] directoryBlock;
    public byte[] dataBlock;
    public byte[] codeBlock;

    public MtxFont(final byte[] fontBytes) {

        header = new BlockHeader(fontBytes);
        byte version = header.version;

        if (ObjectConverter.toInt32(version, 6) != 3) {
            throw new InvalidOperationException(StringUtils.concatStrings(
                    "Mtx font version is incorrect. Supported '3' but was ", String.valueOf(header.version)));
        }
        int codeBlockStubLength = header.thirdOffset;
        int dataBlockStubLength = header.secondOffset;


        // Requiring the third offset to exceed the second keeps the data block length positive.
        if (codeBlockStubLength <= dataBlockStubLength) {
            throw new InvalidOperationException("Incorrect structure of Mtx font. CodeBlockOffset less or equal to DataBlockOffset.");
        }
        // The directory starts at byte 10, so the second offset must be at least 10; for example,
        // offsets 30 and 80 in a 100-byte font give blocks of 20, 50 and 20 bytes.
        if (dataBlockStubLength < ObjectConverter.toInt32((byte) 10, 6) || codeBlockStubLength > fontBytes.length) {
            throw new InvalidOperationException("Incorrect structure of Mtx font. Block offsets are out of font data bounds.");
        }

        directoryBlock = new byte[(dataBlockStubLength - ObjectConverter.toInt32((byte) 10, 6))];
        dataBlock = new byte[(header.thirdOffset - header.secondOffset)];
        codeBlock = new byte[(fontBytes.length - header.thirdOffset)];

        System.arraycopy(fontBytes, (ObjectConverter.toInt32((byte) 10, 6)), this.directoryBlock, 0, this.directoryBlock.length);
        System.arraycopy(fontBytes, header.secondOffset, this.dataBlock, 0, this.dataBlock.length);
        System.arraycopy(fontBytes, header.thirdOffset, this.codeBlock, 0, this.codeBlock.length);
    }
}
