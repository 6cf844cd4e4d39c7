package unnamed;

/**
 * The client's own observer: it forwards invalidations to the other instances, so it is not told
 * them back.
 */
public abstract class RemoteObserver extends InvalidationTracker.Observer {
}
