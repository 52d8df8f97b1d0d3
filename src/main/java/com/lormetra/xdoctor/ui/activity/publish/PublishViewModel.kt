/*
 * Backs the publish screen. Each public method starts one request through launch and builds a
 * string parameter map from its arguments and the signed-in user held by UserInfoManager. It then
 * calls PublishRepository and posts the response into one of the LiveData fields that an observer
 * watches. Images are compressed with BitmapUtil and uploaded before the article map is sent, so
 * the server receives one comma-separated string of image urls under "img". Every failure block
 * writes the error to articleListFail, whatever the request was.
 */
package com.lormetra.xdoctor.ui.activity.publish

import android.net.Uri
import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.lormetra.xdoctor.base.App
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.base.net.exception.ApiException
import com.lormetra.xdoctor.bean.response.ArticleItemBean
import com.lormetra.xdoctor.bean.response.DraftEditBean
import com.lormetra.xdoctor.bean.response.FilesBean
import com.lormetra.xdoctor.bean.response.PublishBean
import com.lormetra.xdoctor.bean.response.UploadFileBean
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.constant.UserType
import com.lormetra.xdoctor.utils.BitmapUtil
import com.lormetra.xdoctor.utils.GetPathFromUri
import java.io.File

/**
 * The LiveData fields are vars, so replacing one after an observer has attached leaves that
 * observer on the old instance.
 */
class PublishViewModel(private val repository: PublishRepository): BaseViewModel() {
    var fileData = MutableLiveData<UploadFileBean>()
    var filesData = MutableLiveData<FilesBean>()
    /**
     * Shared error sink for every request in this class, not only for article lists.
     */
    var articleListFail = MutableLiveData<ApiException>()
    var publishData = MutableLiveData<PublishBean>()
    var editData = MutableLiveData<DraftEditBean>()
    /**
     * Set true after updateDraft saves a draft and false when updateDraft fails; no other method
     * here writes it.
     */
    var  isEdit = MutableLiveData<Boolean>()
    /**
     * Receives publishArticle's response when isDraft is true; publishData gets it otherwise.
     */
    var draftPublishData = MutableLiveData<PublishBean>()
    var draftsData = MutableLiveData<List<ArticleItemBean>>()

    fun updateImage(path: String) {
        launch(
            {
                // The image is compressed to a new path first, and that file is what gets
                // uploaded.
                fileData.value = repository.updateFile(File(BitmapUtil.compressImage(path)))
            },
            {
                articleListFail.value = it
            }
        )
    }

    fun updateImages(paths: List<String>) {
        launch(
            {
                // All images go up in one updateFiles call, and its whole bean lands in filesData.
                val list = paths.map { File(BitmapUtil.compressImage(it)) }
                filesData.value = repository.updateFiles(list)
            },
            {
                articleListFail.value = it
            }
        )
    }

    fun publishArticle(paths: List<String>,
        title: String,
        content: String,
        mainSymptoms: String?,
        isAnonymous: Boolean,
                       rich:String?,
        isDraft: Boolean ) {
        launch(
            {
                val map = ArrayMap<String, String?>()
                val manager = UserInfoManager.getInstance()
                map["userId"] = manager.user_id
                // Doctors and other users are told apart only by UserInfoManager.isDoctor, and
                // every map built here repeats the same choice.
                map["userType"] = if (UserInfoManager.isDoctor) UserType.DOCTOR.typeStr else UserType.USER.typeStr
                val list = paths.map { File(BitmapUtil.compressImage(it)) }
                // The upload runs first in the same launch block, so if it throws, the article
                // request is never sent.
                val imgStrings = repository.updateFiles(list).urls
                // The urls string may end in a comma, which is cut off, so "a.jpg,b.jpg," becomes
                // "a.jpg,b.jpg".
                if (imgStrings.endsWith(',')) {
                    map.put("img", imgStrings.substring(0, imgStrings.length - 1))
                } else {
                    map.put("img", imgStrings)
                }
                map["title"] = title
                // The rich text goes under "content", while the plain content argument goes under
                // "simpleDescribe".
                map["content"] = rich
                map["mainSymptoms"] = mainSymptoms
                map["simpleDescribe"] = content
                if (!UserInfoManager.isDoctor) {
                    // Flags use "1" for yes and "2" for no; doctors send no isAnonymous key at
                    // all.
                    map["isAnonymous"] = if (isAnonymous) "1" else "2"
                }
                map["isDraft"] = if (isDraft) "1" else "2"
                (if (isDraft) draftPublishData else publishData).value = repository.publishArticle(map)
            },
            {
                articleListFail.value = it
            }
        )
    }

    // The signed-in user's drafts, asked for as ShareViewModel asks for shares.
    fun loadDrafts() {
        launch(
            {
                val map = ArrayMap<String, String>()
                map["userId"] = UserInfoManager.getInstance().user_id
                map["userType"] = if (UserInfoManager.isDoctor) UserType.DOCTOR.typeStr else UserType.USER.typeStr
                // isDraft "1" asks for drafts only, and only the articleList of the response is
                // kept.
                map["isDraft"] = "1"
                draftsData.value = repository.loadDrafts(map).articleList
            },
            {
                articleListFail.value = it
            }
        )
    }

    fun loadDraftInfo(articleId: String?) {
        launch(
            {
                // Only the article id and user id are sent, with no userType; the key is
                // "articleId" here but "id" in draftPublish and updateDraft.
                val map = androidx.collection.ArrayMap<String, String?>()
                map["articleId"] = articleId
                val manager = UserInfoManager.getInstance()
                map["userId"] = manager.user_id
                editData.value = repository.loadDraftInfo(map)
            },
            {
                articleListFail.value = it
            }
        )
    }

    fun draftPublish(articleId: String?) {
        launch(
            {
                val map = ArrayMap<String, String?>()
                map["id"] = articleId
                val manager = UserInfoManager.getInstance()
                map["userId"] = manager.user_id
                val userType = if (UserInfoManager.isDoctor) UserType.DOCTOR.typeStr else UserType.USER.typeStr
                map["userType"] = userType
                // A published draft reports through publishData, the same as a direct publish, not
                // through draftPublishData.
                publishData.value = repository.draftPublish(map)
            },
            {
                articleListFail.value = it
            }
        )
    }

    fun updateDraft(
        id: String?,
        paths: List<String>,
        title: String,
        content: String,
        mainSymptoms: String?,
        isAnonymous: Boolean,
        rich: String?,
        isDraft: Boolean
    ) {
        launch(
            {
                val map = ArrayMap<String, String?>()
                map["id"] = id
                val userType = if (UserInfoManager.isDoctor) UserType.DOCTOR.typeStr else UserType.USER.typeStr
                map["userType"] = userType
               // Paths beginning with http are already on the server and are kept as urls;
               // everything else is taken as a Uri string, resolved to a file path, compressed and
               // uploaded.
               val realPostfix= paths.filter {
                    it.startsWith("https") || it.startsWith("http")
                }//远程地址
                val simpleKey = realPostfix.joinToString(",")
                // minus drops every element equal to a remote url, so only the non-http paths are
                // resolved and uploaded.
                val commit = paths
                    .minus(realPostfix)
                    .map { GetPathFromUri.getInstance().getPath(App.appContext, Uri.parse(it)) }
                    .map { File(BitmapUtil.compressImage(it)) }
                // With no local images the upload is skipped and imgStrings stays empty.
                val imgStrings =if(commit.isEmpty()) "" else repository.updateFiles(commit).urls
                // existing and newly uploaded urls are joined with a comma
                val separator = if (simpleKey.isNotEmpty() && imgStrings.isNotEmpty()) "," else ""
                if (imgStrings.endsWith(',')) {
                    map.put("img", simpleKey + separator +imgStrings.substring(0, imgStrings.length - 1))
                } else {
                    map.put("img", simpleKey + separator +imgStrings)
                }
                map["title"] = title
                map["content"] = rich
                map["mainSymptoms"] = mainSymptoms
                map["simpleDescribe"] = content
                if (!UserInfoManager.isDoctor) {
                    map["isAnonymous"] = if (isAnonymous) "1" else "2"
                }
                map["isDraft"] = if (isDraft) "1" else "2"
                repository.updateDraft(map)
                //发布时异常数据全部抛出 处理；这里可不处理结果
                if (isDraft) isEdit.value=true else publishData.value = PublishBean(id.orEmpty())
            },
            {
                articleListFail.value = it
                isEdit.value=false
            }
        )
    }
}
