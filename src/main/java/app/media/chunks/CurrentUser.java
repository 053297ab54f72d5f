/*
 * Reads and writes a binary header record followed by one or two PropertySet blocks. The
 * constructor parses the fixed fields from a ByteStream, then uses the value it stores in
 * docFileVersion to decide whether a second GUID and offset follow and whether a secondary set is
 * read. serialize writes the same fields back from the public members and computes each set's
 * offset from the bytes already written. serializeWith builds a fresh one-set record around a
 * given GUID. createSecondaryStream and getSecondaryStream switch an instance to version 2 so that
 * serialize emits both sets; whenever docFileVersion is 2, secondaryStream must be non-null for
 * serialize to succeed.
 */
package app.media.chunks;

import app.registry.ObjectConverter;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.text.StyleGuid;
import app.helpers.BasicCalculations;
import com.aspose.slides.PptReadException;

public class CurrentUser
{
    public static final StyleGuid FIRST_GUID = new StyleGuid("F29F85E0-4FF9-1068-AB91-08002B27B3D9");

    public static final StyleGuid SECOND_GUID = new StyleGuid("D5CDD502-2E9C-101B-9397-08002B2CF9AE");

    /**
     * serialize writes this back unchanged as the first 16-bit value; the constructor overwrites
     * the 0xFFFE default with what it reads.
     */
    public int headerToken = 0xFFFE;

    public StyleGuid userName = new StyleGuid();

    public StyleGuid relVersion = new StyleGuid();

    public StyleGuid guid = new StyleGuid();

    /**
     * Only its low 16 bits survive serialize, which casts it to short.
     */
    public int versionLow;

    public long offsetToCurrentEdit;

    /**
     * Holds the 32-bit value read after userName. The constructor handles 1 and 2 and stores a
     * read 0 as 1; only 2 makes serialize write guid, the second offset and secondaryStream.
     */
    public long docFileVersion;

    public PropertySet primaryStream;

    /**
     * Null unless a version-2 record was read successfully or createSecondaryStream or
     * getSecondaryStream has run.
     */
    public PropertySet secondaryStream;

    /**
     * Reads in stream order: two 16-bit values, a 32-bit value, a 16-byte GUID and the 32-bit
     * version. The PropertySet constructors then read from the same stream, using the offsets
     * collected here.
     */
    public CurrentUser(ByteStream stream)
    {
        BinaryReader reader = new BinaryReader(stream);

        headerToken = reader.readUInt16();
        versionLow = reader.readUInt16();
        offsetToCurrentEdit = reader.readUInt32();
        byte[] buffer = reader.readBytes(16);
        userName = new StyleGuid(buffer);

        long docVersion;
        long encryptedPropertyListOffset = 0;

        docFileVersion = reader.readUInt32();
        if (ObjectConverter.toUInt32(docVersion = docFileVersion, 10) == 0)
        {
            // A value of 0 ends parsing with an empty primary set; storing 1 lets serialize later
            // write a one-set header, with relVersion still empty.
            docFileVersion = 1;
            primaryStream = new PropertySet();
            return;
        }

        buffer = reader.readBytes(16);
        relVersion = new StyleGuid(buffer);

        long size = reader.readUInt32();
        // Kept before size can be overwritten in the version-1 branch, so the primary set is
        // always read at the first offset.
        long un = size;

        // Primary properties
        if (ObjectConverter.toUInt32((Long) docVersion, 10) == 1)
        {
            buffer = reader.readBytes(16);
            guid = new StyleGuid(buffer);

            size = reader.readUInt32();
        }
        else if (ObjectConverter.toUInt32((Long) docVersion, 10) == 2)
        {
            buffer = reader.readBytes(16);
            guid = new StyleGuid(buffer);

            // Start of the secondary set; it stays 0 for version 1 and is used only when the
            // version is 2.
            encryptedPropertyListOffset = reader.readUInt32();
        }

        primaryStream = new PropertySet(stream, un, 0);

        // Secondary properties
        if (ObjectConverter.toUInt32((Long) docVersion, 10) == 2)
        {
            try
            {
                secondaryStream = new PropertySet(stream, encryptedPropertyListOffset, 1);
            }
            catch (PptReadException eex)
            {
                // On PptReadException the record drops to version 1 and loses the second set, so a
                // bad second set does not fail the whole read and serialize never touches the null
                // set.
                ArrayHelper.noOp();
                docFileVersion = 1;
                secondaryStream = null;
            }
        }
    }

    /**
     * Adds an empty second set (the user-defined properties, with its dictionary) and makes the
     * record version 2, so serialize writes both sets.
     */
    public final void createSecondaryStream()
    {
        // Unlike getSecondaryStream, this replaces any existing secondary set with an empty one.
        docFileVersion = 2;
        guid = new StyleGuid("D5CDD505-2E9C-101B-9397-08002B2CF9AE");
        secondaryStream = new PropertySet();
    }

    /**
     * Builds a version-1 record from scratch. StyleGuid.EMPTY fills the slot the constructor reads
     * into userName, the argument fills the slot it reads into relVersion, and a single set
     * follows.
     */
    public static byte[] serializeWith(StyleGuid userName)
    {
        MemoryStream ms = new MemoryStream(0);
        BinaryWriter w = new BinaryWriter(ms);

        int headerToken = 0xFFFE;

        w.writeInt16((short) ObjectConverter.toUInt16(headerToken, 9));

        int atomType = 0;
        w.writeInt16((short) ObjectConverter.toUInt16(atomType, 9));

        // Written as the third field, the slot the constructor reads into offsetToCurrentEdit.
        int records = 131334;

        w.writeInt32((int) ObjectConverter.toUInt32(records, 9));

        byte[] emptyBytes = StyleGuid.EMPTY.toByteArray();
        w.output.write(emptyBytes, 0, emptyBytes.length);

        // The set count; 1 sends a constructor reading these bytes down the one-set path.
        w.writeInt32((int) ObjectConverter.toUInt32(1, 9));

        byte[] userNameBytes = userName.toByteArray();
        w.output.write(userNameBytes, 0, userNameBytes.length);

        // The offset points just past itself: with 16-byte GUIDs, 44 bytes are already written, so
        // 48 is stored and the set begins right there.
        w.writeInt32((int) ObjectConverter.toUInt32(ms.getLength() + 4L, 11));

        // A new set holds the dictionary (id 0), the code page (id 1) and the hyperlinks (id 2); the
        // written set keeps only the code page.
        PropertySet properties = new PropertySet();
        properties.properties.removeKey(2L);
        properties.properties.removeKey(0L);

        byte[] el = properties.toBytes();
        w.output.write(el, 0, el.length);

        w.release();

        return ms.toArray();
    }

    /**
     * Writes the fields in the order the constructor reads them, then the primary set, then the
     * secondary set for version 2.
     */
    public final byte[] serialize()
    {
        MemoryStream ms = new MemoryStream(0);
        BinaryWriter w = new BinaryWriter(ms);

        // The casts keep only the low 16 or 32 bits of each field.
        w.writeInt16((short) headerToken);
        w.writeInt16((short) versionLow);

        w.writeInt32((int) offsetToCurrentEdit);

        byte[] userNameBytes = userName.toByteArray();
        w.output.write(userNameBytes, 0, userNameBytes.length);

        w.writeInt32((int) docFileVersion);

        byte[] relVersionBytes = relVersion.toByteArray();
        w.output.write(relVersionBytes, 0, relVersionBytes.length);

        // offset
        long offset = ObjectConverter.toUInt32(ObjectConverter.toUInt32(ObjectConverter.toUInt32(ms.getLength(), 0xB), 0xA) +
            4L, 0xA);

        // offset starts as the current length plus the 4-byte offset field itself, which is 48
        // with 16-byte GUIDs. For version 2 it is passed through BasicCalculations.decodeLongChain
        // with 20, which matches the 16 guid bytes plus 4 offset bytes written only in that case.
        if (ObjectConverter.toUInt32(Long.valueOf(docFileVersion), 0xA) == 2)
        {
            offset = BasicCalculations.decodeLongChain(offset, 10, 20L, 10);
        }

        long un = offset;
        w.writeInt32((int) un);

        // Serialized before the version-2 branch because its length fixes where the secondary set
        // starts.
        byte[] data = primaryStream.toBytes();

        if (ObjectConverter.toUInt32(Long.valueOf(docFileVersion), 0xA) == 2)
        {
            byte[] guidBytes = guid.toByteArray();
            w.output.write(guidBytes, 0, guidBytes.length);
            long convertedOffset = ObjectConverter.toUInt32(un, 0xA);
            // The second offset is the primary offset plus the primary set's length. With un at 68
            // and 100 bytes of data, 168 is written, so the secondary set directly follows the
            // primary one.
            w.writeInt32((int) ObjectConverter.toUInt32(ObjectConverter.toUInt32(ObjectConverter.toUInt32(data.length, 9), 0xA) + convertedOffset, 0xA));
        }

        w.output.write(data, 0, data.length);

        if (ObjectConverter.toUInt32(Long.valueOf(docFileVersion), 0xA) == 2)
        {
            // Throws NullPointerException if docFileVersion was set to 2 directly without a
            // secondary set.
            byte[] el = secondaryStream.toBytes();
            w.output.write(el, 0, el.length);
        }

        w.release();

        return ms.toArray();
    }

    /**
     * Creates the secondary set on first use; a call on an instance without one also switches it
     * to version 2 and sets guid, which changes what serialize writes.
     */
    public final PropertySet getSecondaryStream()
    {
        if (secondaryStream != null)
        {
            return secondaryStream;
        }

        docFileVersion = 2;
        // Same GUID digits as createSecondaryStream uses, given in braced lower-case form.
        guid = new StyleGuid("{d5cdd505-2e9c-101b-9397-08002b2cf9ae}");
        secondaryStream = new PropertySet();
        
        return secondaryStream;
    }
}
