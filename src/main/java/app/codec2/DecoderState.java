package app.codec2;

import java.util.ArrayList;

/**
 * What a PNG decoder has read so far: the IHDR fields, the palette (PLTE), the transparency
 * (tRNS: phase tells which kind was read, 0 a grey level in headerSize, 2 an RGB colour in
 * valueA/valueB/valueC, 3 palette alphas in buffer; updated once one was read) and the chunks it
 * does not know, kept by type.
 */
public final class DecoderState {
    public boolean hasHeader;
    public int width;
    public int height;
    public int bitDepth;
    public int colorType;
    public int compressionMethod;
    public int filterMethod;
    public int interlaceMethod;

    public boolean paletteReady;
    public byte[] paletteRed;
    public byte[] paletteGreen;
    public byte[] paletteBlue;

    public boolean updated;
    public int phase;
    public int headerSize;
    public int valueA;
    public int valueB;
    public int valueC;
    public byte[] buffer;

    public ArrayList<String> unknownChunkTypes = new ArrayList<>();
    public ArrayList<byte[]> unknownChunkData = new ArrayList<>();
}
