/*
 * Sets up PDF output on a stream: the constructor validates the save options, then builds the
 * context, object writer, info dictionary and catalog and writes the file header. Option checks
 * run before any object is made, so rejected options leave the stream untouched. getDocumentId
 * derives a file identifier from the document properties by MD5 and caches it.
 */
package f.g.b.yf0.pdfwriter;

import app.wmf.math.ValueConverter;
import f.g.b.yf0.crypto.StandardSecurityHandler;
import app.engine.core.internal.document.DocumentProperties;
import app.encoding.CodePageEncoding;
import app.crypto.cipher.Md5Digest;
import app.io2.ByteStream;
import app.util2.Strings;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;

public class PdfDocument
{
    public PdfContext context;
    public boolean closed;
    public PdfObjectWriter writer;
    public DocumentProperties info = new DocumentProperties();
    public DocumentInfo infoDictionary;
    public DocumentCatalog catalog;
    public ResourceRegistry trailer;
    public PdfPage currentPage;
    /** Whether the stream is flushed once the trailer is written. */
    public boolean flushStream;

    /**
     * Filled by the first getDocumentId call and returned unchanged afterwards.
     */
    public byte[] cachedFileId;

    public boolean encryptionEnabled;
    public StandardSecurityHandler encryptor;
    public StandardSecurityHandler securityHandler;


    public final byte[] getDocumentId()
    {
        // Once cached, later edits to info no longer change the id.
        if (cachedFileId != null)
            return cachedFileId;

        // Fields are joined with slashes and dates are in universal time, so equal properties
        // always give the same id.
        String id = StringUtils.format("{0}/{1}/{2}/{3}/{4}/{5}/{6}/{7}",
            info.keywords,
            info.creator,
            info.producer,
            info.title,
            info.subject,
            info.author,
            ValueConverter.formatDateTimeDefault(info.modifiedTime.toUniversalTime()),
            ValueConverter.formatDateTimeDefault(info.printedTime.toUniversalTime())
        );

        Md5Digest hasher = new Md5Digest();
        try
        {
            byte[] hash = hasher.hashBytes(CodePageEncoding.getUtf8().encodeString(id));
            cachedFileId = hash;
        }
        finally
        {
            // The digest is disposed even if hashing throws.
            hasher.dispose();
        }

        return cachedFileId;
    }

    public PdfDocument(ByteStream stream, PdfSaveOptions options)
    {
        boolean hasText;
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }
        else if (options == null)
        {
            throw new ArgumentNullException("options");
        }
        else if (options.compliance == 1 || options.compliance == 2)
        {
            if (options.isEncrypted())
                throw new ArgumentException("You have requested both PDF/A compliance and PDF encryption but these options cannot be used together.");
            else if (options.textCompression == 2)
                throw new ArgumentException("LZW text compression algorithm does not conforms with PDF/A standard.");
            else if (options.imageCompression == 3 || options.imageCompression == 4)
                throw new ArgumentException("LZW image compression algorithms does not conforms with PDF/A standard.");
        }

        // Encryption needs at least one password: owner "abc" with user null passes, while both
        // set to "abc" fails the equality check below.
        if (options.encryption != null)
        {
            hasText = Strings.hasText(options.encryption.ownerKey) || Strings.hasText(options.encryption.userKey);
            if (!hasText)
                throw new ArgumentException("You have requested PDF encryption, but not specified either a user password or an owner password.");

            if (StringUtils.equalsNullSafe(options.encryption.ownerKey, options.encryption.userKey))
                throw new ArgumentException("The PDF user password and owner password cannot be the same. Please enter different passwords.");
        }

        closed = false;
        // The context comes first because DocumentInfo and DocumentCatalog both take it, and the
        // catalog's constructor reads its compliance flags.
        context = new PdfContext(this, options);
        writer = new PdfObjectWriter(stream);
        trailer = new ResourceRegistry();
        infoDictionary = new DocumentInfo(context);
        catalog = new DocumentCatalog(context);

        // PDF/A output gets a 1.4 header followed by a second line of raw bytes; other output gets
        // a 1.5 header only.
        if (context.isPdfA())
        {
            writer.writeRaw("%PDF-1.4");
            writer.writeRaw("\r\n");
            writer.stream.writeByte((byte)37);
            writer.stream.writeByte((byte)200);
            writer.stream.writeByte((byte)201);
            writer.stream.writeByte((byte)202);
            writer.stream.writeByte((byte)203);
            writer.writeLine(StringUtils.EMPTY);
        }
        else
        {
            writer.writeRaw("%PDF-1.5");
            writer.writeRaw("\r\n");
        }
    }

}
