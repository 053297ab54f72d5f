/*
 * Builds a typed cell-value record. Type 1050 puts a CacheIndex block before the fields, and type
 * 471 appends the encoded formula bytes after them. Both share a 24-byte block holding the type
 * code, the number as a double, two visibility bytes and the encoded length.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class ResponseHeader2 extends BiffRecord
{
    public ResponseHeader2(CellValue3 resp, boolean bReadFormula) throws Exception
    {
        recordType = bReadFormula ? 1050 : 471;
        byte[] extra = null;
        int pad = 0;
        if (resp.isFormula()) {
            extra = resp.encodeValue();
        }
        if (bReadFormula) {
            CacheIndex cacheIndex = new CacheIndex(resp);
            pad = cacheIndex.computeSize();
            data = new byte[pad + 24];
            // pad becomes the offset returned by writeTo, so the 24-byte block starts right after
            // the CacheIndex bytes.
            pad = cacheIndex.writeTo(data, 0);
        }
        else {
            // Example: 10 encoded bytes give a 34-byte array with the formula at offsets 24–33.
            data = new byte[(extra != null) ? (extra.length + 24) : 24];
        }
        System.arraycopy(ByteUtil.intToBytes(FormatCodeMappings.toTypeCodeFromRule(resp.type)), 0, data, 0 + pad, 4);
        final byte[] numberBytes = ByteUtil.doubleToBytes(resp.getNumber());
        System.arraycopy(numberBytes, 0, data, 4 + pad, 8);
        if (resp.visible) {
            data[12 + pad] = 1;
            data[16 + pad] = 1;
        }
        if (extra != null) {
            int number = extra.length;
            System.arraycopy(ByteUtil.intToBytes(number), 0, data, 20 + pad, 4);
            if (!bReadFormula) {
                System.arraycopy(extra, 0, data, 24, extra.length);
            }
        }
    }
}
