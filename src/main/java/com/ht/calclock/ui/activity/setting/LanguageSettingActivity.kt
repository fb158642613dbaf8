package com.ht.calclock.ui.activity.setting

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.ActivitySettingLanguageBinding
import com.ht.calclock.databinding.ItemLanguageBinding
import com.ht.calclock.ui.activity.TransparentActivity
import com.ht.calclock.util.LanguageOptions
import com.ht.calclock.util.setSingleClickListener

/**
 * Language choice: "follow system" or one of LanguageOptions. OK stores the choice in
 * AppConfig.language ("" follows the system) and reopens home so every screen takes it.
 */
class LanguageSettingActivity : BaseActivity() {

    val binding: ActivitySettingLanguageBinding by lazy {
        ActivitySettingLanguageBinding.inflate(layoutInflater, null, false)
    }

    private val languages by lazy { LanguageOptions.getLanguages(this) }

    /** The chosen language id; "" is follow system. */
    private var selectedId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        setupPagePadding(binding.root)

        selectedId = AppConfig.language
        binding.back.setOnClickListener { finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.followSystem.setSingleClickListener { select("") }
        binding.ok.setSingleClickListener {
            if (selectedId != AppConfig.language) {
                AppConfig.language = selectedId
                startActivity(
                    Intent(this, TransparentActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
            }
            finish()
        }
        select(selectedId)
    }

    private fun select(id: String) {
        selectedId = id
        binding.followSystemSelect.isSelected = id.isEmpty()
        adapter.notifyDataSetChanged()
    }

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val item = ItemLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return object : RecyclerView.ViewHolder(item.rootView) {}.also { it.itemView.tag = item }
        }

        override fun getItemCount() = languages.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = holder.itemView.tag as ItemLanguageBinding
            val option = languages[position]
            item.language.text = option.name
            item.languageLocal.text = option.locale.getDisplayName(option.locale)
            item.select.isSelected = option.id == selectedId
            item.divider.isVisible = position != languages.size - 1
            item.root.setOnClickListener { select(option.id) }
        }
    }
}
