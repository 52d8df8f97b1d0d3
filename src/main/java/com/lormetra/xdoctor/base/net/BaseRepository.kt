package com.lormetra.xdoctor.base.net

import com.lormetra.xdoctor.base.net.exception.ApiException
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
}
