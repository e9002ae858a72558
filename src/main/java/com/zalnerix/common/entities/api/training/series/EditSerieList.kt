/*
 * Gives ArrayList of EditSerie its own type name and adds no members.
 */
package com.zalnerix.common.entities.api.training.series

class EditSerieList : ArrayList<EditSerie>()
