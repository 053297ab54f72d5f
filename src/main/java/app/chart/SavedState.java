/*
 * Snapshot of a ByteValue's kind, position and payload reference that writeTo copies back; index
 * stays -1 unless the second constructor sets it.
 */
package app.chart;

public  class SavedState {
	public Object payload;
	public int position;
	public short index = -1;
	public byte kind;
	public SavedState(ByteValue bv) {
		kind = bv.getKind();
		position = bv.position;
		payload = bv.payload;
	}
	public SavedState(ByteValue bv, short index) {
		kind = bv.getKind();
		position = bv.position;
		payload = bv.payload;
		this.index = index;
	}
	public void writeTo(ByteValue bv) {
		bv.setKind(kind);
		bv.position = position;
		bv.payload = payload;
	}
	
     }
