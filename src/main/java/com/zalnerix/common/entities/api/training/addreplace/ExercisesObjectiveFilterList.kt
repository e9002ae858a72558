/*
 * A named ArrayList type for catalogue items, with no behaviour of its own.
 */
package com.zalnerix.common.entities.api.training.addreplace

class ExercisesObjectiveFilterList : ArrayList<ExercisesObjectiveFilterItem>()
