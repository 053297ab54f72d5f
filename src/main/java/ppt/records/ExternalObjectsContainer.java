/*
 * Container of type 0x414 whose list of accepted child types names 0x415.
 */
package ppt.records;

public class ExternalObjectsContainer extends EscherContainerBase {
	public static final int[] supportedTypes = new int[] { 0x415, Integer.MAX_VALUE };

	public ExternalObjectsContainer() {
		header.type = 0x414;
	}

	@Override
	public int[] getChildTypes() {
		return supportedTypes;
	}

}
