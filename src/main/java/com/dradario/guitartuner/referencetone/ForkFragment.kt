/*
 * Screen for a reference tone, with note and octave pickers, a play switch, a fork image and a
 * dialog for entering a frequency. The fragment sends every user action to the presenter as an
 * index, a boolean or a call, and the presenter sends display changes back through the
 * `ReferenceToneView` setters. The presenter holds the view only between `onResume` and `onPause`.
 * Dependencies come from the parent `MainFragment`'s subcomponent. The frequency dialog passes its
 * raw text to a callback chosen by the presenter.
 */
package com.dradario.guitartuner.referencetone

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.EditText
import app.ui.binding.ForkTunerBinding
import com.dradario.guitar.tuner.R
import com.dradario.guitartuner.coroutines.addAfterTextChangedListener
import com.dradario.guitartuner.coroutines.makeGone
import com.dradario.guitartuner.coroutines.makeVisible
import com.dradario.guitartuner.coroutines.setSelectionDividerColor
import com.dradario.guitartuner.coroutines.setSelectionDividersDistance
import com.dradario.guitartuner.coroutines.viewBinding
import com.dradario.guitartuner.mvp.BaseFragment
import com.dradario.guitartuner.paywall.MainFragment
import kotlin.math.roundToInt

class ForkFragment : BaseFragment<ForkTunerBinding, ReferenceToneView, ReferenceTonePresenter>(),
		ReferenceToneView {

	override fun getLayoutId() = R.layout.fragment_fork
	/**
	 * The cast fails if the fragment is not hosted inside a `MainFragment`.
	 */
	override fun injectDependencies() {
		(parentFragment as MainFragment).mainFragmentSubComponent.forkComponentBuilder().build()
				.inject(this)
	}

	val binding by viewBinding(ForkTunerBinding::bind)

	private fun bindListeners() {
		// Both pickers run from 0 to lastIndex with displayed labels, so `newVal` is a position in
		// the arrays set below, not a note or an octave value.
		binding.notePicker.setOnValueChangedListener { _, _, newVal -> presenter.selectTuning(newVal) }
		binding.octavePicker.setOnValueChangedListener { _, _, newVal -> presenter.selectStringCount(newVal) }
		binding.soundSwitcher.setOnCheckedChangeListener { _, isChecked ->
			if (isChecked) presenter.startTone()
			else presenter.stopTone()
		}
		binding.enterHzButton.setOnClickListener {
			presenter.editFrequency()
		}
		binding.forkImage.setOnClickListener { presenter.togglePlayback() }
	}

	private fun configurePickers() {
		binding.notePicker.setSelectionDividersDistance(R.dimen.fork_pickers_selection_dividers_distance)
		binding.octavePicker.setSelectionDividersDistance(R.dimen.fork_pickers_selection_dividers_distance)

		binding.notePicker.setSelectionDividerColor(R.color.main_gray)
		binding.octavePicker.setSelectionDividerColor(R.color.main_gray)
	}

	private fun adjustGuideline() {
		// The guideline sits half a selection square from the end, rounded to whole pixels, for
		// example 101px / 2 = 50.5, which gives 51.
		binding.selectionCenterGuideline.setGuidelineEnd((resources.getDimension(R.dimen.fork_selection_square_size) / 2).roundToInt())
	}

	override fun setTuningNames(notes: Array<String>) {
		with(binding.notePicker) {
			minValue = 0
			// An empty array gives -1 here, and `NumberPicker` rejects a negative maximum.
			maxValue = notes.lastIndex
			displayedValues = notes
		}
	}

	override fun setTuningText(note: String) {
		binding.noteText.text = note
	}

	override fun setInstrumentIcons(octaves: IntArray) {
		with(binding.octavePicker) {
			minValue = 0
			maxValue = octaves.lastIndex
			// The octave numbers are turned into labels, for example [2, 3, 4] gives "2", "3", "4"
			// at indices 0..2.
			displayedValues = octaves.map { it.toString() }.toTypedArray()
		}
	}

	override fun setStringCountText(octave: String) {
		binding.octaveText.text = octave
	}

	override fun setFrequency(frequency: Float) {
		binding.frequencyText.text = getString(R.string.frequency, frequency)
	}

	override fun setTuningIndex(index: Int) {
		binding.notePicker.value = index
	}

	override fun setStringCountIndex(index: Int) {
		binding.octavePicker.value = index
	}

	override fun showPlaying() {
		binding.forkBlurImage.makeVisible()
	}

	override fun showStopped() {
		binding.forkBlurImage.makeGone()
	}

	override fun setPlayingState(playing: Boolean) {
		// Setting `isChecked` from code also fires the checked listener in `bindListeners`, so the
		// presenter's `startTone` or `stopTone` is called again.
		binding.soundSwitcher.isChecked = playing
	}

	override fun onPause() {
		// The presenter is detached before the fragment pauses and attached again only after it
		// resumes, so it never pushes updates to a paused view.
		presenter.detachView()
		super.onPause()
	}

	override fun onResume() {
		super.onResume()
		presenter.attachView(this)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Listeners are bound last, after the guideline and the pickers are set up.
		adjustGuideline()
		configurePickers()
		bindListeners()
	}

	/**
	 * Each call builds and shows a new dialog whose `EditText` starts as whole-number input.
	 */
	override fun setFrequencyInputListener(onFrequencyInputted: (String) -> Unit) {
		val fontMedium = Typeface.create("sans-serif", Typeface.NORMAL)
		val editText = EditText(requireContext()).apply {
			typeface = fontMedium
			inputType = InputType.TYPE_CLASS_NUMBER
		}
		// After each edit, `InputTypeAdjuster` allows a decimal point only once the field holds
		// text that is not blank.
		editText.addAfterTextChangedListener { InputTypeAdjuster.adjustInputType(editText) }
		// Input is capped at 8 characters, counting the decimal point.
		editText.filters = arrayOf(InputFilter.LengthFilter(8))
		// One listener serves both buttons. It always dismisses the dialog, and only OK passes on
		// the text, which may be empty.
		val listener = DialogInterface.OnClickListener { dialog, which ->
			dialog.dismiss()
			if (which == DialogInterface.BUTTON_POSITIVE) {
				val text = editText.text.toString()
				onFrequencyInputted.invoke(text)
			}
		}
		AlertDialog.Builder(requireContext())
				.setPositiveButton(android.R.string.ok, listener)
				.setNegativeButton(android.R.string.cancel, listener)
				.setTitle(getString(R.string.dialog_msg_freq))
				.create()
				.apply {
					// The view is set after `create()` but before `show()`, so the `EditText`
					// appears inside the dialog.
					setView(editText)
					show()
				}
	}
}
