/*
 * Wraps a PageSource and caches the page sets it returns, keyed by integer page index. Reads go
 * through loadPage, which checks the cache under a read-write lock and calls the source on a miss.
 * getPageAt also schedules background loads of the two neighbouring pages. Every delegating method
 * except getAll and size empties the whole cache, either unconditionally (clear, removeAt) or when
 * the source call returns true, so later reads reload from the source.
 */
package com.cyvodex.ad;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class PagedSetCache<T extends Item> extends AbstractPageCache<T> {
    /**
     * Constructed with 5 and keyed by page index; in loadPage and clearCache it is only touched
     * while holding cacheLock.
     */
    private final LruCache<Integer, Set<? extends PageSet<T>>> pageCache = new LruCache<>(5);
    private final ReadWriteLock cacheLock = new ReentrantReadWriteLock();
    private final Executor executor = Executors.newCachedThreadPool();
    private final PageSource<T> loader;

    private class PageLoadTask implements Runnable {
        private final int pageIndex;

        public PageLoadTask(int i) {
            this.pageIndex = i;
        }

        @Override
        public void run() {
            try {
                // Waits a random 500 to 1000 ms before loading. The returned set is discarded, so
                // the call only fills the cache.
                Thread.sleep((long) ((Math.random() * 500.0d) + 500.0d));
            } catch (InterruptedException e) {
            }
            PagedSetCache.this.loadPage(this.pageIndex);
        }
    }

    public PagedSetCache(PageSource<T> loader) {
        this.loader = loader;
    }

    private void clearCache() {
        this.cacheLock.writeLock().lock();
        try {
            this.pageCache.evictAll();
        } finally {
            this.cacheLock.writeLock().unlock();
        }
    }

    private Set<? extends PageSet<T>> loadPage(int i) {
        // Double-checked lookup: a miss under the read lock is rechecked under the write lock.
        // When two threads miss the same page, only the first calls the source and the second gets
        // the cached set.
        this.cacheLock.readLock().lock();
        Set set = this.pageCache.get(i);
        this.cacheLock.readLock().unlock();
        if (set == null) {
            this.cacheLock.writeLock().lock();
            set = this.pageCache.get(i);
            if (set == null) {
                set = this.loader.getPageAt(i);
                this.pageCache.put(i, set);
            }
            this.cacheLock.writeLock().unlock();
        }
        return set;
    }

    @Override
    public Collection<T> getAll() {
        return this.loader.getAll();
    }

    @Override
    public boolean addAll(Collection<T> collection) {
        boolean b = this.loader.addAll(collection);
        if (b) {
            clearCache();
        }
        return b;
    }

    @Override
    public boolean add(T t) {
        boolean c = this.loader.add(t);
        if (c) {
            clearCache();
        }
        return c;
    }

    @Override
    public void clear() {
        this.loader.clear();
        clearCache();
    }

    @Override
    public boolean remove(T t) {
        boolean e = this.loader.remove(t);
        if (e) {
            clearCache();
        }
        return e;
    }

    @Override
    public boolean contains(T t) {
        boolean g = this.loader.contains(t);
        if (g) {
            clearCache();
        }
        return g;
    }

    @Override
    public void removeAt(int i) {
        this.loader.removeAt(i);
        clearCache();
    }

    @Override
    public boolean removeAll(Collection<T> collection) {
        boolean j = this.loader.removeAll(collection);
        if (j) {
            clearCache();
        }
        return j;
    }

    @Override
    public int size() {
        return this.loader.size();
    }

    @Override
    public Set<? extends PageSet<T>> getPageAt(float f) {
        // The float is truncated toward zero, so 2.7 loads page 2 and then prefetches pages 3 and
        // 1 if they are not cached.
        int i = (int) f;
        Set<? extends PageSet<T>> loadPage = loadPage(i);
        // Preload the neighbouring pages in the background
        if (this.pageCache.get(i + 1) == null) {
            this.executor.execute(new PageLoadTask(i + 1));
        }
        if (this.pageCache.get(i - 1) == null) {
            this.executor.execute(new PageLoadTask(i - 1));
        }
        return loadPage;
    }
}
