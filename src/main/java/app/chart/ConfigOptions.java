/*
 * Holds display and metadata options and has no behaviour of its own. Only required, editable and
 * hidden start as false and scale as 1.0. Every other field, including the four Color2 bindings,
 * starts as null.
 */
package app.chart;

public class ConfigOptions
{
   public boolean required = false;
   public String placeholder;
   public boolean editable = false;
   public double scale = 1.0;
   public String locale;
   public boolean hidden = false;
   public String prefix;
   public String helpText;
   public String suffix;
   public String errorMessage;
   public String cssClass;
   public String style;
   public String category;
   public String unit;
   public String format;
   public String pattern;
   public String title;
   public String subtitle;
   public String code;
   public Color2 defaultBinding;
   public Color2 linkBinding;
   public Color2 parentBinding;
   public Color2 iconSource;
   public String tooltip;
   public String summary;
   public String version;
   public String author;
   public String homepage;
   public String license;
}
