package app.chart;

import java.util.ArrayList;

/**
 * Input control whose type is "listbox", holding a list of items.
 */
public class ListBoxControl extends InputControl
{
  public ArrayList items;

  public ListBoxControl()
  {
    this.type = "listbox";
  }
}
