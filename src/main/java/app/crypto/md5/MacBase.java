package app.crypto.md5;

/**
 * Base of the keyed hashes (MACs). The key is held in keyValue; hashCore and produceHash of the
 * hash base go to hashBlock and hashFinal.
 */
public abstract class MacBase extends HashAlgorithmBase {
    public byte[] keyValue;

    public abstract void hashBlock(byte[] data, int start, int length);

    public abstract byte[] hashFinal();

    /** Replaces the key; a subclass may refuse while a hash is running. */
    public abstract void changeKey(byte[] key);

    @Override
    public void hashCore(byte[] data, int start, int length) {
        hashBlock(data, start, length);
    }

    @Override
    public byte[] produceHash() {
        return hashFinal();
    }
}
