/*
 * Publishing and draft requests through the base api wrapper; image uploads become multipart
 * parts, the rest pass string maps.
 */
package com.lormetra.xdoctor.ui.activity.publish

import com.lormetra.xdoctor.base.net.BaseRepository
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class PublishRepository : BaseRepository() {

    suspend fun updateFile(file: File) = api { it.updateFile(part("file", file)) }

    /**
     * Every file goes under the same part name "files".
     */
    suspend fun updateFiles(files: List<File>) = api { it.updateFiles(files.map { f -> part("files", f) }) }

    suspend fun publishArticle(map: Map<String, String?>) = api { it.publishArticle(map) }

    /**
     * Drafts are listed through the selMyArticle call.
     */
    suspend fun loadDrafts(map: Map<String, String>) = api { it.selMyArticle(map) }

    suspend fun loadDraftInfo(map: Map<String, String?>) = api { it.loadDraftInfo(map) }

    suspend fun draftPublish(map: Map<String, String?>) = api { it.draftPublish(map) }

    suspend fun updateDraft(map: Map<String, String?>) = api { it.updateDraft(map) }

    /**
     * Every part is labeled image/jpeg with the file's own name, whatever the file holds.
     */
    private fun part(name: String, file: File) =
        MultipartBody.Part.createFormData(name, file.name, RequestBody.create(MediaType.parse("image/jpeg"), file))
}
