/*
 * Marker class whose annotation names the builder class for Hilt's service component.
 */
package com.cyvodex.ad;

@DefineComponentClasses(builder = "dagger.hilt.android.internal.builders.ServiceComponentBuilder")
public class ServiceComponentBuilderHolder {
}
