package su.j2e.af.function;

import su.j2e.afcommon.Container;

public interface VoidSource extends Container<Runnable>
{
}
