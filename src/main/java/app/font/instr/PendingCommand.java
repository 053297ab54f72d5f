/*
 * Holds one command queued by ProgramWriter: op code, optional matrix, index, text, and a flag
 * that makes CommandWriter append a second index.
 */
package app.font.instr;

import app.graphics.Matrix2;

public class PendingCommand {

	/**
	 * This form ignores transform, leaving attrs null and flag false.
	 */
	public PendingCommand(short a, Matrix2 transform, short ref, String text) {
		this.op = a;
		this.attrs = null;
		this.index = ref;
		this.text = text;
		this.flag = false;
	}
	
	public PendingCommand(short a, Matrix2 transform, short ref, String text, boolean flag)  {
		this.op = a;
		this.attrs = transform;
		this.index = ref;
		this.text = text;
		this.flag = flag;
	}

	public Matrix2 attrs;
	public boolean flag;
	public String text;
	
	public short index, op;
}
