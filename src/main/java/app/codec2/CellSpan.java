package app.codec2;

/** An EC Diffie-Hellman agreement: the private key it agrees with. */
public final class CellSpan {
    public ScalarPoint key;
}
