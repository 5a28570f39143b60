/*
 * Builds the in-app message display component: the Builder collects an AdsSdkModule, an optional
 * RequestManagerModule and the ComponentDependencies, and build returns a ComponentImpl that wires
 * its providers once in its constructor. Values coming from ComponentDependencies are fetched
 * through small provider classes that reject null, while the scheduler, request manager, image
 * loader, animator and display providers are wrapped with ScopedProvider.of. display() and
 * imageLoader() are the only entry points and just read those providers.
 */
package com.cyvodex.ad;

import android.app.Application;

import com.google.firebase.inappmessaging.display.internal.FiamAnimator;

import java.util.Map;

@ScopeMetadataAlt
public final class DaggerInAppMessagingComponent {
   private DaggerInAppMessagingComponent() {}

   public static DaggerInAppMessagingComponent.Builder builder() {
      return new DaggerInAppMessagingComponent.Builder();
   }

   public static final class Builder {
      private ComponentDependencies dependencies;
      private AdsSdkModule appModule;
      private RequestManagerModule inAppModule;

      /**
       * The app module and dependencies are required and fail the builder check if unset, while a
       * missing request manager module is replaced by a default instance.
       */
      public InAppMessagingComponent build() {
         DaggerPreconditions.checkBuilderRequirement(this.appModule, AdsSdkModule.class);
         if (this.inAppModule == null) {
            this.inAppModule = new RequestManagerModule();
         }

         DaggerPreconditions.checkBuilderRequirement(this.dependencies, ComponentDependencies.class);
         return new DaggerInAppMessagingComponent.ComponentImpl(this.appModule, this.inAppModule, this.dependencies);
      }

      public Builder setInAppModule(RequestManagerModule inAppModule) {
         // Each setter rejects null right away through checkNotNull, so a null can only reach
         // build when the setter was never called.
         this.inAppModule = DaggerPreconditions.checkNotNull(inAppModule);
         return this;
      }

      public Builder setAppModule(AdsSdkModule appModule) {
         this.appModule = DaggerPreconditions.checkNotNull(appModule);
         return this;
      }

      public Builder setDependencies(ComponentDependencies dependencies) {
         this.dependencies = DaggerPreconditions.checkNotNull(dependencies);
         return this;
      }

      private Builder() {}
   }

   private static final class ComponentImpl implements InAppMessagingComponent {
      private DaggerProvider<AdsSdkManager> schedulerProvider;
      private final DaggerInAppMessagingComponent.ComponentImpl self;
      private DaggerProvider<DisplayConfig> configProvider;
      private DaggerProvider<com.bumptech.glide.h> requestManagerProvider;
      private DaggerProvider<Map<String, DaggerProvider<ScreenSize>>> mapProvider;
      private DaggerProvider<FiamAnimator> animatorProvider;
      private DaggerProvider<ImageLoader> inAppMessagingProvider;
      private DaggerProvider<com.google.firebase.inappmessaging.display.a> displayProvider;
      private DaggerProvider<Application> applicationProvider;
      private DaggerProvider<DisplayAnalytics> analyticsProvider;

      /**
       * Order matters: the application provider must exist before the request manager factory
       * captures it, the request manager before the image loader, and all of them before
       * displayProvider receives them; moving the image loader line above the request manager line
       * would pass a null provider into ImageLoaderFactory.create.
       */
      private void initialize(AdsSdkModule appModule, RequestManagerModule inAppModule, ComponentDependencies dependencies) {
         this.schedulerProvider = ScopedProvider.of(AdsSdkModuleFactory.create(appModule));
         this.mapProvider = new DaggerInAppMessagingComponent.ComponentImpl.MapProvider(dependencies);
         this.applicationProvider = new DaggerInAppMessagingComponent.ComponentImpl.ApplicationProvider(dependencies);
         this.requestManagerProvider = ScopedProvider.of(RequestManagerModuleFactory.create(inAppModule, this.applicationProvider));
         this.inAppMessagingProvider = ScopedProvider.of(ImageLoaderFactory.create(this.requestManagerProvider));
         this.configProvider = new DaggerInAppMessagingComponent.ComponentImpl.ConfigProvider(dependencies);
         this.analyticsProvider = new DaggerInAppMessagingComponent.ComponentImpl.AnalyticsProvider(dependencies);
         this.animatorProvider = ScopedProvider.of(com.google.firebase.inappmessaging.display.internal.a.a());
         // The display depends on every other provider built above plus two TimerFactory.create()
         // results.
         this.displayProvider = ScopedProvider.of(com.google.firebase.inappmessaging.display.b.a(this.schedulerProvider, this.mapProvider, this.inAppMessagingProvider, TimerFactory.create(), TimerFactory.create(), this.configProvider, this.applicationProvider, this.analyticsProvider, this.animatorProvider));
      }

      @Override
      public com.google.firebase.inappmessaging.display.a display() {
         return this.displayProvider.get();
      }

      @Override
      public ImageLoader imageLoader() {
         return this.inAppMessagingProvider.get();
      }

      private ComponentImpl(AdsSdkModule appModule, RequestManagerModule inAppModule, ComponentDependencies dependencies) {
         // initialize runs inside the constructor, so every provider is set by the time the
         // constructor returns and display() or imageLoader() can be called.
         this.self = this;
         this.initialize(appModule, inAppModule, dependencies);
      }

      /**
       * Each nested provider asks ComponentDependencies again on every get and turns a null result
       * into a failure through checkNotNullFromComponent, so a missing dependency surfaces when
       * first requested rather than at build time.
       */
      private static final class AnalyticsProvider implements DaggerProvider<DisplayAnalytics> {
         private final ComponentDependencies dependencies;

         AnalyticsProvider(ComponentDependencies dependencies) {
            this.dependencies = dependencies;
         }

         @Override
         public DisplayAnalytics get() {
            return DaggerPreconditions.checkNotNullFromComponent(this.dependencies.analytics());
         }
      }

      private static final class ApplicationProvider implements DaggerProvider<Application> {
         private final ComponentDependencies dependencies;

         ApplicationProvider(ComponentDependencies dependencies) {
            this.dependencies = dependencies;
         }

         @Override
         public Application get() {
            return DaggerPreconditions.checkNotNullFromComponent(this.dependencies.application());
         }
      }

      private static final class ConfigProvider implements DaggerProvider<DisplayConfig> {
         private final ComponentDependencies dependencies;

         ConfigProvider(ComponentDependencies dependencies) {
            this.dependencies = dependencies;
         }

         @Override
         public DisplayConfig get() {
            return DaggerPreconditions.checkNotNullFromComponent(this.dependencies.displayConfig());
         }
      }

      /**
       * Returns the dependency's map of screen-size providers keyed by string; the map is read on
       * each get, not captured at construction.
       */
      private static final class MapProvider implements DaggerProvider<Map<String, DaggerProvider<ScreenSize>>> {
         private final ComponentDependencies dependencies;

         MapProvider(ComponentDependencies dependencies) {
            this.dependencies = dependencies;
         }

         @Override
         public Map<String, DaggerProvider<ScreenSize>> get() {
            return DaggerPreconditions.checkNotNullFromComponent(this.dependencies.screenSizes());
         }
      }
   }
}
