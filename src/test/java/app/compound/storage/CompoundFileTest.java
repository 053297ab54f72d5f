package app.compound.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.io2.MemoryStream;

import org.junit.Test;

public class CompoundFileTest {

    @Test
    public void aWrittenCompoundFileReadsBack() {
        // One stream below the 4096-byte cutoff goes to the mini stream, one above it to whole sectors.
        byte[] small = new byte[300];
        byte[] large = new byte[5000];
        for (int i = 0; i < small.length; i++) small[i] = (byte) (i * 7);
        for (int i = 0; i < large.length; i++) large[i] = (byte) (i * 13 + 1);

        CompoundFile file = new CompoundFile();
        SectorStream s1 = new SectorStream("Current User");
        s1.append(small);
        SectorStream s2 = new SectorStream("PowerPoint Document");
        s2.append(large);
        file.directory.root.addChild(s1);
        file.directory.root.addChild(s2);
        MemoryStream out = new MemoryStream();
        file.save(out);

        byte[] bytes = out.toArray();
        assertEquals(0, bytes.length % 512);
        CompoundFile read = new CompoundFile(new MemoryStream(bytes));
        assertEquals("Root Entry", read.directory.root.name);
        assertEquals(2, read.directory.root.children.size);
        assertArrayEquals(small, ((SectorStream) read.directory.root.findChildNamed("Current User")).toArray());
        assertArrayEquals(large, ((SectorStream) read.directory.root.findChildNamed("PowerPoint Document")).toArray());
    }
}
