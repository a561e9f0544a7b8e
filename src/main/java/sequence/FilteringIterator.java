/*
 * Lazy iterator over a FilterSequence's source that yields only the items whose predicate result
 * equals the sequence's expected flag. computeNext advances the source to the next match and
 * caches it. hasNext and next call computeNext when no look-ahead is pending, and next hands back
 * the cached item and resets the state so the following call looks ahead again.
 */
package sequence;

import functions.OneArgFunction;

import markers.MappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilteringIterator implements Iterator, MappedMarker {
   public final Iterator iterator;
   /**
    * -1 means no look-ahead yet, 1 means nextValue holds a match, and 0 means the source is
    * exhausted.
    */
   public int state;
   public Object nextValue;
   public final FilterSequence parent;

   public FilteringIterator(FilterSequence filter) {
      this.parent = filter;
      this.iterator = filter.source.iterator();
      this.state = -1;
   }

   public final void computeNext() {
      Iterator source = this.iterator;

      while(source.hasNext()) {
         Object item = source.next();
         FilterSequence filter = this.parent;
         // With expected set to false, this keeps the items the predicate rejects.
         if ((Boolean)((OneArgFunction) filter.predicate).invoke(item) == filter.expected) {
            this.nextValue = item;
            this.state = 1;
            return;
         }
      }

      this.state = 0;
   }

   @Override
   public boolean hasNext() {
      if (this.state == -1) {
         this.computeNext();
      }

      boolean found;
      if (this.state == 1) {
         found = true;
      } else {
         found = false;
      }

      return found;
   }

   @Override
   public Object next() {
      if (this.state == -1) {
         this.computeNext();
      }

      if (this.state == 0) {
         throw new NoSuchElementException();
      } else {
         Object value = this.nextValue;
         this.nextValue = null;
         this.state = -1;
         return value;
      }
   }

   @Override
   public void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
