package com.tallerio.application.api.model

data class AddressComponent(
    val longName: String,
    val short_name: String,
    val types: List<String>)
