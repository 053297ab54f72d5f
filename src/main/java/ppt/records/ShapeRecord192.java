package ppt.records;

/** Escher property 192 (0x00C0, the WordArt text): a complex property holding its bytes. */
public class ShapeRecord192 extends ByteDataAtom {
    public ShapeRecord192(int id, int complexLength) {
        super(id, complexLength);
    }

    public ShapeRecord192(int id, String value) {
        super(id, value);
    }
}
