package com.pelnono.library.exception;

/**
 * Thrown when a property is accessed before it has been initialized.
 */
public class UninitializedPropertyAccessException extends RuntimeException {
    /**
     * Constructs an {@code UninitializedPropertyAccessException} with no detail message.
     * A detail message is a String that describes this particular exception.
     */
    public UninitializedPropertyAccessException() {
        // Extends RuntimeException, so it is unchecked: methods throwing it need no throws clause,
        // and callers are not forced to catch it. Built this way, getMessage() and getCause() both
        // return null.
        super();
    }

    /**
     * Constructs an {@code UninitializedPropertyAccessException} with the specified detail
     * message.  A detail message is a String that describes this particular
     * exception.
     *
     * @param message the String that contains a detailed message
     */
    public UninitializedPropertyAccessException(String message) {
        // The message is the only context carried; the cause stays null unless initCause is called
        // later.
        super(message);
    }

    /**
     * Constructs an {@code UninitializedPropertyAccessException} with the specified detail
     * message and cause.
     *
     * <p>Note that the detail message associated with {@code cause} is <i>not</i>
     * automatically incorporated into this exception's detail message.
     *
     * @param  message the detail message (which is saved for later retrieval
     *         by the {@link Throwable#getMessage()} method).
     * @param  cause   the cause (which is saved for later retrieval by the
     *         {@link Throwable#getCause()} method).  (A null value is permitted,
     *         and indicates that the cause is nonexistent or unknown.)
     */
    public UninitializedPropertyAccessException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs an {@code UninitializedPropertyAccessException} with the specified cause and a
     * detail message of {@code (cause==null ? null : cause.toString())} (which
     * typically contains the class and detail message of {@code cause}).
     * This constructor is useful for {@code UninitializedPropertyAccessException}s that are little more
     * than wrappers for other throwables.
     *
     * @param  cause the cause (which is saved for later retrieval by the
     *         {@link Throwable#getCause()} method).  (A {@code null} value is
     *         permitted, and indicates that the cause is nonexistent or
     *         unknown.)
     */
    public UninitializedPropertyAccessException(Throwable cause) {
        // With a non-null cause, getMessage() returns cause.toString(), so handlers that log only
        // the message still see the wrapped exception's class and text.
        super(cause);
    }
}
