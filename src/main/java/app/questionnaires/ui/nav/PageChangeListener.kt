/*
 * Keeps a paged questionnaire's footer and header in step with the pager position. On every scroll
 * callback it picks a button layout by position (first, last or middle page), wiring the right
 * button either to advance the pager or to the fragment's save listener, then shows or hides the
 * page name and description taken from the view model's current form. Views are looked up afresh
 * through the fragment held by fragmentRef.
 */
package app.questionnaires.ui.nav

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.proyecto.fitship.R
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper
import com.zalnerix.questionnaires.ui.fragments.QuestionnaireFragment

class PageChangeListener constructor(
    val form: FormMapper.CompleteForm,
    val fragmentRef: QuestionnaireFragment.FragmentRef
) : ViewPager2.OnPageChangeCallback() {
    /**
     * Called repeatedly while a scroll is in progress, with position being the first page
     * currently shown, so the footer is reset many times per swipe.
     */
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // Branches are tried in order, so a one-page form always lands in the first branch; with
        // three pages, 0 gives Next with left hidden, 1 gives Next with left shown, 2 gives Save.
        when (position) {
            0 -> {
                this.fragmentRef.fragment.requireView().findViewById<Button>(R.id.btn_form_left).visibility = View.GONE
                // Only a multi-page form gets a Next button on page 0; a one-page form offers Save
                // right away.
                if (this.form.pages.size > 1) {
                    this.fragmentRef.fragment.requireView().findViewById<Button>(R.id.btn_form_right).text = this.fragmentRef.fragment.getString(R.string.btn_txt_next)
                    this.fragmentRef.fragment.requireView().findViewById<Button>(R.id.btn_form_right).isEnabled = true
                    // Advances one page, with smooth scroll, from the pager's current item at
                    // click time.
                    this.fragmentRef.fragment.requireView().findViewById<Button>(R.id.btn_form_right).setOnClickListener {
                        this.fragmentRef.fragment.requireView().findViewById<ViewPager2>(R.id.form_viewpager).setCurrentItem(this.fragmentRef.fragment.requireView().findViewById<ViewPager2>(R.id.form_viewpager).currentItem + 1, true)
                    }
                } else {
                    this.fragmentRef.fragment.requireView().findViewById<Button>(R.id.btn_form_right).text = this.fragmentRef.fragment.getString(R.string.btn_txt_save)
                    // Save state is read once per callback, with a null value treated as disabled.
                    this.fragmentRef.fragment.requireView().findViewById<Button>(R.id.btn_form_right).isEnabled = this.fragmentRef.fragment.viewModel().saveEnabled.value ?: false
                    this.fragmentRef.fragment.requireView().findViewById<Button>(R.id.btn_form_right).setOnClickListener(this.fragmentRef.fragment.saveListener)
                    // The page indicator is hidden only for a one-page form; no branch here makes
                    // it visible again.
                    this.fragmentRef.fragment.requireView().findViewById<TabLayout>(R.id.page_indicator_form).visibility = View.GONE
                }
            }
            // Last page: left button shown and right button turned into Save, wired as in the
            // one-page case.
            this.form.pages.size - 1 -> {
                this.fragmentRef.fragment.requireView().findViewById<Button>(R.id.btn_form_left).visibility = View.VISIBLE
                this.fragmentRef.fragment.requireView().findViewById<Button>(R.id.btn_form_right).text = this.fragmentRef.fragment.getString(R.string.btn_txt_save)
                this.fragmentRef.fragment.requireView().findViewById<Button>(R.id.btn_form_right).isEnabled = this.fragmentRef.fragment.viewModel().saveEnabled.value ?: false
                this.fragmentRef.fragment.requireView().findViewById<Button>(R.id.btn_form_right).setOnClickListener(this.fragmentRef.fragment.saveListener)
            }
            else -> {
                this.fragmentRef.fragment.requireView().findViewById<Button>(R.id.btn_form_left).visibility = View.VISIBLE
                this.fragmentRef.fragment.requireView().findViewById<Button>(R.id.btn_form_right).text = this.fragmentRef.fragment.getString(R.string.btn_txt_next)
                this.fragmentRef.fragment.requireView().findViewById<Button>(R.id.btn_form_right).isEnabled = true
                this.fragmentRef.fragment.requireView().findViewById<Button>(R.id.btn_form_right).setOnClickListener {
                    this.fragmentRef.fragment.requireView().findViewById<ViewPager2>(R.id.form_viewpager).setCurrentItem(this.fragmentRef.fragment.requireView().findViewById<ViewPager2>(R.id.form_viewpager).currentItem + 1, true)
                }
            }
        }
        fragmentRef.fragment.run {

            // Titles come from the view model's current form, not the form passed in, so they
            // follow whatever form it holds at this moment.
            val currentForm = this.viewModel().currentForm.value
            val pages = currentForm?.pages
            val pageName = pages?.get(position)?.namePage

            // A missing page name hides the title view; a present one sets its text and shows it.
            if (pageName != null) {
                this.requireView().findViewById<TextView>(R.id.tv_name_page_form).text = pageName
                this.requireView().findViewById<TextView>(R.id.tv_name_page_form).visibility = View.VISIBLE
            } else {
                this.requireView().findViewById<TextView>(R.id.tv_name_page_form).visibility = View.GONE
            }
            val description = this.viewModel().currentForm.value?.pages?.get(position)?.descriptionPage

            // Text is set before visibility, so an empty description still replaces earlier text
            // while the view is hidden.
            if (description != null) {
                this.requireView().findViewById<TextView>(R.id.tv_description_page_form).text = description
                // An empty description is hidden
                this.requireView().findViewById<TextView>(R.id.tv_description_page_form).visibility = if (description.isNotEmpty()) View.VISIBLE else View.GONE
            } else {
                this.requireView().findViewById<TextView>(R.id.tv_description_page_form).visibility = View.GONE
            }
        }
    }
}
