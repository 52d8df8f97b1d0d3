/*
 * Creates view models whose single constructor argument is a repository, through a
 * ViewModelProvider factory tied to the owner's store.
 */
package com.lormetra.xdoctor.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass

/**
 * Builds the view model with a new repository handed to its one-argument constructor.
 */
fun <VM : ViewModel, R : Any> ViewModelStoreOwner.initViewModel(vmcls: KClass<VM>, repositorycls: KClass<R>): VM {
    return ViewModelProvider(this, object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Needs a public VM constructor that takes exactly the repository class, and a public
            // no-argument repository constructor; otherwise reflection throws. The factory runs
            // only when the store holds no instance of vmcls yet.
            return modelClass.getConstructor(repositorycls.java).newInstance(repositorycls.java.newInstance())
        }
    }).get(vmcls.java)
}

/**
 * Both functions would compile to initViewModel(ViewModelStoreOwner, KClass, KClass) on the same
 * file class, so this one gets a different JVM name.
 */
@JvmName("initViewModelOf")
fun <VM : ViewModel, R : Any> initViewModel(owner: ViewModelStoreOwner, vmcls: KClass<VM>, repositorycls: KClass<R>): VM =
    owner.initViewModel(vmcls, repositorycls)
