package app.codec2;

/**
 * The signed body of an X.509 certificate (TBSCertificate): an optional [0] version, serial number,
 * signature algorithm, issuer, validity, subject, the subject's public key info, then optional
 * tagged unique ids and [3] extensions.
 */
public final class CertificateBody extends Asn1Object2 {
    public Asn1Collection sequence;
    public PairSequence subjectInfo;
    /** The [3] extensions, or null. */
    public Asn1Object keyParams;
    /** The issuer and subject names, and the end of the validity period (notAfter). */
    public DistinguishedName issuer;
    public DistinguishedName subject;
    public TimeHolder expiry;

    public CertificateBody(Asn1Collection sequence) {
        this.sequence = sequence;
        // Without the explicit [0] version the fields start one place earlier (a v1 certificate).
        int start = sequence.getObjectAt(0) instanceof TaggedObject2 ? 0 : -1;
        if (sequence.size() < start + 7) {
            throw new IllegalArgumentException("sequence wrong size for a certificate body");
        }
        this.subjectInfo = new PairSequence(Asn1Collection.getInstance(sequence.getObjectAt(start + 6)));
        this.issuer = DistinguishedName.parse(sequence.getObjectAt(start + 3));
        this.expiry = new TimeHolder(Asn1Collection.getInstance(sequence.getObjectAt(start + 4)).getObjectAt(1));
        this.subject = DistinguishedName.parse(sequence.getObjectAt(start + 5));
        for (int i = start + 7; i < sequence.size(); i++) {
            ContentProvider item = sequence.getObjectAt(i);
            if (item instanceof TaggedObject2 && ((TaggedObject2) item).tagNo == 3) {
                this.keyParams = ((TaggedObject2) item).getBaseObject();
            }
        }
    }

    @Override
    public final Asn1Object toPrimitive() {
        return this.sequence;
    }
}
