package com.dradario.custompromos.annotations.model;

/** Matches a config string to an enum constant. */
public interface EnumChecker {
    boolean check(Enum item, String name);
}
