/*
 * Decodes a VDMX table whose per-group height entries are bit-packed, and returns a new byte array
 * with the same header, ratio records and offsets, followed by the groups written as plain
 * records. Header and ratio records are read with a byte reader. Each group's count and two base
 * values are also read by byte, but its entries are read by bit through a second reader over the
 * same array, and the byte reader is resynced after each group. The whole input must be consumed
 * and the version must be 0 or 1 before anything is written. readVdmxByte supplies the signed
 * unary deltas that the decoder adds.
 */
package font.opentype.layout;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.InvalidOperationException;

// Decodes a bit-packed 'VDMX' table and writes it out in plain form.
public class VdmxTable {
    static {
        // Registers creators so the registry can build instances of both value types.
        app.registry.ObjectConverter.registerCreator(VdmxRatio.class, new app.registry.Provider2<VdmxRatio>() {
            @Override
            public VdmxRatio get() {
                return new VdmxRatio();
            }
        });
        app.registry.ObjectConverter.registerCreator(VdmxEntry.class, new app.registry.Provider2<VdmxEntry>() {
            @Override
            public VdmxEntry get() {
                return new VdmxEntry();
            }
        });
    }

    /**
     * One ratio record of four raw bytes, compared and copied by value.
     */
    public static class VdmxRatio extends app.registry.BaseValue {
        public byte charSet;
        public byte aspectX;
        public byte aspectY;
        public byte reserved;

        @Override
        public boolean equals(Object o) {
            if (app.wmf.math.ValueConverter.referenceEquals(null, o)) return false;
            if (app.wmf.math.ValueConverter.referenceEquals(this, o)) return true;
            if (!(o instanceof VdmxRatio)) return false;
            VdmxRatio other = (VdmxRatio) o;
            return other.charSet == charSet &&
                    other.aspectX == aspectX &&
                    other.aspectY == aspectY &&
                    other.reserved == reserved;
        }

        public VdmxRatio copy() {
            VdmxRatio other = new VdmxRatio();
            other.charSet = this.charSet;
            other.aspectX = this.aspectX;
            other.aspectY = this.aspectY;
            other.reserved = this.reserved;
            return other;
        }

        @Override
        public Object clone()
        {
            return this.copy();
        }

        @Override
        public Object copyValue()
        {
            return this.copy();
        }
    }

    /**
     * One decoded group: its entries plus the first and last pel heights, each kept as a byte.
     */
    public static class VdmxGroup {
        public VdmxEntry[] entries;
        public int recordCount;
        public byte startSize;
        public byte endSize;
    }

    /**
     * One decoded entry: a pel height with its yMax and yMin, compared and copied by value.
     */
    public static class VdmxEntry extends app.registry.BaseValue {
        public int yPelHeight;
        public short yMax;
        public short yMin;

        @Override
        public boolean equals(Object o) {
            if (app.wmf.math.ValueConverter.referenceEquals(null, o)) return false;
            if (app.wmf.math.ValueConverter.referenceEquals(this, o)) return true;
            if (!(o instanceof VdmxEntry)) return false;
            VdmxEntry other = (VdmxEntry) o;
            return other.yPelHeight == this.yPelHeight &&
                    other.yMax == this.yMax &&
                    other.yMin == this.yMin;
        }

        public VdmxEntry copy() {
            VdmxEntry other = new VdmxEntry();
            other.yPelHeight = this.yPelHeight;
            other.yMax = this.yMax;
            other.yMin = this.yMin;
            return other;
        }

        @Override
        public Object clone()
        {
            return this.copy();
        }

        @Override
        public Object copyValue()
        {
            return this.copy();
        }
    }

    public static byte[] parse(byte[] table) {
        ByteReader br = new ByteReader(table);

        int version = br.readUShort();
        int numRecs = br.readUShort();
        int numRatRecs = br.readUShort();

        // Ratio records are four single bytes each, followed by one 16-bit offset per ratio.
        VdmxRatio[] ratios = new VdmxRatio[app.registry.ObjectConverter.toUInt16(numRatRecs, 8)];
        for (int i = 0; i < app.registry.ObjectConverter.toUInt16(numRatRecs, 8); i++) {
            ratios[i] = new VdmxRatio();
            ratios[i].charSet = br.readByte();
            ratios[i].aspectX = br.readByte();
            ratios[i].aspectY = br.readByte();
            ratios[i].reserved = br.readByte();
        }

        int[] offsets = new int[app.registry.ObjectConverter.toUInt16(numRatRecs, 8)];
        for (int i = 0; i < app.registry.ObjectConverter.toUInt16(numRatRecs, 8); i++) {
            offsets[i] = br.readUShort();
        }

        VdmxGroup[] groups = new VdmxGroup[app.registry.ObjectConverter.toUInt16(numRecs, 8)];
        BitReader group_br = new BitReader(table, true);
        for (int i = 0; i < app.registry.ObjectConverter.toUInt16(numRecs, 8); i++) {
            VdmxGroup group = new VdmxGroup();
            // Each group starts with a 16-bit record count and two signed 16-bit values, which act
            // as the base for every entry's yMax and yMin.
            group.recordCount = br.readUShort();
            groups[i] = group;
            short yMax = br.readShort();
            short yMin = br.readShort();
            // Bit reading starts at the byte reader's current position, just after those three
            // fields.
            group_br.seek(br.pos);
            group.entries = new VdmxEntry[group.recordCount];
            // Each height is coded as a delta from the previous height plus one, starting at 8.
            int j = 0;
            int nextHeight = 8;
            while (j < app.registry.ObjectConverter.toUInt16(group.recordCount, 8)) {
                byte heightDelta = readVdmxByte(group_br);
                byte yMaxDelta = readVdmxByte(group_br);
                byte yMinDelta = readVdmxByte(group_br);
                // For example, height deltas 0 and then 2 give heights 8 and 11, because the
                // second delta is added to 8 + 1.
                int height = heightDelta + nextHeight;
                double pelHeight = height;
                // yMax is scaled to the pel height by adding half of 2048 before dividing by 2048.
                // For example, yMax 1800 at height 8 gives (14400 + 1024) / 2048 = 7.53 before
                // conversion, and the decoded delta is then added.
                int actualyMax = app.registry.ObjectConverter.toInt32((yMax * pelHeight + 1024.0) / 2048.0, 14);
                int actualyMin = app.helpers.Calculations.decodeRatioValue(-(pelHeight * yMin + 1024.0), 2048.0, 14);
                group.entries[j] = new VdmxEntry();
                group.entries[j].yPelHeight = app.registry.ObjectConverter.toUInt16(height, 9);
                group.entries[j].yMax = (short) (actualyMax + yMaxDelta);
                group.entries[j].yMin = (short) (actualyMin + yMinDelta);
                if (j == 0) {
                    // The first entry's height becomes startSize, and each entry overwrites
                    // endSize, so endSize ends as the last height; both are truncated to a byte.
                    group.startSize = (byte) height;
                }
                group.endSize = (byte) height;
                j++;
                nextHeight = height + 1;
            }
            // The byte reader resumes where the bit reader stopped, which is where the next
            // group's header is read.
            br.seek(group_br.position);
        }
        // Any bytes left over after all groups are decoded cause this error.
        if (br.pos != table.length) {
            throw new InvalidOperationException("Incorrect length of 'VDMX' table");
        }
        // Only versions 0 and 1 are accepted, and this is checked after decoding.
        if ((app.registry.ObjectConverter.toUInt16(Integer.valueOf(version), 8) != 0) && (app.registry.ObjectConverter.toUInt16(Integer.valueOf(version), 8) != 1)) {
            throw new ArgumentException("Version of 'VDMX' table is incorrect");
        }
        // Output size is 6 header bytes, plus 4 per ratio, 2 per offset, 4 per group header and 6
        // per entry. For example, one ratio and one group of two entries give 6 + 4 + 2 + 4 + 12 =
        // 28.
        int totalSize = 2 + 2 + 2 + 4 * ratios.length + 2 * offsets.length + 4 * groups.length;
        for (int i = 0; i < groups.length; i++) {
            totalSize += 6 * groups[i].entries.length;
        }
        byte[] newVdmxTableBytes = new byte[totalSize];
        ByteWriter bw = new ByteWriter(newVdmxTableBytes);
        // The header counts come from the decoded arrays, in the order they were read: group
        // count, then ratio count.
        bw.writeUInt16(version);
        bw.writeUInt16(app.registry.ObjectConverter.toUInt16(groups.length, 9));
        // actual number of RecordsCount.
        bw.writeUInt16(app.registry.ObjectConverter.toUInt16(ratios.length, 9));
        // copy of arrays
        for (int i = 0; i < ratios.length; i++) {
            VdmxRatio ratioRec = ratios[i].copy();
            bw.writeByte(ratioRec.charSet);
            bw.writeByte(ratioRec.aspectX);
            bw.writeByte(ratioRec.aspectY);
            bw.writeByte(ratioRec.reserved);
        }
        // Offsets are written exactly as read; they are not recomputed for the new group layout.
        for (int i = 0; i < offsets.length; i++) {
            bw.writeUInt16(offsets[i]);
        }
        for (int i = 0; i < groups.length; i++) {
            VdmxGroup group = groups[i];
            // Each group is written as its count, start size and end size, then a 16-bit pel
            // height, yMax and yMin for each entry.
            bw.writeUInt16(group.recordCount);
            bw.writeByte(group.startSize);
            bw.writeByte(group.endSize);
            for (int j = 0; j < group.entries.length; j++) {
                VdmxEntry vdmxEntry = group.entries[j].copy();
                bw.writeUInt16(vdmxEntry.yPelHeight);
                bw.writeShort(vdmxEntry.yMax);
                bw.writeShort(vdmxEntry.yMin);
            }
        }
        return newVdmxTableBytes;
    }

    // Reads a unary-coded value: counts 1 bits up to the first 0 bit; a non-zero
    // count is followed by a sign bit, where 0 makes the value negative.
    public static byte readVdmxByte(BitReader reader) {
        byte result = 0;
        byte bitCount = 0;
        while (reader.readBit()) {
            bitCount++;
        }
        // A zero count reads no sign bit, so a single 0 bit decodes to 0. Bits 1 1 0 0 give count
        // 2 with sign bit 0, so -2, and bits 1 1 0 1 give 2.
        if ((bitCount != 0) && (!reader.readBit())) {
            result = bitCount;
            result *= (byte) (-1);
            return result;
        }
        result = bitCount;
        return result;
    }
}
