/*
 * Declares the Android Matrix as the matrix type of the matrix factory; it adds no members.
 */
package app.render.canvas;

import android.graphics.Matrix;

import render.api.GraphicsFactory;

public class AndroidMatrixFactory implements GraphicsFactory.MatrixFactory<Matrix> {
}
