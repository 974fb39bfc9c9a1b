/*
 * Backs a Map with class_2338 keys by a fastutil long-keyed open hash map. Keys are converted with
 * method_10063 on the way in and method_10092 on the way out. Lookups and removals with a key of
 * any other type answer false or null instead of throwing. The entry set and its iterator are
 * fresh views over the same backing map each time they are asked for.
 */
package com.github.selraro.memory.header;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2338;

/**
 * A map from block positions to values that stores each key as its packed long, so no position
 * object is kept per entry. Keys read back are new positions equal to the ones put in.
 */
public final class PackedBlockPosMap<V> extends AbstractMap<class_2338, V> {
    /**
     * All state lives in this map; the entry set, keySet and values are views over it, so removals
     * and clears through them change this map.
     */
    private final Long2ObjectOpenHashMap<V> entries;

    public PackedBlockPosMap(int expected) {
        this.entries = new Long2ObjectOpenHashMap<>(expected);
    }

    @Override
    public int size() {
        return entries.size();
    }

    @Override
    public boolean containsKey(Object key) {
        return key instanceof class_2338 pos && entries.containsKey(pos.method_10063());
    }

    @Override
    public boolean containsValue(Object value) {
        return entries.containsValue(value);
    }

    @Override
    public V get(Object key) {
        return key instanceof class_2338 pos ? entries.get(pos.method_10063()) : null;
    }

    @Override
    public V put(class_2338 key, V value) {
        // A null key throws from the method_10063 call, unlike get and remove, which return null
        // for anything that is not a class_2338.
        return entries.put(key.method_10063(), value);
    }

    @Override
    public V remove(Object key) {
        return key instanceof class_2338 pos ? entries.remove(pos.method_10063()) : null;
    }

    @Override
    public void clear() {
        entries.clear();
    }

    @Override
    public Set<Map.Entry<class_2338, V>> entrySet() {
        // Only size, clear and iteration are written here. AbstractSet derives contains and
        // removal from the iterator, and AbstractMap builds keySet, values and equality from this
        // set.
        return new AbstractSet<>() {
            @Override
            public int size() {
                return entries.size();
            }

            @Override
            public void clear() {
                entries.clear();
            }

            @Override
            public Iterator<Map.Entry<class_2338, V>> iterator() {
                Iterator<Long2ObjectMap.Entry<V>> packed = entries.long2ObjectEntrySet().iterator();
                return new Iterator<>() {
                    @Override
                    public boolean hasNext() {
                        return packed.hasNext();
                    }

                    @Override
                    public Map.Entry<class_2338, V> next() {
                        Long2ObjectMap.Entry<V> entry = packed.next();
                        // setValue writes through to the backing entry and returns that entry's
                        // previous value. It also updates this SimpleEntry copy, so a later
                        // getValue agrees.
                        return new SimpleEntry<>(class_2338.method_10092(entry.getLongKey()), entry.getValue()) {
                            @Override
                            public V setValue(V value) {
                                super.setValue(value);
                                return entry.setValue(value);
                            }
                        };
                    }

                    @Override
                    public void remove() {
                        // Removes the current backing entry; PatchesTest relies on this when it
                        // deletes through the entry iterator.
                        packed.remove();
                    }
                };
            }
        };
    }
}
