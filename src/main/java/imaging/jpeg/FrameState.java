package imaging.jpeg;

import app.collections2.LookupMap;
import app.io2.MemoryStream;
import f.g.b.yf0.cache2.SliceStream;
import f.g.b.yf0.layout.MapData;

/**
 * Holds per-frame decoding state. The scan reader is created over the input at construction, and
 * both table maps start empty.
 */
public class FrameState {
    public int[][] coefficients;
    public int mcuX;
    public JpegScanReader huffmanState;
    public LookupMap<Integer,HuffmanTable> dcTables = new LookupMap<>();
public int mcuY;
    public LookupMap<Integer,QuantTable2> acTables = new LookupMap<>();
    public boolean initialized;
    public FrameHeader header;
    public ComponentInfo component;

    public MapData sampler;

    public MemoryStream bitStream;
    public int restartCount;
    public int restartInterval;
    /** Block rows of one MCU row in the current scan: 1 when interleaved, else the component's vertical sampling. */
    public int mcuBlockRows;

    public FrameState(SliceStream input)
    {
        huffmanState = new JpegScanReader(input);
    }

}
