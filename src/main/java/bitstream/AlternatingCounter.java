/*
 * Keeps a two-way toggle between a pair of preset color integers and a pair of limits, 0 and
 * 25500, in an order set by the constructor flag. The phase index picks the current entry, and
 * advance flips it between 0 and 1 while counting steps.
 */
package bitstream;

import app.drawing3.Color2;

public class AlternatingCounter {
    public int[] history;

    public final int[] limits;
    public final int[] states;
    public int phase;

    public int counter;

    public AlternatingCounter(int size, boolean c) {
        if (c) {
            this.states = new int[]{Color2.getPreset164().toInt(), Color2.getPreset35().toInt()};
            this.limits = new int[]{100 * 255, 0};
        } else {
            this.states = new int[]{Color2.getPreset35().toInt(), Color2.getPreset164().toInt()};
            this.limits = new int[]{0, 100 * 255};
        }
        // One slot more than size; subclasses index it by counter.
        history = new int[size + 1];
    }

    public int current() {
        return this.limits[phase];
    }

    public void advance() {
        counter++;
        phase++;
        if (phase == 2) {
            phase = 0;
        }
    }
}
