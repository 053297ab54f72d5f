package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.ChartXmlWriter;
import app.codec2.TextCodec;
import app.codec2.DataWriter;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class LinkInfoRecord extends TextEncodable {

    public String path;
    public String fileName;

    public LinkInfoRecord(BinaryReader2 reader) throws Exception {
        short len = reader.readShort();
        byte[] pathBytes = reader.readBytes(len);
        this.path = TextCodec.forCodePage(1251).decodeOrNull(pathBytes);
        this.path = StringUtils2.trimChar(this.path, '\u0000');
        len = reader.readShort();
        pathBytes = reader.readBytes(len);
        this.fileName = TextCodec.forCodePage(1251).decodeOrNull(pathBytes);
        this.fileName = StringUtils2.trimChar(this.fileName, '\u0000');
    }

    @Override
    public final void writeTo(DataWriter writer) throws Exception {
        String path = StringUtil.isNotEmpty(this.path)? this.path : "";
        ChartXmlWriter.writeEncodedString(writer, path, 1251, true);
        String fileName = StringUtil.isNotEmpty(this.fileName)? this.fileName : "";
        ChartXmlWriter.writeEncodedString(writer, fileName, 1251, true);
    }

    @Override
    public final String getName() {
        return "\u0003LinkInfo";
    }
}
