/*
 * Performs forward elimination in place on a linear system of n rows, each with n+1 entries. For
 * each pivot row in turn, every row below it is scaled and the pivot row is added so that the
 * pivot column drops out. The caller reads the reduced rows back from the same system.
 */
package com.dradario.guitartuner.audio.linalg;

import java.util.Objects;

public class GaussianEliminator <N extends Number, T extends EquationRow<N, T>> {
    LinearSystem<N, T> system = null;

    public GaussianEliminator(LinearSystem<N, T> s1) {
        system = s1;
    }

    /**
     * Requires at least two rows, each one entry longer than the row count; for example, 3 rows of
     * 4 entries.
     */
    private boolean isValidSystem(LinearSystem<N, T> s1) {
        if (s1.rowCount() < 2) return false;
        for (int i = 0; i < s1.rowCount(); i++) {
            if (s1.getRow(i).size() != s1.rowCount() + 1) {
                return false;
            }
        }
        return true;
    }

    public void eliminate () throws NullPointerException, ArithmeticException {
        Objects.requireNonNull(system, "LinearSystem<N, T> instance equal null");
        if (!isValidSystem(system))
            throw new ArithmeticException("Incorrect system for Gauss Method");

        for (int nextRowPos = 0; nextRowPos < system.rowCount() - 1; nextRowPos++) {
            for (int i = nextRowPos + 1; i < system.rowCount(); i++) {
                // The factor comes from this row's pivot-column entry and the pivot's diagonal
                // entry; for example, 6 under a pivot of 2 gives -1/3, and 6·(-1/3)+2 = 0.
                N factor = system.getRow(i).factor(system.getRow(i).get(nextRowPos), system.getRow(nextRowPos).get(nextRowPos));
                system.getRow(i).scale(factor);
                system.getRow(i).add(system.getRow(nextRowPos));
            }
        }
    }
}
