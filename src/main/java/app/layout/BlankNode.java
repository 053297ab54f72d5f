/*
 * Outline node constructed with 0 and carrying no further state.
 */
package app.layout;

import app.codec2.OutlineNode;

public final class BlankNode extends OutlineNode
{
  public BlankNode()
  {
    super(0);
  }
}
