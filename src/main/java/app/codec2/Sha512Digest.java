/*
 * SHA-512 digest built on the shared 64-bit-word base. reset loads eight fixed starting words, the
 * base absorbs input, and doFinal completes the hash, writes it out and resets for reuse. The copy
 * constructor and setTarget let a running state be duplicated or restored.
 */
package app.codec2;

public final class Sha512Digest extends LongDigestBase {
    public Sha512Digest() {
    }

    public Sha512Digest(Sha512Digest t) {
        super(t);
    }

    @Override
    public final Copyable copy() {
        return new Sha512Digest(this);
    }

    @Override
    public final int doFinal(byte[] out, int outOff) {
        // finish completes the last block so the eight state words hold the hash; each word is
        // written big-endian 8 bytes apart, so out needs 64 bytes from outOff.
        finish();
        FieldOps2.putLongBE(this.state0, out, outOff);
        FieldOps2.putLongBE(this.state1, out, outOff + 8);
        FieldOps2.putLongBE(this.state2, out, outOff + 16);
        FieldOps2.putLongBE(this.state3, out, outOff + 24);
        FieldOps2.putLongBE(this.state4, out, outOff + 32);
        FieldOps2.putLongBE(this.state5, out, outOff + 40);
        FieldOps2.putLongBE(this.state6, out, outOff + 48);
        FieldOps2.putLongBE(this.state7, out, outOff + 56);
        // Resetting here means the same object can hash a new message without a separate reset
        // call.
        reset();
        return 64;
    }

    @Override
    public final void setTarget(Copyable other) {
        // Throws ClassCastException unless other is a Sha512Digest.
        copyFrom((Sha512Digest) other);
    }

    @Override
    public final int getDigestSize() {
        return 64;
    }

    @Override
    public final void reset() {
        // The base state is cleared first, then the eight chaining words are set to their fixed
        // initial values.
        super.reset();
        this.state0 = 7640891576956012808L;
        this.state1 = -4942790177534073029L;
        this.state2 = 4354685564936845355L;
        this.state3 = -6534734903238641935L;
        this.state4 = 5840696475078001361L;
        this.state5 = -7276294671716946913L;
        this.state6 = 2270897969802886507L;
        this.state7 = 6620516959819538809L;
    }

    @Override
    public final String getAlgorithmName() {
        return "SHA-512";
    }
}
