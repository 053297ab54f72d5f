/*
 * Holds an untyped ArrayList of items in one public field.
 */
package app.chart;

import java.util.ArrayList;

public class ItemList8  {
	
	public ArrayList items;
	
}
