/*
 * One process-wide event bus built on a PublishProcessor, serialized so posts from several threads
 * reach subscribers one at a time. Subscribers only receive events posted after they subscribe.
 */
package com.lormetra.xdoctor.utils

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor

/**
 * An event bus: post delivers to the subscribers of that event's class.
 */
class RxBus private constructor() {

    private val bus = PublishProcessor.create<Any>().toSerialized()

    fun post(event: Any) = bus.onNext(event)

    /**
     * Delivers events that are instances of the given class, including instances of its
     * subclasses.
     */
    fun <T> toFlowable(eventType: Class<T>): Flowable<T> = bus.ofType(eventType)

    fun unregister(disposable: Disposable?) {
        // Accepts null or already disposed subscriptions.
        if (disposable != null && !disposable.isDisposed) disposable.dispose()
    }

    companion object {
        private val instance = RxBus()

        @JvmStatic
        fun getInstance() = instance
    }
}
