/*
 * Declares a memberless class that only implements b_2 and a_2.
 */
package app.location;

import v6.b_2;

import F6.a_2;

public final class EmptyMarker implements b_2, a_2 {
}
