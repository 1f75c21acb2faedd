/*
 * Declares an empty public class with no fields or methods.
 */
package app.masking;

public class ContextHolder {
}
