// Stand-in for drake BRV's (com.drake.brv) BindingAdapter: a RecyclerView adapter whose row layout
// is chosen by model type, bound through callbacks, with click, long-click and toggle-mode hooks.
package com.drake.brv

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

@Suppress("UNCHECKED_CAST")
open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** Model class to the function giving the row layout for a model and its position. */
    val typePool = LinkedHashMap<Class<*>, Any.(Int) -> Int>()

    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private var onPayload: (BindingViewHolder.(List<Any>) -> Unit)? = null
    private var onToggle: ((position: Int, toggleMode: Boolean, end: Boolean) -> Unit)? = null
    private val clickListeners = HashMap<Int, Pair<BindingViewHolder.(Int) -> Unit, Boolean>>()
    private val longClickListeners = HashMap<Int, BindingViewHolder.(Int) -> Unit>()

    /** Clicks on one view closer together than this are dropped by onFastClick. */
    private val fastClickInterval = 500L

    /** The rows' models. A list that is not an ArrayList is copied, so callers may change items in place. */
    var models: List<Any?>? = null
        set(value) {
            field = if (value == null || value is ArrayList<*>) value else ArrayList(value)
            notifyDataSetChanged()
        }

    val modelCount: Int get() = models?.size ?: 0

    /** True while the list is in selection mode; changed by toggle. */
    var toggleMode = false
        private set

    inline fun <reified M> addType(@LayoutRes layout: Int) {
        typePool[M::class.java] = { layout }
    }

    inline fun <reified M> addType(noinline block: M.(Int) -> Int) {
        typePool[M::class.java] = block as Any.(Int) -> Int
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    /** Called instead of onBind when a row is changed with a payload. */
    fun onPayload(block: BindingViewHolder.(payloads: List<Any>) -> Unit) {
        onPayload = block
    }

    fun onToggle(block: (position: Int, toggleMode: Boolean, end: Boolean) -> Unit) {
        onToggle = block
    }

    fun onClick(@IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (i in id) clickListeners[i] = block to false
    }

    /** Like onClick, but a second click within 500 ms of the last one on that view is dropped. */
    fun onFastClick(@IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (i in id) clickListeners[i] = block to true
    }

    fun onLongClick(@IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (i in id) longClickListeners[i] = block
    }

    fun <M> getModel(position: Int): M = models!![position] as M

    /** Switches selection mode and reports it for every row, the last with end = true. */
    fun toggle(toggleMode: Boolean = !this.toggleMode) {
        if (toggleMode == this.toggleMode) return
        this.toggleMode = toggleMode
        val count = itemCount
        for (position in 0 until count) onToggle?.invoke(position, toggleMode, position == count - 1)
    }

    override fun getItemCount(): Int = modelCount

    override fun getItemViewType(position: Int): Int {
        val model = models!![position] ?: throw IllegalStateException("null model at $position")
        val type = typePool.entries.firstOrNull { it.key.isInstance(model) }
            ?: throw NoSuchElementException("no addType for ${model.javaClass.name}")
        return type.value.invoke(model, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val holder = BindingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        for ((id, listener) in clickListeners) {
            var last = 0L
            holder.itemView.findViewById<View>(id)?.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (listener.second && now - last < fastClickInterval) return@setOnClickListener
                last = now
                listener.first.invoke(holder, id)
            }
        }
        for ((id, block) in longClickListeners) {
            holder.itemView.findViewById<View>(id)?.setOnLongClickListener {
                block.invoke(holder, id)
                true
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.rowModel = models!![position]
        onBind?.invoke(holder)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int, payloads: MutableList<Any>) {
        val payload = onPayload
        if (payloads.isEmpty() || payload == null) {
            onBindViewHolder(holder, position)
        } else {
            holder.rowModel = models!![position]
            payload.invoke(holder, payloads)
        }
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context
        val adapter: BindingAdapter = this@BindingAdapter
        internal var rowModel: Any? = null
        var viewBinding: ViewBinding? = null

        fun <M> getModel(): M = rowModel as M

        /** The row's view binding, made once with the binding class's static bind(View). */
        inline fun <reified B : ViewBinding> getBinding(): B {
            (viewBinding as? B)?.let { return it }
            val binding = B::class.java.getMethod("bind", View::class.java).invoke(null, itemView) as B
            viewBinding = binding
            return binding
        }

        fun <V : View> findView(@IdRes id: Int): V = itemView.findViewById(id)
    }
}
