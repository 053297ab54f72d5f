/*
 * Value node holding a property list, whose isBlockLike reports 7.
 */
package app.layout;

public final class SectionStyle extends AbstractValueNode {

	public NodeList properties = new NodeList();

	@Override
	public final int isBlockLike() {
		return 7;
	}

}
