/*
 * Bundles one date-labelled session group with the exercise and callback that SessionClickListener
 * needs on click.
 */
package app.addreplace.adapter

import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.historical.HistoricalSession

class SessionItem(
    val date: String,
    val exercise: Exercise,
    val entry: Pair<Long, ArrayList<HistoricalSession>>,
    val listener: HistoryCallback
)
