/*
 * Read-only view of a style's kind, enabled flag, index, level and ratio.
 */
package app.layout;

public interface StyleDef {

	byte getKind();

	boolean isEnabled();

	int getIndex();

	int getLevel();

	float getRatio();
}
