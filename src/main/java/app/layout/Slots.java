/*
 * Keyed slot store offering set, remove, clear and three getters. set simply forwards to setSlot.
 */
package app.layout;

public interface Slots
{
	void setSlot(int key, Object value);

	/** The form the paragraph-style builders call. */
	default void set(int key, Object value)
	{
		setSlot(key, value);
	}
	void removeSlot(int index);
	void clearSlots();

	Object getSlot(int index);

	Object getSlotOrNull(int index);

	Object peekSlot(int index);
}
