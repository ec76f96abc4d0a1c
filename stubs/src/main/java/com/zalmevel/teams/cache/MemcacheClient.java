// Stand-in for the platform's memcache client: an in-memory cache that honours the expiry given in seconds.
package com.zalmevel.teams.cache;

import org.springframework.stereotype.Component;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Component
public class MemcacheClient<T> {

    private static final class Entry<T> {
        private final T value;
        private final long expiresAt;

        private Entry(T value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    private final Map<String, Entry<T>> store = new ConcurrentHashMap<>();

    public boolean set(String key, T value, int expirySeconds) {
        long expiresAt = expirySeconds > 0 ? System.currentTimeMillis() + expirySeconds * 1000L : Long.MAX_VALUE;
        store.put(key, new Entry<>(value, expiresAt));
        return true;
    }

    public T get(String key) {
        Entry<T> entry = store.get(key);
        if (entry == null) {
            return null;
        }
        if (entry.expiresAt <= System.currentTimeMillis()) {
            store.remove(key, entry);
            return null;
        }
        return entry.value;
    }

    public boolean delete(String key) {
        return store.remove(key) != null;
    }
}
