/*
 * Container of type 0xF12C with header version 0xF. Its two accessors look children up by type:
 * 0xF135 is cast to Environment2 and 0xF12A to ShapeGeometry.
 */
package ppt.records;

public class DrawingContainer3 extends EscherContainerBase
{
    public final Environment2 getEnvironment()
    {
        return (Environment2)findChildByType(0xF135);
    }

    public final ShapeGeometry getMasterList()
    {
        return (ShapeGeometry)findChildByType(0xF12A);
    }

    public static final int[] ids = {0xF135, 0x7FFFFFFF, 0xF12A, 0x7FFFFFFF};

    public DrawingContainer3()
    {
        super(0xF12C);

        header.setVersion((byte)0xF);
    }

    @Override
    public int[] getChildTypes()
    {
        return ids;
    }
}
