package app.codec2;

import java.util.Iterator;

/**
 * set of strings backed by a <tt>StringDictionary</tt>; a null string
 * is kept under the empty key
 */
public final class StringSet implements Collection2 {
	public StringDictionary<String> set;


	public StringSet() {
		this.set = new StringDictionary<>(false);
	}


	@Override
	public final boolean add(Object s) {
		String key = (String) s;
		if (key == null) key = "";
		int index = this.set.findIndex(key);
		boolean exists = index >= 0 ? true : false;
		if (!exists) {
			set.insert(key, (String) s, true);
			return true;
		} else {
			return false;
		}
	} // add
	

	@Override
	public final boolean contains(Object value) {
		value = (String) value;
		if (value == null) value = "";
		return this.set.findIndex((String) value) >= 0 ? true : false;
	} // contains
	
	
	@Override
	public final Iterator<String> iterator() {
		StringDictionary<String> dictionary = this.set;
		return dictionary.values().iterator(); 
	} // iterator

} // StringSet
