/*
 * Holds a project's settings, its module list and its reference records, read from or written to a
 * compound storage. The storage constructor decompresses the VBA/dir stream with LzssCodec and
 * reads its fields in a fixed sequence, then takes the ID, CMG, DPB and GC attributes from the
 * PROJECT stream. buildStorage does the reverse: it returns the stored directory if one exists.
 * Otherwise it writes PROJECT text, a compressed dir record stream, a short _VBA_PROJECT stream
 * and one compressed source stream per module, and caches the result. copy gives the clone its own
 * module list, reference records and name list.
 */
package app.layout;

import app.helpers.Calculations;
import app.codec2.BinaryReader2;
import app.codec2.ByteBuffer2;
import app.text.StyleGuid;
import app.codec2.TextCodec;
import app.codec2.DataWriter;
import app.codec2.StorageDirectory;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.chart2.ByteUtil;

import java.util.ArrayList;

public class VbaProject implements Cloneable
{
    /**
     * Defaults for a new project: one module, ThisDocument, with moduleKind 0, and no storage, so
     * buildStorage generates everything.
     */
    public VbaProject()
    {
        name = "Project";
        sysKind = 0x1;
        codePage = 1251;
        lcid = 1033;
        lcidInvoke = 1033;
        versionMajor = 1;
        versionMinor = 1;
        helpFile = "";
        vbaStorage = null;
        VbaModule thisDocModule = new VbaModule("ThisDocument");
        thisDocModule.moduleKind = 0;
        ModuleList moduleList = getReferences();
        moduleList.addModule(thisDocModule);
        VbaProject owner = moduleList.project;
        owner.vbaStorage = null;
        owner.cachedBytes = null;
    }

    public VbaProject(StorageDirectory storageDirectory) throws Exception
    {
        // Keeping the source storage makes buildStorage return it as is instead of regenerating
        // it.
        vbaStorage = storageDirectory;
        try
        {
            StorageDirectory vbaDir = storageDirectory.getStorage("VBA");
            ByteBuffer2 dirCompressed = vbaDir.getStream("dir");
            ByteBuffer2 decodedDir = new ByteBuffer2(0);
            // The dir stream is stored compressed; it is expanded into a new buffer and rewound so
            // records are read from the start.
            LzssCodec.decompressStream(dirCompressed, decodedDir);
            decodedDir.setPosition(0L);
            dirReader = new StreamValueReader(new BinaryReader2(decodedDir));
            sysKind = dirReader.readIntAfterSkip();
            lcid = dirReader.readIntAfterSkip();
            lcidInvoke = dirReader.readIntAfterSkip();
            codePage = dirReader.readShortAfterSkip();
            // Strings after this point are decoded with the project's code page, so the code page
            // record must be read first.
            dirReader.decoder = TextCodec.forCodePage(codePage);
            name = dirReader.readDefaultString();
            helpFile = dirReader.readTaggedString(0x40);
            constants = dirReader.readDefaultString();
            constantsPrefix = dirReader.peekUnsignedShort() == 73 ? dirReader.readDefaultString() : dirReader.readDefaultString();
            cookie = dirReader.readIntAfterSkip();
            dirReader.readIntAfterSkip();
            // A short and an int are skipped directly on the underlying reader before the version
            // fields.
            StreamValueReader _sr = dirReader;
            _sr.source.readShort();
            _sr.source.readInt();
            versionMajor = dirReader.source.readInt();
            versionMinor = dirReader.readShort();
            // docString is optional and is read only when the next record id is 12.
            if (dirReader.peekUnsignedShort() == 12)
                docString = dirReader.readTaggedString(0x3c);
            // Reference records are read until the next record id is 15, each ObjectHeader
            // consuming its own record.
            for (; dirReader.peekUnsignedShort() != 15; ByteUtil.addItem(modules.items, new ObjectHeader(dirReader)));
            // The module count comes from record 15, and the 8 bytes after it are skipped before
            // the module records.
            short moduleCount = dirReader.readShortAfterSkip();
            dirReader.source.readBytes(8);
            for(int i = 0; i < moduleCount; i++)
            {
                VbaModule module = VbaModule.readModule(dirReader, storageDirectory);
                // Modules for which readModule returns null are skipped.
                if (module != null)
                    getReferences().addModule(module);
            }

            // Reached only when every record above was read; any exception is caught and ignored,
            // leaving the remaining fields at their defaults and the PROJECT attributes unread.
            readProperties();
        }
        catch (Exception ex) { }
    }

    /**
     * Needs both vbaStorage and dirReader, because the PROJECT stream is decoded with dirReader's
     * code page decoder.
     */
    public final void readProperties() throws Exception
    {
        ByteBuffer2 projectBytes = vbaStorage.getStream("PROJECT");
        String projectText = dirReader.decoder.decodeOrNull(projectBytes.toByteArray());
        id = extractAttribute(projectText, "ID");
        cmg = extractAttribute(projectText, "CMG");
        dpb = extractAttribute(projectText, "DPB");
        gc = extractAttribute(projectText, "GC");
    }

    public static String extractAttribute(String content, String attrName)
    {
        // Matches the first occurrence of the name followed by =" anywhere in the text.
        int index = content.indexOf(StringUtils2.concatAll(attrName, "=\""));
        if (index == -1)
            return "";
        int startIdx = content.indexOf('\"', index) + 1;
        int endIdx = content.indexOf('\"', startIdx);
        // Gives an empty string when the key is absent or has no closing quote; otherwise the span
        // between the quotes, startIdx to endIdx, is handed to Calculations.substringDiffStart.
        return startIdx > 0 && endIdx > 0 ? Calculations.substringDiffStart(endIdx, startIdx,  startIdx, content, startIdx) : "";
    }

    public static void appendProperty(StringBuilder builder, String key, String value, boolean quoted)
    {
        // An empty value omits the whole line. For key Name, value P and quoted true, the output
        // is Name="P" followed by CRLF.
        if (!StringUtil.isNotEmpty(value))
            return;
        builder.append(key);
        builder.append("=");
        if (quoted)
            builder.append("\"");
        if (value != null)
            builder.append(value);
        if (quoted)
            builder.append("\"");
        builder.append("\r\n");
    }

    public final StorageDirectory buildStorage() throws Exception
    {
        // Once loaded or built, the storage is reused, so later field changes are not written
        // while vbaStorage is set.
        if (vbaStorage != null) {
            return vbaStorage;
        }

        StorageDirectory storage = new StorageDirectory(StyleGuid.DEFAULT);
        StorageDirectory vbaDirectory = new StorageDirectory(StyleGuid.DEFAULT);
        storage.addStorage("VBA", vbaDirectory);
        StringBuilder projectContent = new StringBuilder();

        appendProperty(projectContent, "ID", id, true);

        // One unquoted line per module, keyed by getModuleTypeName of its moduleKind.
        for (VbaModule module : getReferences()) {
            String moduleProperty = VbaModule.getModuleTypeName(module.moduleKind);
            String moduleName = module.name;

            appendProperty(projectContent, moduleProperty, moduleName, false);
        }

        appendProperty(projectContent, "Name", name, true);

        appendProperty(projectContent, "VersionCompatible32", "393222000", true);

        appendProperty(projectContent, "CMG", cmg, true);
        appendProperty(projectContent, "DPB", dpb, true);
        appendProperty(projectContent, "GC", gc, true);

        // The PROJECT text is encoded with the project's code page.
        storage.addStream("PROJECT", new ByteBuffer2(TextCodec.forCodePage(codePage).encode3(projectContent.toString()), true));

        vbaDirectory = storage.getStorage("VBA");

        ByteBuffer2 dirStream = new ByteBuffer2(0);
        ByteBuffer2 dirData = new ByteBuffer2(0);
        // Records are written uncompressed into dirData and compressed into dirStream at the end.
        StreamWriter dirWriter = new StreamWriter(new DataWriter(dirData), TextCodec.forCodePage(codePage));
        dirWriter.writeInt((short)1, sysKind);
        dirWriter.writeInt((short)2, lcid);
        dirWriter.writeInt((short)20, lcidInvoke);
        // The code page record is written with raw stream calls as id 3, size 2, then the short
        // value.
        short codePageRaw = codePage;
        dirWriter.stream.writeShort((short)3);
        dirWriter.stream.writeInt(2);
        dirWriter.stream.writeShort(codePageRaw);
        dirWriter.writeString((short)4, name);
        dirWriter.writeString((short)5, helpFile);
        // A string record is followed by its Unicode form under a separate id, here 0x40 after id
        // 5; the same pattern repeats below.
        dirWriter.writeEncodedString((short)0x40, TextCodec.getUnicode(), helpFile);
        dirWriter.writeString((short)6, constants);
        dirWriter.writeString((short)0x3d, constantsPrefix);
        dirWriter.writeInt((short)7, cookie);
        dirWriter.writeInt((short)8, 0);
        dirWriter.stream.writeShort((short)9);
        dirWriter.stream.writeInt(4);
        dirWriter.stream.writeInt(versionMajor);
        dirWriter.stream.writeShort(versionMinor);
        dirWriter.writeString((short)12, docString);
        dirWriter.writeEncodedString((short)0x3c, TextCodec.getUnicode(), docString);

        // Each reference record writes its name in both encodings, then its type id and a body
        // chosen by type; any other type aborts the build with UnsupportedOperationException.
        for (ObjectHeader obj : modules)
        {
            TextCodec codePage2 = dirWriter.encoder;
            dirWriter.writeString((short)22, obj.header);
            dirWriter.writeEncodedString((short)0x3e, TextCodec.getUnicode(), obj.header);
            short i = (short) obj.type;
            dirWriter.stream.writeShort(i);

            switch (obj.type)
            {
                case 47:
                {
                    byte[] fileNameBytes = codePage2.encode3(obj.fileName);
                    // Size is the encoded file name length plus 10; a 12-byte name gives 22.
                    int recordSize = 10 + fileNameBytes.length;
                    dirWriter.stream.writeInt(recordSize);
                    dirWriter.writeEncoded(dirWriter.encoder, obj.fileName);
                    dirWriter.stream.writeInt(0);
                    dirWriter.writeNull();
                    dirWriter.stream.writeShort((short)48);
                    byte[] fileTypeBytes = codePage2.encode3(obj.fileType);
                    // This part adds 30 to the encoded file type length, so 8 bytes give 38.
                    recordSize = 30 + fileTypeBytes.length;
                    dirWriter.stream.writeInt(recordSize);
                    dirWriter.writeEncoded(dirWriter.encoder, obj.fileType);
                    dirWriter.stream.writeInt(0);
                    dirWriter.writeNull();
                    dirWriter.stream.sink.write(obj.data, 0, obj.data.length);
                    dirWriter.stream.writeInt(obj.flags);
                    break;
                }
                case 13:
                {
                    byte[] labelBytes = codePage2.encode3(obj.label);
                    int recordSize = 10 + labelBytes.length;
                    dirWriter.stream.writeInt(recordSize);
                    dirWriter.writeEncoded(dirWriter.encoder, obj.label);
                    dirWriter.stream.writeInt(0);
                    dirWriter.writeNull();
                    break;
                }
                case 14:
                {
                    byte[] array2 = codePage2.encode3(obj.value1);
                    byte[] array3 = codePage2.encode3(obj.value2);
                    // Two encoded strings plus 14: values of 5 and 7 bytes give 26.
                    int i2 = 14 + array2.length + array3.length;
                    dirWriter.stream.writeInt(i2);
                    dirWriter.writeEncoded(dirWriter.encoder, obj.value1);
                    dirWriter.writeEncoded(dirWriter.encoder, obj.value2);
                    dirWriter.stream.writeInt(obj.count);
                    dirWriter.stream.writeShort(obj.option);
                    break;
                }
                case 51:
                    dirWriter.writeEncoded(dirWriter.encoder, obj.fieldName);
                    break;

                default:
                    throw new UnsupportedOperationException();
            }
        }

        // Record 15 carries the number of modules in getReferences(), followed by record 19 with
        // value -1.
        short moduleCount = (short) getReferences().modules.size();
        dirWriter.stream.writeShort((short)15);
        dirWriter.stream.writeInt(2);
        dirWriter.stream.writeShort(moduleCount);

        dirWriter.stream.writeShort((short)19);
        dirWriter.stream.writeInt(2);
        dirWriter.stream.writeShort((short)-1);

        for (VbaModule module : getReferences())
        {
            // Each module writes its name under ids 25 and 26, each with a Unicode form, then its
            // stream path, a zero, its text offset, and a type of 0x21 when moduleKind is 1 and
            // 0x22 otherwise.
            dirWriter.writeString((short)25, module.name);
            dirWriter.writeEncodedString((short)71, TextCodec.getUnicode(), module.name);
            dirWriter.writeString((short)26, module.name);
            dirWriter.writeEncodedString((short)50, TextCodec.getUnicode(), module.name);
            dirWriter.writeString((short)28, module.streamPath);
            dirWriter.writeEncodedString((short)72, TextCodec.getUnicode(), module.streamPath);
            dirWriter.writeInt((short)49, 0);
            dirWriter.writeInt((short)30, module.textOffset);
            dirWriter.stream.writeShort((short)0x2c);
            dirWriter.stream.writeInt(2);
            dirWriter.stream.writeShort((short)-1);
            short moduleType = (short) (module.moduleKind == 1 ? 0x21 : 0x22);
            dirWriter.stream.writeShort(moduleType);
            dirWriter.stream.writeInt(0);
            dirWriter.stream.writeShort((short)0x2b);
            dirWriter.stream.writeInt(0);
        }

        // Record 0x10 with size 0 ends the dir stream; dirData is rewound so compression reads it
        // from the start.
        dirWriter.stream.writeShort((short)0x10);
        dirWriter.stream.writeInt(0);
        dirData.setPosition(0L);
        LzssCodec.compressStream(dirData, dirStream);
        dirStream.setPosition(0L);

        vbaDirectory.addStream("dir", dirStream);
        ByteBuffer2 vbaProjectStream = new ByteBuffer2(0);
        // A fixed seven-byte _VBA_PROJECT stream is written.
        vbaProjectStream.writeByte((byte)0xcc);
        vbaProjectStream.writeByte((byte)0x61);
        vbaProjectStream.writeByte((byte)0xff);
        vbaProjectStream.writeByte((byte)0xff);
        vbaProjectStream.writeByte((byte)0x00);
        vbaProjectStream.writeByte((byte)0x00);
        vbaProjectStream.writeByte((byte)0x00);
        vbaDirectory.addStream("_VBA_PROJECT", vbaProjectStream);

        for (VbaModule module : getReferences())
        {
            ByteBuffer2 moduleBuffer = new ByteBuffer2(0);

            ByteBuffer2 sourceBuffer;
            // A module with no source gets an empty compressed stream, and each stream is named
            // after the module name rather than its streamPath.
            if (StringUtil.isNotEmpty(module.sourceCode))
                sourceBuffer = new ByteBuffer2(TextCodec.forCodePage(codePage).encode3(module.sourceCode), true);
            else
                sourceBuffer = new ByteBuffer2(0);

            LzssCodec.compressStream(sourceBuffer, moduleBuffer);
            vbaDirectory.addStream(module.name, moduleBuffer);
        }

        // Cached so later calls return this same storage.
        vbaStorage = storage;
        return vbaStorage;
    }

    /**
     * Starts from a shallow clone, then gives it new containers for references, modules and
     * moduleNames, so edits to the copy's lists leave this project alone. vbaStorage, dirReader
     * and cachedBytes stay shared.
     */
    public VbaProject copy()
    {
        Object copied;
        try
        {
            copied = clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
        VbaProject clone = (VbaProject) copied;

        // The new list is owned by the clone, so the copied modules belong to it.
        ModuleList moduleListCopy = new ModuleList(clone);
        for (VbaModule module : getReferences().modules)
            moduleListCopy.addModule(module.copy());
        clone.references = moduleListCopy;

        CellList referencesCopy = new CellList();
        for (ObjectHeader reference : modules.items)
            ByteUtil.addItem(referencesCopy.items, reference.copy());
        clone.modules = referencesCopy;

        if (moduleNames != null)
        {
            clone.moduleNames = new ArrayList<String>();
            for (String moduleName : moduleNames)
            {
                if (clone.moduleNames == null)
                    clone.moduleNames = new ArrayList<String>();

                clone.moduleNames.add(moduleName);
            }
        }
        return clone;
    }

    public ModuleList getReferences()
    {
        // Created on first use with this project as its owner.
        return references != null ? references : (this.references = new ModuleList(this));
    }

    public final void setModuleNames(ArrayList<String> reference) { this.moduleNames = reference; }

    public ModuleList references;
    public ArrayList<String> moduleNames;
    public StreamValueReader dirReader;
    public byte[] cachedBytes;
    /**
     * modules holds ObjectHeader reference records, while getReferences() holds the VbaModule
     * list.
     */
    public CellList modules = new CellList();
    public StorageDirectory vbaStorage;
    public String id;
    public String cmg;
    public String dpb;
    public String gc;
    public String name;
    public String constants;
    public String constantsPrefix;
    public String helpFile;
    public String docString;
    public int sysKind;
    /**
     * Also selects the text codec for the PROJECT text, dir strings and module source.
     */
    public short codePage;
    public int lcid;
    public int lcidInvoke;
    public int cookie;
    public short versionMinor;
    public int versionMajor;
}
