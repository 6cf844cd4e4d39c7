/*
 * Abstract one-argument transform; subclasses supply apply, while toString is fixed for all of
 * them.
 */
package unnamed;

public abstract class ObjectDescriptor {
   public abstract Object apply(Object obj);

   // Renders as "SimpleClassName@hexAddress"
   @Override
   public final String toString() {
      return this.getClass().getSimpleName() + '@' + DebugStrings.getHexAddress(this);
   }
}
