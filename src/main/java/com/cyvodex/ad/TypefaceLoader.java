/*
 * Loads font-provider typefaces using an in-memory cache and request coalescing. Both request
 * methods build a key from the request ID and style and answer from the cache when possible.
 * Otherwise fetchTypeface queries the provider, folds the family and per-file statuses into one
 * code, builds the Typeface and caches it. requestTypefaceAsync runs the fetch on an executor and
 * groups concurrent callers for the same key in pendingRequests. requestTypefaceSync fetches on
 * the calling thread or waits on fontExecutor with a timeout.
 */
package com.cyvodex.ad;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

class TypefaceLoader {
    /**
     * Shared by all requests, constructed with 16 and keyed by createCacheKey strings; clearCache
     * empties it.
     */
    static final LruCache<String, Typeface> typefaceCache = new LruCache<>(16);
    private static final ExecutorService fontExecutor = FontExecutor.createThreadPool("fonts-androidx", 10, 10000);
    static final Object requestLock = new Object();
    /**
     * Maps a cache key to the callbacks waiting on its in-flight async fetch; every access in this
     * class is inside synchronized (requestLock).
     */
    @GuardedByLock("LOCK")
    static final PendingRequestMap<String, ArrayList<ResultConsumer<TypefaceResult>>> pendingRequests = new PendingRequestMap<>();

    private TypefaceLoader() {
    }

    private static String createCacheKey(@NonNull2 FontRequestInfo fontRequest, int resourceWeight) {
        // For request ID abc and style 400 the key is abc-400, so the same request with another
        // style is fetched and cached separately.
        return fontRequest.getId() + "-" + resourceWeight;
    }

    @LintSuppression("WrongConstant")
    private static int getResultCode(@NonNull2 FontFamilyResult.FontFamilyStatus fontFamilyResult) {
        // Family status 0 goes on to check the files; status 1 maps to -2 and any other status to
        // -3.
        if (fontFamilyResult.getStatusCode() != 0) {
            if (fontFamilyResult.getStatusCode() != 1) {
                return -3;
            }
            return -2;
        }
        FontFamilyResult.FontFileResult[] first = fontFamilyResult.getFonts();
        // A successful family with no files yields 1.
        if (first == null || first.length == 0) {
            return 1;
        }
        int i2 = 0;
        for (FontFamilyResult.FontFileResult fontFileResult : first) {
            int resultCode = fontFileResult.getResultCode();
            // The first file with a nonzero code decides: a positive code is returned as is and a
            // negative one becomes -3. Files coded 0, 2 give 2; files coded 0, -1 give -3; all
            // zero gives 0.
            if (resultCode != 0) {
                return resultCode < 0 ? -3 : resultCode;
            }
        }
        return i2;
    }

    @NonNull2
    static TypefaceResult fetchTypeface(@NonNull2 String cacheKey, @NonNull2 Context context, @NonNull2 FontRequestInfo fontRequest, int textStyle) {
        Typeface fromCache = typefaceCache.get(cacheKey);
        if (fromCache != null) {
            return new TypefaceResult(fromCache);
        }
        try {
            FontFamilyResult.FontFamilyStatus fetchFonts = FontProviderHelper.getFontFamilyResult(context, fontRequest, null);
            int resultCode = getResultCode(fetchFonts);
            if (resultCode != 0) {
                return new TypefaceResult(resultCode);
            }
            Typeface create = TypefaceBuilder.createTypeface(context, null, fetchFonts.getFonts(), textStyle);
            if (create == null) {
                // A null build is reported as -3 and not cached, so the next request tries again.
                return new TypefaceResult(-3);
            }
            typefaceCache.put(cacheKey, create);
            return new TypefaceResult(create);
        } catch (PackageManager.NameNotFoundException e) {
            return new TypefaceResult(-1);
        }
    }

    static Typeface requestTypefaceAsync(@NonNull2 Context context, @NonNull2 FontRequestInfo request, int style, @Nullable2 Executor executor, @NonNull2 FontCallback callback) {
        final String cacheKey = createCacheKey(request, style);
        Typeface typeface = typefaceCache.get(cacheKey);
        // A cache hit calls back synchronously and also returns the Typeface. Every other path
        // returns null and reports only through the callback.
        if (typeface != null) {
            callback.onTypefaceResult(new TypefaceResult(typeface));
            return typeface;
        }
        ResultConsumer<TypefaceResult> consumer = new ResultConsumer<TypefaceResult>() {
            @Override
            public void accept(TypefaceResult typefaceResult) {
                // Substitutes -3 for a null result, so the callback never receives null.
                if (typefaceResult == null) {
                    typefaceResult = new TypefaceResult(-3);
                }
                callback.onTypefaceResult(typefaceResult);
            }
        };
        synchronized (requestLock) {
            PendingRequestMap<String, ArrayList<ResultConsumer<TypefaceResult>>> pendingRequestMap = pendingRequests;
            ArrayList<ResultConsumer<TypefaceResult>> arrayList = pendingRequestMap.get(cacheKey);
            // A fetch for this key is already running, so this caller only joins its waiting list
            // and no new task starts.
            if (arrayList != null) {
                arrayList.add(consumer);
                return null;
            }
            ArrayList<ResultConsumer<TypefaceResult>> arrayList2 = new ArrayList<>();
            arrayList2.add(consumer);
            pendingRequestMap.put(cacheKey, arrayList2);
        }
        Callable<TypefaceResult> callable = new Callable<TypefaceResult>() {
            @Override // java.util.concurrent.Callable
            public TypefaceResult call() {
                try {
                    return fetchTypeface(cacheKey, context, request, style);
                } catch (Throwable e) {
                    return new TypefaceResult(-3);
                }
            }
        };
        // A null executor falls back to the shared fontExecutor.
        Executor executor2 = executor == null ? fontExecutor : executor;
        final String str = cacheKey;
        FontExecutor.execute(executor2, callable, new ResultConsumer<TypefaceResult>() {
            public void accept(TypefaceResult typefaceResult) {
                ArrayList<ResultConsumer<TypefaceResult>> remove;
                // The waiting list is detached under the lock and the callbacks run after it is
                // released. A request made afterwards for the same key therefore starts a fresh
                // fetch.
                synchronized (TypefaceLoader.requestLock) {
                    remove = TypefaceLoader.pendingRequests.get(str);
                    if (remove == null) {
                        return;
                    }
                    TypefaceLoader.pendingRequests.remove(str);
                }
                for (int i = 0; i < remove.size(); i++) {
                    remove.get(i).accept(typefaceResult);
                }
            }
        });
        return null;
    }

    /**
     * Holds either a Typeface with status 0 or a status code with a null Typeface; isSuccess
     * checks only the code.
     */
    static final class TypefaceResult {
        final Typeface typeface;
        final int statusCode;

        TypefaceResult(int statusCode) {
            typeface = null;
            this.statusCode = statusCode;
        }

        @LintSuppression("WrongConstant")
        boolean isSuccess() {
            return statusCode == 0;
        }

        @LintSuppression("WrongConstant")
        TypefaceResult(@NonNull2 Typeface typeface) {
            this.typeface = typeface;
            statusCode = 0;
        }
    }

    static Typeface requestTypefaceSync(@NonNull2 Context context, @NonNull2 FontRequestInfo request, @NonNull2 FontCallback request2, int style, int timeoutInMillis) {
        final String cacheKey = createCacheKey(request, style);
        Typeface typeface = typefaceCache.get(cacheKey);
        if (typeface != null) {
            request2.onTypefaceResult(new TypefaceResult(typeface));
            return typeface;
        } else if (timeoutInMillis == -1) {
            TypefaceResult fetchTypeface = fetchTypeface(cacheKey, context, request, style);
            request2.onTypefaceResult(fetchTypeface);
            return fetchTypeface.typeface;
        } else {
            Callable<TypefaceResult> callable = new Callable<TypefaceResult>() {
                @Override // java.util.concurrent.Callable
                public TypefaceResult call() {
                    return fetchTypeface(cacheKey, context, request, style);
                }
            };
            try {
                TypefaceResult result = FontExecutor.submit(fontExecutor, callable, timeoutInMillis);
                request2.onTypefaceResult(result);
                return result.typeface;
            } catch (InterruptedException e) {
                request2.onTypefaceResult(new TypefaceResult(-3));
                return null;
            }
        }
    }

    static void clearCache() {
        typefaceCache.evictAll();
    }
}
