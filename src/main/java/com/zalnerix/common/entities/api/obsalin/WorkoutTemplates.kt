/*
 * Groups lists of objectives, scaleBorgs and templates into one object; none of the lists can be
 * null.
 */
package com.zalnerix.common.entities.api.obsalin

data class WorkoutTemplates(
    val objectives: List<Objective>,
    val scaleBorgs: List<ScaleBorg>,
    val templates: List<Template>
)
