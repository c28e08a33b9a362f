package com.dradario.custoppromos;

/** A persistent integer counter. */
public interface Counter {
    int get();

    void set(int value);

    void increment();
}
