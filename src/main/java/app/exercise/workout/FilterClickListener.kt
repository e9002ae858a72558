/*
 * Handles a tap on one of the header's filter options, chosen by the index given at construction.
 * Index 0 asks the holder's filterListener to clear the filter. Indices 1 to 4 clear the holder's
 * filters, store filter type 5, 6, 7 or 0 in filterView, pass that type to updateFilter with true
 * and then show the matching label. Any other index throws NullPointerException.
 */
package app.exercise.workout

import android.view.View

class FilterClickListener(
    private val index: Int,
    private val holder: AddOrReplaceHeaderHolder
) : View.OnClickListener {
    
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                holder.filterListener.onFilterCleared()
            }
            
            1 -> {
                AddOrReplaceHeaderHolder.clearFilters(holder)
                // filterType is written before showFilterLabel because that call reads the type
                // back from filterView instead of taking the literal.
                holder.filterView.filterType = 5
                holder.updateFilter(5, holder.filterListener, true)
                holder.showFilterLabel(
                    holder.filterView.filterType,
                    holder.showingExerciseText,
                )
            }
            
            2 -> {
                AddOrReplaceHeaderHolder.clearFilters(holder)
                holder.filterView.filterType = 6
                holder.updateFilter(6, holder.filterListener, true)
                holder.showFilterLabel(
                    holder.filterView.filterType,
                    holder.showingExerciseText,
                )
            }
            
            3 -> {
                AddOrReplaceHeaderHolder.clearFilters(holder)
                holder.filterView.filterType = 7
                holder.updateFilter(7, holder.filterListener, true)
                holder.showFilterLabel(
                    holder.filterView.filterType,
                    holder.showingExerciseText,
                )
            }
            
            4 -> {
                AddOrReplaceHeaderHolder.clearFilters(holder)
                holder.filterView.filterType = 0
                holder.updateFilter(0, holder.filterListener, true)
                holder.showFilterLabel(
                    holder.filterView.filterType,
                    holder.showingExerciseText,
                )
            }
            
            else -> throw NullPointerException()
        }
    }
    
}
