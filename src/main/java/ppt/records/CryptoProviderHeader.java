/*
 * Plain holder of crypto provider header fields. The constructor fills them with fixed defaults,
 * including a provider name string.
 */
package ppt.records;

public class CryptoProviderHeader
{
    public BitfieldHolder header;

    public long reserved;

    public int algId;

    public int hashAlgId;

    public long keySize;

    public long providerType;

    public long reserved2;

    public long reserved3;

    public String providerName;

    public long dataSize;


    public CryptoProviderHeader()
    {
        header = new BitfieldHolder();
        // Sets the bits of 4 in header.bits, keeps the other bits, and masks the result to 32
        // bits.
        header.bits = (header.bits & 0xFFFFFFFFL | (long)4) & 0xFFFFFFFFL;
        this.reserved = (long)0;
        this.algId = 0x6801;
        this.hashAlgId = 0x8004;
        this.keySize = (long)40;
        this.providerType = 1;
        this.reserved2 = (long)0;
        this.reserved3 = (long)0;
        this.providerName = "Microsoft Base Cryptographic Provider v1.0";
        this.dataSize = (long)118;
    }
}
