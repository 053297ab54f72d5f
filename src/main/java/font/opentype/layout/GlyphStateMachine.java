/*
 * Expands a byte stream into a MemoryStream through a small state machine whose whole state lives
 * in states[0], so the caller must pass the same MatchState on every call, one input byte at a
 * time. In state 0 a byte equal to lastGlyph starts a sequence and any other byte is copied
 * through. MatchState also supplies clone, equality and copy helpers over its three bytes.
 */
package font.opentype.layout;

import app.io2.MemoryStream;
import app.registry.BaseValue;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

public class GlyphStateMachine {
    public static void applyStateTransition(MatchState[] states, byte value, MemoryStream stream) {
        if (ObjectConverter.toInt32(states[0].state, 6) == ObjectConverter.toInt32((byte) 0, 6))
            if (ObjectConverter.toInt32((Object) value, 6) == ObjectConverter.toInt32((Object) states[0].lastGlyph, 6))
                states[0].state = (byte) 1;
            else
                stream.writeByte(value);
        else if (ObjectConverter.toInt32(states[0].state, 6) == ObjectConverter.toInt32((byte) 1, 6)) {
            // The byte after the marker is kept as the repeat count for state 2.
            states[0].previous = value;

            // A zero count emits the marker byte itself, so with lastGlyph 0x90 the input 0x90
            // 0x00 writes a single 0x90.
            if (ObjectConverter.toInt32((Object) value, 6) == 0) {
                stream.writeByte(states[0].lastGlyph);
                states[0].state = 0;
            } else
                states[0].state = (byte) 2;
        } else if (ObjectConverter.toInt32((Object) states[0].state, 6) == ObjectConverter.toInt32((Object) (byte) 2, 6)) {
            // The byte after a nonzero count is written count times, so with lastGlyph 0x90 the
            // input 0x90 0x03 0x41 writes 0x41 three times.
            for (int i = ObjectConverter.toInt32(states[0].previous, 6); i > 0; i--)
                stream.writeByte(value);

            states[0].state = 0;
        } else {
            states[0].lastGlyph = value;
            states[0].state = 0;
        }
    }

    public static class MatchState extends BaseValue {
        public byte lastGlyph;
        public byte previous;
        public byte state;

        @Override
        public Object clone() {
            GlyphStateMachine.MatchState copy = new GlyphStateMachine.MatchState();
            copy.lastGlyph = lastGlyph;
            copy.previous = previous;
            copy.state = state;
            return copy;
        }

        @Override
        public boolean equals(Object obj) {
            if (ValueConverter.referenceEquals(null, obj))
                return false;
            if (ValueConverter.referenceEquals(this, obj))
                return true;
            if (!(obj instanceof GlyphStateMachine.MatchState))
                return false;

            GlyphStateMachine.MatchState other = (GlyphStateMachine.MatchState) obj;
            return other.lastGlyph == lastGlyph && other.previous == previous && other.state == state;
        }

        @Override
        public Object copyValue() {
            GlyphStateMachine.MatchState copy = new GlyphStateMachine.MatchState();
            copy.lastGlyph = lastGlyph;
            copy.previous = previous;
            copy.state = state;
            return copy;
        }

        public void copyTo(GlyphStateMachine.MatchState dest) {
            dest.lastGlyph = lastGlyph;
            dest.previous = previous;
            dest.state = state;
        }
    }
}
