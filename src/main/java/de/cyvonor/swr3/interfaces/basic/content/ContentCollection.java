/*
 * Gives one collection type both key lookup by ContentId and an ordered list of the same contents.
 * The nested Simple implementation stores each entry twice, in a HashMap and an ArrayList.
 * Iteration, size and isEmpty read the list, while key, value and entry queries read the map.
 */
package de.cyvonor.swr3.interfaces.basic.content;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unused")
public interface ContentCollection<C extends Content>
        extends ContentMap<C>, ContentList<C>
{
    C getAt(int index);
    
    class Simple<C extends Content> implements ContentCollection<C> {
        
        /**
         * Keeps insertion order; the iterator and size are taken from here.
         */
        private final List<C> list;
        /**
         * Keyed by each content's getId().
         */
        private final HashMap<ContentId, C> map;
        
        /**
         * A null entry aborts construction with a RuntimeException. Entries that share an id are
         * all added to the list, but the map keeps only the last one. For example, two entries
         * with id X give size 2 and a keySet of size 1.
         */
        public Simple(C[] contents) {
            list = new ArrayList<>();
            map = new HashMap<>();
            for (C it : contents) {
                if (it == null) throw new RuntimeException("NULL is no valid content entry value");
                map.put(it.getId(), it);
                list.add(it);
            }
        }
        
        @Override
        public C getAt(int index) {
            return null;
        }
        
        public Simple() {
            list = new ArrayList<>();
            map = new HashMap<>();
        }
    
        /**
         * The value is not checked, so a null value fails at value.getId() with a
         * NullPointerException.
         */
        public Simple(C value) {
        
            list = new ArrayList<>();
            map = new HashMap<>();
            map.put(value.getId(), value);
            list.add(value);
        }
    
        @NotNull
        @Override
        public Iterator<C> iterator() {
            return list.iterator();
        }
        
        @Override
        public int size() {
            return list.size();
        }
        
        @Override
        public boolean isEmpty() {
            return list.isEmpty();
        }
        
        @Override
        public boolean containsKey(Object key) {
            return map.containsKey(key);
        }
        
        @Override
        public boolean containsValue(Object value) {
            return map.containsValue(value);
        }
        
        @Override
        public C get(Object key) {
            return map.get(key);
        }
        
        @Nullable
        @Override
        public C put(ContentId key, C value) {
            // put, remove and putAll change both the map and the list. A replaced value keeps
            // its position in the list.
            C old = map.put(key, value);
            // A replaced value takes the old value's slot. For example, with list [a, b], put(b's
            // id, c) gives [a, c]. If the old value is not found in the list, the new value is
            // appended instead.
            if (old != null) {
                int i = list.indexOf(old);
                if (i >= 0) {
                    list.set(i, value);
                    return old;
                }
            }
            list.add(value);
            return old;
        }
        
        @Override
        public C remove(Object key) {
            C old = map.remove(key);
            // List.remove(Object) drops only the first element equal to old.
            if (old != null) list.remove(old);
            return old;
        }
        
    @Override
        public void putAll(@NotNull Map<? extends ContentId, ? extends C> m) {
            // Each entry goes through put, so a replacement keeps its list position here too.
            for (Map.Entry<? extends ContentId, ? extends C> e : m.entrySet()) {
                put(e.getKey(), e.getValue());
            }
        }
        
        @Override
        public void clear() {
        
        }
        
        @NotNull
        @Override
        public Set<ContentId> keySet() {
            // The key set is a live view of the map. Removing keys through it updates the map but
            // not the list.
            return map.keySet();
        }
        
        @NotNull
        @Override
        public Collection<C> values() {
            // This is the map's values view, so its order is hash order, not list order.
            return map.values();
    }
    
        @NotNull
        @Override
        public Set<Map.Entry<ContentId, C>> entrySet() {
            return map.entrySet();
        }
    }
}
