/*
 * Container of IntConsumer listeners that declares nothing beyond Container.
 */
package su.j2e.af.function;

import su.j2e.afcommon.Container;

public interface IntSource extends Container<IntConsumer>
{
}
