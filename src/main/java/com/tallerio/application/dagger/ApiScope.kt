package com.tallerio.application.dagger

import javax.inject.Scope

@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiScope(val value: ApiType) {
    enum class ApiType {
        Main,
        Location
    }
}
