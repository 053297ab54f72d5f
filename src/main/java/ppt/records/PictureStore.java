/*
 * Loads the "Pictures" stream of a compound file and parses picture records from it on demand by
 * byte offset, caching each parsed record and also adding it to the container's children.
 */
package ppt.records;

import app.collections2.LookupMap;
import app.compound.storage.CompoundFile;
import app.compound.storage.SectorStream;
import app.io2.BinaryReader;
import app.io2.MemoryStream;

public class PictureStore extends EscherContainerBase {
    public byte[] pictureData = null;

    public PictureStore(CompoundFile file)
    {
        SectorStream s = (SectorStream)file.directory.root.findChildNamed("Pictures");
        // Without this stream, as with the default constructor, pictureData stays null and every
        // lookup returns null.
        if (s != null) {
            s.ensureValid();
            pictureData = s.buffer;
        }
    }

    public LookupMap<Long, Record> recordCache = new LookupMap<>();

    public AbstractRecord getPictureAt(long offset){
        // The one-slot array is the out parameter for tryGetValue; it starts null so result stays
        // null for an uncached offset.
        Record[] cached = new Record[1];
        cached[0] = null;
        recordCache.tryGetValue(offset, cached);
        Record result = cached[0];

        if (result != null) {
            return result instanceof AbstractRecord ? (AbstractRecord) result : null;
        }

        if (pictureData == null || offset < 0 || offset >= pictureData.length)
        {
            return null;
        }

        AbstractRecord atom = null;

        MemoryStream stream = new MemoryStream(pictureData);
        BinaryReader reader = new BinaryReader(stream);

        stream.seek(offset);

        RecordHeader header = new RecordHeader(reader);

        Record rec = RecordFactory.create(header, null, null, reader);

        // Records of other classes are neither cached nor added, so they are parsed again on every
        // call for that offset.
        if (!(rec instanceof AbstractRecord)) {
            return null;
        }


        rec.readRecord(reader, header);

        this.children.appendItem(rec);

        this.recordCache.put(offset, rec);

        atom = (AbstractRecord) rec;
        return atom;
    }

    public PictureStore()
    {
    }
}
