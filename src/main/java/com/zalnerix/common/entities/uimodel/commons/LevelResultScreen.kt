/*
 * The severity a ResultData carries; ResultData uses SUCCESS by default.
 */
package com.zalnerix.common.entities.uimodel.commons

enum class LevelResultScreen {
    SUCCESS,
    WARNING,
    ERROR
}
