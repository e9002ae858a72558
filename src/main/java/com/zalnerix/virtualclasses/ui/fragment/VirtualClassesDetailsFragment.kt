/*
 * Shows one virtual class passed in through navigation arguments: its description, thumbnail image
 * and title, plus a play button that opens the class URL in a custom browser tab. Everything
 * displayed comes from navArgs.virtualClass, and the view model is used only for its backPressed
 * signal. That signal and the back icon both pop the screen through the activity. The observer is
 * attached in onViewCreated and detached in onDestroyView, so it lives only as long as the view.
 */
package com.zalnerix.virtualclasses.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import app.core.virtualclasses.ui.fragment.VirtualClassesDetailsFragmentArgs
import app.core.virtualclasses.viewmodel.VirtualClassesDetailsViewModel
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.fitship.R
import kotlinx.android.synthetic.main.fragment_virtual_classes_details.*
import kotlinx.android.synthetic.main.fragment_virtual_classes_details.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class VirtualClassesDetailsFragment : Fragment() {
    private val navArgs by navArgs<VirtualClassesDetailsFragmentArgs>()
    private val viewModel by viewModel<VirtualClassesDetailsViewModel>()

    /**
     * Ignores the emitted value, so any emission, true or false, triggers the activity's back
     * handling.
     */
    private val backPressedObserver: Observer<Boolean> = Observer { backPressed ->
        activity?.onBackPressed()
    }


    /**
     * Reacts only to the back icon's id, so it does nothing if it is attached to another view.
     */
    private val backClickListener = View.OnClickListener {
        if (it.id == R.id.iv_back) {
            activity?.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both events fire once per fragment instance, not on each view recreation, because this
        // runs in onCreate.
        FirebaseAnalytics.getInstance(requireContext()).logEvent("View_Virtuales_Item", null)
        FirebaseAnalytics.getInstance(requireContext()).logEvent("View_Virtuales_Items",null)

    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_virtual_classes_details, container, false)
    }

    override fun onDestroyView() {
        viewModel.backPressed.removeObserver(backPressedObserver)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Falls back to a placeholder text when the description is null or empty; a blank but
        // non-empty string such as " " is still shown as is.
        tv_description.text =
            navArgs.virtualClass.description.takeIf { !it.isNullOrEmpty() }
                ?: getString(R.string.txt_not_description_virtual_class)

        //Thumbnail
        val urlImage = navArgs.virtualClass.image.url
        val imageView: ImageView = preview_youtube_video
        Glide.with(imageView).load(urlImage)
            .thumbnail(Glide.with(imageView).load(null as String?))
            .into(imageView)

        //Abrir video en navegador
        btn_play_youtube.setOnClickListener {
            val context = context
            if (context != null) {
                val url = navArgs.virtualClass.url
                if (url != null) {
                    try {
                        val corporateColor = ContextCompat.getColor(context, R.color.corporate_color)
                        val builder = CustomTabsIntent.Builder()
                        builder.setToolbarColor(corporateColor)
                        val customTabsIntent = builder.build()
                        // Pinning the intent to one browser package means launchUrl throws when
                        // that package is missing, and the catch below turns this into a toast.
                        customTabsIntent.intent.setPackage("com.android.chrome")
                        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        customTabsIntent.launchUrl(context, Uri.parse(url))
                    } catch (e: Exception) {
                        Toast.makeText(
                            context,
                            context.getString(R.string.txt_url_browser_not_found),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }

        viewModel.backPressed.observe(viewLifecycleOwner, backPressedObserver)
        view.iv_back.setOnClickListener(backClickListener)

        // Only the part after the first pipe becomes the title; for example "Yoga | Morning flow"
        // gives "Morning flow", while a title with no pipe leaves the layout's title text
        // untouched.
        val titleParts = navArgs.virtualClass.title?.split("|", limit = 2) ?: emptyList()
        if (titleParts.size > 1) {
            try {
                tv_title_virtual_class.text = titleParts[1].trim()
            } catch (error: IndexOutOfBoundsException) {
                error.printStackTrace()
            }
        }
    }
}
