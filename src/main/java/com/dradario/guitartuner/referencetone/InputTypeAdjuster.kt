package com.dradario.guitartuner.referencetone

import android.text.InputType
import android.widget.EditText

internal object InputTypeAdjuster {
	// Decimal input is only allowed once the field holds some non-blank text
	fun adjustInputType(editText: EditText) {
		var input = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
		val text = editText.editableText
		// Whitespace-only text counts as empty.
		if (text.trim().isEmpty()) {
			input = InputType.TYPE_CLASS_NUMBER
		}
		// Assigns only on change, so every keystroke doesn't re-set the type.
		if (editText.inputType != input) {
			editText.inputType = input
		}
	}
}
