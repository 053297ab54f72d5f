/*
 * An input control whose constructor sets type to "checkbox"; it adds a public label string.
 */
package app.chart;

public class CheckBoxField extends InputControl
{ 
   public CheckBoxField() { type = "checkbox"; }
   
   public String label;
}
