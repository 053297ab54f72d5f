/*
 * Plain data holder: five byte flags, a left/top position and a label.
 */
package app.table;

public class Record {
    public byte flagA;
    public byte flagB;
    public byte flagC;
    public byte flagD;
    public byte flagE;
    public int left;
    public int top;
    
    public String label;
}
