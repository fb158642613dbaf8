/*
 * Shows the contents of the archive file named by the intent's "path" extra as a folder tree the
 * user can browse, and hands a selection flag back to the caller. onCreate checks the path, wires
 * the views, then observes two LiveData values from ZipPreviewViewModel: currentNode fills the
 * list, and previewState drives the spinner, the password prompt and failure handling. Moving
 * between folders means writing a DirectoryNode into currentNode, either a tapped folder or the
 * current node's parent. Leaving with back returns RESULT_OK with the selection state and path,
 * and each onResume sends an analytics event noting whether the archive is encrypted.
 */
package com.ht.calclock.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import analytics.EventHelper
import com.ht.calclock.R
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.data.DataState
import com.ht.calclock.databinding.ActivityZipPreviewBinding
import com.ht.calclock.databinding.ItemZipPreviewBinding
import com.ht.calclock.util.DirectoryNode
import com.ht.calclock.util.LogHelper
import com.ht.calclock.util.TimeZoneHelper
import com.ht.calclock.util.ToastUtils
import com.ht.calclock.util.WrongPasswordException
import com.ht.calclock.util.ZipPasswordException
import com.ht.calclock.util.hideSoftKeyboard
import com.ht.calclock.viewmodel.ZipPreviewViewModel
import kotlinx.coroutines.launch
import java.io.File

class ZipPreviewActivity : BaseActivity() {

    /**
     * These are values for the "fromType" extra, which this class only forwards to analytics in
     * onResume.
     */
    companion object {
        const val FROM_VAULT = "vault"
        const val FROM_IMPORT = "import"
    }


    private val fromType by lazy { intent.getStringExtra("fromType") }
    private val fileName by lazy { intent.getStringExtra("fileName") ?: "" }
    private val filePath: String? by lazy { intent.getStringExtra("path") }
    /**
     * The factory dereferences filePath with !!, so the view model must not be touched until
     * onCreate has checked the path; its first use is the observer registration after that check.
     */
    private val viewModel: ZipPreviewViewModel by viewModels {
        ZipPreviewViewModel.provideFactory(
            File(
                filePath!!
            )
        )
    }
    private val adapter: PreviewAdapter by lazy { PreviewAdapter() }

    private lateinit var binding: ActivityZipPreviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding =
            ActivityZipPreviewBinding.inflate(
                layoutInflater,
                null,
                false
            )
        setContentView(binding.root)
        setupPagePadding(binding.root)
        val path = filePath
        // A null, empty, missing or directory path ends the screen with a failure toast before the
        // view model is ever created.
        if (path.isNullOrEmpty()
            || !File(path).exists()
            || File(path).isDirectory
        ) {
            ToastUtils.showShortTextToast(
                this,
                getString(
                    R.string.compress_file_preview_fail
                )
            )
            finish()
            return
        }

        binding.back.setOnClickListener { onBackClicked(it) }
        binding.backToParent.setOnClickListener { onParentClicked(it) }
        // With no "fileName" extra the title falls back to the file's own name, so "/x/a.zip"
        // shows "a.zip".
        binding.title.text = fileName.ifEmpty { File(path).name }
        // The caller decides whether the select toggle is shown and its starting state, defaulting
        // to visible and unselected.
        binding.select.isVisible = intent.getBooleanExtra("showSelect", true)
        binding.select.isSelected = intent.getBooleanExtra("isSelected", false)
        binding.select.setOnClickListener { onSelectClicked(it) }
        binding.recyclerView.adapter = adapter
        binding.pwd.setOnEditorActionListener { v, actionId,event-> onEditorAction(v, actionId, event) }
        binding.ok.setOnClickListener { onPasswordSubmit(it) }

        // Each emission replaces the whole list with the node's direct children, and the parent
        // button shows only when the node has a parent, so it is hidden at the root.
        viewModel.currentNode.observe(this) { node ->
            LogHelper.debug(node.toString())
            binding.backToParent.isVisible = node.parent != null
            adapter.items.clear()
            adapter.items.addAll(node.children)
            adapter.notifyDataSetChanged()
        }
        viewModel.previewState.observe(this) {
            when (it) {
                DataState.Loading -> {
                    binding.loading.isVisible = true
                }

                is DataState.Error -> {
                    val e = it.exception
                    e.printStackTrace()
                    if (e is ZipPasswordException) {
                        // The archive needs a password: ask for it
                        binding.loading.isVisible = false
                        binding.pwdContainer.isVisible = true
                        binding.pwd.requestFocus()
                        binding.pwd.performClick()
                    } else if (e is WrongPasswordException) {
                        lifecycleScope.launch {
                            viewModel.retryPreview(this@ZipPreviewActivity)
                        }
                    } else {
                        // Any other error ends the preview.
                        ToastUtils.showShortTextToast(
                            this,
                            getString(
                                R.string.compress_file_preview_fail
                            )
                        )
                        finish()
                    }
                }

                is DataState.Success<*> -> {
                    binding.pwdContainer.isVisible = false
                    binding.pwd.clearFocus()
                    binding.pwd.hideSoftKeyboard()
                    binding.loading.isVisible = false
                    // A success carrying null data is handled as a failure as well.
                    if (it.data == null) {
                        ToastUtils.showShortTextToast(
                            this,
                            getString(
                                R.string.compress_file_preview_fail
                            )
                        )
                        finish()
                    }
                }
            }
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onParentClicked(view: View) {
        // At the root the parent is null, so the tap does nothing.
        viewModel.currentNode.value?.let {
            it.parent?.let { parent ->
                viewModel.currentNode.value = parent
            }
        }
    }

    private fun onSelectClicked(view: View) {
        binding.select.isSelected = !binding.select.isSelected
    }

    /**
     * Returns true for every action, so the editor event is always consumed; Done takes the same
     * path as tapping OK.
     */
    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            binding.ok.performClick()
        }
        return true
    }

    private fun onPasswordSubmit(view: View) {
        // Blank input stops here with a toast; otherwise the text goes to loadWithPassword and the
        // result arrives through the previewState observer.
        if (binding.pwd.text.toString().isEmpty()) {
            ToastUtils.showShortTextToast(
                this,
                getString(
                    R.string.empty_password
                )
            )
            return
        }
        viewModel.loadWithPassword(binding.pwd.text.toString())
    }

    override fun onBackPressed() {
        // The path travels back with the flag so the caller can tell which file the selection
        // belongs to; the result is set before super so it is delivered when the activity
        // finishes.
        val intent = Intent().apply {
            putExtra("isSelected", binding.select.isSelected)
            putExtra("path", filePath)
        }
        setResult(RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // The archive is reopened with zip4j on every resume, and any throwable, including a null
        // path, counts as "no".
        val hasPwd = try {
            val zipArchive = net.lingala.zip4j.ZipFile(
                filePath!!
            )
            if (zipArchive.isValidZipFile && zipArchive.isEncrypted) "has" else "no"
        } catch (e: Throwable) {
            "no"
        }
        // The extension is the text after the last dot, or empty when there is none, so "a.tar.gz"
        // gives "gz".
        val type = fileName.substringAfterLast(".", "")
        EventHelper.trackEvent(
            "preview_zip_show",
            mapOf("from" to fromType, "file_type" to type, "pwd" to hasPwd)
        )
    }

    /**
     * The list is owned by this adapter but filled from the currentNode observer, which clears and
     * refills it before a full refresh.
     */
    inner class PreviewAdapter(
        val items: MutableList<DirectoryNode> = mutableListOf(),
    ) : RecyclerView.Adapter<PreviewAdapter.CustomViewHolder>() {

        inner class CustomViewHolder(val binding: ItemZipPreviewBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
            val binding = ItemZipPreviewBinding.inflate(
                layoutInflater,
                parent,
                false
            )
            return CustomViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
            val item = items[position]
            val binding = holder.binding
            if (item.isDirectory) {
                binding.icNext.isVisible = true
                binding.cover.setImageResource(R.drawable.ic_folder_1)
                binding.name.text = item.name
                // Folders show their direct child count, so a folder with 3 children shows "3
                // items".
                binding.count.text = item.children.size.toString() + " items"
                binding.root.setOnClickListener { onItemClick(this@ZipPreviewActivity, item, it) }
            } else {
                binding.icNext.isVisible = false
                binding.cover.setImageResource(TimeZoneHelper.getFileIconRes(item.name))
                binding.name.text = item.name
                binding.count.text = TimeZoneHelper.formatByteSize(item.size)
                // Holders are reused, so both branches set a listener; otherwise a row that once
                // showed a folder would still open it after being rebound to a file.
                binding.root.setOnClickListener { onNoOpClick(it) }
            }
        }

        private fun onItemClick(
            activity: ZipPreviewActivity,
            item: DirectoryNode,
            item1: View
        ) {
            // Writing the tapped folder into currentNode makes the observer in onCreate show its
            // children.
            activity.viewModel.currentNode.value = item
        }

        private fun onNoOpClick(view: View) {}
    }
}
