/*
 * Abstract record adding one int value. sameAs compares it with ==, while hashCode uses only its
 * low 16 bits.
 */
package app.geometry.model;

public abstract class MaskedIntRecord extends RecordHeader {
	public int value;

	public MaskedIntRecord(RecordHeader hdr) {
		super(hdr);
	}

	public final boolean sameAs(MaskedIntRecord other) {
		return super.matches(other) && value == other.value;
	}

	@Override
	public int hashCode() {
		int hash = super.hashCode() * 397;
		hash = hash ^ value & 65535;
		return hash;
	}
}
