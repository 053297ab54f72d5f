package app.crypto.md5;

/**
 * A hash algorithm known by its digest name ("MD5", "SHA1", "SHA256", "SHA384", "SHA512"),
 * computed by the platform digest.
 */
public class DigestHash extends HashAlgorithmBase
{
    public final DigestBuffer buffer;

    public DigestHash(String javaName)
    {
        buffer = new DigestBuffer(javaName);
        hashSizeBits = buffer.getLength() * 8;
    }

    /** The algorithm for a digest name, or null for a name that is no known digest. */
    public static DigestHash forName(String name)
    {
        String key = name.toUpperCase(java.util.Locale.ROOT).replace("-", "");
        if (key.startsWith("SYSTEM.SECURITY.CRYPTOGRAPHY."))
        {
            key = key.substring("SYSTEM.SECURITY.CRYPTOGRAPHY.".length());
        }
        if (key.equals("MD5"))
        {
            return new DigestHash("MD5");
        }
        if (key.equals("SHA") || key.equals("SHA1"))
        {
            return new DigestHash("SHA-1");
        }
        if (key.equals("SHA256") || key.equals("SHA384") || key.equals("SHA512"))
        {
            return new DigestHash("SHA-" + key.substring(3));
        }
        return null;
    }

    @Override
    public void hashCore(byte[] data, int start, int length)
    {
        buffer.update(data, start, length);
    }

    @Override
    public byte[] produceHash()
    {
        return buffer.toBytes();
    }

    @Override
    public void finishHash()
    {
        buffer.clear();
    }
}
