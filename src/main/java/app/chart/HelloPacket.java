/*
 * Builds a variable-length record from an EnclosingField. The record has a 20-byte fixed part with
 * flags and an owner reference, then the optional name, then the optional payload prefixed by its
 * length. The total size is first grown for each present part, and the same parts are then written
 * in that order.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class HelloPacket extends BiffRecord {
    public HelloPacket(EnclosingField des) throws Exception {
        super();
        recordType = 183;
        int tot = 20;

        // Starts from the 20 fixed bytes; each part that is present enlarges the total before the
        // array is allocated.
        tot = des.name != null ? f.b.b.a.a
                .b0(des.name, 2, 4, tot) : tot;

        tot = des.payload != null ? f.b.b.a.a
                .q6(des.payload.length, 4, 4, tot) : tot;

        data = new byte[tot];

        data[0] = 0;


        // Bit 4 of byte 0 marks a non-primary field, and bit 1 of byte 1 says a payload follows.
        if (!des.primary) {
            (data[0]) |= 4;
        }

        if (des.payload != null) {
            (data[1]) |= 1;
        }
        int idref = des.ownerRef;
        // -1 means no owner, and then bytes 2 to 5 stay zero from array creation.
        if (idref != -1) {
            byte[] tmp = ByteUtil.intToBytes(idref);

            System.arraycopy(tmp, 0, data, 2, 4);
        }

        // The write position restarts at 20. When a name is written, writeString's return value
        // becomes the position of the payload length.
        tot = 20;

        if (des.name != null) {
            tot = AreaRenderer.writeString(data, 20, des.name);
        }

        // The payload's length goes in four bytes, followed by the payload bytes.
        if (des.payload != null) {
            System.arraycopy(ByteUtil
                            .intToBytes(des.payload.length), 0, data,
                    tot, 4);
            System.arraycopy(des.payload, 0, data, tot + 4,
                    des.payload.length);
        }

    }
}
