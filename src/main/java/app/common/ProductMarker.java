/*
 * Declares an empty marker interface with no methods to implement.
 */
package app.common;

public interface ProductMarker {
}
