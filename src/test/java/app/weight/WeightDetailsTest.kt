/*
 * Renders the weight details list in a Robolectric activity and checks its rows. It covers values
 * formatted with units and rounding, the body fat title, the description panel opening on click,
 * and conversion to pounds. It also checks that a recycled holder takes the arrow and panel state
 * of the row it is bound to. The view model comes from Koin with weightData as its parameter, and
 * setUp starts the test server before each test.
 */
package app.weight

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.weight.adapter.WeightDetailsAdapter
import app.weight.adapter.WeightDetailsViewHolder
import app.weight.viewmodel.WeightDetailsViewModel
import com.proyecto.fitship.AppTestSupport
import com.proyecto.fitship.R
import com.proyecto.fitship.ScreenSupport
import com.zalnerix.common.entities.uimodel.health.weight.WeightData
import com.zalnerix.common.entities.uimodel.health.weight.WeightDataDetails
import com.zalnerix.common.entities.uimodel.health.weight.WeightDetailType.BASAL_METABOLISM
import com.zalnerix.common.entities.uimodel.health.weight.WeightDetailType.BODY_FAT
import com.zalnerix.common.entities.uimodel.health.weight.WeightDetailType.METABOLIC_AGE
import com.zalnerix.common.entities.uimodel.health.weight.WeightDetailType.WEIGHT
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WeightDetailsTest {

    /**
     * Four metrics in order, so positions 0 to 3 are weight, body fat, metabolic age and basal
     * metabolism; only body fat has a description resource.
     */
    private val weightData = WeightData(listOf(
        WeightDataDetails(WEIGHT, 70f),
        WeightDataDetails(BODY_FAT, 20.55f, R.string.txt_body_fat_description),
        WeightDataDetails(METABOLIC_AGE, 31.6f),
        WeightDataDetails(BASAL_METABOLISM, 1650f)
    ))

    @Before
    fun setUp() = AppTestSupport.startServer()

    /**
     * Each call builds a new activity and lays the list out through ScreenSupport, so bound
     * holders exist when the test looks rows up.
     */
    private fun recycler(adapter: WeightDetailsAdapter) =
        RecyclerView(Robolectric.buildActivity(Activity::class.java).setup().get()).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            ScreenSupport.layout(this)
        }

    /**
     * The !! fails the test when the position has no bound holder.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    private fun RecyclerView.values() = (0 until 4).map { row(it).findViewById<TextView>(R.id.tv_weight_details_value).text.toString() }

    @Test
    fun detailsListValuesWithUnitsAndExpandTheDescription() {
        val viewModel = GlobalContext.get().get<WeightDetailsViewModel> { parametersOf(weightData) }
        val list = recycler(WeightDetailsAdapter(viewModel.details, viewModel.regionalSettings))
        // 70 stays whole and 20.55 shows as 20.6. Metabolic age 31.6 shows as 32 with no unit, and
        // 1650 gets Kcal.
        assertEquals(listOf("70 kg", "20.6 %", "32", "1650 Kcal"), list.values())
        assertEquals("Body fat", list.row(1).findViewById<TextView>(R.id.tv_weight_details_title).text.toString())

        // A click on the body fat row opens its description panel.
        list.row(1).performClick()
        assertEquals(View.VISIBLE, list.row(1).findViewById<View>(R.id.layout_weight_description).visibility)

        // Only the unit texts change; copy keeps the rest of the regional settings.
        val imperial = viewModel.regionalSettings.copy(centimetersText = "in", kilogramsText = "lb")
        // 70 kg in pounds is 70 × 2.20462 ≈ 154.32, shown with one decimal as 154.3.
        assertEquals("154.3 lb", recycler(WeightDetailsAdapter(viewModel.details, imperial)).values()[0])
    }

    @Test
    fun recycledRowsTakeTheArrowAndPanelOfTheirNewMetric() {
        val viewModel = GlobalContext.get().get<WeightDetailsViewModel> { parametersOf(weightData) }
        val adapter = WeightDetailsAdapter(viewModel.details, viewModel.regionalSettings)
        val list = recycler(adapter)
        // Position 1 is body fat, the row that has a description.
        val holder = list.findViewHolderForAdapterPosition(1) as WeightDetailsViewHolder
        // Opens the body fat panel before the same holder is bound again.
        holder.itemView.performClick()
        // Rebinding to weight, which has no description, must hide the arrow as INVISIBLE and
        // close the panel left open.
        adapter.onBindViewHolder(holder, 0)
        assertEquals(View.INVISIBLE, holder.itemView.findViewById<View>(R.id.iv_weight_details_open_view).visibility)
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.layout_weight_description).visibility)
        // A click on a row without a description leaves the panel closed.
        holder.itemView.performClick()
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.layout_weight_description).visibility)

        // Binding back to body fat brings the arrow back.
        adapter.onBindViewHolder(holder, 1)
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.iv_weight_details_open_view).visibility)
    }
}
