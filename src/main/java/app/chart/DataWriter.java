package app.chart;

/** The PROJECT stream's DPB value (the project password data) and the code page the project's text uses. */
public class DataWriter {
    public final byte[] data;
    public final TextCodec codec;

    public DataWriter(byte[] data, TextCodec codec) {
        this.data = data;
        this.codec = codec;
    }
}
