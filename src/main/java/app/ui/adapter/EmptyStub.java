/*
 * Declares an empty public class with no fields or methods.
 */
package app.ui.adapter;

public class EmptyStub {
}
