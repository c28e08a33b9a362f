/*
 * Shows the chromatic tuner screen: a snapping row of note labels, a frequency text, a signed
 * mistake text, two direction triangles and eight mistake strips. The presenter drives every
 * element through the ChromaticView callbacks. It is attached in onResume and detached in onPause,
 * so updates arrive only while the fragment is resumed. Most callbacks toggle one view's
 * visibility.
 */
package com.dradario.guitartuner.ui.chromatic

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import com.dradario.guitar.tuner.R
import app.ui.binding.TunerDisplayBinding
import com.dradario.guitartuner.coroutines.getScreenWidth
import com.dradario.guitartuner.coroutines.makeGone
import com.dradario.guitartuner.coroutines.makeInvisible
import com.dradario.guitartuner.coroutines.makeVisible
import com.dradario.guitartuner.coroutines.viewBinding
import com.dradario.guitartuner.mvp.BaseFragment
import com.dradario.guitartuner.paywall.MainFragment

class ChromaticFragment : BaseFragment<TunerDisplayBinding, ChromaticView, ChromaticPresenter>(), ChromaticView {

    private val notesAdapter = ChromaticNotesAdapter()

    val binding by viewBinding { TunerDisplayBinding.bind(it) }

    override fun getLayoutId() = R.layout.fragment_chromatic

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpRecycler()
    }

    override fun onResume() {
        super.onResume()
        presenter.attachView(this)
    }

    override fun onPause() {
        presenter.detachView()
        super.onPause()
    }

    override fun showNotes(notesWithOctave: List<String>) = notesAdapter.updateNotes(notesWithOctave)

    override fun setNoteName(frequency: String) {
        // Receives the nearest note's frequency, rounded to whole hertz, as text such as "440"
        // rather than a note name.
        binding.frequencyText.text = frequency
    }

    override fun highlightString(stringIndex: Int) {
        // Positive values get an explicit plus sign, so 12 shows "+12", -7 shows "-7" and 0 shows
        // "0".
        binding.mistakeInCentsText.text = if (stringIndex > 0) "+$stringIndex" else stringIndex.toString()
    }

    override fun injectDependencies() {
        // Fails unless this fragment is hosted as a child of MainFragment, whose subcomponent
        // injects it.
        val mainFragmentSubComponent = (parentFragment as MainFragment).mainFragmentSubComponent
        mainFragmentSubComponent.chromaticFragmentComponent().build().inject(this)
    }

    override fun selectString(stringIndex: Int) {
        // The index is the note's position in NoteName.values(), which is the same order as the
        // labels given to showNotes.
        binding.notesRecyclerView.smoothScrollToPosition(stringIndex)
    }

    override fun showPermissionRationale() {
        // The presenter calls this before every indicator redraw to clear all eight strips, then
        // shows the matching ones again.
        binding.stripsForMistakeMinus40.makeInvisible()
        binding.stripsForMistakeMinus30.makeInvisible()
        binding.stripsForMistakeMinus20.makeInvisible()
        binding.stripsForMistakeMinus10.makeInvisible()
        binding.stripsForMistakePlus10.makeInvisible()
        binding.stripsForMistakePlus20.makeInvisible()
        binding.stripsForMistakePlus30.makeInvisible()
        binding.stripsForMistakePlus40.makeInvisible()

    }

    override fun showSettings() = binding.positiveMistakeTriangle.makeVisible()
    override fun showEmptyState() = binding.negativeMistakeTriangle.makeVisible()
    override fun hideNotes() {
        binding.positiveMistakeTriangle.makeGone()
        binding.negativeMistakeTriangle.makeGone()
    }

    /**
     * The presenter calls these cumulatively, so a larger mistake reveals the 10, 20, 30 and 40
     * strips on its side in turn.
     */
    override fun startListening() = binding.stripsForMistakeMinus10.makeVisible()
    override fun showTuningScreen() = binding.stripsForMistakeMinus20.makeVisible()
    override fun dismissDialog() = binding.stripsForMistakeMinus30.makeVisible()
    override fun stopListening() =  binding.stripsForMistakeMinus40.makeVisible()
    override fun hideSignal() = binding.stripsForMistakePlus10.makeVisible()
    override fun resumeTuning() = binding.stripsForMistakePlus20.makeVisible()
    override fun hideProgress() = binding.stripsForMistakePlus30.makeVisible()
    override fun pauseTuning() = binding.stripsForMistakePlus40.makeVisible()


    private fun setUpRecycler() {
        binding.notesRecyclerView.apply {
            // The side padding lets the first and last labels reach the screen centre. For
            // example, a 1080 px screen, a 200 px item and a 16 px margin give 540 - 100 - 16 =
            // 424.
            val recyclerPadding = (requireActivity().getScreenWidth() / 2 -
                    resources.getDimension(R.dimen.chromatic_note_with_octave_item_default_width) / 2 -
                    resources.getDimension(R.dimen.chromatic_card_margin)).toInt()
            setPadding(recyclerPadding, 0, recyclerPadding, 0)
            layoutManager = NotesWithOctaveLinearLayout(requireContext())
            setHasFixedSize(true)
            LinearSnapHelper().attachToRecyclerView(this)
            adapter = notesAdapter
        }
    }

}
