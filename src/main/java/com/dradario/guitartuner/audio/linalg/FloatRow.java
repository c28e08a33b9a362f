/*
 * Stores one equation row as a list of floats and applies the row operations in place.
 */
package com.dradario.guitartuner.audio.linalg;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class FloatRow implements EquationRow<Float, FloatRow> {
    private List<Float> values = new ArrayList<Float>();

    /**
     * Pairs entries by position and stops at the shorter row, so extra entries in either row are
     * left unchanged.
     */
    public void add(FloatRow row) {
        ListIterator<Float> it1 = values.listIterator();
        ListIterator<Float> it2 = row.getValues().listIterator();
        while (it1.hasNext() && it2.hasNext()){
            Float a = it1.next();
            Float b = it2.next();
            it1.set(a + b);
        }
    }

    public Float get(int i) {
        return values.get(i);
    }

    /**
     * Scaling a row whose entry is k by -b/k and then adding a row with b there zeroes it; for
     * example, k=2 and b=4 gives -2. When k is 0, it returns 1, leaving the row unscaled.
     */
    public Float factor(Float k, Float b) {
        if (k == 0)
            return 1f;
        return -b/k;
    }

    /**
     * Replaces any existing entries.
     */
    public void setValues(float[] v) {
        values.clear();
        for (int i = 0; i < v.length; i++)
            values.add(v[i]);
    }

    public List<Float> getValues(){
        return values;
    }

    public void scale(Float k){
        ListIterator<Float> it = values.listIterator();
        while (it.hasNext()){
            Float a = it.next();
            it.set(a * k);
        }
    }

    public int size(){
        return values.size();
    }
}
