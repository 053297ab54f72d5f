/*
 * Derives the encryption dictionary of a PDF standard security handler from the context's
 * encryption options and a file identifier. The constructor works in a fixed order: the permission
 * word, then the 32-byte owner entry, then the RC4 file key, then the 32-byte user entry. Each
 * later step hashes or encrypts the results of the earlier ones, so the steps cannot be reordered.
 * write emits these fields, and padPassword gives every password input its 32-byte form. The one
 * Rc4Cipher is rekeyed before each use.
 */
package f.g.b.yf0.crypto;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.InvalidOperationException;

import app.crypto.cipher.Md5Digest;
import app.crypto.cipher.Rc4Cipher;
import app.encoding.CodePageEncoding;
import app.crypto.md5.HashAlgorithmBase;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.pdfwriter.PdfContext;
import f.g.b.yf0.pdfwriter.PdfObject;
import f.g.b.yf0.pdfwriter.PdfObjectWriter;
import app.util2.IntArrays;
import app.util2.Strings;
import app.text.StringUtils;
import app.text.SystemArray;

/**
 * Generates encryption parameters (RC4 stream) for specified file ID, owner and user passwords.
 */
public class StandardSecurityHandler extends PdfObject
{
	public static final byte[] PADDING = new byte[] {40, -65, 78, 94, 78, 117, -118, 65, 100, 0, 78, 86, -1, -6, 1, 8, 46, 46, 0, -74, -48, 104, 62, -128, 47, 12, -87, -2, 100, 83, 105, 122};
	public static final byte[] SALT = new byte[] {0, 0, 0, 0};
	public final byte[] rc4Key;
	public final Rc4Cipher cipher;
	public int revision;
	public int keyBits;
	public int permissions;
	public byte[] ownerKey;
	public byte[] encryptionKey;
	public byte[] userKey;
	
	/**
	 * Create instance of standard security handler.
	 * 
	 * @param context Pdf context.
	 * @param fileId File identifier; also used as owner password when none is set.
	 */
	public StandardSecurityHandler(PdfContext context, byte[] fileId)
	{
		super(context);
		// Starts as the file identifier and is replaced by the UTF-8 owner password only when that
		// has text, so without an owner password the owner entry is derived from the file
		// identifier.
		byte[] ownerPassword = fileId;
		this.rc4Key = new byte[5];
		this.cipher = new Rc4Cipher();
		EncryptionParams encryption = context.options.encryption;
		// Mode 0 gives 40-bit keys with revision 2 and mode 1 gives 128-bit keys with revision 3;
		// any other mode throws before any key is derived.
		switch(encryption.mode)
		{
		case 0:
			this.keyBits = 40;
			this.revision = 2;
			break;
		
		case 1:
			this.keyBits = 128;
			this.revision = 3;
			break;
		
		default:
			throw new ArgumentException("Invalid encryption mode.");
		}
		
		// Revision 3 starts from 0xFFFFF0C0 and revision 2 from 0xFFFFFFC0. The requested bits are
		// OR-ed in and the two lowest bits cleared; e.g. revision 2 with permissions 4 gives
		// 0xFFFFFFC4, which is -60 as an int.
		this.permissions = (this.revision == 3 || this.revision == 4) ? 0xFFFFF0C0 : 0xFFFFFFC0;
		this.permissions |= encryption.permissions;
		this.permissions &= 0xFFFFFFFC;
		
		byte[] userPassword = IntArrays.EMPTY_BYTES;
		if(Strings.hasText(encryption.userKey))
			userPassword = CodePageEncoding.getUtf8().encodeString(encryption.userKey);
		
		if(Strings.hasText(encryption.ownerKey))
			ownerPassword = CodePageEncoding.getUtf8().encodeString(encryption.ownerKey);
		
		this.ownerKey = new byte[32];
		// The padding is first computed from the owner password and replaced by the padded user
		// password only when the owner password is null or empty, that is when fileId is null or
		// empty and no owner key text is set.
		byte[] ownerPad = padPassword(ownerPassword);
		if(ownerPassword == null || ownerPassword.length == 0)
			ownerPad = padPassword(userPassword);
		
		byte[] digest = new Md5Digest().hashBytes(ownerPad);
		
		byte[] userPad = padPassword(userPassword);
		if(this.revision == 3 || this.revision == 4)
		{
			// Revision 3 owner entry: the first keyLength bytes of the digest are rehashed 50
			// times. Then the padded user password is encrypted in 20 passes, pass i keyed by
			// those digest bytes each XOR-ed with i, so pass 0 uses the digest unchanged.
			int keyLength = this.keyBits / 8;
			byte[] roundKey = new byte[keyLength];
			HashAlgorithmBase md5 = new Md5Digest();
			try
			{
				for(int i = 0; i < 50; i++)
					SystemArray.copyRange(SystemArray.wrap(md5.hashRange(digest, 0, keyLength)), 0, SystemArray.wrap(digest), 0, keyLength);
			}
			finally
			{
				md5.dispose(true);
			}
			
			SystemArray.copyRange(SystemArray.wrap(userPad), 0, SystemArray.wrap(this.ownerKey), 0, 32);
			for(int i = 0; i < 20; i++)
			{
				for(int j = 0; j < keyLength; j++)
					roundKey[j] = (byte)((digest[j] & 0xff) ^ i);
				
				this.cipher.setKey(roundKey);
				this.cipher.transformBytes(this.ownerKey, 0, this.ownerKey.length, this.ownerKey, 0);
			}
		}
		else
		{
			// Revision 2 owner entry: one RC4 pass, keyed by the first 5 digest bytes, encrypts
			// the padded user password into the 32-byte owner entry.
			this.cipher.initState(digest, 0, 5);
			this.cipher.process(userPad, this.ownerKey);
		}
		
		// The file key is keyBits/8 long, 5 bytes for revision 2 and 16 for revision 3. It is the
		// leading bytes of an MD5 over the padded user password, the owner entry just built, the
		// permission word and the file identifier, appended in that order.
		this.encryptionKey = new byte[this.keyBits / 8];
		Md5Digest md5Hash = new Md5Digest();
		byte[] originalPad = padPassword(userPassword);
		md5Hash.appendBytes(originalPad, originalPad.length);
		md5Hash.appendBytes(this.ownerKey, this.ownerKey.length);
		final int permLength = 4;
		byte[] permBytes = new byte[permLength];
		// The permission word is appended little-endian; -60 becomes the bytes C4 FF FF FF.
		permBytes[0] = (byte)(this.permissions);
		permBytes[1] = (byte)(this.permissions >> 8);
		permBytes[2] = (byte)(this.permissions >> 16);
		permBytes[3] = (byte)(this.permissions >> 24);
		md5Hash.appendBytes(permBytes, permBytes.length);
		// A null file identifier is left out of the hash.
		if(fileId != null)
			md5Hash.appendBytes(fileId, fileId.length);
		
		md5Hash.finish();
		byte[] hash = md5Hash.digest;
		byte[] key = new byte[this.encryptionKey.length];
		SystemArray.copyRange(SystemArray.wrap(hash), 0, SystemArray.wrap(key), 0, this.encryptionKey.length);
		// For revision 3 the 16-byte key is rehashed 50 times, each round keeping the first 16
		// bytes of the new MD5.
		if(this.revision == 3 || this.revision == 4)
		{
			HashAlgorithmBase md5 = new Md5Digest();
			try
			{
				for(int i = 0; i < 50; i++)
					SystemArray.copyRange(SystemArray.wrap(md5.hashBytes(key)), 0, SystemArray.wrap(key), 0, this.encryptionKey.length);
			}
			finally
			{
				md5.dispose(true);
			}
		}
		
		SystemArray.copyRange(SystemArray.wrap(key), 0, SystemArray.wrap(this.encryptionKey), 0, this.encryptionKey.length);
		
		// Revision 3 user entry: an MD5 of the padding bytes and file identifier fills bytes 0 to
		// 15, and bytes 16 to 31 stay zero. Only the first 16 bytes go through 20 RC4 passes, each
		// keyed by the file key XOR-ed with the pass index. The digest array is reused as the key
		// buffer, and only its first encryptionKey.length bytes reach the cipher.
		this.userKey = new byte[32];
		if(this.revision == 3 || this.revision == 4)
		{
			Md5Digest userHash = new Md5Digest();
			userHash.appendBytes(PADDING, PADDING.length);
			if(fileId != null)
				userHash.appendBytes(fileId, fileId.length);
			userHash.finish();
			digest = userHash.digest;
			
			SystemArray.copyRange(SystemArray.wrap(digest), 0, SystemArray.wrap(this.userKey), 0, 16);
			
			for(int i = 16; i < 32; i++)
				this.userKey[i] = 0;
			
			for(int i = 0; i < 20; i++)
			{
				for(int j = 0; j < this.encryptionKey.length; j++)
					digest[j] = (byte)((this.encryptionKey[j] & 0xff) ^ i);
				
				this.cipher.initState(digest, 0, this.encryptionKey.length);
				this.cipher.transformBytes(this.userKey, 0, 16, this.userKey, 0);
			}
		}
		else
		{
			// Revision 2 user entry: the 32 padding bytes are encrypted once with the 5-byte file
			// key.
			this.cipher.setKey(this.encryptionKey);
			this.cipher.process(PADDING, this.userKey);
		}
	}
	
	/**
	 * Writes object to given output.
	 * @see f.g.b.yf0.pdfwriter.PdfObject#write(f.g.b.yf0.pdfwriter.PdfObjectWriter)
	 */
	@Override
	public void write(PdfObjectWriter writer)
	{
		writer.beginObject(this);
		writer.writeRaw("<<");
		writer.writeRaw("/Filter /Standard");
		// The owner and user entries are written as hex strings in angle brackets, and /P holds
		// the signed permission word.
		writer.writeNameValue("/O", StringUtils.format("<{0}>", Strings.toHex(this.ownerKey)));
		writer.writeNameValue("/U", StringUtils.format("<{0}>", Strings.toHex(this.userKey)));
		writer.writeIntEntry("/P", this.permissions);
		writer.writeIntEntry("/R", this.revision);
		// Revision 2 writes /V 1 with no /Length, and revision 3 writes /V 2 and /Length 128; any
		// other revision value throws.
		switch(this.revision)
		{
		case 2:
			writer.writeIntEntry("/V", 1);
			break;
		
		case 3:
			writer.writeIntEntry("/V", 2);
			writer.writeIntEntry("/Length", 128);
			break;
		
		default:
			throw new InvalidOperationException("Unexpected encryption method.");
		}
		
		writer.writeRaw(">>");
		writer.endObject();
	}
	
	/**
	 * Pads or truncates password to 32 bytes using the standard padding.
	 */
	public static byte[] padPassword(byte[] pwd)
	{
		// The result is always 32 bytes: up to 32 bytes of the password, then leading padding
		// bytes to fill the rest. E.g. a 3-byte password is followed by the first 29 padding
		// bytes, a 40-byte one is cut to 32, and null or empty yields the padding itself.
		byte[] result = new byte[32];
		if(pwd != null && pwd.length != 0)
		{
			SystemArray.copyRange(SystemArray.wrap(pwd), 0, SystemArray.wrap(result), 0, ValueConverter.minInt((pwd).length, 32));
			if(pwd.length < 32)
				SystemArray.copyRange(SystemArray.wrap(PADDING), 0, SystemArray.wrap(result), pwd.length, 32 - pwd.length);
		}
		else
			SystemArray.copyRange(SystemArray.wrap(PADDING), 0, SystemArray.wrap(result), 0, 32);
		
		return result;
	}
}
