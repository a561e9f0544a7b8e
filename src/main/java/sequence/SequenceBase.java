/*
 * Abstract base that adds nothing to SequenceSupport; subclasses inherit its behavior directly.
 */
package sequence;

import support.SequenceSupport;

public abstract class SequenceBase extends SequenceSupport {
}
