/*
 * Callbacks from the template list: back, apply objective and text filter, and pick a template.
 */
package app.obsalin.adapter

import com.zalnerix.common.entities.api.obsalin.Template

interface FilterDelegate {
	fun onBackPressed()
	fun onFilterApplied(objectiveId: Int, filterText: String?)
	fun onTemplateSelected(item: Template)
}
