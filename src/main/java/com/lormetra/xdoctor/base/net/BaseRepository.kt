package com.lormetra.xdoctor.base.net

import com.lormetra.xdoctor.apis.Apis
import com.lormetra.xdoctor.base.net.exception.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call

open class BaseRepository {

    /**
     * Runs the call on the caller's thread and unwraps the envelope; any other code than 200
     * becomes an ApiException.
     */
    fun <T> await(call: Call<BaseResponse<T>>): T {
        val response = call.execute()
        val body = response.body() ?: throw ApiException(response.code(), response.message())
        if (body.code != 200) {
            throw ApiException(body.code, body.msg ?: "")
        }
        return body.data
    }

    /** [await]s the Apis call on the IO dispatcher. */
    protected suspend fun <T> api(call: (Apis) -> Call<BaseResponse<T>>): T =
        withContext(Dispatchers.IO) { await(call(RetrofitManager.create(Apis::class.java))) }
}
