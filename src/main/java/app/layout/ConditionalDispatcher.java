/*
 * Sits between an attribute source and a handler, rerouting codes that have a combined form and
 * two split forms. Whether each split form is used is decided by flags read from source. onFlag
 * picks the mode from the flagged level and replays that level's table attributes through handle.
 * Codes that no rule claims are forwarded unchanged.
 */
package app.layout;

public final class ConditionalDispatcher extends FlagDispatcher implements ElementHandler3 {
	public int mode;

	// the combined code is split into the first and second code; the value is cloned when forwarded twice
	public final boolean dispatchCodes(int code, Object value, int combinedCode, int firstCode, int secondCode, boolean firstEnabled, boolean secondEnabled) {
		// A split code is always consumed, but it is forwarded only when its own flag is set.
		if (code == firstCode) {
			if (firstEnabled) {
				this.handler.forward(firstCode, value);
			}
			return true;
		}

		if (code == secondCode) {
			if (secondEnabled) {
				this.handler.forward(secondCode, value);
			}
			return true;
		}

		boolean forwardedSecond = false;
		// The combined code goes to each split code whose flag is clear. For example,
		// handleOrdinary with code 3200, inTable false and inFirstRowFlag true forwards only 3110.
		if (code == combinedCode) {
			if (!secondEnabled) {
				this.handler.forward(secondCode, value);
				forwardedSecond = true;
			}

			if (!firstEnabled) {
				this.handler.forward(firstCode, forwardedSecond ? ((LineAttributes) value).cloneAttribute() : value);
			}
			return true;
		}

		// False lets handle forward the code as it came.
		return false;
	}

	public final boolean handleOrdinary(int code, Object value) {
		return this.dispatchCodes(code, value, 3200, 3110, 3130, this.source.inTable, this.source.inFirstRowFlag);
	}

	public final boolean handleSpecial(int code, Object value) {
		return this.dispatchCodes(code, value, 3210, 3120, 3140, this.source.inCell, this.source.inRow);
	}

	@Override
	public final void handle(AttributeSet4 attributes, int code, Object value) {
		switch (this.mode) {
			case 1:
			case 3:
				if (this.handleSpecial(code, value)) {
					return;
				}
				break;
			case 2:
			case 4:
				if (this.handleOrdinary(code, value)) {
					return;
				}
				break;
			case 5:
			case 7:
				// Modes 5 and 7 also try the ordinary codes with the column flags, but only when
				// firstLevel is above 1.
				if (this.handleSpecial(code, value) || this.source.firstLevel > 1 && this.dispatchCodes(code, value, 3200, 3110, 3130, this.source.inFirstColFlag, this.source.inLastColFlag)) {
					return;
				}
				break;
			case 6:
			case 8:
				if (this.handleOrdinary(code, value) || this.source.levelCount > 1 && this.dispatchCodes(code, value, 3210, 3120, 3140, this.source.firstInCell, this.source.lastInCell)) {
					return;
				}
		}

		this.handler.forward(code, value);
	}

	@Override
	public final void onFlag(int level) {
		// Levels with no holder or no list attributes leave the mode unchanged and replay nothing.
		AttributeHolder holder = this.source.levels[level];
		if (holder != null && holder.hasListAttrs()) {
			this.mode = level;
			holder.tableAttrsOrCreate().copyAttributesTo(this.handler, this);
		}

	}
}
