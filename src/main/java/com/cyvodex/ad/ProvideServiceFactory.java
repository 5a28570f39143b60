/*
 * Supplies a ProvidedService by calling the module's provideService on every get and checking the
 * result with Preconditions2.checkNotNullFromProvides. create and the constructor only wrap the
 * module, and nothing is cached between calls.
 */
package com.cyvodex.ad;

@ScopeMetadataAlt
@QualifierMetadataAlt
@DaggerGeneratedAlt
public final class ProvideServiceFactory implements DaggerFactoryBase<ProvidedService> {
    private final ServiceModule module;

    public ProvideServiceFactory(ServiceModule module) {
        this.module = module;
    }

    public static ProvideServiceFactory create(ServiceModule module) {
        return new ProvideServiceFactory(module);
    }

    public static ProvidedService provideService(ServiceModule module) {
        return Preconditions2.checkNotNullFromProvides(module.provideService());
    }

    @Override
    public ProvidedService get() {
        return provideService(this.module);
    }
}
