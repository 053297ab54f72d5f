/*
 * A composite node with an index and a label; its children are visited between the visitor's
 * beginTaggedItem and endTaggedItem calls.
 */
package app.codec2;

public class TaggedItem extends CompositeNode
{
	public int index;
	public String label;

	public TaggedItem(int index, String label)
	{
		this.index = index;
		this.label = label;
	}

  @Override
  public final void visitChildren(EncodingSink visitor) {
    visitor.beginTaggedItem(this);
    super.visitChildren(visitor);
    visitor.endTaggedItem();
  }
}
