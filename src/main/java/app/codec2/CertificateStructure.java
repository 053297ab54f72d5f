/*
 * Views a three-element ASN.1 sequence as a certificate: the first element becomes the body and
 * the second becomes a SequenceWrapper. getInstance returns a CertificateStructure argument
 * unchanged, builds a new one from any other non-null object through Asn1Collection.getInstance,
 * and returns null for null. toPrimitive returns the same sequence that was given to the
 * constructor, so encoding gives back the input structure.
 */
package app.codec2;

public final class CertificateStructure
	extends Asn1Object2
{ 
	public Asn1Collection sequence;

    public CertificateBody              version;
    
	public SequenceWrapper                     signature;
    
	public static CertificateStructure getInstance(
		Object params)
	{
		if (params instanceof CertificateStructure)
		{
			return (CertificateStructure)params;
		}
		else if (params != null)
		{
			return new CertificateStructure(
				Asn1Collection.getInstance(params));
		}

		return null;
	}
	
	@Override
	public final Asn1Object toPrimitive() 
	{
		return this.sequence;
	}

	public CertificateStructure(Asn1Collection sequence)
	{
		this.sequence = sequence;

        // Any other length, such as two or four elements, is rejected before any element is read.
        if (sequence.size() != 3)
        {
            throw new IllegalArgumentException("sequence wrong size for a certificate");
        }

        ContentProvider o = sequence.getObjectAt(0);
        if (o instanceof CertificateBody)
        {
            this.version = (CertificateBody)o;
        }
        else if (o == null)
        {
            this.version = null;
        }
        else
        {
            this.version = new CertificateBody(Asn1Collection.getInstance(o));
        }

        this.signature = SequenceWrapper.getInstance(sequence.getObjectAt(1));
        BitStringValue.getInstance(sequence.getObjectAt(2));
	}
}
