/*
 * Style filter that accepts an element only when its level is not the one excluded id.
 */
package app.layout;

import app.codec2.IdentitySet;

public final class IdExclusionFilter implements StyleFilter {
	public IdentitySet<Integer> excludedIds;
	
	/**
	 * At least one id is required; calling with no ids throws ArrayIndexOutOfBoundsException.
	 */
	public IdExclusionFilter(int ... ids) {
		excludedIds = new IdentitySet<Integer>();
		// Only the first id is taken.
		excludedIds.add(ids[0]);
	}
	
	@Override
	public final boolean matches(SizedElement attribute) {
		return !excludedIds.contains(attribute.level);
	}
}
