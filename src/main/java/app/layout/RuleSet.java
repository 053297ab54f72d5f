/*
 * Pairs a default style with a flat list of rule filters taken from a RuleIndex, and keeps the
 * index itself.
 */
package app.layout;

import app.codec2.DisposableList;
import java.util.ArrayList;

public final class RuleSet
{
  /**
   * Built once at class load from the default StyleProperties and a new RuleIndex.
   */
  public static RuleSet defaultInstance = new RuleSet(StyleProperties.defaultInstance, new RuleIndex());

  public StyleProperties defaultStyle;

  public ArrayList<AbstractTableFilter> rules;

  public DisposableList<StyleProperties> cache;

  public RuleIndex ruleSource;

  public RuleSet(StyleProperties parent, RuleIndex ruleScorer)
  {
    defaultStyle = parent;

    ArrayList<AbstractTableFilter> items = new ArrayList<AbstractTableFilter>();
    // Only group 0 is read; a null group leaves rules empty, otherwise declarations are appended
    // group by group in order.
    ArrayList<StyleDeclarations> group = ruleScorer.getEntries(0);
    if(group != null)
    {
      for(StyleDeclarations ruleGroup : group)
      {
        AbstractTableFilter[] ruleArr = ruleGroup.declarations;
        for(AbstractTableFilter rule : ruleArr)
        {
          items.add(rule);
        }
      }
    }
    rules = items;

    ruleSource = ruleScorer;
  }
}
