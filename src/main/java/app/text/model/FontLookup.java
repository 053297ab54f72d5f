package app.text.model;

import app.fontdata.FontDescriptor;

public interface FontLookup {
   /**
    * Finds a font descriptor by its name.
    */
   FontDescriptor findFont(String name);
}
