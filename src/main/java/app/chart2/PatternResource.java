/*
 * Builds a picture record for a fill pattern from a built-in byte template plus per-pattern
 * resource files. The constructor stores the pattern index and registers the instance in the
 * render cache's byteCache. readImage parses the template into a record, replaces its payload with
 * the pattern's data file, and copies the pattern's GUID file into the record buffer. For an
 * EscherBlipRecord it also sets uidFlag from a fixed table keyed by the index. Both resource names
 * come from the same catalog name, so one pattern reads two files under one base name.
 */
package app.chart2;

import com.aspose.slides.exceptions.NotImplementedException;

import app.io2.BinaryReader;
import app.io2.MemoryStream;
import app.registry.ObjectConverter;
import app.resources.ResourceLoader;
import app.text.StringUtils;
import app.text.StyleGuid;
import ppt.records.BinaryRecord2;
import ppt.records.EscherBlipRecord;
import ppt.records.RecordFactory;

public class PatternResource extends ImageContext
{
    /**
     * readImage's table covers 1 through 54; 51 and 54 throw NotImplementedException and other
     * values throw, but only when the record is an EscherBlipRecord.
     */
    public byte patternIndex;
    public static byte[] PATTERN_DATA;
    
    public PatternResource(final byte patternIndex, final RenderCache renderCache) {
        super(renderCache);
        this.patternIndex = patternIndex;
        // The instance is stored under its index while its constructor is still running, so the
        // cache holds it as soon as construction ends.
        renderCache.byteCache.put(patternIndex, this);
    }
    
    @Override
	public BinaryRecord2 readImage() {
        // Each call parses the record anew from the static template bytes.
        final MemoryStream input = new MemoryStream(PatternResource.PATTERN_DATA);
        final BinaryRecord2 recordOf = ObjectConverter.castOrNull(RecordFactory.read(new BinaryReader(input)), BinaryRecord2.class);
        // The index is first mapped through byteToIntMapO and then named by PatternCatalog; the
        // data file is that name plus .dat under resources/patterns.
        final byte[] allBytes = ResourceLoader.readAllBytes("resources/patterns", StringUtils.concatStrings(PatternCatalog.patternName(PptAdjustConversions.byteToIntMapO.getValueByKey(this.patternIndex)), ".dat"));
        // The GUID file uses the same base name followed by " Guid.dat".
        final String concatStrings = StringUtils.concatStrings(PatternCatalog.patternName(PptAdjustConversions.byteToIntMapO.getValueByKey(this.patternIndex)), " Guid.dat");
        final StyleGuid guid = new StyleGuid(ResourceLoader.readAllBytes("resources/patterns", concatStrings)).copy();
        recordOf.payload = allBytes;
        // copyTo writes the GUID into recordOf.buffer, while the payload field is replaced
        // outright.
        guid.copy().copyTo(recordOf.buffer);
        if (ObjectConverter.isInstanceOfType(recordOf, EscherBlipRecord.class)) {
            final EscherBlipRecord escherBlipRecord = (EscherBlipRecord)recordOf;
            // This local shadows the field; the switch reads the field, and the local holds the
            // flag value.
            final int patternIndex;
            // Worked examples: index 1 gives -60 and 7 gives -59; 13 and 49 share -17, as do the
            // other pairs listed together.
            switch (this.patternIndex) {
                case 1:
                    patternIndex = -60;
                    break;
                case 2:
                    patternIndex = -52;
                    break;
                case 3:
                    patternIndex = -44;
                    break;
                case 4:
                    patternIndex = -36;
                    break;
                case 5:
                    patternIndex = -28;
                    break;
                case 6:
                    patternIndex = -20;
                    break;
                case 7:
                    patternIndex = -59;
                    break;
                case 8:
                    patternIndex = -51;
                    break;
                case 9:
                    patternIndex = -43;
                    break;
                case 10:
                    patternIndex = -35;
                    break;
                case 11:
                    patternIndex = -27;
                    break;
                case 12:
                    patternIndex = -19;
                    break;
                case 13:
                case 49:
                    patternIndex = -17;
                    break;
                case 14:
                case 50:
                    patternIndex = -25;
                    break;
                case 15:
                case 52:
                    patternIndex = -42;
                    break;
                case 16:
                case 53:
                    patternIndex = -34;
                    break;
                case 17:
                    patternIndex = -37;
                    break;
                case 18:
                    patternIndex = -22;
                    break;
                case 19:
                    patternIndex = -49;
                    break;
                case 20:
                    patternIndex = -57;
                    break;
                case 21:
                    patternIndex = -58;
                    break;
                case 22:
                    patternIndex = -50;
                    break;
                case 23:
                    patternIndex = -53;
                    break;
                case 24:
                    patternIndex = -38;
                    break;
                case 25:
                    patternIndex = -26;
                    break;
                case 26:
                    patternIndex = -18;
                    break;
                case 27:
                    patternIndex = -56;
                    break;
                case 28:
                    patternIndex = -48;
                    break;
                case 29:
                    patternIndex = -41;
                    break;
                case 30:
                    patternIndex = -33;
                    break;
                case 31:
                    patternIndex = -32;
                    break;
                case 32:
                    patternIndex = -40;
                    break;
                case 33:
                    patternIndex = -16;
                    break;
                case 34:
                    patternIndex = -45;
                    break;
                case 35:
                    patternIndex = -31;
                    break;
                case 36:
                    patternIndex = -29;
                    break;
                case 37:
                    patternIndex = -24;
                    break;
                case 38:
                    patternIndex = -55;
                    break;
                case 39:
                    patternIndex = -13;
                    break;
                case 40:
                    patternIndex = -39;
                    break;
                case 41:
                    patternIndex = -21;
                    break;
                case 42:
                    patternIndex = -15;
                    break;
                case 43:
                    patternIndex = -14;
                    break;
                case 44:
                    patternIndex = -23;
                    break;
                case 45:
                    patternIndex = -46;
                    break;
                case 46:
                    patternIndex = -54;
                    break;
                case 47:
                    patternIndex = -30;
                    break;
                case 48:
                    patternIndex = -47;
                    break;
                case 51:
                case 54:
                    throw new NotImplementedException();
                default:
                    throw new com.aspose.slides.exceptions.Exception();
            }
            // The int is narrowed to a byte; every table value lies between -60 and -13, so no
            // bits are lost.
            escherBlipRecord.uidFlag = (byte)patternIndex;
        }
        // Records that are not EscherBlipRecord are returned without a uidFlag change.
        return recordOf;
    }
    
    static {
        // Template record that readImage parses; its payload and GUID bytes are then overwritten
        // from the resource files.
        PatternResource.PATTERN_DATA = new byte[] { -128, 122, 31, -16, 97, 0, 0, 0, -28, 66, -17, 93, 34, -78, -29, -126, 73, 60, 57, 107, 2, -69, -33, 95, -60, 40, 0, 0, 0, 8, 0, 0, 0, 8, 0, 0, 0, 1, 0, 1, 0, 0, 0, 0, 0, 32, 0, 0, 0, -119, 11, 0, 0, -119, 11, 0, 0, 2, 0, 0, 0, 2, 0, 0, 0, -1, -1, -1, 0, 0, 0, 0, 0, -1, 0, 0, 0, -1, 0, 0, 0, -1, 0, 0, 0, -9, 0, 0, 0, -1, 0, 0, 0, -1, 0, 0, 0, -1, 0, 0, 0, 127, 0, 0, 0 };
    }
}
