package app.codec2;

import java.util.HashMap;

/** Values already written, by a key made from the source bytes and the padding they were written with. */
public final class ObjectCache<T> {
    public HashMap<String, T> store = new HashMap<String, T>();

    public String keyFor(byte[] data, Padding2 padding) throws Exception {
        StringBuilder key = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("SHA-1").digest(data)) {
            key.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        if (padding != null) {
            key.append(':').append(padding.left).append(',').append(padding.top).append(',').append(padding.right).append(',').append(padding.bottom);
        }
        return key.toString();
    }
}
