/*
 * Declares no fields, methods or constructors; it exists only as a type.
 */
package app.widget;

public class Placeholder {
}
