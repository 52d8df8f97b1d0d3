/*
 * Gives every screen's view model one way to run backend work. launch starts the block in
 * viewModelScope, so the work is cancelled when the view model is cleared, and it turns any
 * failure into the error callback instead of a crash.
 */
package com.lormetra.xdoctor.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lormetra.xdoctor.base.net.exception.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

    /**
     * Runs block on the main thread; any failure reaches error as an ApiException.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit, error: (ApiException) -> Unit): Job {
        return viewModelScope.launch {
            try {
                block()
            } catch (e: ApiException) {
                error(e)
            } catch (e: Exception) {
                // Other exceptions get code -1 and their message, or toString() when the message
                // is null.
                error(ApiException(-1, e.message ?: e.toString()))
            }
        }
    }
}
