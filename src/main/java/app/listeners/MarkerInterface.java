/*
 * Declares no methods, so implementing it adds no behavior to a type.
 */
package app.listeners;

public interface MarkerInterface {
}
