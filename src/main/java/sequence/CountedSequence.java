/*
 * Sequence that can also return a sequence with leading elements dropped.
 */
package sequence;

public interface CountedSequence extends Sequence {
   Sequence drop(int count);
}
