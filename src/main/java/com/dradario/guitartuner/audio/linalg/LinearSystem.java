/*
 * Keeps rows in insertion order and gives indexed access. The stored row objects themselves are
 * returned, so edits through getRow change the system.
 */
package com.dradario.guitartuner.audio.linalg;

import java.util.ArrayList;
import java.util.List;

public class LinearSystem<N extends Number, T extends EquationRow<N, T>> {
    private List<T> rows = new ArrayList<T>();
    public T getRow(int i){
        return rows.get(i);
    }

    public N getValue(int i, int j) {
        return rows.get(i).get(j);
    }

    public void addRow(T row){
        rows.add(row);
    }

    public int rowCount() {
        return rows.size();
    }
}
