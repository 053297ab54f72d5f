/*
 * Loads a VBA project from a compound file and writes it back as a new one. loadProject parses the
 * VBA storage into dirStream and picks up a root storage for each module record of type 34. It
 * also parses the PROJECT text, keeps PROJECTlk unchanged and parses PROJECTwm when present,
 * giving each reader the code page from the dir records. writeProject rebuilds VBA with a fixed
 * header, a compressed dir stream and module streams. It then adds the frame storages, PROJECT,
 * PROJECTlk and PROJECTwm at the root and saves.
 */
package app.vba;

import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.io2.StringWriter2;
import app.compound.storage.CompoundFile;
import app.compound.storage.DirectoryNode;
import app.compound.storage.SectorStream;
import app.compound.storage.TreeNode;
import app.encoding.CodePageEncoding;
import app.office.util.CodecUtils;
import app.registry.ObjectConverter;
import app.text.Callback;
import com.aspose.slides.internal.da.int_;
import com.aspose.slides.exceptions.InvalidDataException;
import com.aspose.slides.exceptions.InvalidOperationException;

import java.util.Iterator;

public final class VbaProject
{
    /**
     * Parsed VBA storage; its dirInfo.dirStream.codepage.codePage is the code page handed to every
     * other reader and writer here.
     */
    public VbaProjectReader dirStream;
    /**
     * Keyed by module name and filled only by loadProject, so a project built from a code page and
     * name starts with no entries.
     */
    public LookupMap<String, VbFrameReader> moduleStreams;
    public ProjectHostExtenderInfo projectProperties;
    /**
     * Kept as the stream node itself and re-added unchanged on write; null when the file has no
     * PROJECTlk.
     */
    public SectorStream lkStream;
    /**
     * When null, writeProject emits no PROJECTwm stream.
     */
    public CompressedContainerReader wmStream;
    
    /**
     * Precondition: the root must hold a VBA storage and a PROJECT entry, or InvalidDataException
     * is thrown; the other parts are optional.
     */
    public final void loadProject(final CompoundFile compoundFile) {
        DirectoryNode directoryNode = null;
        final TreeNode vbaNode = compoundFile.directory.root.findChildNamed("VBA");
        if (vbaNode instanceof DirectoryNode) {
            directoryNode = (DirectoryNode)vbaNode;
        }
        if (directoryNode == null) {
            throw new InvalidDataException("Can't read VBA project");
        }
        // The module records come from this parse, so it must run before the loop below.
        this.dirStream = new VbaProjectReader(directoryNode);
        final ResizableArray.Enumerator<DirStream> listIterator = this.dirStream.dirInfo.moduleRecords.records.enumerator();
        while (listIterator.hasNext()) {
            final DirStream module = listIterator.next();
            // A frame storage is looked up only for records whose project type is 34; all others
            // are skipped.
            if (module.projectType.type != 34) {
                continue;
            }
            DirectoryNode directoryNode2 = null;
            // The storage is searched at the root, not inside VBA, by the module's name; a missing
            // entry or one that is not a storage is skipped without error.
            final TreeNode moduleNode = compoundFile.directory.root.findChildNamed(module.moduleRecord.name);
            if (moduleNode instanceof DirectoryNode) {
                directoryNode2 = (DirectoryNode)moduleNode;
            }
            if (directoryNode2 == null) {
                continue;
            }
            final VbFrameReader vbFrameReader = new VbFrameReader(directoryNode2, this.dirStream.dirInfo.dirStream.codepage.codePage);
            this.moduleStreams.put(module.moduleRecord.name, vbFrameReader);
        }
        // If PROJECT exists but is not a SectorStream, a null stream is passed on to
        // ProjectHostExtenderInfo.
        if (compoundFile.directory.root.findChildNamed("PROJECT") == null) {
            throw new InvalidDataException("Can't read VBA project");
        }
        SectorStream sectorStream = null;
        final TreeNode projectNode = compoundFile.directory.root.findChildNamed("PROJECT");
        if (projectNode instanceof SectorStream) {
            sectorStream = (SectorStream)projectNode;
        }
        this.projectProperties = new ProjectHostExtenderInfo(sectorStream, this.dirStream.dirInfo.dirStream.codepage.codePage);
        // Any PROJECTlk entry that is not a SectorStream leaves lkStream null.
        SectorStream lkStream = null;
        final TreeNode lkNode = compoundFile.directory.root.findChildNamed("PROJECTlk");
        if (lkNode instanceof SectorStream) {
            lkStream = (SectorStream)lkNode;
        }
        this.lkStream = lkStream;
        SectorStream sectorStream2 = null;
        final TreeNode wmNode = compoundFile.directory.root.findChildNamed("PROJECTwm");
        if (wmNode instanceof SectorStream) {
            sectorStream2 = (SectorStream)wmNode;
        }
        if (sectorStream2 != null) {
            this.wmStream = new CompressedContainerReader(sectorStream2, this.dirStream.dirInfo.dirStream.codepage.codePage);
        }
    }
    
    /**
     * Requires dirStream with projectHeader and dirInfo, and projectProperties, to be set;
     * otherwise it throws NullPointerException. Each stream is appended to its parent only after
     * its content is complete.
     */
    public void writeProject(final ByteStream byteStream) {
        final CompoundFile compoundFile = new CompoundFile();
        final DirectoryNode directoryNode = new DirectoryNode("VBA");
        final VbaProjectReader dirStream = this.dirStream;
        final SectorStream sectorStream = new SectorStream("_VBA_PROJECT");
        if (dirStream.projectHeader == null) {
            throw new NullPointerException();
        }
        // Fixed _VBA_PROJECT header without cached performance data.
        final MemoryStream byteStream2 = new MemoryStream(0);
        try {
            final BinaryWriter binaryWriter = new BinaryWriter(byteStream2);
            try {
                // Writes seven bytes: 25036 (0x61CC), 0xFFFF, a zero byte and a zero 16-bit value.
                binaryWriter.writeInt16((short)ObjectConverter.toUInt16(25036, 9));
                binaryWriter.writeInt16((short)ObjectConverter.toUInt16(65535, 9));
                binaryWriter.writeByte(ObjectConverter.toByte(0, 9));
                binaryWriter.writeInt16((short)ObjectConverter.toUInt16(0, 9));
                // The header bytes are copied out before the writer and buffer are closed in the
                // finally blocks.
                sectorStream.append(byteStream2.toArray());
            }
            finally {
                binaryWriter.close();
            }
        }
        finally {
            byteStream2.close();
        }
        directoryNode.children.appendItem(sectorStream);
        final SectorStream sectorStream2 = new SectorStream("dir");
        final ProjectInfo dirInfo = dirStream.dirInfo;
        if (dirInfo == null) {
            throw new NullPointerException();
        }
        final MemoryStream byteStream3 = new MemoryStream(0);
        try {
            final BinaryWriter binaryWriter2 = new BinaryWriter(byteStream3);
            try {
                // The dir records go in a fixed order: information block, project record and
                // module records. Id 16 with a zero 32-bit size then closes the list.
                dirInfo.dirStream.write(binaryWriter2);
                dirInfo.projectRecord.write(binaryWriter2);
                dirInfo.moduleRecords.write(binaryWriter2);
                binaryWriter2.writeInt16((short)ObjectConverter.toUInt16(16, 9));
                binaryWriter2.writeInt32((int)ObjectConverter.toUInt32(0, 9));
                // The whole dir buffer is compressed in one piece with encodeStream before it is
                // stored.
                sectorStream2.append(CodecUtils.encodeStream(byteStream3.toArray()));
            }
            finally {
                binaryWriter2.close();
            }
        }
        finally {
            byteStream3.close();
        }
        directoryNode.children.appendItem(sectorStream2);
        // Each moduleByName entry becomes a stream inside VBA, named by its key and filled by the
        // module's own write.
        final LookupMap.Enumerator iterator = dirStream.moduleByName.enumerator();
        try {
            while (iterator.hasNext()) {
                iterator.next();
                final KeyValuePair entry = iterator.current;
                final SectorStream sectorStream3 = new SectorStream((String)entry.key);
                ((ModuleStream)entry.value).write(sectorStream3);
                directoryNode.children.appendItem(sectorStream3);
            }
        }
        finally {
            // Only an enumerator that is a Callback is disposed.
            if (Callback.class.isInstance(iterator)) {
                iterator.dispose();
            }
        }
        // VBA is attached to the root only after all its streams are in it.
        compoundFile.directory.root.children.appendItem(directoryNode);
        // Frame storages go at the root, the same level where loadProject looks them up.
        final Iterator<KeyValuePair<String, VbFrameReader>> frameIterator = this.moduleStreams.iterator();
        while (frameIterator.hasNext()) {
            final VbFrameReader vbFrameReader = frameIterator.next().value;
            compoundFile.directory.root.addChild(vbFrameReader.dirStream);
        }
        final SectorStream sectorStream4 = new SectorStream("PROJECT");
        final ProjectHostExtenderInfo projectProperties = this.projectProperties;
        if (projectProperties == null) {
            throw new NullPointerException();
        }
        // The PROJECT text is built fully in memory and then encoded with the project's code page;
        // if append returns false, InvalidOperationException is raised.
        final StringWriter2 stringWriter2 = new StringWriter2();
        try {
            projectProperties.dirRecords.writeProperties(stringWriter2);
            final String text = stringWriter2.toString();
            if (!sectorStream4.append(CodePageEncoding.getByCodePage(projectProperties.codePage).encodeString(text))) {
                throw new InvalidOperationException("Could not write project properties");
            }
        }
        finally {
            stringWriter2.dispose(true);
        }
        compoundFile.directory.root.children.appendItem(sectorStream4);
        // PROJECTlk is written back exactly as it was read.
        final SectorStream lkStream = this.lkStream;
        if (lkStream != null) {
            compoundFile.directory.root.children.appendItem(lkStream);
        }
        // Each description chunk is written in order, and a 16-bit zero then closes the PROJECTwm
        // data.
        if (this.wmStream != null) {
            final SectorStream sectorStream5 = new SectorStream("PROJECTwm");
            final CompressedContainerReader wmStream = this.wmStream;
            if (wmStream == null) {
                throw new NullPointerException();
            }
            final MemoryStream byteStream5 = new MemoryStream(0);
            try {
                final BinaryWriter binaryWriter3 = new BinaryWriter(byteStream5);
                try {
                    final ResizableArray.Enumerator<ProjectDescriptionRecord> listIterator = wmStream.chunks.enumerator();
                    try {
                        while (listIterator.hasNext()) {
                            listIterator.next().write(binaryWriter3);
                        }
                    }
                    finally {
                        Callback.class.isInstance(listIterator);
                    }
                    binaryWriter3.writeInt16((short)0);
                    sectorStream5.append(byteStream5.toArray());
                }
                finally {
                    binaryWriter3.close();
                }
            }
            finally {
                byteStream5.close();
            }
            compoundFile.directory.root.children.appendItem(sectorStream5);
        }
        // Saving comes last, after every part has been attached.
        compoundFile.save(byteStream);
    }
    
    /**
     * Serializes the whole project into an in-memory compound file and returns its bytes; the
     * buffer is closed afterwards, even on failure.
     */
    public byte[] toBytes() {
        final MemoryStream byteStream = new MemoryStream(0);
        try {
            this.writeProject(byteStream);
            return byteStream.toArray();
        }
        finally {
            byteStream.close();
        }
    }
    
    /**
     * Creates an empty project from a code page and a name s. The PROJECTwm reader is created
     * empty, so writeProject emits that stream, while lkStream stays null and no module frames
     * exist.
     */
    public VbaProject(final int codePage, final String s) {
        this.moduleStreams = new LookupMap<String, VbFrameReader>();
        this.dirStream = new VbaProjectReader(codePage, s);
        this.wmStream = new CompressedContainerReader(ObjectConverter.toInt32((Object)codePage, 8));
        this.projectProperties = new ProjectHostExtenderInfo(ObjectConverter.toInt32((Object)codePage, 8), s);
    }
    
    public VbaProject(final CompoundFile compoundFile) {
        this.moduleStreams = new LookupMap<String, VbFrameReader>();
        this.loadProject(compoundFile);
    }
    
    /**
     * A failure while opening the compound file is rethrown as InvalidDataException: an int_ is
     * kept as the cause, and other runtime errors are wrapped with their own cause. Errors from
     * loadProject itself pass through unchanged.
     */
    public VbaProject(final byte[] array) {
        this.moduleStreams = new LookupMap<String, VbFrameReader>();
        final ByteStream byteStream = new MemoryStream(array);
        try {
            CompoundFile compoundFile;
            try {
                compoundFile = new CompoundFile(byteStream);
            }
            catch (final int_ ex) {
                throw new InvalidDataException("Can't read VBA project", ex);
            }
            catch (final RuntimeException ex) {
                throw new InvalidDataException("Can't read VBA project.", new com.aspose.slides.exceptions.Exception(ex.getCause()));
            }
            this.loadProject(compoundFile);
        }
        finally {
            byteStream.close();
        }
    }
}
