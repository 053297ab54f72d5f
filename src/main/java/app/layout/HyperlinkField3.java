package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.DataWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * The hyperlink shape property (898): a hyperlink object holding the target address (a URL
 * moniker), a display string and a location inside the target. Read and written in the stored
 * layout: class id, version 2, flags, then the display name (0x10), the moniker (0x01) and the
 * location (0x08), each only when its flag is set.
 */
public final class HyperlinkField3 extends VisitableNode {
    public String address;
    public String display;
    public String location;
    public byte[] data;

    public HyperlinkField3(int id, int length) {
        super(id, length);
    }

    public HyperlinkField3(int id, String address, String display, String location) {
        super(id, 0);
        this.address = address;
        this.display = display;
        this.location = location;
        this.data = encode();
        this.level = this.data.length;
    }

    @Override
    public final void visitInline(BinaryReader2 reader) throws Exception {
        this.data = reader.readBytes(this.level);
        decode(this.data);
    }

    @Override
    public final void visitBlock(DataWriter writer) throws Exception {
        writer.writeBytes(this.data);
    }

    private byte[] encode() {
        boolean hasDisplay = display != null && !display.isEmpty();
        boolean hasAddress = address != null && !address.isEmpty();
        boolean hasLocation = location != null && !location.isEmpty();
        int flags = (hasAddress ? 3 : 0) | (hasLocation ? 8 : 0) | (hasDisplay ? 0x14 : 0);
        int size = 24;
        if (hasDisplay) size += 4 + (display.length() + 1) * 2;
        if (hasAddress) size += 16 + 4 + (address.length() + 1) * 2;
        if (hasLocation) size += 4 + (location.length() + 1) * 2;
        ByteBuffer buf = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        buf.put(TagSerializer.headerBytes);
        buf.putInt(2);
        buf.putInt(flags);
        if (hasDisplay) putString(buf, display);
        if (hasAddress) {
            buf.put(ComGuids.guidSecond.toByteArray());
            buf.putInt((address.length() + 1) * 2);
            buf.put(address.getBytes(StandardCharsets.UTF_16LE));
            buf.putShort((short) 0);
        }
        if (hasLocation) putString(buf, location);
        return buf.array();
    }

    private static void putString(ByteBuffer buf, String s) {
        buf.putInt(s.length() + 1);
        buf.put(s.getBytes(StandardCharsets.UTF_16LE));
        buf.putShort((short) 0);
    }

    private void decode(byte[] bytes) {
        ByteBuffer buf = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        if (buf.remaining() < 24) return;
        buf.position(20);
        int flags = buf.getInt();
        if ((flags & 0x10) != 0) display = getString(buf);
        if ((flags & 0x80) != 0) getString(buf);
        if ((flags & 1) != 0) {
            if ((flags & 0x100) != 0) {
                address = getString(buf);
            } else {
                byte[] clsid = new byte[16];
                buf.get(clsid);
                int length = buf.getInt();
                int end = buf.position() + length;
                if (java.util.Arrays.equals(clsid, ComGuids.guidSecond.toByteArray())) {
                    address = trimNull(new String(bytes, buf.position(), Math.min(length, buf.remaining()), StandardCharsets.UTF_16LE));
                }
                buf.position(Math.min(end, bytes.length));
            }
        }
        if ((flags & 8) != 0) location = getString(buf);
    }

    private static String getString(ByteBuffer buf) {
        int count = buf.getInt();
        int bytes = Math.min(count * 2, buf.remaining());
        String s = new String(buf.array(), buf.position(), bytes, StandardCharsets.UTF_16LE);
        buf.position(buf.position() + bytes);
        return trimNull(s);
    }

    private static String trimNull(String s) {
        int i = s.indexOf('\0');
        return i >= 0 ? s.substring(0, i) : s;
    }
}
