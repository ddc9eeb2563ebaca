/*
 * Shows pre-download status and controls for one app, whose id arrives in the fragment arguments.
 * onActivityCreated gets a PreDownloadViewModel, picks the feature image and report tags for the
 * id, sets the switch from the stored flag, and observes the manager's shared results set.
 * ResultObserver feeds matching results into updateResult, which maps each download state to hint
 * text and the look of the install button. onResume asks the manager to recompute results, and
 * they arrive back through the same observer.
 */
package com.tencent.mocmna.predownload.ui

import android.arch.lifecycle.ViewModelProviders
import android.content.res.ColorStateList
import android.os.Bundle
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.SwitchCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.tencent.mna.MnaBaseFragment
import com.tencent.mocmna.mvp.accelerate.oversea.ApkInstaller
import com.tencent.mocmna.predownload.result.PreDownloadResult
import com.tencent.mocmna.predownload.result.PreDownloadStates
import com.tencent.mocmna.ui.oversea.OverseaProgressButton
import java.io.File
import unnamed.R
import unnamed.logWarn

class PreDownloadFragment : MnaBaseFragment() {

    /**
     * Set in onActivityCreated; the listeners and observers created there read it, so they must
     * not fire before that.
     */
    internal lateinit var viewModel: PreDownloadViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.pre_download_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Uses the same key and fallback as the hosting activity, so a fragment without arguments
        // shows the ACC app.
        val appId = arguments?.getString("pre_download_app_id") ?: PreDownloadMessages.ACC_APP_ID
        logWarn("[PreDownloadFragment] appId: $appId")
        // Assigning appId runs the view model's setter, which loads the stored enabled flag into
        // enabledLiveData before it is read below.
        viewModel = ViewModelProviders.of(this).get(PreDownloadViewModel::class.java).apply {
            this.appId = appId
        }

        // These are the defaults; only the "1106467070" branch changes them, and any other id
        // keeps them.
        var reportModule = "AccDownload"
        var reportAction = "download_acc"

        when (appId) {
            PreDownloadMessages.ACC_APP_ID -> {
                view!!.findViewById<ImageView>(R.id.iv_pre_download_feature)
                    .setImageResource(R.drawable.predownload_sg_feature)

                reportModule = "AccDownload"
                reportAction = "download_acc"
            }
            "1106467070" -> {
                view!!.findViewById<ImageView>(R.id.iv_pre_download_feature)
                    .setImageResource(R.drawable.predownload_cj_feature)

                reportModule = "AccDownload_CJ"
                reportAction = "download_cj_acc"
            }
        }

        applySwitchTint()

        // A null LiveData value counts as disabled.
        val isEnable = true == viewModel.enabledLiveData.value
        logWarn("[PreDownloadFragment] _isEnable: $isEnable")
        // The checked state is set before the listener is attached, so this initial value does not
        // fire ToggleListener, which would flip the stored setting.
        view!!.findViewById<SwitchCompat>(R.id.switch_pre_download).isChecked = isEnable
        view!!.findViewById<SwitchCompat>(R.id.switch_pre_download)
            .setOnCheckedChangeListener(ToggleListener(this, appId, reportModule, reportAction))

        // Uses this fragment as lifecycle owner; ResultObserver filters each set down to this
        // appId before calling updateResult.
        viewModel.resultsLiveData.observe(this, ResultObserver(this, appId))
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshApps()
    }

    /**
     * In each ColorStateList the empty state set matches every state, so the checked entry must
     * come first. The track uses the thumb's RGB with alpha 0x8F (143 of 255, about 56%), so it is
     * partly see-through.
     */
    private fun applySwitchTint() {
        // tint for thumb
        DrawableCompat.setTintList(
            view!!.findViewById<SwitchCompat>(R.id.switch_pre_download).thumbDrawable,
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
                intArrayOf(0xFF00E4EE.toInt(), 0xFFF1F1F1.toInt())
            )
        )

        // tint for track
        DrawableCompat.setTintList(
            view!!.findViewById<SwitchCompat>(R.id.switch_pre_download).trackDrawable,
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
                intArrayOf(0x8F00E4EE.toInt(), 0x8FF1F1F1.toInt())
            )
        )
    }

    /**
     * Rewrites the version text and icon, then sets the hint text and install button by state. It
     * uses view!!, so it assumes the view exists when the observer calls it.
     */
    internal fun updateResult(result: PreDownloadResult) {
        logWarn("[PreDownloadFragment] onPreDownloadResultUpdate($result)")
        view!!.findViewById<TextView>(R.id.tv_version_info).text =
            result.appInfo.versionInfo

        Glide.with(view!!.findViewById<ImageView>(R.id.iv_app_icon))
            .load(result.appInfo.appIconUrl)
            .into(view!!.findViewById<ImageView>(R.id.iv_app_icon))

        // States not listed fall into the empty else and leave the hint and button as they were.
        when (result.preDownloadState.state) {

            PreDownloadStates.STATE_INIT -> {
                view!!.findViewById<TextView>(R.id.tv_pre_download_state_hints).text =
                    "检测到最新版本"

                // INVISIBLE rather than GONE keeps the button's space in the layout.
                view!!.findViewById<OverseaProgressButton>(R.id.btn_install).apply {
                    visibility = View.INVISIBLE
                }
            }

            PreDownloadStates.STATE_WAITING -> {
                view!!.findViewById<TextView>(R.id.tv_pre_download_state_hints).apply {
                    text = "检测到最新版本\n排队等待下载中..."
                }

                // While waiting, progress and text change but visibility is untouched, so the
                // button stays as the previous state left it.
                view!!.findViewById<OverseaProgressButton>(R.id.btn_install)
                    .setProgress(result.preDownloadState.downloadProgressPercent)
                view!!.findViewById<OverseaProgressButton>(R.id.btn_install)
                    .setText("${result.preDownloadState.downloadProgressPercent}%")
                view!!.findViewById<OverseaProgressButton>(R.id.btn_install).isClickable = false
            }

            // The animator started here is stopped by STATE_PAUSED and by the success view. A progress
            // of 42 shows as "42%".
            PreDownloadStates.STATE_DOWNLOADING -> {
                view!!.findViewById<TextView>(R.id.tv_pre_download_state_hints).apply {
                    text = "检测到最新版本\n正在努力下载中..."
                }

                view!!.findViewById<OverseaProgressButton>(R.id.btn_install).apply {
                    visibility = View.VISIBLE
                }
                view!!.findViewById<OverseaProgressButton>(R.id.btn_install).startProgressAnimator()
                view!!.findViewById<OverseaProgressButton>(R.id.btn_install)
                    .setProgress(result.preDownloadState.downloadProgressPercent)
                view!!.findViewById<OverseaProgressButton>(R.id.btn_install)
                    .setText("${result.preDownloadState.downloadProgressPercent}%")
                // Taps are blocked during the download; only showDownloadSuccess attaches a click
                // listener.
                view!!.findViewById<OverseaProgressButton>(R.id.btn_install).isClickable = false
            }

            PreDownloadStates.STATE_PAUSED -> {
                view!!.findViewById<TextView>(R.id.tv_pre_download_state_hints).apply {
                    text = "检测到最新版本\n下载已暂停"
                }

                view!!.findViewById<OverseaProgressButton>(R.id.btn_install).apply {
                    visibility = View.VISIBLE
                }
                view!!.findViewById<OverseaProgressButton>(R.id.btn_install).stopProgressAnimator()
                view!!.findViewById<OverseaProgressButton>(R.id.btn_install)
                    .setProgress(result.preDownloadState.downloadProgressPercent)
                view!!.findViewById<OverseaProgressButton>(R.id.btn_install)
                    .setText("${result.preDownloadState.downloadProgressPercent}%")
                view!!.findViewById<OverseaProgressButton>(R.id.btn_install).isClickable = false
            }

            PreDownloadStates.STATE_FAILED -> {
                view!!.findViewById<TextView>(R.id.tv_pre_download_state_hints).apply {
                    text = "新版本下载失败"
                }

                view!!.findViewById<OverseaProgressButton>(R.id.btn_install).apply {
                    visibility = View.INVISIBLE
                }
            }

            PreDownloadStates.STATE_DOWNLOADED -> {
                // extra is used as the downloaded file's path. A zip file shows nothing at this
                // state and leaves the success view to STATE_UNPACKED; any other file goes
                // straight to it.
                if (!ApkInstaller.isZipFile(File(result.extra))) {
                    showDownloadSuccess(result)
                }
            }

            PreDownloadStates.STATE_INSTALLED -> {
                view!!.findViewById<TextView>(R.id.tv_pre_download_state_hints).apply {
                    text = "已是最新版本"
                }

                view!!.findViewById<OverseaProgressButton>(R.id.btn_install).apply {
                    visibility = View.INVISIBLE
                }
            }

            PreDownloadStates.STATE_UNPACKED -> {
                showDownloadSuccess(result)
            }

            else -> {

            }
        }
    }

    /**
     * Shared by the downloaded and unpacked states: it stops any running progress animation,
     * labels the button with the install text and binds it to this result.
     */
    private fun showDownloadSuccess(result: PreDownloadResult) {
        view!!.findViewById<TextView>(R.id.tv_pre_download_state_hints).apply {
            text = "新版本已下载成功"
        }

        view!!.findViewById<OverseaProgressButton>(R.id.btn_install).apply {
            visibility = View.VISIBLE
        }
        view!!.findViewById<OverseaProgressButton>(R.id.btn_install).stopProgressAnimator()
        view!!.findViewById<OverseaProgressButton>(R.id.btn_install).setText("安装")
        // View.setOnClickListener also makes the view clickable again, undoing the isClickable =
        // false set by the progress states.
        view!!.findViewById<OverseaProgressButton>(R.id.btn_install)
            .setOnClickListener(InstallClickListener(this, result))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Stores appId under the key onActivityCreated reads, so the id survives when the
         * framework re-creates the fragment.
         */
        fun newInstance(appId:String): PreDownloadFragment = PreDownloadFragment().apply {
            arguments = Bundle().apply {
                putString("pre_download_app_id", appId)
            }
        }
    }
}
