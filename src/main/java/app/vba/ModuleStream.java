/*
 * Holds the source text of one module. The reading constructor takes the stream's bytes from the
 * offset in dirRecord.projectCookie.version to the end, inflates them with CodecUtils and decodes
 * them with the project's code page. The second constructor only checks and stores its arguments,
 * so sourceText stays unset until a caller assigns it. write encodes the text in the same code
 * page, adds one zero byte, passes the result through CodecUtils.encodeStream and appends it to
 * the target stream.
 */
package app.vba;

import app.compound.storage.SectorStream;
import app.media.chunks.ArrayHelper;
import app.office.util.CodecUtils;
import app.collections2.ResizableArray;
import app.encoding.CodePageEncoding;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentNullException;

public class ModuleStream {
    public final DirStream dirRecord;
    public final ProjectInfo projectInfo;
    public String sourceText;

    public ModuleStream(SectorStream stream, DirStream dirRecord, ProjectInfo projectInfo) {
        if (projectInfo == null) {
            throw new ArgumentNullException();
        } else {
            this.dirRecord = dirRecord;
            this.projectInfo = projectInfo;
            byte[] data = stream.toArray();
            // The compressed source starts at the record's offset and runs to the end of the stream.
            int size = (int) ((long) data.length - (this.dirRecord.projectCookie.version & 4294967295L) & 4294967295L);
            // Example: a 1000-byte stream with offset 200 gives size 800, and bytes 200 through
            // 999 are copied to index 0 of streamData.
            byte[] streamData = new byte[size];
            ValueConverter.copyArrayElements(SystemArray.wrap(data), (int) this.dirRecord.projectCookie.version, SystemArray.wrap(streamData), 0, size);
            byte[] decompressed = CodecUtils.inflateContentStreams(streamData);
            this.sourceText = CodecUtils.decodeBytes(decompressed, this.projectInfo.dirStream.codepage.codePage & '\uffff');
        }
    }

    public ModuleStream(DirStream dirRecord, ProjectInfo projectInfo) {
        if (dirRecord == null) {
            throw new ArgumentNullException();
        } else if (projectInfo == null) {
            throw new ArgumentNullException();
        } else {
            this.dirRecord = dirRecord;
            this.projectInfo = projectInfo;
        }
    }

    public final void write(SectorStream stream) {
        // The code page comes from projectInfo, not from dirRecord, so both constructors must be
        // given the same project.
        CodePageEncoding encoding = CodePageEncoding.getByCodePage(this.projectInfo.dirStream.codepage.codePage & '\uffff');
        ResizableArray bytes = new ResizableArray<>(SystemArray.asGenericList(ArrayHelper.boxBytes(encoding.encodeString(this.sourceText))));
        bytes.appendItem((byte) 0);
        stream.append(CodecUtils.encodeStream(ArrayHelper.toByteArray(bytes)));
    }
}
