/*
 * Plain holder for two scan states, both null until assigned.
 */
package pdf.core;

public  class StatePair {
    public ScanState first;
    public ScanState second;
}
