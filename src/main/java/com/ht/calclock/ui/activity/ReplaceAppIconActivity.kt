/*
 * Shows a three-column picker of six launcher entries (the main splash screen and five alternate
 * components), marks whichever one PackageManager currently reports as explicitly enabled, and
 * lets the user choose a different one. onCreate applies the window insets and then calls
 * initView. initView builds the beans, remembers the starting selection and wires the grid adapter
 * and the buttons. Taps change the beans' mutable select flags in place. The replace button
 * compares the chosen alias with the remembered one and either shows a toast or opens a
 * confirmation dialog. The dialog's callback stores the alias, sets the lifecycle tracker's
 * pending flag and starts TransparentActivity.
 */
package com.ht.calclock.ui.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import analytics.EventHelper
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.ht.calclock.Analytics
import com.ht.calclock.R
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.data.AppConfig
import com.ht.calclock.data.ReplaceAppIconBean
import com.ht.calclock.databinding.ActivityReplaceAppIconBinding
import com.ht.calclock.databinding.ItemReplaceAppIconBinding
import com.ht.calclock.ui.dialog.ReplaceAppIconDialog
import com.ht.calclock.util.AppLifecycleTracker
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.setSingleClickListener

class ReplaceAppIconActivity : BaseActivity() {
    companion object Launcher {
        fun launch(context: Context) {
            context.startActivity(Intent(context, ReplaceAppIconActivity::class.java))
        }
    }

    /**
     * Inflated lazily on first access, which happens at setContentView in onCreate, so the view
     * tree exists before initView touches any child view.
     */
    private val binding: ActivityReplaceAppIconBinding by lazy {
        ActivityReplaceAppIconBinding.inflate(this.getLayoutInflater(), null, false)
    }
    /**
     * Lazy because an Activity has no usable context until it is attached, so the package manager
     * cannot be fetched in a field initializer.
     */
    private val pm: PackageManager by lazy {
        this.getPackageManager()
    }

    /**
     * Builds one bean per launcher component in a fixed order, and the analytics events depend on
     * that order through their 1-based index. A bean is selected only when
     * getComponentEnabledSetting returns COMPONENT_ENABLED_STATE_ENABLED. A component that keeps
     * its manifest default reports COMPONENT_ENABLED_STATE_DEFAULT instead, so on a fresh install
     * no bean may be selected at all.
     */
    private fun buildBeans(): MutableList<ReplaceAppIconBean> {
        val result = mutableListOf<ReplaceAppIconBean>()
        result.add(
            ReplaceAppIconBean(
                R.mipmap.ic_launcher,
                this.getString(R.string.home_title),
                "com.ht.calclock.ui.activity.SplashActivity",
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED == pm.getComponentEnabledSetting(
                    ComponentName(this, "com.ht.calclock.ui.activity.SplashActivity")
                )
            )
        )
        result.add(
            ReplaceAppIconBean(
                R.mipmap.ic_replace_1,
                this.getString(R.string.mask_calculator),
                "com.ht.calclock.ui.activity.SwitchSplashActivity",
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED == pm.getComponentEnabledSetting(
                    ComponentName(this, "com.ht.calclock.ui.activity.SwitchSplashActivity")
                )
            )
        )
        result.add(
            ReplaceAppIconBean(
                R.mipmap.ic_replace_2,
                this.getString(R.string.mask_calculator),
                "com.ht.calclock.ui.activity.SwitchSplashActivity2",
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED == pm.getComponentEnabledSetting(
                    ComponentName(this, "com.ht.calclock.ui.activity.SwitchSplashActivity2")
                )
            )
        )
        result.add(
            ReplaceAppIconBean(
                R.mipmap.ic_replace_3,
                this.getString(R.string.mask_calculator),
                "com.ht.calclock.ui.activity.SwitchSplashActivity3",
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED == pm.getComponentEnabledSetting(
                    ComponentName(this, "com.ht.calclock.ui.activity.SwitchSplashActivity3")
                )
            )
        )
        result.add(
            ReplaceAppIconBean(
                R.mipmap.ic_replace_4,
                this.getString(R.string.mask_calculator),
                "com.ht.calclock.ui.activity.SwitchSplashActivity4",
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED == pm.getComponentEnabledSetting(
                    ComponentName(this, "com.ht.calclock.ui.activity.SwitchSplashActivity4")
                )
            )
        )
        result.add(
            ReplaceAppIconBean(
                R.mipmap.ic_replace_5,
                this.getString(R.string.mask_calculator),
                "com.ht.calclock.ui.activity.SwitchSplashActivity5",
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED == pm.getComponentEnabledSetting(
                    ComponentName(this, "com.ht.calclock.ui.activity.SwitchSplashActivity5")
                )
            )
        )
        return result
    }

    private fun initView() {
        binding.titleBar.leftTv.setText(getString(R.string.replace_app_icon))

        val resultList = buildBeans()
        // Logs the shown event with a 1-based position, so the fourth bean (SwitchSplashActivity3)
        // is sent as "3" plus one, that is "4".
        resultList.forEachIndexed { index, bean ->
            if (bean.select) {
                Analytics.logEvent("type", (index + 1).toString(), EventHelper, "adv_replace_icon_show")
            }
        }
        // Keeps a reference to the starting bean; later taps flip select flags but never change
        // this bean's alias, so it stays valid for the comparison on the replace button.
        val oldSelect = resultList.find {
            it.select
        }
        // Six items in three columns give two rows; scrolling is turned off.
        binding.replaceListRv.grid(3, RecyclerView.VERTICAL, scrollEnabled = false)
            .setup {
                addType<ReplaceAppIconBean>(R.layout.item_replace_app_icon)
                onBind {
                    val itemBinding = this.getBinding<ItemReplaceAppIconBinding>()
                    val itemData = this.getModel<ReplaceAppIconBean>()
                    itemBinding.iconIv.setImageResource(itemData.icon)
                    itemBinding.nameTv.setText(itemData.name)
                    itemBinding.selectIv.setSelected(itemData.select)
                }
                // Clears every flag before setting the tapped one, so at most one bean is
                // selected. notifyDataSetChanged rebinds all rows because both the old row and the
                // new row change.
                onFastClick(R.id.item) {
                    (this@setup.models as List<ReplaceAppIconBean>).forEach {
                        it.select = false
                    }
                    val selectModel = this@setup.getModel<ReplaceAppIconBean>(layoutPosition)
                    selectModel.select = true
                    notifyDataSetChanged()
                }
            }.models = resultList

        binding.titleBar.backIv.setSingleClickListener {
            this@ReplaceAppIconActivity.finish()
        }
        binding.replaceBtn.setSingleClickListener {
            val opList = binding.replaceListRv.models as List<ReplaceAppIconBean>
            val newSelect = opList.find {
                it.select
            }
            LogHelper.debug("$oldSelect  $newSelect")
            // Elvis binds tighter than ==, so both sides become "" when null. If both selections
            // are null, or both have the same alias, the user only sees the unchanged toast.
            if (oldSelect?.alias ?: "" == newSelect?.alias ?: "") {
                ToastUtils.showShortTextToast(
                    this@ReplaceAppIconActivity,
                    this@ReplaceAppIconActivity.getString(R.string.icon_unchanged)
                )
            } else {
                // Returns silently when nothing is selected and the old selection is not null, so
                // the dialog is always given a non-null bean.
                if (newSelect == null) return@setSingleClickListener
                ReplaceAppIconDialog(
                    this@ReplaceAppIconActivity, newSelect
                ) {
                    // Reads the adapter's models again when the callback runs, so the event
                    // reports the position selected at confirmation time.
                    val opList2 = binding.replaceListRv.models as List<ReplaceAppIconBean>
                    opList2.forEachIndexed { index, bean ->
                        if (bean.select) {
                            Analytics.logEvent("type", (index + 1).toString(), EventHelper, "adv_replace_icon_switch")
                        }
                    }

                    AppConfig.replaceAlias = newSelect.alias
                    ToastUtils.showShortTextToast(
                        this@ReplaceAppIconActivity,
                        this@ReplaceAppIconActivity.getString(R.string.icon_has_been_replaced)
                    )

                    // The pending flag is set before TransparentActivity is started. The call is
                    // null-safe, so when getInstance returns null the flag step is skipped and the
                    // activity is still started.
                    AppLifecycleTracker.getInstance()?.pending = true
                    startActivity(Intent(this, TransparentActivity::class.java))
                }
                    .show()
            }
        }
    }

    /**
     * Checks the components in the same order as buildBeans and returns the first one that is
     * explicitly enabled. When none is, it falls back to SplashActivity, which is also what the
     * empty first branch keeps.
     */
    fun getCurrentAlias(): String {
        var result = "com.ht.calclock.ui.activity.SplashActivity"
        if (PackageManager.COMPONENT_ENABLED_STATE_ENABLED == pm.getComponentEnabledSetting(
                ComponentName(this, "com.ht.calclock.ui.activity.SplashActivity")
            )
        ) {
        } else if (PackageManager.COMPONENT_ENABLED_STATE_ENABLED == pm.getComponentEnabledSetting(
                ComponentName(this, "com.ht.calclock.ui.activity.SwitchSplashActivity")
            )
        ) {
            result = "com.ht.calclock.ui.activity.SwitchSplashActivity"
        } else if (PackageManager.COMPONENT_ENABLED_STATE_ENABLED == pm.getComponentEnabledSetting(
                ComponentName(this, "com.ht.calclock.ui.activity.SwitchSplashActivity2")
            )
        ) {
            result = "com.ht.calclock.ui.activity.SwitchSplashActivity2"
        } else if (PackageManager.COMPONENT_ENABLED_STATE_ENABLED == pm.getComponentEnabledSetting(
                ComponentName(this, "com.ht.calclock.ui.activity.SwitchSplashActivity3")
            )
        ) {
            result = "com.ht.calclock.ui.activity.SwitchSplashActivity3"
        } else if (PackageManager.COMPONENT_ENABLED_STATE_ENABLED == pm.getComponentEnabledSetting(
                ComponentName(this, "com.ht.calclock.ui.activity.SwitchSplashActivity4")
            )
        ) {
            result = "com.ht.calclock.ui.activity.SwitchSplashActivity4"
        } else if (PackageManager.COMPONENT_ENABLED_STATE_ENABLED == pm.getComponentEnabledSetting(
                ComponentName(this, "com.ht.calclock.ui.activity.SwitchSplashActivity5")
            )
        ) {
            result = "com.ht.calclock.ui.activity.SwitchSplashActivity5"
        }
        return result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        // Pads the root view by the system bar insets, because enableEdgeToEdge lets content draw
        // under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // Logged only for debugging; initView works out its selection separately through
        // buildBeans.
        LogHelper.debug(this.getCurrentAlias().toString())
        initView()
    }
}
