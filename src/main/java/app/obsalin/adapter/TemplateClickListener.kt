/*
 * On tap, passes the template at the stored position to the adapter's delegate through
 * onTemplateSelected.
 */
package app.obsalin.adapter

import android.view.View

class TemplateClickListener(
    private val adapter: ObsaLinTemplateAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.delegate.onTemplateSelected(adapter.templates.second[position])
    }
}
