/*
 * Sequence that skips the first count elements of a source and iterates through SkippingIterator.
 * Chained drops fold into one wrapper over the same source while the summed count fits in an int.
 */
package sequence;

import collections.SkippingIterator;

import java.util.Iterator;

public final class DropSequence implements Sequence, CountedSequence {
   public final Sequence source;
   public final int count;

   public DropSequence(Sequence source, int count) {
      this.source = source;
      this.count = count;
      if (this.count < 0) {
         String message = "count must be non-negative, but was " + this.count + '.';
         throw new IllegalArgumentException(message.toString());
      }
   }

   @Override
   public Sequence drop(int n) {
      // Example: calling drop(3) on a DropSequence with count 2 gives a single DropSequence over
      // the same source with count 5.
      int total = this.count + n;
      Sequence result;
      // a negative total means the sum overflowed, so wrap this sequence instead
      if (total < 0) {
         result = new DropSequence(this, n);
      } else {
         result = new DropSequence(this.source, total);
      }

      return result;
   }

   @Override
   public Iterator iterator() {
      return new SkippingIterator(this);
   }
}
