package com.tallerio.application.dagger

import com.cyvodex.ad.Scope

@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiScope(val value: ApiType) {
    enum class ApiType {
        Main,
        Location
    }
}
