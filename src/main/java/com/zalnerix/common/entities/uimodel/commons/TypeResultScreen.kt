package com.zalnerix.common.entities.uimodel.commons

/**
 * DOUBLE_TEXT: two texts and one button. DOUBLE_BUTTON_TEXT: a confirm and a dismiss button.
 * TRIPLE_BUTTON_TEXT: three option buttons. SATISFACTION: three satisfaction choices.
 */
enum class TypeResultScreen {
    DOUBLE_TEXT,
    DOUBLE_BUTTON_TEXT,
    TRIPLE_BUTTON_TEXT,
    SATISFACTION
}
