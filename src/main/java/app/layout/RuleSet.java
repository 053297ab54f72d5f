package app.layout;

import app.codec2.DisposableList;
import java.util.ArrayList;

public final class RuleSet
{
  public static RuleSet defaultInstance = new RuleSet(StyleProperties.defaultInstance, new RuleIndex());

  public StyleProperties defaultStyle;

  public ArrayList<Rule> rules;

  public DisposableList<StyleProperties> cache;

  public RuleIndex ruleSource;

  /**
   * Flattens the rule blocks of group 0 in order; a null group leaves rules empty.
   */
  public RuleSet(StyleProperties parent, RuleIndex ruleScorer)
  {
    defaultStyle = parent;

    ArrayList<Rule> items = new ArrayList<Rule>();
    ArrayList<RuleBlock> group = ruleScorer.getEntries(0);
    if(group != null)
    {
      for(RuleBlock ruleGroup : group)
      {
        Rule[] ruleArr = ruleGroup.rules;
        for(Rule rule : ruleArr)
        {
          items.add(rule);
        }
      }
    }
    rules = items;

    ruleSource = ruleScorer;
  }
}
