/*
 * Wraps a parsed certificate structure and keeps a copy of the key parameters found in its version
 * part. It is built either from encoded bytes, which are parsed into the structure, or from a
 * structure already parsed. Serialization goes through the structure's encoding instead of the
 * fields. Equality and the hash code depend only on the structure.
 */
package app.codec2;

import com.aspose.words.internal.zzZHX;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class AsnKeyHolder implements Serializable
{
    /**
     * Both fields are transient, so default serialization does not write them; writeObject writes
     * the structure's encoding and readObject parses it back.
     */
    public transient Asn1Object keyParams;
    public transient CertificateStructure structure;
    
    /**
     * ClassCastException and IllegalArgumentException from parsing are both rethrown as zzZHX with
     * a "malformed data: " prefix and the original as cause; other exceptions pass through
     * unchanged.
     */
    public AsnKeyHolder(final byte[] array) throws IOException {
        try {
            this.structure = CertificateStructure.getInstance(Asn1Object.fromByteArray(array));
        }
        catch (ClassCastException ex) {
            throw new zzZHX("malformed data: " + ex.getMessage(), ex);
        }
        catch (IllegalArgumentException ex2) {
            throw new zzZHX("malformed data: " + ex2.getMessage(), ex2);
        }
        // Set only after parsing succeeds; both constructors and readObject derive it from
        // structure.version in the same way.
        this.keyParams = this.structure.version.keyParams;
    }
    
    public AsnKeyHolder(final CertificateStructure structure) {
        this.structure = structure;
        this.keyParams = this.structure.version.keyParams;
    }
    
    public final PairSequence getSubjectInfo() {
        return this.structure.version.subjectInfo;
    }
    
    @Override
    public boolean equals(final Object o) {
        return o == this || (o instanceof AsnKeyHolder && this.structure.equals(((AsnKeyHolder)o).structure));
    }
    
    @Override
    public int hashCode() {
        return this.structure.hashCode();
    }

    private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Parses the encoding that writeObject stored, then re-derives keyParams, which default
        // reading leaves null.
        this.structure = CertificateStructure.getInstance(in.readObject());
        this.keyParams = this.structure.version.keyParams;
    }

    private void writeObject(final ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(this.structure.encode());
    }
}
