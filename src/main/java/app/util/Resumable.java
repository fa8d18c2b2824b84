/*
 * A Cancelable that can also be told to resume.
 */
package app.util;

public interface Resumable extends Cancelable {

    void resume();
}
