/*
 * Abstract layer between RecordObject and the pen and brush records; it declares no members.
 */
package app.font.struct;

public abstract class StyledObject extends RecordObject {
}
