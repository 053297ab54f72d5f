/*
 * Pairs a name with an integer value; the constructor stores both as given.
 */
package app.layout;

import app.codec2.StringUtil;

public final class NamedValue3
   {
   public String name;

   public int value;

   public NamedValue3(String name, int value)
      {
      StringUtil.isNullOrEmpty(name);
      this.name = name;

      this.value = value;
      }
   }
