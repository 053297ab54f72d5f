package app.codec2;

import java.util.ArrayList;

/**
 * Read and append access to a list of Outline items.
 */
public interface ItemList5
{
  ArrayList<Outline> getItems();
  void addItem(Outline item);
}
