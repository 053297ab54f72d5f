package app.compound.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.io2.MemoryStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CompoundFileStorageTest {

    @Test
    public void classIdsAndANestedStorageSurviveARoundTrip() {
        byte[] rootId = classId(0x10), storageId = classId(0xA0);
        byte[] contents = "embedded object".getBytes(StandardCharsets.US_ASCII);
        CompoundFile file = new CompoundFile();
        file.directory.root.hash = rootId;
        DirectoryNode pool = new DirectoryNode("ObjectPool");
        pool.hash = storageId;
        SectorStream stream = new SectorStream("Contents");
        stream.append(contents);
        pool.addChild(stream);
        file.directory.root.addChild(pool);
        MemoryStream out = new MemoryStream();
        file.save(out);
        byte[] bytes = out.toArray();

        // Known layout: 512-byte header; its dword at 48 names the first directory sector, whose
        // first 128-byte entry is the root: UTF-16 name, then the class id at offset 80.
        ByteBuffer header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        int directory = (header.getInt(48) + 1) * 512;
        assertEquals("Root Entry", new String(bytes, directory, 20, StandardCharsets.UTF_16LE));
        assertArrayEquals(rootId, java.util.Arrays.copyOfRange(bytes, directory + 80, directory + 96));

        CompoundFile read = new CompoundFile(new MemoryStream(bytes));
        assertArrayEquals(rootId, read.directory.root.hash);
        DirectoryNode readPool = (DirectoryNode) read.directory.root.findChildNamed("ObjectPool");
        assertArrayEquals(storageId, readPool.hash);
        assertArrayEquals(contents, ((SectorStream) readPool.findChildNamed("Contents")).toArray());
    }

    static byte[] classId(int first) {
        byte[] id = new byte[16];
        for (int i = 0; i < 16; i++) id[i] = (byte) (first + i);
        return id;
    }
}
