// Replacement for RxLife (com.rxjava.rxlife is not served): ties a request to a screen's lifecycle.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.ObservableConverter;

public class RxLife {

    public static <T> ObservableConverter<T, ObservableLife<T>> as(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner);
    }
}
