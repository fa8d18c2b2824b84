/*
 * Declares an empty class with no fields, constructors or methods.
 */
package app.picker;

public class SpareAdapterHolder {

}
