/*
 * Callback given a tile cursor and the source stream for one block.
 */
package app.tile;

public interface BlockVisitor {
	void visit(TileCursor cursor, ByteStream sourceStream);
}
