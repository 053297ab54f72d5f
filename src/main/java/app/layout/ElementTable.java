/*
 * Pairs a fixed array of seven element processors, created anew for each instance, with a
 * PathState wrapped around the given character stream.
 */
package app.layout;

import app.codec2.CharStreamReader;

public final class ElementTable
{
  public ElementProcessor[] renderers = new ElementProcessor[]
  {
    new BlockquoteRule(),
    new HeadingBlockRule(),
    new HorizontalRuleBlock(),
    new BulletListRule(),
    new CodeFenceDetector(),
    new LinkScanner(),
    new EmphasisParser(),
  };

  public PathState reader;

  public ElementTable(CharStreamReader s)
  {
    reader = new PathState(s);
  }
}
