/*
 * Container of type 0x1006 holding one ListRecordContainer. The no-argument constructor creates
 * that child, while the int constructor leaves the container empty so that it can be filled by
 * reading.
 */
package ppt.records;

public class EnvironmentContainer extends EscherContainerBase {
	public static final int[] supportedTypes = new int[] { 0x1005, Integer.MAX_VALUE };

	public EnvironmentContainer() {
		EnvironmentContainer lc = this;
		lc.header.type = 0x1006;
		lc.children.appendItem(new ListRecordContainer());
	}

	public EnvironmentContainer(int forDeserialization) {
		this.header.type = 0x1006;
	}

	@Override
	public int[] getChildTypes() {
		return supportedTypes;
	}

	public final ListRecordContainer getEnvironment() {
		return (ListRecordContainer) findChildByType(0x1005);
	}


}
