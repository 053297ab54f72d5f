/*
 * A list of GradientSettings; only the shared instance gets an empty list at class load, and
 * getLength always returns 2.
 */
package app.layout;

import java.util.ArrayList;

public class NodeList2 extends IntrinsicSized implements Cloneable {
	public static NodeList2 shared;
	public ArrayList<GradientSettings> nodes;

	static {
		(NodeList2.shared = new NodeList2()).nodes = new ArrayList<GradientSettings>();
	}

	@Override
	public final int getLength() {
		return 2;
	}
}
