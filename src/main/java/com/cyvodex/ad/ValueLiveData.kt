package com.cyvodex.ad

import androidx.lifecycle.LiveData

/** LiveData that holds one fixed value from the start. */
class ValueLiveData<T>(value: T) : LiveData<T>(value)
