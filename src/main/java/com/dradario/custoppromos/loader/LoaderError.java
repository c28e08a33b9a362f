package com.dradario.custoppromos.loader;

/** An HTTP error answer of the config server. */
public class LoaderError extends Exception {
    public final int code;

    public LoaderError(String message, int code) {
        super(code + ": " + message);
        this.code = code;
    }
}
