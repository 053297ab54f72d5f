/*
 * Table owner that also exposes a StyleHost text body.
 */
package app.chart2;

public interface TextBodyHolder extends TableOwner {
    StyleHost getTextBody4();

}
