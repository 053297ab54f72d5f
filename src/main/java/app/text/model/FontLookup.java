package app.text.model;

import app.css.StyleData;

public interface FontLookup {
   /**
    * Finds the style data by name (null: the current one).
    */
   StyleData findFont(String name);
}
