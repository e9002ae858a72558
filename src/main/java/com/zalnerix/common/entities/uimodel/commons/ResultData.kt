package com.zalnerix.common.entities.uimodel.commons

import app.ui.dialog.ResultDialog

/**
 * What a ResultDialog shows and what its buttons call. Which texts and buttons appear depends on
 * type; listener1 serves button 1, listenerOption the option buttons, satisfactionListener the
 * satisfaction choices and closeAction the close control.
 */
class ResultData(
    var title: String? = null,
    var subtitle: String? = null,
    var text1: String? = null,
    var text2: String? = null,
    var textButton1: String? = null,
    var textButton2: String? = null,
    var textButton3: String? = null,
    var type: TypeResultScreen = TypeResultScreen.DOUBLE_TEXT,
    var level: LevelResultScreen = LevelResultScreen.SUCCESS,
    var listener1: ResultDialog.ConfirmListener? = null,
    var listenerOption: ResultDialog.CancelExerciseListener? = null,
    var satisfactionListener: ResultDialog.SatisfactionListener? = null,
    var closeAction: (() -> Unit)? = null,
    var veryEasyTitle: Satisfaction = Satisfaction.VERY_EASY,
    var normalTitle: Satisfaction = Satisfaction.FINE,
    var veryDifficultTitle: Satisfaction = Satisfaction.VERY_DIFFICULT,
)
