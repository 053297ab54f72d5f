/*
 * Static registry mapping record ids to players, filled at class load with one entry, id 15, plus
 * a separate no-op player.
 */
package app.render.registry;

import app.collections2.LookupMap;

public class Handlers {
	public static LookupMap<Integer, Handler2> players;
	public static NoOpRecordPlayer defaultPlayer;

	static {
		players = new LookupMap<Integer, Handler2>();
		defaultPlayer = new NoOpRecordPlayer();
		players.add(15, new ObjectRecordPlayer());
	}
}
