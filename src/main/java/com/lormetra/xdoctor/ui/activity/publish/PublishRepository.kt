package com.lormetra.xdoctor.ui.activity.publish

import com.lormetra.xdoctor.apis.Apis
import com.lormetra.xdoctor.base.net.BaseRepository
import com.lormetra.xdoctor.base.net.RetrofitManager
import com.lormetra.xdoctor.bean.response.DraftEditBean
import com.lormetra.xdoctor.bean.response.FilesBean
import com.lormetra.xdoctor.bean.response.PublishBean
import com.lormetra.xdoctor.bean.response.UploadFileBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class PublishRepository : BaseRepository() {

    suspend fun updateFile(file: File): UploadFileBean = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).updateFile(part("file", file)))
    }

    suspend fun updateFiles(files: List<File>): FilesBean = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).updateFiles(files.map { part("files", it) }))
    }

    suspend fun publishArticle(map: Map<String, String?>): PublishBean = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).publishArticle(map))
    }

    suspend fun loadDraftInfo(map: Map<String, String?>): DraftEditBean = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).loadDraftInfo(map))
    }

    suspend fun draftPublish(map: Map<String, String?>): PublishBean = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).draftPublish(map))
    }

    suspend fun updateDraft(map: Map<String, String?>): Any? = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).updateDraft(map))
    }

    private fun part(name: String, file: File) =
        MultipartBody.Part.createFormData(name, file.name, RequestBody.create(MediaType.parse("image/jpeg"), file))
}
