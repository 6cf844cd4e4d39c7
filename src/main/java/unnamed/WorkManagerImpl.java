/*
 * Holds the Processor it was constructed with, in a final field.
 */
package unnamed;

/** WorkManagerImpl: its processor. */
public final class WorkManagerImpl {
    public final Processor processor;

    public WorkManagerImpl(Processor processor) {
        this.processor = processor;
    }
}
