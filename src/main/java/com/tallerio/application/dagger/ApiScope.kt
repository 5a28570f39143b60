/*
 * Qualifier separating same-type Dagger bindings by ApiType: Main or Location.
 */
package com.tallerio.application.dagger

import javax.inject.Qualifier

@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiScope(val value: ApiType) {
    enum class ApiType {
        Main,
        Location
    }
}
