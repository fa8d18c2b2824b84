package app.util;

/**
 * An operation that can be cancelled.
 */
public interface Cancelable {

    void cancel();
}
