/*
 * Builds the screen for writing a post, either a doctor's shared case or a user's help request,
 * and sends it as a draft or a publication, new or edited. initView sets the layout by role,
 * initLoad asks the view model for drafts or for one draft, and initData's observers put the
 * results on screen. Text watchers, onActivityResult and the editData observer write the shared
 * length counters and the symptoms and rich strings, then call isPublish. isPublish recomputes the
 * flag that both submit buttons check before they call the view model.
 */
package com.lormetra.xdoctor.ui.activity.publish

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ScreenUtils
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.initViewModel
import com.lormetra.xdoctor.base.activity.BaseActivity
import com.lormetra.xdoctor.constant.Constant
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.ui.activity.login.select.UserSelectActivity
import com.lormetra.xdoctor.ui.activity.luck.LuckActivity
import com.lormetra.xdoctor.ui.adapter.DraftAdapter
import com.lormetra.xdoctor.ui.adapter.image.ImageAdapter
import com.lormetra.xdoctor.utils.GetPathFromUri
import com.lormetra.xdoctor.utils.PicturePickerUtils
import com.lormetra.xdoctor.utils.ResUtils
import com.lormetra.xdoctor.utils.StatusBarUtil
import com.lormetra.xdoctor.utils.Toast
import com.lormetra.xdoctor.utils.dsl.registerTextWatcher
import com.lormetra.xdoctor.widget.picker.Picker
import com.lormetra.xdoctor.widget.picker.engine.GlideEngine
import com.tbruyelle.rxpermissions2.RxPermissions

@Route(path = "/home/PublishActivity")
class PublishActivity: BaseActivity() {

    /**
     * Cached result of the last isPublish() run; it is not recomputed on click, so every change to
     * a counter or the image list must call isPublish().
     */
    private var isPublish = false

    /**
     * Field lengths as last recorded; symptomsNum counts the doctor's typed keyword and keyNum the
     * selected symptom text of other users, and isPublish checks only the one for the current
     * role.
     */
    internal var symptomsNum = 0
    internal var titleNum = 0
    internal var contentNum = 0
    private var keyNum = 0
    private var richNum = 0

    /**
     * Nullable because they are filled from Intent.getStringExtra, which returns null when the
     * extra is absent.
     */
    private var symptoms: String? = ""
    private var rich: String? = ""

    private val mViewModel: PublishViewModel by lazy { initViewModel(PublishViewModel::class, PublishRepository::class) }

    private val mAdapter: DraftAdapter by lazy { DraftAdapter() }

    private val mImageAdapter: ImageAdapter by lazy { ImageAdapter() }

    @JvmField var articleId: String = ""

    @JvmField var isEdit: Boolean = false

    private val mPermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE)

    companion object {
        @JvmStatic
        fun start() {
            // The path must match the @Route value above; the second overload adds the extras that
            // the injector reads back.
            ARouter.getInstance().build("/home/PublishActivity").navigation()
        }

        @JvmStatic
        fun start(articleId: String, isEdit: Boolean) {
            ARouter.getInstance().build("/home/PublishActivity").withString("articleId", articleId).withBoolean("isEdit", isEdit).navigation()
        }
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_publish
    }

    override fun initView() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
        StatusBarUtil.StatusBarLightMode(this)
        // Doctors get a typed keyword field with its counter, while other users get the anonymous
        // checkbox and a symptom picker.
        findViewById<TextView>(R.id.tv_page_title2).text = ResUtils.getString(if (UserInfoManager.isDoctor) R.string.publish_share else R.string.need_help)
        findViewById<EditText>(R.id.et_symptoms).hint = if (UserInfoManager.isDoctor) "请输入关键词..." else "请输入主要症状...."
        findViewById<TextView>(R.id.tv_title_right).text = ResUtils.getString(R.string.publish)
        // The publish button starts with the inactive look; isPublish switches it once the
        // required fields are filled.
        findViewById<TextView>(R.id.tv_title_right).background = ResUtils.getDrawable(R.drawable.shape_r12_u)
        findViewById<TextView>(R.id.tv_title_right).setTextColor(ResUtils.getColor(R.color.hint_color))
        // The draft list stays hidden until draftsData delivers a non-empty list.
        findViewById<ConstraintLayout>(R.id.cl_draft_list).visibility = View.GONE

        findViewById<CheckBox>(R.id.cb_anonymous).visibility = if (UserInfoManager.isDoctor) View.GONE else View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_symptoms).visibility = if (UserInfoManager.isDoctor) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_select_symptoms).visibility = if (UserInfoManager.isDoctor) View.GONE else View.VISIBLE

        initUpdateImage()
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        mAdapter.bindToRecyclerView(findViewById(R.id.rv))
    }

    /**
     * Edit mode loads an existing draft, and the result arrives through editData. A new post asks
     * for the user's drafts, which arrive through draftsData.
     */
    override fun initLoad() {
        if (isEdit) {
            mViewModel.loadDraftInfo(articleId)
        } else {
            mViewModel.loadDrafts()
        }
    }

    override fun initData() {
        mViewModel.publishData.observe(this, Observer {
            hideLoading()
            // A returned articleId opens LuckActivity without finishing this screen; an empty one
            // just closes it.
            if(it.articleId.isNotEmpty()) {
                LuckActivity.start(it.articleId)
            } else {
                finish()
            }
        })
        mViewModel.draftsData.observe(this, Observer {
            mAdapter.setNewData(it)
            findViewById<ConstraintLayout>(R.id.cl_draft_list).visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
        })
        mViewModel.articleListFail.observe(this, Observer {
            hideLoading()
            Toast.showShort(it.msg)
        })
        // Restores a draft into the form; setText on the title and text fields also fires their
        // watchers, which is how contentNum gets set here.
        mViewModel.editData.observe(this, Observer {
            articleId = it.articleId
            findViewById<EditText>(R.id.et_title).setText(it.title)
            titleNum = it.title.length
            findViewById<TextView>(R.id.tv_plush_title_num).text = "${it.title.length}/20"

            val list: MutableList<Uri> = mutableListOf()
            // The stored images are one comma-joined string: "a,b," splits into ["a", "b", ""],
            // the empty part is dropped, and two URIs remain.
            if (it.img.contains(",")) {
                list.addAll(it.img.split(",").filter { it.isNotEmpty() }.map { Uri.parse(it) })
            } else {
                list.add(Uri.parse(it.img))
            }
            mImageAdapter.setDataSet(list)

            findViewById<EditText>(R.id.et_text).setText(it.simpleDescribe)
            findViewById<TextView>(R.id.tv_text_num).text = "${it.simpleDescribe.length}/20"
            if (UserInfoManager.isDoctor) {
                findViewById<EditText>(R.id.et_symptoms).setText(it.mainSymptoms)
                findViewById<TextView>(R.id.tv_plush_symptoms_num).text = "${it.mainSymptoms.length}/20"
                symptomsNum = it.mainSymptoms.length
            } else {
                findViewById<CheckBox>(R.id.cb_anonymous).isChecked = it.isAnonymous == "1"
                symptoms = it.mainSymptoms
                findViewById<TextView>(R.id.tv_select_symptoms).text = symptoms
                findViewById<TextView>(R.id.tv_select_symptoms).setTextColor(ResUtils.getColor(R.color.text_color))
                // Non-doctors count the chosen symptom text in keyNum, and symptomsNum stays
                // unused for them.
                keyNum = if (!TextUtils.isEmpty(it.mainSymptoms)) it.mainSymptoms.length else 0
            }
            rich = it.content
            // rich has no on-screen field, so its length must be copied into richNum or isPublish
            // would treat the body as empty.
            richNum = it.content.length
            isPublish()
        })
        mViewModel.isEdit.observe(this, Observer {
            hideLoading()
            if (it) {
                Toast.showShort("修改成功")
            }
        })
        // A draft saved from a new post finishes the screen and then shows a toast.
        mViewModel.draftPublishData.observe(this, Observer {
            hideLoading()
            finish()
            Toast.showShort("已存入草稿箱")
        })
    }

    override fun initListener() {
        // Title length is stored directly, while the other two fields go through listeners that
        // ignore lengths above 20.
        findViewById<EditText>(R.id.et_symptoms).addTextChangedListener(registerTextWatcher { afterTextChanged(SymptomsLengthListener(this@PublishActivity)) })
        findViewById<EditText>(R.id.et_title).addTextChangedListener(registerTextWatcher { afterTextChanged { titleNum = it.toString().length; isPublish() } })
        findViewById<EditText>(R.id.et_text).addTextChangedListener(registerTextWatcher { afterTextChanged(ContentLengthListener(this@PublishActivity)) })

        findViewById<ImageView>(R.id.iv_back2).setOnClickListener { finish() }

        findViewById<TextView>(R.id.tv_draft).setOnClickListener {
            // Same data as the publish button, but the last argument is true so the server keeps
            // it as a draft.
            if(isPublish) {
                showLoading()
                if(isEdit) {
                    // Edit mode sends the image URIs as strings, while a new post converts each
                    // URI to a file path first.
                    mViewModel.updateDraft(articleId, mImageAdapter.dataSet.map { it.toString() }, findViewById<EditText>(R.id.et_title).text.toString(),
                            findViewById<EditText>(R.id.et_text).text.toString(), if(UserInfoManager.isDoctor) findViewById<EditText>(R.id.et_symptoms).text.toString() else symptoms,
                            findViewById<CheckBox>(R.id.cb_anonymous).isChecked, rich ,true)
                } else {
                    val list = mutableListOf<String>()
                    mImageAdapter.dataSet.forEach {  list.add(GetPathFromUri.getInstance().getPath(this, it))  }
                    mViewModel.publishArticle(list, findViewById<EditText>(R.id.et_title).text.toString(), findViewById<EditText>(R.id.et_text).text.toString(),
                            if(UserInfoManager.isDoctor) findViewById<EditText>(R.id.et_symptoms).text.toString() else symptoms,
                            findViewById<CheckBox>(R.id.cb_anonymous).isChecked, rich, true)
                }
            } else {
                Toast.showShort("请完善草稿内容")
            }
        }

        // Opens the chosen draft in a new instance in edit mode and closes this one; a null
        // articleId throws here.
        mAdapter.setOnItemClickListener { _, _, position ->
            start(mAdapter.data[position].articleId!!, true)
            finish()
        }

        findViewById<ImageView>(R.id.iv_close).setOnClickListener { findViewById<ConstraintLayout>(R.id.cl_draft_list).visibility = View.GONE }

        findViewById<TextView>(R.id.tv_title_right).setOnClickListener {
            if (isPublish) {
                showLoading()
                // An edited draft is updated with the values on screen and the draft flag false. New
                // articles are sent in full with the draft flag false.
                if(isEdit) {
                    mViewModel.updateDraft(articleId, mImageAdapter.dataSet.map { it.toString() }, findViewById<EditText>(R.id.et_title).text.toString(),
                            findViewById<EditText>(R.id.et_text).text.toString(), if(UserInfoManager.isDoctor) findViewById<EditText>(R.id.et_symptoms).text.toString() else symptoms,
                            findViewById<CheckBox>(R.id.cb_anonymous).isChecked, rich, false)
                } else {
                    val list = mutableListOf<String>()
                    mImageAdapter.dataSet.forEach {  list.add(GetPathFromUri.getInstance().getPath(this, it))  }
                    mViewModel.publishArticle(list, findViewById<EditText>(R.id.et_title).text.toString(), findViewById<EditText>(R.id.et_text).text.toString(),
                            if(UserInfoManager.isDoctor) findViewById<EditText>(R.id.et_symptoms).text.toString() else symptoms,
                            findViewById<CheckBox>(R.id.cb_anonymous).isChecked, rich, false)
                }
            } else {
                Toast.showShort("请完善发布内容")
            }
        }

        // Removing an image can drop the count to zero, so the publish state is rechecked.
        mImageAdapter.setRemoveClickListener { isPublish() }

        // The body comes back under REQUEST_EDITRICH with extra "rich". Edit mode passes the
        // current body in.
        findViewById<TextView>(R.id.tv_edit_text).setOnClickListener {
            if(isEdit) {
                EditRichActivity.start(this@PublishActivity, Constant.REQUEST_EDITRICH, rich)
            } else {
                EditRichActivity.start(this@PublishActivity, Constant.REQUEST_EDITRICH)
            }
        }

        // onActivityResult reads the selection from REQUEST_USER_HELP, extra "selectKey".
        findViewById<TextView>(R.id.tv_select_symptoms).setOnClickListener {
            UserSelectActivity.start(this@PublishActivity)
        }
    }

    private fun initUpdateImage() {
        findViewById<RecyclerView>(R.id.rcv_images).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rcv_images).layoutManager = GridLayoutManager(this, 3)
        mImageAdapter.setMaxImageCount(ImageAdapter.MAX_IMAGE_COUNT)
        // Cell width for three columns: with a 1080 px screen and the two dimensions at 60 and 72
        // px, (1080 − 120 − 144) / 3 = 272 px, used for both sides.
        val dw = (ScreenUtils.getScreenWidth() - (ResUtils.getDimenPixelSize(R.dimen.dp_20) * 2) - (ResUtils.getDimenPixelSize(R.dimen.dp_24) * 2)) / 3
        mImageAdapter.scaleType = ImageView.ScaleType.CENTER_CROP
        mImageAdapter.setItemSize(dw, dw)
        findViewById<RecyclerView>(R.id.rcv_images).adapter = mImageAdapter
        mImageAdapter.setMaxImageCount(3)
        mImageAdapter.setAddOnClickListener {
            // Free slots up to three; with three images the add button does nothing, and with one
            // the picker allows two.
            val count = 3 - mImageAdapter.imageCount
            if (count != 0) {
                pickPhoto(count)
            }
        }
    }

    private fun pickPhoto(count: Int) {
        val rxPermissions = RxPermissions(this)
        // RxPermissions emits true only if all three permissions are granted, so any refusal shows
        // the camera-permission toast.
        rxPermissions
                .request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                )
                .subscribe {
                    if (it) {
                        // The picker returns under REQUEST_CHOOSE_PICTURES, and onActivityResult
                        // adds its URIs to the adapter.
                        Picker.from(this)
                                .count(count)
                                .enableCamera(true)
                                .startCamera(false)
                                .setEngine(GlideEngine())
                                .forResult(Constant.REQUEST_CHOOSE_PICTURES)
                    } else {
                        Toast.showShort("请打开手机相机权限")
                    }
                }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            Constant.REQUEST_CHOOSE_PICTURES -> {
                if (resultCode == Activity.RESULT_OK) {
                    val uris = PicturePickerUtils.obtainResult(data)
                    for(uri in uris) {
                        // Picked URIs past ImageAdapter.MAX_IMAGE_COUNT are dropped, and the rest
                        // are added in order.
                        if (mImageAdapter.imageCount >= ImageAdapter.MAX_IMAGE_COUNT) {
                            break
                        }
                        mImageAdapter.add(uri)
                    }
                    mImageAdapter.notifyDataSetChanged()
                    isPublish()
                }
            }
            Constant.REQUEST_EDITRICH -> {
                if(resultCode == Activity.RESULT_OK) {
                    // A missing extra makes rich null, and richNum becomes 0, so the body counts
                    // as empty.
                    rich = data?.getStringExtra("rich")
                    richNum = if (!TextUtils.isEmpty(rich)) rich!!.length else 0
                    isPublish()
                }
            }
            Constant.REQUEST_USER_HELP -> {
                if(resultCode == Activity.RESULT_OK) {
                    // An empty or missing selection clears symptoms and keyNum but leaves the
                    // label showing the previous text.
                    symptoms = data?.getStringExtra("selectKey")
                    keyNum = if (!TextUtils.isEmpty(symptoms)) symptoms!!.length else 0
                    if(!TextUtils.isEmpty(symptoms)) {
                        findViewById<TextView>(R.id.tv_select_symptoms).text = symptoms!!
                        findViewById<TextView>(R.id.tv_select_symptoms).setTextColor(ResUtils.getColor(R.color.text_color))
                    }
                    isPublish()
                }
            }
        }
    }

    // Enables the publish button only when every required field is filled in
    fun isPublish() {
        // For example, a doctor with a 5-character title, a body, one image, a 4-character keyword
        // and 10 characters of text gets true; a non-doctor needs a selected symptom instead of
        // the keyword.
        isPublish = if(UserInfoManager.isDoctor) {
            titleNum in 1..20 && richNum > 0  && mImageAdapter.imageCount > 0  && symptomsNum in 1..20 && contentNum in 1..20
        } else {
            titleNum in 1..20 && richNum > 0  && keyNum > 0  && contentNum in 1..20 && mImageAdapter.imageCount > 0
        }
        // Only the button's look changes here; the click handlers read the isPublish field to
        // decide whether to submit.
        findViewById<TextView>(R.id.tv_title_right).background = ResUtils.getDrawable(if(isPublish) R.drawable.shape_r12 else R.drawable.shape_r12_u)
        findViewById<TextView>(R.id.tv_title_right).setTextColor(ResUtils.getColor(if(isPublish) R.color.white else R.color.hint_color))
    }

}
