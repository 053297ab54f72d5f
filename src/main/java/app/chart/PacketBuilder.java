package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.HostInfo;

public class PacketBuilder {
    public byte[] data;
    public String label;
    public String key;
    public PacketHeader header;
    public PacketMeta meta;
    public PacketTrailer trailer;
    public PacketBuffer buffer;

    /**
     * key holds HostInfo.current() encoded by ByteUtil.encodeString; header, meta, trailer and
     * data start null.
     */
    public PacketBuilder(PacketConfig config) {
        this.key = ByteUtil.encodeString(HostInfo.current());
        this.buffer = new PacketBuffer();
    }
}
