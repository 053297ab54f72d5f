/*
 * Holds a public integer score paired with a text string.
 */
package app.chart;

public class ScoreText {
	  public int score;
	  
	  public String text;
	  
	  public ScoreText(int i, String str) {
	    score = i;
	    text = str;
	  }
	}
