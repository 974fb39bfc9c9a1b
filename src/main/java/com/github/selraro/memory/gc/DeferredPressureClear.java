/*
 * Carries a pressure signal from any thread to owners that must clear their caches on their own
 * thread. install records the installing thread and registers the gate under its owner in a
 * synchronized weak map. requestClearAll raises the flag on every registered gate. The owner polls
 * isOwnerThread and consumeClearRequest, so each request is taken at most once, however many times
 * it is polled.
 */
package com.github.selraro.memory.gc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A clear request gate for one owner, bound to the thread that installed it. The pressure side may
 * request a clear from any thread; the owner takes the request on its own thread. Gates are known
 * through their owners, weakly, so an owner that is gone takes its gate with it.
 */
public final class DeferredPressureClear {
    private static final Map<Object, DeferredPressureClear> GATES = Collections.synchronizedMap(new WeakHashMap<>());

    private final Thread ownerThread = Thread.currentThread();
    private final AtomicBoolean clearRequested = new AtomicBoolean();

    private DeferredPressureClear() {
    }

    public static DeferredPressureClear install(Object owner) {
        DeferredPressureClear gate = new DeferredPressureClear();
        GATES.put(owner, gate);
        return gate;
    }

    /** Asks every live gate for a clear, to be taken on its owner thread. */
    public static void requestClearAll() {
        List<DeferredPressureClear> gates;
        synchronized (GATES) {
            // The snapshot is taken under the map's own lock, because iterating a synchronizedMap
            // view requires it. The flags are then set outside the lock.
            gates = new ArrayList<>(GATES.values());
        }
        gates.forEach(gate -> gate.clearRequested.set(true));
    }

    public boolean isOwnerThread() {
        return Thread.currentThread() == ownerThread;
    }

    /** True once for each request. */
    public boolean consumeClearRequest() {
        return clearRequested.getAndSet(false);
    }
}
