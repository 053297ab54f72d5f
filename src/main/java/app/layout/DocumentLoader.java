/*
 * Opens a compound-file document and reads its main structures into public fields that other code
 * reads once loading is done. load first parses the file information block from the "WordDocument"
 * stream and rejects older formats. When the block is flagged encrypted, load checks the password
 * and passes the streams to a decryption step, using either an XOR key path or a salted-verifier
 * path read from the table stream. It then fetches the streams again, completes the block, picks
 * the table and data streams, and fills the paragraph and character property registries from
 * 512-byte pages. Last it builds the remaining tables from the table stream; the constructor and
 * openWithPassword both go through load, and a successful call reassigns every field.
 */
package app.layout;

import app.codec2.ArrayUtils2;
import app.codec2.BinaryReader2;
import app.codec2.ByteBuffer2;
import app.codec2.ChartXmlWriter;
import app.codec2.TextCodec;
import app.codec2.CodePages;
import app.codec2.CompoundFile;
import app.codec2.HashEngine;
import app.codec2.OutputBuffer;
import app.codec2.StreamUtil;
import app.codec2.StringUtil;
import com.aspose.words.IncorrectPasswordException;
import com.aspose.words.UnsupportedFileFormatException;

/*Document load operation. Analyzes and encapsulates all the document structure.
*/
public class DocumentLoader
{
    /**
     * Created at the start of load from the stream header and completed later by readBody, so its
     * range offsets are only usable after load returns.
     */
    public FileInformationBlock fib;

    public final FileInformationBlock getFib() {
        return fib;
    }

    public CompoundFile storage;
    /**
     * Reader over the "WordDocument" stream made after the decryption step; the property loops in
     * load seek it to page offsets.
     */
    public BinaryReader2 wordStream;
    public TextCodec encoding;
    /**
     * When FileInformationBlock.isWord95 holds, this and dataStream are the wordStream object
     * itself, so a seek through any of the three moves all of them.
     */
    public BinaryReader2 tableStream;
    /**
     * Null when the storage has no "Data" stream, in the branch that does not share wordStream, so
     * callers must check before use.
     */
    public BinaryReader2 dataStream;
    public PieceTable fieldTable;
    public RecordList2 characterPieces;
    public ShapeList4 paragraphPropsBuilder;
    public ShapeRegistry characterPropsBuilder;
    public FieldTableBuilder listTable;
    public PagedRowIndex overrideTable;
    public SubDocMargins mainSubdocument;
    public SubDocMargins footnoteSubdocument;
    public FontTable styleSheet;
    public ProtectionTableSet fontTable;
    public FootnoteRangeTracker headerStoryA;
    public FootnoteRangeTracker headerStoryB;
    public FontRecordStore bookmarkTable;
    public StringTable documentProperties;
    public OdfLabelList sectionTable;
    public BorderSpecs annotationTable;
    /**
     * Options given as the last load argument; openWithPassword passes null here, replacing
     * whatever the constructor was given.
     */
    public Visitor3 loadOptions;
    
    /**
     * Loads at once with parse options 0, so a wrong password or unsupported format surfaces as an
     * exception from the constructor.
     */
    public DocumentLoader(CompoundFile fs, String password, Visitor3 paseOptions) throws java.lang.Exception
    {
        DocumentLoader.this.load(fs, password, 0, paseOptions);
    }
    
    /*reloads the current storage with the given parse options and password.*/
    public final void openWithPassword(int paseOptions, String password) throws java.lang.Exception
    {
        // Needs an earlier load to have set storage, since load throws on a null storage before
        // anything else happens.
        DocumentLoader.this.load(storage, password, paseOptions, null);
    }
    
    /**
     * Only codes 0 and 2 are held, matching the codes given to the two SubDocMargins constructors
     * in load; 1 or any other value throws.
     */
    public final SubDocMargins getSubdocument(int s)
    {
    	switch(s)
    	{
    		case 0: return mainSubdocument;
    		case 2: return footnoteSubdocument;
    		default: throw new IllegalStateException("Unexpected subdocument type.");
    	}
    }
    
    public final void setEncoding(TextCodec value)
    {
    	encoding = value;
    }
    
    /**
     * The steps run in a fixed order: the block header must be read before encryption is checked,
     * the decryption step must finish before the body and tables are read, and characterPieces
     * must exist before overrideTable, which takes its piece count.
     */
    public final void load(CompoundFile fs, String password, int parseOptions, Visitor3 pseOptions) throws java.lang.Exception
    {
        if (fs == null)
            throw new NullPointerException("fs");
        storage = fs;
        loadOptions = pseOptions;
        
        //document must start with the FIB:
        final BinaryReader2 str = new BinaryReader2(storage.getRoot().getStream("WordDocument"), CodePages.encodingFor(true));
        // This first reader sees the stream as stored; the body is read later by readBody through
        // the fresh wordStream created after the decryption step.
        fib = new FileInformationBlock(str, pseOptions, parseOptions);
        
        //older doc files carry different structure.
        //It is not supported in this product.
        if (fib.isPreWord97())
            throw new UnsupportedFileFormatException("This document is in the pre-Word6.0 format and it is not currently supported.");
        
        //the file is encrypted, decryption is required:
        if (fib.fEncrypted)
        {
            // A set flag selects the XOR key path; a clear flag takes the encryption header from
            // the table stream instead.
            if (fib.fLastFlag)
            {
                // Fails before any key work when StringUtil.hasValue rejects the password, rather
                // than ending in a key mismatch.
                if (!StringUtil.hasValue(password))
                    throw new IncorrectPasswordException("The document password is not set.");
                
                //key derived from the password:
                CompoundFile encryptedStorage = storage;
                FileInformationBlock blockInfo = fib;
                // Key stored in the block; it is compared below with the key computed from the
                // password.
                int storedKey = blockInfo.lKey;
                String tableName = blockInfo.tableStreamName();

                //at most 15 password characters are used:
                final int passLen = Math.min(password.length(), 15);
                final byte[] baseBytes = new byte[passLen];

                final char[] chArray = password.toCharArray();
                // Each character becomes one byte: it is encoded as Unicode and the first byte is
                // kept, or the last one when the first is zero. For 'A' the encoding gives 0x41
                // and 0x00 in one byte order or 0x00 and 0x41 in the other, and both yield 0x41.
                for (int index = 0; index < passLen; index++)
                {
                    //value conversion
                    final byte[] bytes = TextCodec.getUnicode().encodeChars(chArray, index, 1);
                    baseBytes[index] = bytes[0] != 0 ? bytes[0] : bytes[bytes.length - 1];
                }

                // This hash of the password bytes becomes the high 16 bits of the computed key.
                final short hash0 = XorCodec.hashBits(baseBytes);

                //validation:
                final int length = passLen + 1;
                // The buffer holds the length byte followed by the password bytes; for "abc" it is
                // 3, 'a', 'b', 'c'.
                final byte[] dstArray = new byte[length];
                dstArray[0] = (byte)passLen;
                ChartXmlWriter.copyBytes(baseBytes, 0, dstArray, 1, passLen);

                //15-bit rotation checksum over the length-prefixed password:
                short checksum = 0;
                // Walks the buffer from its last byte back to the length byte. Each step shifts
                // the value left one place within 15 bits, moves the old bit 14 round into bit 0,
                // and XORs in the byte. For "a" (buffer 1, 0x61): 0 becomes 0x61, then 0x61
                // shifted gives 0xC2, bit 14 is clear, and XOR with 1 gives 0xC3.
                for (int index = length - 1; index >= 0; index--)
                    checksum = (short)(((((checksum & 0xFFFF) << 1) & 0x7FFF) | ((checksum & 0x4000) != 0 ? 1 : 0)) ^ (dstArray[index] & 0xFF));
                short keyLow = (short)((checksum ^ 52811));

                // Both halves are masked to 16 bits first, so a negative short cannot spill sign
                // bits into the high half.
                int computedKey = ((hash0 & 0xFFFF) << 16) + (keyLow & 0xFFFF);
                
                // A mismatch rejects the password before any stream has been touched.
                if (computedKey != storedKey)
                    throw new IncorrectPasswordException("The document password is incorrect.");

                //decryption:
                //hash code:
                final short keyHash = XorCodec.hashBits(baseBytes);
                // 16-byte XOR key: bytes derived from the password fill the low slots and fixed
                // key bytes fill the rest.
                final byte[] dstbuffer = new byte[16];

                int i = passLen;
                // For an odd length, the slot just past the password gets byteKey[0] so the rest
                // can be filled in pairs. With passLen 3, slot 3 gets byteKey[0], slots 2, 1 and 0
                // get the password bytes, and the loop below fills slots 15 down to 4 from
                // byteKey[12] down to byteKey[1].
                if ((passLen % 2) == 1)
                {
                    final int codeAt = (keyHash & 0x0000FFFF);
                    dstbuffer[passLen] = XorCodec.rotateXor(XorCodec.byteKey[0], (byte)(codeAt >>> 8));
                    dstbuffer[--i] = XorCodec.rotateXor(baseBytes[i], (byte)(codeAt & 0xFF));
                }
                // Fills pairs from the end: the higher slot uses the hash's high byte and the
                // lower slot its low byte. Each --i runs before the right side is read, so both
                // sides use the same index.
                while (i > 0)
                {
                    final int codeAt = (keyHash & 0x0000FFFF);
                    dstbuffer[--i] = XorCodec.rotateXor(baseBytes[i], (byte)(codeAt >>> 8));
                    dstbuffer[--i] = XorCodec.rotateXor(baseBytes[i], (byte)(codeAt & 0xFF));
                }
                //the rest of the key is filled from the end with the fixed key bytes:
                i = 15;
                // j drops by two per pass while i moves in step, so the buffer ends exactly full;
                // with passLen 4, slots 15 to 4 get byteKey[11] down to byteKey[0].
                for (int j = 15 - passLen; j > 0; j--)
                {
                    final int codeAt = (keyHash & 0x0000FFFF);
                    dstbuffer[i--] = XorCodec.rotateXor(XorCodec.byteKey[j], (byte)(codeAt>>> 8));
                    dstbuffer[i--] = XorCodec.rotateXor(XorCodec.byteKey[--j], (byte)(codeAt & 0xFF));
                }

                // The "WordDocument" stream is handed a start offset of 68, while the table and
                // "Data" streams are handed 0.
                XorCodec.decryptStream(dstbuffer, encryptedStorage.getRoot().findStream("WordDocument"), 68);
                XorCodec.decryptStream(dstbuffer, encryptedStorage.getRoot().findStream(tableName), 0);
                XorCodec.decryptStream(dstbuffer, encryptedStorage.getRoot().findStream("Data"), 0);
            }
            else
            {
                //encryption header in the table stream:
            	EncryptedStreamWriter ecmaEncryption = new EncryptedStreamWriter();

            	// The encryption header is read from the start of the table stream whose name the
            	// block gives.
            	ByteBuffer2 encryptionInfo = fs.getRoot().getStream(fib.tableStreamName());
                BinaryReader2 binaryReader = new BinaryReader2(encryptionInfo);
                // The first int picks the header layout; only the values listed below are accepted
                // and any other throws.
                ecmaEncryption.version = binaryReader.readInt();
                byte[] verifier = null;
                byte[] verifierHash = null;
                byte[] salt = null;
                
                switch (ecmaEncryption.version)
                {
                    // This layout is three fixed 16-byte fields in a row: salt, verifier and
                    // verifier hash.
                    case 65537:
                        salt = binaryReader.readBytes(16);
                        verifier = binaryReader.readBytes(16);
                        verifierHash = binaryReader.readBytes(16);
                        break;
                    // These layouts carry a header with algorithm ids, flags and key size,
                    // followed by a 16-byte salt, a 16-byte verifier and a 20-byte verifier hash.
                    case 131074:
                    case 131075:
                    case 131076:
                    {
                        binaryReader.readInt();
                        int encryptedHeaderSize = binaryReader.readInt();
                        
                        //EncryptedHeader
                        int headerFlags = binaryReader.readInt();
                        binaryReader.readInt();
                        int algId = binaryReader.readInt();
                        int algIdHash = binaryReader.readInt();
                        int keySize = binaryReader.readInt();
                        binaryReader.readInt();
                        binaryReader.readInt(); //reserved1
                        binaryReader.readInt(); //reserved2

                        // Reads and discards the rest of the header; its stated size includes the
                        // eight ints (32 bytes) already read after it, hence the subtraction.
                        StringCodec.readString(binaryReader, (encryptedHeaderSize - 32));
                        // Only one combination of ids and flags is accepted, with a key size of 40
                        // or 128; anything else throws before the password is used.
                        if(algId != 26625 || algIdHash != 32772 || (keySize != 128 && keySize != 40) || headerFlags != 12)
                            throw new IllegalStateException("Unsupported encryption parameters.");

                        //EncryptedVerifier
                        //Salt
                        int saltSize = binaryReader.readInt();

                        //verify saltSize == 16
                        if(saltSize != 16)
                            throw new IllegalStateException("Unexpected salt size.");
                        salt = binaryReader.readBytes(saltSize);
                        
                        //Verifier
                        int verifierBytes = 16;
                        verifier = binaryReader.readBytes(verifierBytes);

                        //Hash
                        binaryReader.readInt();
                        verifierHash = binaryReader.readBytes(20);

                        // Only this layout sets encryptionType; the first layout leaves the
                        // writer's default.
                        ecmaEncryption.encryptionType = keySize;
                        break;
                    }
                    default:
                        throw new IllegalStateException("Unexpected encryption version.");
                }
                OutputBuffer key = ecmaEncryption.createKeyStream(password, salt);
                key.encryptBlock(verifier, 0, 16, verifier);
                key.encryptBlock(verifierHash, 0, ((HashEngine)ecmaEncryption.cipher).getHashSize(), verifierHash);
                
                // The hash of the transformed verifier must match the transformed verifier hash in
                // its first 16 bytes, or the password is rejected before writeStreams runs.
                if (!ArrayUtils2.prefixEquals(StreamUtil.computeHash(ecmaEncryption.cipher, verifier, verifier.length), verifierHash, 16))
                    throw new IncorrectPasswordException("The document password is incorrect.");
                
                ecmaEncryption.writeStreams(fs, fib.tableStreamName());
            }
        }

        //now we have encryption-free document, so read the rest:
        ByteBuffer2 wordData = storage.getRoot().getStream("WordDocument");
        wordStream = new BinaryReader2(wordData, CodePages.encodingFor(true));
        encoding = FileInformationBlock.isWord95(fib.nFib) ? TextCodec.forCodePage(CodePages.macToCodePage(fib.templateId)) : CodePages.encodingFor(false);
        // readBody completes the block from the reader created after the decryption step, so the
        // range offsets used below come from that read.
        fib.readBody(wordStream, parseOptions);
        
        //older formats keep the tables and data in the main stream:
        if (FileInformationBlock.isWord95(fib.nFib))
        {
            tableStream = wordStream;
            dataStream = wordStream;
        }
        else
        {
        	ByteBuffer2 tableData = storage.getRoot().getStream(fib.tableStreamName());
            tableStream = new BinaryReader2(tableData, TextCodec.getUnicode());
        	ByteBuffer2 dataContent = storage.getRoot().findStream("Data");
            // A missing "Data" stream leaves dataStream null rather than failing the load.
            dataStream = (dataContent != null ? new BinaryReader2(dataContent, TextCodec.getUnicode()) : null);
        }

        fieldTable = new PieceTable(fib, tableStream, true);

        //text, character props, paragraph props are all slightly tied together:
        characterPieces = new RecordList2(fib, wordStream, tableStream);
        paragraphPropsBuilder = new ShapeList4();
        PlcfList paragraphProps = new NumericValueReader(fib.nFib);
        // Reads the paragraph bin table from the table stream; each entry holds a page number
        // inside the word stream.
        paragraphProps.readEntryAt(tableStream, fib.mainRanges.entryN);
        int i, entryCount;
        
        //bin table pages may point past the end of a damaged stream:
        for (i = 0, entryCount = paragraphProps.size(); i < entryCount; ++i)
        {
            // Entry value times 512 gives the page's byte offset, so entry 3 means offset 1536;
            // the long multiplier keeps large page numbers from overflowing int.
            wordStream.source.seek(((IntArgAction)paragraphProps.entries.get(i)).value * 512L);
            // A position at or beyond the length fails. Only a position before the length goes
            // on to be read.
            if (wordStream.source.getPosition() >= wordStream.source.getLength())
            {
                // Warns through loadOptions and stops at the first bad page, so pages read before
                // it are kept and all later ones are dropped.
                ChartXmlWriter.writeOptional(loadOptions, 1, 10, "Invalid PlcfBtePapx structure, paragraph properties are lost.");
                break;
            }
            RecordReader recordReader = new RecordReader(wordStream, fib.nFib);
            recordReader.entries = paragraphPropsBuilder;
            // Every page reads into the same paragraphPropsBuilder, so entries from all pages
            // build up in one registry.
            ReaderUtil.readSequence(recordReader.reader, recordReader.flags, recordReader);
        }
        characterPropsBuilder = new ShapeRegistry();
        PlcfList characterProps = new NumericValueReader(fib.nFib);
        characterProps.readEntryAt(tableStream, fib.mainRanges.entryM);
        for (i = 0, entryCount = characterProps.size(); i < entryCount; ++i)
        {
        	wordStream.source.seek(((IntArgAction)characterProps.entries.get(i)).value * 512L);
            if (wordStream.source.getPosition() >= wordStream.source.getLength())
            {
                ChartXmlWriter.writeOptional(loadOptions, 1, 10, "Invalid PlcfBteChpx structure, character properties are lost.");
                break;
            }
            
            FrameBox recordsReader = new FrameBox(wordStream);
            ShapeRegistry entries = characterPropsBuilder;
            // A record count of 0 or above 101 skips just that page with no warning, unlike a bad
            // offset, which ends the loop.
            int recordCount = recordsReader.flags;
            if (recordCount > 0 && recordCount <= 101)
            {
                ShapeRegistry shapeRegistry = entries;
                recordsReader.registry = shapeRegistry;
                ReaderUtil.readSequence(recordsReader.reader, recordCount, recordsReader);
            }
        }

        //other structures:
        listTable = new FieldTableBuilder(fib, tableStream);
        overrideTable = new PagedRowIndex(fib, tableStream, characterPieces.getPieceCount());
        mainSubdocument = new SubDocMargins(0, fib, tableStream);
        footnoteSubdocument = new SubDocMargins(2, fib, tableStream);
        styleSheet = new FontTable(fib, tableStream);
        fontTable = new ProtectionTableSet(fib, tableStream);
        
        headerStoryA = new FootnoteRangeTracker(0, fib, tableStream);
        headerStoryB = new FootnoteRangeTracker(1, fib, tableStream);
        bookmarkTable = new FontRecordStore(fib, tableStream);
        documentProperties = new StringTable(fib, tableStream, pseOptions);
        // Reads the table stream's underlying source through a new little-endian DataReader rather
        // than through tableStream itself.
        sectionTable = new OdfLabelList(fib, new app.codec2.DataReader(java.nio.ByteOrder.LITTLE_ENDIAN, tableStream.source));
        annotationTable = new BorderSpecs(fib, tableStream);
    }
    
    /**
     * When isWord95 held during load, this is the same reader as wordStream.
     */
    public final BinaryReader2 getTableStream()
    {
    	return tableStream;
    }
    
    public final CompoundFile getStorage()
    {
    	return storage;
    }
}
