package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.ByteStream2;
import app.codec2.TextCodec;
import app.codec2.DataWriter;
import app.codec2.StorageDirectory;
import app.codec2.StreamUtil;
import app.codec2.StringUtil;

public final class OcxName extends TextEncodable {

    public OcxName(ByteStream2 input) throws Exception {
        BinaryReader2 reader = new BinaryReader2(input, TextCodec.getUnicode());

        StringBuilder buffer = new StringBuilder();
        char ch;

        while (StreamUtil.hasBytes(reader, 2)) {
            ch = reader.readChar();
            if (ch == 0) {
                break;
            }
            buffer.append(ch);
        }

        this.name = buffer.toString();
    }

    public OcxName(String name) {
        this.name = name;
    }

    public static OcxName fromProperties(StorageDirectory properties) throws Exception {
        if (properties.indexOf("\u0003OCXNAME") >= 0) {
            ByteStream2 stream = properties.openStream("\u0003OCXNAME");
            OcxName result = new OcxName(stream);
            return result;
        }
        return null;
    }

    @Override
    public final void writeTo(DataWriter writer) throws Exception {
        if (StringUtil.isNotEmpty(name)) {
            for (int i = 0; i < name.length(); i++) {
                writer.writeByte((byte) name.charAt(i));
                writer.writeByte((byte) (name.charAt(i) >> 8));
            }
        }
        writer.writeInt(0);
    }

    public String name;

    @Override
    public final String getName() {
        return "\u0003OCXNAME";
    }
}
