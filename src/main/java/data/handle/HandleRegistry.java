/*
 * Gives objects integer ids while holding them only through weak references, so registering an
 * object does not keep it alive. register picks the next free id under lock and now and then
 * removes entries whose objects were collected, and total counts every registration.
 */
package data.handle;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HandleRegistry {
    public static final HashMap<Integer, WeakReference<Object>> refs = new HashMap<Integer, WeakReference<Object>>();
	public static final Object lock = new Object();
	
	public static int nextId;
	public static long lastPurge;
	
	static {
		nextId = 0;
		lastPurge = 0;
		total = BigInteger.ZERO;
	}
	
	public static int register(Object data) {
		WeakReference<Object> ref = new WeakReference<Object>(data);
	
		int id;
		synchronized (lock) {
			// Purging runs only when the map holds over 100 entries and more than 100 ms have
			// passed since the last purge.
			if (refs.size() > 100 && System.currentTimeMillis() - lastPurge > 100) {
				purge();
			}

			do {
				// Ids wrap from Integer.MAX_VALUE to 0, and the loop skips any id that is still in
				// the map.
				if (nextId == Integer.MAX_VALUE) {
					nextId = 0;
				} else {
					++nextId;
				}

				id = nextId;
			}
			while (refs.containsKey(id));
			refs.put(id, ref);
			total = total.add(BigInteger.ONE);
		}

		return id;
	}
	
	public static BigInteger total;

    public static void purge() {
		ArrayList<Integer> listToRemove = new ArrayList<Integer>();
		Iterator<Map.Entry<Integer, WeakReference<Object>>> it = refs.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<Integer, WeakReference<Object>> pair = it.next();
			WeakReference<Object> ref = pair.getValue();
			if (ref.get() == null) {
				listToRemove.add(pair.getKey());
			}
		}

		for (Integer toRemove : listToRemove) {
			refs.remove(toRemove);
		}

		lastPurge = System.currentTimeMillis();
	}

}
