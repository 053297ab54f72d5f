/*
 * Holds the frame-wide state ScanDecoder works on: quantisation and Huffman table maps, the frame
 * header, plane block sizes and the scan list, where currentIndex picks what getCurrentComponent
 * returns.
 */
package imaging.jpeg;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;

public class ScanState {
    public LookupMap<Byte, QuantTable2> acTableMap;
    public LookupMap<Byte, HuffmanTable> dcTableMap;
    public JpegBitWriter quantTables;
    public FrameHeader frameHeader;
    public int sampleCount;
    public int mcuCount;
    public int blockCount;
    public ResizableArray<ComponentInfo> components;
    public int currentIndex = 0;
    {
        components = new ResizableArray<>();
    }

    public ComponentInfo getCurrentComponent() {
        return components.getAt(this.currentIndex);
    }


}
