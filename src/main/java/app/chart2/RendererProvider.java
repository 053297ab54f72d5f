package app.chart2;

import app.text.MemberInfoBase;

/**
 * Subclasses decide where each FrameBounds returned by createRenderer comes from.
 */
public abstract class RendererProvider extends MemberInfoBase
{
  public abstract FrameBounds createRenderer();
}
