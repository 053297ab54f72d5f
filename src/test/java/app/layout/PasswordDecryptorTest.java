package app.layout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import app.codec2.ByteBuffer2;
import com.aspose.words.IncorrectPasswordException;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;

/** A package under standard (AES-128, SHA-1) encryption opens with its password and refuses another. */
public class PasswordDecryptorTest {
    private static byte[] sha1(byte[]... parts) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        for (byte[] p : parts) md.update(p);
        return md.digest();
    }

    private static byte[] le(int v) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array();
    }

    private static byte[] key(String password, byte[] salt) throws Exception {
        byte[] h = sha1(salt, password.getBytes(StandardCharsets.UTF_16LE));
        for (int i = 0; i < 50000; i++) h = sha1(le(i), h);
        h = sha1(h, le(0));
        byte[] x1 = new byte[64], x2 = new byte[64];
        Arrays.fill(x1, (byte) 0x36);
        Arrays.fill(x2, (byte) 0x5C);
        for (int i = 0; i < h.length; i++) { x1[i] ^= h[i]; x2[i] ^= h[i]; }
        return Arrays.copyOf(sha1(x1), 16);
    }

    private static byte[] aes(byte[] key, byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return c.doFinal(data);
    }

    @Test
    public void decryptsWithPasswordAndRefusesAnother() throws Exception {
        byte[] salt = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
        byte[] verifier = "verifier-bytes!!".getBytes(StandardCharsets.US_ASCII);
        byte[] key = key("secret", salt);
        ByteArrayOutputStream info = new ByteArrayOutputStream();
        for (int v : new int[] {0x00020003, 0x24, 32, 0x24, 0, 0x660E, 0x8004, 128, 0x18, 0, 0}) info.write(le(v));
        info.write(le(16));
        info.write(salt);
        info.write(aes(key, verifier));
        info.write(le(20));
        info.write(aes(key, Arrays.copyOf(sha1(verifier), 32)));

        byte[] plain = "PK plain package text, thirty-two".getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream pkg = new ByteArrayOutputStream();
        pkg.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(plain.length).array());
        pkg.write(aes(key, Arrays.copyOf(plain, 48)));

        ByteBuffer2 target = new ByteBuffer2(0);
        new PasswordDecryptor().handle(new ByteBuffer2(info.toByteArray(), false),
                new ByteBuffer2(pkg.toByteArray(), false), target, "secret");
        assertArrayEquals(plain, target.toArray());

        try {
            new PasswordDecryptor().handle(new ByteBuffer2(info.toByteArray(), false),
                    new ByteBuffer2(pkg.toByteArray(), false), new ByteBuffer2(0), "wrong");
            fail("a wrong password opened the package");
        } catch (IncorrectPasswordException expected) {
        }
    }
}
