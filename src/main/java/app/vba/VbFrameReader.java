package app.vba;

import app.compound.storage.DirectoryNode;
import app.compound.storage.SectorStream;
import app.compound.storage.TreeNode;
import app.office.util.CodecUtils;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;

public class VbFrameReader {
    public final int index;
    public final DirectoryNode dirStream;

    public VbFrameReader(DirectoryNode dirStream, int index) {
        if (dirStream == null) {
            throw new ArgumentNullException();
        } else {
            this.index = index;
            this.dirStream = dirStream;
            TreeNode compoundFile = dirStream.findChildNamed("\u0003VBFrame");
            SectorStream stream = compoundFile instanceof SectorStream ? (SectorStream) compoundFile : null;
            if (stream == null) {
                throw new InvalidOperationException();
            } else {
                stream.ensureValid();
                CodecUtils.decodeBytes(stream.buffer, this.index);
            }
        }
    }
}
