/*
 * HealthTestActivity reads its HealthTestData from the launch extras. It picks the nav graph's
 * start screen from the test type and passes the test id to that screen. On first creation only,
 * it may open the info dialog, whose three buttons get HealthTestClickListener instances indexed 0
 * to 2. dismissInfo closes the dialog that InfoDialogSetup stored on the activity.
 */
package com.zalnerix.healthtest.ui.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import com.proyecto.fitship.R
import com.zalnerix.common.entities.uimodel.profile.HealthTestData
import com.zalnerix.common.entities.uimodel.profile.ProgressProfileOptionsType
import modules.main.healthtest.viewmodel.HealthTestPresenter
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.HealthTestClickListener

/**
 * Built from the bundle's "data" parcelable. fromBundle throws when that entry is missing.
 */
data class HealthTestActivityArgs(@JvmField val data: HealthTestData) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = HealthTestActivityArgs(bundle.getParcelable("data")!!)
    }
}

/**
 * Hosts one health test: the tracing history or the strength results. While the percentage is shown
 * for the test's type, an info dialog about it opens first.
 */
class HealthTestActivity : AppCompatActivity() {

    val viewModel: HealthTestPresenter by viewModel()
    val args: HealthTestActivityArgs by navArgs()
    /**
     * Set by InfoDialogSetup.show and null until then, so dismissInfo does nothing before the
     * dialog exists.
     */
    private var infoDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_health_test)
        // Skipped on recreation. The NavHostFragment restores its own graph and back stack, and
        // the info dialog is not reopened.
        if (savedInstanceState == null) {
            val navController = (supportFragmentManager.findFragmentById(R.id.health_test_nav_fragment) as NavHostFragment).navController
            val graph = navController.navInflater.inflate(R.xml.health_test_graph)
            // The graph's own start screen is kept only for TRACING; every other type starts at
            // strength_fragment, for example ENDURANCE.
            if (args.data.typeHealthTest != ProgressProfileOptionsType.TRACING) graph.setStartDestination(R.id.strength_fragment)
            // Passing the bundle to setGraph hands testId to the start destination as its
            // argument.
            navController.setGraph(graph, bundleOf("testId" to args.data.testId))
            // The stored flag is looked up by the enum ordinal. Reordering
            // ProgressProfileOptionsType would therefore change which flag each test reads.
            if (viewModel.preferenceStore.showPercentPreferences.isShown(args.data.typeHealthTest.ordinal)) InfoDialogSetup(this).show()
        }
    }

    fun dismissInfo() {
        infoDialog?.dismiss()
    }

    /** The info dialog about the percentage: OK and close dismiss it, the third button stops it. */
    class InfoDialogSetup(@JvmField val activity: HealthTestActivity) {
        fun show() {
            val view = activity.layoutInflater.inflate(R.layout.dialog_health_test_info, null)
            // Each button gets its own listener, with index 0, 1 or 2 and this setup object, which
            // holds the activity.
            view.findViewById<View>(R.id.btn_ok).setOnClickListener(HealthTestClickListener(0, this))
            view.findViewById<View>(R.id.iv_close).setOnClickListener(HealthTestClickListener(1, this))
            view.findViewById<View>(R.id.btn_dont_show).setOnClickListener(HealthTestClickListener(2, this))
            // The builder's show() both creates and displays the dialog. Keeping the result lets
            // dismissInfo close it later.
            activity.infoDialog = AlertDialog.Builder(activity).setView(view).show()
        }
    }
}
