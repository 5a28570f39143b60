/*
 * Builds a TallerioModule from an injected LeafletApi. get resolves the provider and hands the
 * result to the static provide, which constructs the module. create is the static way to wrap a
 * provider in a factory.
 */
package com.cyvodex.ad;

@GeneratedFactory
@ScopeMetadata("javax.inject.Singleton")
@FactoryMetadata
public final class LeafletProviderFactory implements DaggerFactory<TallerioModule> {
    private final DaggerProvider<LeafletApi> leafletApiProvider;

    public LeafletProviderFactory(DaggerProvider<LeafletApi> leafletApiProvider) {
        this.leafletApiProvider = leafletApiProvider;
    }

    @Override
    public TallerioModule get() {
        // Each call resolves LeafletApi and builds a new TallerioModule; this class caches
        // nothing.
        return provide(leafletApiProvider.get());
    }

    public static LeafletProviderFactory create(DaggerProvider<LeafletApi> leafletApiProvider) {
        return new LeafletProviderFactory(leafletApiProvider);
    }

    /**
     * Usable without a factory instance; get routes through this same method.
     */
    public static TallerioModule provide(LeafletApi leafletApi) {
        return new TallerioModule(leafletApi);
    }
}
