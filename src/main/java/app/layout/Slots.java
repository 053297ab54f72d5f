package app.layout;

/**
 * Stores and reads objects by integer slot, with separate getSlot, getSlotOrNull and peekSlot
 * accessors.
 */
public interface Slots
{
	void setSlot(int key, Object value);
	void removeSlot(int index);
	void clearSlots();

	Object getSlot(int index);

	Object getSlotOrNull(int index);

	Object peekSlot(int index);
}
