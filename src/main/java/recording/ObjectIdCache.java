/*
 * Assigns one-byte ids to objects from a fixed pool of 64, keeping two maps in step. Ids 0 to 63
 * go out in order; after that slot nextId % 64 is reused and its previous object evicted, so the
 * 65th object takes id 0.
 */
package recording;

import app.collections2.LookupMap;

public class ObjectIdCache {

	public LookupMap<Object, Byte> idByObject = new LookupMap<Object, Byte>(64);
	public LookupMap<Byte, Object> objectById = new LookupMap<Byte, Object>(64);

	public int nextId = 0;

	public Object lock = new Object();

	public final byte getOrAssignId( Object obj ) {
		synchronized(lock) {
		if(!idByObject.containsKey(obj)) {
			if(idByObject.count < 64) {
				synchronized(lock) {
					idByObject.put(obj, (byte)nextId);
					objectById.put((byte)nextId, obj);
					nextId++;
				}
			} else {
				synchronized(lock) {
					// need to evict something
					byte id = (byte)(nextId % 64);
					Object objectToEvict = objectById.get(id);
					idByObject.remove(objectToEvict);
					objectById.remove(id);
					// assign to slot
					idByObject.put(obj, id);
					objectById.put(id, obj);
					nextId++;
				}
			}
		}
		return(getId(obj));
		}
	}

	/**
	 * Returns 0 for an unknown object, the same as a real id 0.
	 */
	public final byte getId( Object obj ) {
		if(idByObject.containsKey(obj)) {
			return(idByObject.get(obj).byteValue());
		}
		return(0);
	}

}
