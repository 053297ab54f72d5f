/*
 * Holds one animation's state as public fields: long timing values, looping and paused flags,
 * references to a clip, a track and a timeline, and six byte state slots.
 */
package app.chart2;

import odf.elements.BaseDirectionRule;
import odf.elements.CellProtection;
import odf.elements.ExtensionListElement;

public class Animation
{
    public long startTime;

    public long duration;

    public long endTime;

    public long elapsed;

    public boolean looping;

    public boolean paused;

    public long seekPosition;

    public BaseDirectionRule clip;

    public CellProtection track;

    public ExtensionListElement timeline;

    public byte stateA;

    public byte stateB;

    public byte stateC;

    public byte stateD;

    public byte stateE;

    public byte stateF;

    /**
     * All six byte slots start at -1; every other field keeps Java's default of zero, false or
     * null.
     */
    public Animation() {
        stateA = -1;
        stateB = -1;
        stateC = -1;
        stateD = -1;
        stateE = -1;
        stateF = -1;
    }
}
