/*
 * Comparable contract exposing a rank and a readable, writable weight value.
 */
package app.chart2;

public interface Weighted extends Comparable
{
    int getRank();
    double getWeight();
    void setWeight(double weight);
}
