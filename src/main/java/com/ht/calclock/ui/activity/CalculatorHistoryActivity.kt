/*
 * Shows the saved calculator history as a vertical list, or an empty-state layout when there is
 * none. onCreate turns on edge-to-edge drawing and pads the main layout by the system bar insets.
 * It then connects the adapter to historyItems and sets the title and back button. The list is
 * filled once from AppConfig.calculatorHistory, and long presses on rows go to onItemLongClick.
 * launch starts the screen from any Context.
 */
package com.ht.calclock.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.data.AppConfig
import com.ht.calclock.databinding.ActivityCalculatorHistoryBinding
import com.ht.calclock.ui.adapter.CacluInputAdapter
import com.ht.calclock.util.setOnClick
import com.ht.calclock.util.setViewGone
import com.ht.calclock.util.setViewVisible
import com.ht.calclock.widget.caclute.CalcuItem

class CalculatorHistoryActivity : AppCompatActivity() {
    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, CalculatorHistoryActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Inflated lazily with no parent; first read in onCreate by setContentView, which attaches its
     * root.
     */
    private val binding by lazy { ActivityCalculatorHistoryBinding.inflate(layoutInflater, null, false) }
    private lateinit var cacluInputAdapter: CacluInputAdapter
    /**
     * Backing list handed to the adapter; filled only in onCreate from
     * AppConfig.calculatorHistory.
     */
    private val historyItems: ArrayList<CalcuItem> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        // Padding is needed because enableEdgeToEdge lets content draw behind the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.mainLayout, ::applySystemBarPadding)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.historyRecyclerView.layoutManager = layoutManager
        cacluInputAdapter = CacluInputAdapter(historyItems,this)
        cacluInputAdapter.setOnItemLongClickListener(::onItemLongClick)
        binding.historyRecyclerView.adapter = cacluInputAdapter

        binding.titleBar.leftTv.text = getString(com.ht.calclock.R.string.mask_history)
        binding.titleBar.backIv.setOnClick {
            finish()
        }
        // Chooses whether the list or the empty layout is visible; exactly one of them is shown.
        if (AppConfig.calculatorHistory.isNotEmpty()){
            binding.historyRecyclerView.setViewVisible()
            binding.emptyLayout.setViewGone()
            historyItems.addAll(AppConfig.calculatorHistory)
        }else{
            binding.historyRecyclerView.setViewGone()
            binding.emptyLayout.setViewVisible()
            historyItems.addAll(ArrayList())
        }


    }

    private fun onItemLongClick(item: CalcuItem,index:Int){

    }

    /**
     * Returns the insets unconsumed so child views still receive them.
     */
    private fun applySystemBarPadding(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        return windowInsets
    }
}
