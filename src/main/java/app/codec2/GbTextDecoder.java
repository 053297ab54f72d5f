/*
 * Decodes bytes as GB2312 text through TextCodec. Even-length input whose even-index bytes are all
 * zero is first collapsed to its odd-index bytes.
 */
package app.codec2;

public final class GbTextDecoder extends ByteHasher {

    @Override
    public final String decode(byte[] data) {
        boolean formatW = false;
        // For example, {0, 65, 0, 66} becomes {65, 66}; an empty array passes the test and stays
        // empty.
        if (data.length % 2 != 1) {
            formatW = true;
            for (int i = 0; i < data.length; i++) {
                if (i % 2 == 0 && data[i] != 0) {
                    formatW = false;
                    break;
                }
            }
        }
        if (formatW) {
            int resultLength = data.length / 2;
            byte[] resultData = new byte[resultLength];
            for (int i = 0; i < resultLength; i++) {
                resultData[i] = data[2 * i + 1];
            }
            data = resultData;
        }

        return TextCodec.forName("gb2312").decodeOrNull(data); 
    }
}
