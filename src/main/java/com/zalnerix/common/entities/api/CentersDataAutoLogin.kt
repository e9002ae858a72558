package com.zalnerix.common.entities.api

/** One centre of an auto-login answer ("Centros"); nothing reads its fields yet. */
class CentersDataAutoLogin
