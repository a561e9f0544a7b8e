/*
 * Singleton sequence with no elements; drop returns the same instance for any count, and iteration
 * uses the shared empty iterator.
 */
package sequence;

import collections.EmptyIterator;

import java.util.Iterator;

public final class EmptySequence implements Sequence, CountedSequence {
   public static final EmptySequence INSTANCE = new EmptySequence();

   @Override
   public Sequence drop(int n) {
      return INSTANCE;
   }

   @Override
   public Iterator iterator() {
      return EmptyIterator.INSTANCE;
   }
}
