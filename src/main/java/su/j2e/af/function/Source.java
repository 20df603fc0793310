/*
 * Container of consumers of type T that declares nothing beyond Container.
 */
package su.j2e.af.function;

import su.j2e.afcommon.Container;

public interface Source<T> extends Container<Consumer<T>>
{
}
