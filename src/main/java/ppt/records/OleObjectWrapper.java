package ppt.records;

import app.compound.storage.CompoundFile;
import app.compound.storage.SectorStream;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.text.StyleGuid;
import com.aspose.slides.internal.drawing.DrawingException;

public class OleObjectWrapper {
    public byte[] header = new byte[]{(byte) 0,
            (byte) 3,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) -64,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) 0,
            (byte) 70};
    public OleStream data;

    public final void readFromStream(ByteStream moleStream) {
        SectorStream sectorStream = (SectorStream) new CompoundFile(moleStream).directory.root.findChildNamed("\u0001Ole");
        if (sectorStream != null) {
            sectorStream.ensureValid();
            byte[] bArr = sectorStream.buffer;
            MemoryStream memoryStream = new MemoryStream(bArr);
            try {
                BinaryReader readerBinary = new BinaryReader(memoryStream);
                try {
                    data = new OleStream(readerBinary);
                } catch (DrawingException ignored) {
                    data = null;
                } finally {
                    readerBinary.close();
                }
            } finally {
                memoryStream.dispose(true);
            }
        }
    }

    public final void writeToStream(ByteStream moleStream) {
        CompoundFile compoundFile = new CompoundFile();
        if (data != null) {
            MemoryStream memoryStream = new MemoryStream(0);
            try {
                BinaryWriter binaryWriter = new BinaryWriter(memoryStream);
                try {
                    data.write(binaryWriter);
                } finally {
                    binaryWriter.close();
                }
                SectorStream sectorStream = new SectorStream("\u0001Ole");
                sectorStream.append(memoryStream.toArray());
                sectorStream.hash = StyleGuid.EMPTY.toBytes();
                compoundFile.directory.root.children.add(sectorStream);
                compoundFile.directory.root.hash = header;
            } finally {
                memoryStream.dispose(true);
            }
        }
        compoundFile.save(moleStream);
    }

    public OleObjectWrapper() {
        data = new OleStream();
    }

    public OleObjectWrapper(byte[] bArr) {
        MemoryStream memoryStream = new MemoryStream(bArr);
        try {
            readFromStream(memoryStream);
        } finally {
            memoryStream.dispose(true);
        }
    }
}
