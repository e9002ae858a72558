/*
 * Pairs an apiKey with a token, both required and non-null.
 */
package com.zalnerix.common.entities.api

data class AutoLoginUser(val apiKey: String, val token: String)
