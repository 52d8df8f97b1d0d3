/*
 * The profile tab. It loads the signed-in user's info on first load and again on each MineRefresh
 * event, then fills in the avatar, name, introduction and balance. The balance is kept so the
 * wallet screen can open with it. initListener wires each entry to its screen, shows the "my
 * users" entry only to doctors, and handles logout.
 */
package com.lormetra.xdoctor.ui.fragment.mine

import android.view.View
import androidx.lifecycle.Observer
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.fragment.SupportFragment
import com.lormetra.xdoctor.base.initViewModel
import com.lormetra.xdoctor.constant.Constant
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.ui.activity.login.login.LoginActivity
import com.lormetra.xdoctor.ui.activity.mine.advice.AdviceActivity
import com.lormetra.xdoctor.ui.activity.mine.badge.BadgeActivity
import com.lormetra.xdoctor.ui.activity.mine.collect.CollectActivity
import com.lormetra.xdoctor.ui.activity.mine.list.ListActivity
import com.lormetra.xdoctor.ui.activity.mine.safe.account.AccountSafeActivity
import com.lormetra.xdoctor.ui.activity.mine.share.ShareActivity
import com.lormetra.xdoctor.ui.activity.mine.wallet.WalletActivity
import com.lormetra.xdoctor.utils.RxBus
import com.lormetra.xdoctor.utils.Toast
import com.lormetra.xdoctor.utils.event.MineRefresh
import com.lormetra.xdoctor.utils.loader.GlideImageLoader
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment : SupportFragment() {

    // Shown to the wallet until the first user info arrives.
    private var balance = "0.00"
    private var mDisposable: Disposable? = null
    private val mViewModel: MineViewModel by lazy { initViewModel(MineViewModel::class, MineRepository::class) }

    override fun getContentLayout(): Int = R.layout.fragment_mine

    override fun initLoad() {
        mViewModel.getUserInfo()
    }

    override fun initData() {
        mViewModel.userData.observe(viewLifecycleOwner, Observer {
            // Kept for the wallet entry's click, which reads it when tapped.
            balance = it.balance
            GlideImageLoader.displayAvatarImage(requireContext(), it.head, iv_mine_avatar)
            tv_mine_name.text = it.nickName
            tv_mine_introduce.text = it.introduce
            tv_mine_balance.text = it.balance
        })
        mViewModel.failData.observe(viewLifecycleOwner, Observer { Toast.showShort(it.msg) })
    }

    override fun initListener() {
        // Read once when the listeners are set up, and shared by all three list entries.
        val userId = UserInfoManager.getInstance().user_id
        tv_wallet.setOnClickListener { WalletActivity.start(balance) }
        tv_my_share.setOnClickListener { ShareActivity.start() }
        tv_collect.setOnClickListener { CollectActivity.start() }
        tv_badge.setOnClickListener { BadgeActivity.start() }
        tv_my_follow.setOnClickListener { ListActivity.start(Constant.MY_FOLLOW, userId) }
        tv_follow_me.setOnClickListener { ListActivity.start(Constant.FOLLOW_TA, userId) }
        // Only doctors see this entry.
        tv_my_user.visibility = if (UserInfoManager.isDoctor) View.VISIBLE else View.GONE
        tv_my_user.setOnClickListener { ListActivity.start(Constant.MY_USER, userId) }
        tv_advice.setOnClickListener { AdviceActivity.start() }
        tv_account_safe.setOnClickListener { AccountSafeActivity.start() }
        tv_logout.setOnClickListener {
            UserInfoManager.getInstance().logout(requireActivity())
            // The login screen opens first, and then this activity finishes, so Back does not
            // return to the signed-out profile.
            LoginActivity.start()
            requireActivity().finish()
        }
        // Reloads the user info whenever a MineRefresh event is posted. The subscription is
        // disposed in onDestroyView.
        mDisposable = RxBus.getInstance().toFlowable(MineRefresh::class.java).subscribe { mViewModel.getUserInfo() }
    }

    override fun onDestroyView() {
        RxBus.getInstance().unregister(mDisposable)
        super.onDestroyView()
    }
}
