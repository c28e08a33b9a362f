/*
 * Row operations, typed by number kind and by the row's own type, that the eliminator applies to
 * each equation.
 */
package com.dradario.guitartuner.audio.linalg;

public interface EquationRow<N extends Number, T extends EquationRow<N, T>> {
    public void add(T row);
    public N factor(N addend, N subtrahend);
    public N get(int i);
    public void scale(N scaleFactor);
    public int size();
}
