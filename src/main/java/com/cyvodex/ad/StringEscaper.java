/*
 * Subclasses implement escape; getFunction returns the same stored object on each call, built from
 * a method reference to escape.
 */
package com.cyvodex.ad;

@DoNotMock("Use Escapers.nullEscaper() or another methods from the *Escapers classes")
@Beta
@GwtCompatible
public abstract class StringEscaper {

   private final com.google.common.base.m<String, String> function = this::escape;


   protected StringEscaper() {}

   public abstract String escape(String string);

   public final com.google.common.base.m<String, String> getFunction() {
      return this.function;
   }
}
