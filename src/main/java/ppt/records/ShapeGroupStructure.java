/*
 * Decodes an eight-byte shape group structure: a 16-bit flags word, then three unsigned 16-bit
 * numbers. The flags word carries three boolean flags in its top bits and a type value in its low
 * byte. Reading fails unless the type value is a defined FormulaFunction value.
 */
package ppt.records;

import com.aspose.slides.PptReadException;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.EnumBase;
import app.office.util.CodecUtils;
import app.registry.ObjectConverter;

public class ShapeGroupStructure
{
    public int shapeType;
    public boolean flagVisible;
    public boolean flagLocked;
    public boolean flagGroup;
    public int offsetX;
    public int offsetY;
    public int extent;

    public ShapeGroupStructure(byte[] data)
    {
        {
            // The one-element arrays hold the results until every check has passed, and only then
            // are they copied into the fields.
            int[] shapeTypeRef = {shapeType};
            boolean[] visibleRef = {flagVisible};
            boolean[] lockedRef = {flagLocked};
            boolean[] groupRef = {flagGroup};
            int[] offsetXRef = {offsetX};
            int[] offsetYRef = {offsetY};
            int[] extentRef = {extent};
            if (data.length != 8)
                throw new ArgumentException("The 'data' parameter should be byte[8] array.", "data");
            int flagsWord;
            flagsWord = CodecUtils.readUnsignedShort(data, 0) & 0xffff;
            visibleRef[0] = (flagsWord & 8192) != 0;
            lockedRef[0] = (flagsWord & 16384) != 0;
            groupRef[0] = (flagsWord & 32768) != 0;
            int sgf;
            // Example: flags word 0xA003 gives visible true (0x2000 set), locked false (0x4000
            // clear), group true (0x8000 set) and a type candidate of 3.
            sgf = flagsWord & 0xff;
            if (!EnumBase.isDefinedValue(ObjectConverter.typeOf(FormulaFunction.class), sgf))
                throw new PptReadException("Wrong sgf value in [ms-odraw] 2.2.58 SG structure.");
            shapeTypeRef[0] = sgf;
            offsetXRef[0] = CodecUtils.readUnsignedShort(data, 2);
            offsetYRef[0] = CodecUtils.readUnsignedShort(data, 4);
            extentRef[0] = CodecUtils.readUnsignedShort(data, 6);

            shapeType = shapeTypeRef[0];
            flagVisible = visibleRef[0];
            flagLocked = lockedRef[0];
            flagGroup = groupRef[0];
            offsetX = offsetXRef[0];
            offsetY = offsetYRef[0];
            extent = extentRef[0];
        }
    }

}
