package app.codec2;

/** Reads a TIFF strip or tile stored without compression. */
public class UncompressedDecoder extends Decompressor {
}
