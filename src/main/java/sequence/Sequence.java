/*
 * Minimal sequence contract whose only member supplies an iterator over its elements.
 */
package sequence;

import java.util.Iterator;

public interface Sequence {
   Iterator iterator();
}
