package com.zalnerix.common.entities.uimodel.obsalin

import com.zalnerix.common.entities.api.obsalin.Objective
import com.zalnerix.common.entities.api.obsalin.Template

/** The templates grouped by objective, in the server's order of objectives. */
data class ObsaLinModel(val rows: List<Pair<Objective, List<Template>>> = emptyList())
