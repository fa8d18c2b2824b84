package com.pelnono.library.exception;

/** Thrown when an invalid type cast is done. */
public class TypeCastException extends ClassCastException {

    /**
     * Creates an exception with no detail message.
     */
    public TypeCastException() {
        // Extends ClassCastException, so any existing catch of ClassCastException also catches
        // this.
        super();
    }

    /**
     * Constructs a TypeCastException with the specified detail message.
     *
     * @param  s the detail message.
     */
    public TypeCastException(String s) {
        super(s);
    }

}
