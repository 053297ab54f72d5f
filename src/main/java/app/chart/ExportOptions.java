/*
 * Export settings: document title, author, subject and keywords, a colour space and a compression
 * flag; only the flag is set by the constructor, and the rest start null.
 */
package app.chart;

public class ExportOptions {

	    public String title = null;
	    public String author = null;
	    public String subject = null;
	    public String keywords = null;
	    public TreeNode2 colorSpace = null;
	    public boolean compressed = false;
	    
	    public ExportOptions(boolean compressed) {
		    super();
		    this.compressed = compressed;
		}
    }
