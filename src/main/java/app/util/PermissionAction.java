/*
 * An action run through execute that can also be cancelled via Cancelable.
 */
package app.util;

public interface PermissionAction extends Cancelable {
    void execute();
}
