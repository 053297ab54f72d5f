package app.layout;

import app.codec2.NameTable;

/**
 * Key settings with the names of their attributes.
 */
public final class EncryptionConfig {

    /**
     * Attribute names of the key settings.
     */
    public static final NameTable CONFIG_KEYS
            = new NameTable("key-size", "start-key-generation-name");

    /**
     * The order of CONFIG_KEYS matches the fields: key-size first, then start-key-generation-name.
     */
    public int keySize;

    public String startKeyGenerationName;
}
