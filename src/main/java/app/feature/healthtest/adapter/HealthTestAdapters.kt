/*
 * Two RecyclerView adapters that share one layout scheme: item 0 is a header with close and
 * settings icons, followed by either result rows or a single empty row. The header icons carry
 * PresenterClickListener codes 0 and 1 on a ClickHandlerHolder view holder. Result rows are
 * TextViews filled from a format string. The strength adapter also builds type views in the header
 * at bind time and converts weights for display.
 */
package app.feature.healthtest.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feature.healthtest.listener.ClickHandlerHolderImpl
import app.feature.healthtest.listener.StrengthTestItemsAdapterHelper
import app.feature.healthtest.viewmodel.StrengthTestState
import app.utils.round
import app.utils.toRequiredDigit
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.healthtest.DownloadTestData
import modules.main.healthtest.adapter.ClickHandlerHolder
import unnamed.PresenterClickListener

/**
 * View type codes shared by both adapters.
 */
private const val HEADER = 0
private const val ROW = 1
private const val EMPTY = 2

private fun inflate(parent: ViewGroup, layout: Int) = LayoutInflater.from(parent.context).inflate(layout, parent, false)

/**
 * A holder with no behaviour. Rows are bound by casting itemView to TextView, so the row layout's
 * root must be a TextView.
 */
private class RowHolder(view: View) : RecyclerView.ViewHolder(view)

/** The tracing history under a header with close and settings; an empty history shows one empty row. */
class TracingAdapter(
    private val helper: ClickHandlerHolderImpl,
    private val list: DownloadTestData?,
    private val onItemClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // One header plus one empty row when helper.empty is set, otherwise one header plus one row
    // per entry (3 entries give 4 items). list must be non-null unless empty is set.
    override fun getItemCount() = 1 + if (helper.empty) 1 else list!!.size

    override fun getItemViewType(position: Int) = if (position == 0) HEADER else if (helper.empty) EMPTY else ROW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        HEADER -> ClickHandlerHolder(inflate(parent, R.layout.item_health_test_header), helper).apply {
            itemView.findViewById<View>(R.id.iv_close).setOnClickListener(PresenterClickListener(0, this))
            itemView.findViewById<View>(R.id.iv_settings).setOnClickListener(PresenterClickListener(1, this))
        }
        EMPTY -> RowHolder(inflate(parent, R.layout.item_health_test_empty))
        else -> RowHolder(inflate(parent, R.layout.item_health_test_row))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and empty rows need no binding; the header's clicks were set when it was created.
        if (getItemViewType(position) != ROW) return
        // Shifted by one for the header: position 1 is entry 0.
        val item = list!![position - 1]
        (holder.itemView as TextView).text = holder.itemView.context.getString(R.string.txt_health_test_row, item.date, item.result)
        // Every row calls the same callback, and the tapped entry is not passed to it.
        holder.itemView.setOnClickListener { onItemClick() }
    }
}

/**
 * The strength results of the selected type under a header with close, settings, the best weight and
 * the types to choose from. Weights come in kilograms and are shown in pounds when [isImperial].
 */
class StrengthTestAdapter(
    private val isImperial: Boolean,
    private val kilogramsText: String,
    private val itemListener: StrengthTestItemsAdapterHelper,
    var state: StrengthTestState?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read through state on each access, so assigning a new state changes the list. A null state
     * or null items reads as empty.
     */
    private val items get() = state?.items.orEmpty()

    /**
     * Multiplies by 2.20462 when imperial, so 10 kg becomes 22.0462 before round(1) and
     * toRequiredDigit. The suffix is kilogramsText in both units.
     */
    private fun weight(kilograms: Float) =
        "${(if (isImperial) kilograms * 2.20462f else kilograms).round(1).toRequiredDigit()} $kilogramsText"

    /**
     * At least one row follows the header, so empty results show the empty row: 0 items give 2,
     * and 5 items give 6.
     */
    override fun getItemCount() = 1 + items.size.coerceAtLeast(1)

    override fun getItemViewType(position: Int) = if (position == 0) HEADER else if (items.isEmpty()) EMPTY else ROW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        HEADER -> ClickHandlerHolder(inflate(parent, R.layout.item_health_test_header), itemListener).apply {
            itemView.findViewById<View>(R.id.iv_close).setOnClickListener(PresenterClickListener(0, this))
            itemView.findViewById<View>(R.id.iv_settings).setOnClickListener(PresenterClickListener(1, this))
        }
        EMPTY -> RowHolder(inflate(parent, R.layout.item_health_test_empty))
        else -> RowHolder(inflate(parent, R.layout.item_health_test_row))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        when (getItemViewType(position)) {
            HEADER -> {
                holder.itemView.findViewById<TextView>(R.id.tv_summary).text =
                    state?.summary?.let { context.getString(R.string.txt_strength_best, weight(it)) }
                val types = holder.itemView.findViewById<LinearLayout>(R.id.layout_types)
                // The type views are rebuilt on every header bind so that they match the current
                // state's types.
                types.removeAllViews()
                state?.types?.forEach { type ->
                    types.addView(TextView(context).apply {
                        text = type
                        setPadding(24, 16, 24, 16)
                        // The type's label string is what onTypeSelected receives.
                        setOnClickListener { itemListener.clickHandlerHolder.onTypeSelected(type) }
                    })
                }
            }
            // The row weight goes through the same unit conversion as the summary.
            ROW -> items[position - 1].let {
                (holder.itemView as TextView).text = context.getString(
                    R.string.txt_strength_row, it.date, weight(it.weight), it.repetitions
                )
            }
        }
    }
}
