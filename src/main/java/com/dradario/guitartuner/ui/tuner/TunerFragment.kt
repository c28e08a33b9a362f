/*
 * Shows the tuner screen by inserting three instrument views (head, clock face, body) into the
 * root layout at child positions 1 to 3, where they share the root's height by weight. startTuning
 * builds them as ukulele views and stopTuning builds them as guitar views. The presenter attaches
 * in onResume and detaches in onPause, and each TunerView call forwards to one of the three views.
 * Tags 1, 2 and 3 mark the inserted views so that the next rebuild can remove them first.
 */
package com.dradario.guitartuner.ui.tuner

import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import com.dradario.guitar.tuner.R
import app.ui.binding.BannerSpaceBinding
import com.dradario.guitartuner.coroutines.viewBinding
import com.dradario.guitartuner.mvp.BaseFragment
import com.dradario.guitartuner.paywall.MainFragment

class TunerFragment : BaseFragment<BannerSpaceBinding, TunerView, TunerPresenter>(),
    TunerView {

    /**
     * These fields are set only by startTuning or stopTuning, so a TunerView call that reaches
     * them before either has run throws UninitializedPropertyAccessException.
     */
    private lateinit var clockFaceView: TunerInfoView
    private lateinit var instrumentHeadView: TuningChangeListener
    private lateinit var instrumentBodyView: TunerControlsView

    /**
     * The `as` cast throws unless the parent fragment is a MainFragment.
     */
    override fun injectDependencies() {
        (parentFragment as MainFragment).mainFragmentSubComponent.builder().build().inject(
            this
        )
    }

    private fun addBodyView(view: View) {
        view.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            0
        ).apply {
            weight = getFloatResource(R.dimen.tuner_guitar_body_weight)
        }
        view.tag = 3
        // Index 3 needs at least three children already in the root, so the head and the clock
        // face must be inserted first.
        binding.root.addView(view, 3)
    }

    private fun addHeadView(view: View) {
        view.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            0
        ).apply {
            weight = getFloatResource(R.dimen.tuner_guitar_head_weight)
        }
        view.tag = 1
        binding.root.addView(view, 1)
    }

    /**
     * Resolves references and returns the raw float, not a pixel size, so the dimen must be
     * declared as a float for the weights to come out right.
     */
    private fun getFloatResource(@DimenRes id: Int): Float {
        return TypedValue().apply {
            resources.getValue(id, this, true)
        }.float
    }

    private fun addClockFaceView(): TunerInfoView {
        return ClockFaceViewImpl(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0
            ).apply {
                weight = getFloatResource(R.dimen.tuner_clock_face_weight)
            }
            tag = 2
            binding.root.addView(this, 2)
            // Every rebuild creates a new clock face, so the presenter's auto-detection callback
            // has to be hooked up again here.
            setOnAutoDetectionChanged(presenter.playingListener)
        }
    }

    /**
     * Removes the views by tag rather than by index, so it is harmless before the first build, and
     * without it each rebuild would stack another set of three views.
     */
    private fun removeInstrumentViews() {
        with(binding.root) {
            findViewWithTag<View>(1)?.also {
                removeView(it)
            }

            findViewWithTag<View>(2)?.also {
                removeView(it)
            }

            findViewWithTag<View>(3)?.also {
                removeView(it)
            }
        }
    }

    /**
     * The head, clock face and body must be added in this order, because the fixed insert indexes
     * depend on it.
     */
    override fun startTuning() {
        removeInstrumentViews()
        instrumentHeadView =
            UkuleleHeadView(requireContext()).also { addHeadView(it) }
        clockFaceView = addClockFaceView()
        instrumentBodyView =
            UkuleleBodyView(requireContext()).also { addBodyView(it) }
    }

    override fun setCurrentString(index: Int) {
        instrumentBodyView.setCurrentString(index)
    }

    override fun reset() {
        instrumentBodyView.reset()
    }

    override fun setSelectedString(value: Int) {
        clockFaceView.setSelectedString(value)
    }

    override fun setTuningIndex(index: Int) {
        instrumentHeadView.setTuningIndex(index)
    }

    override fun setFrequencyListener(onStringClickListener: (Int) -> Unit) {
        instrumentBodyView.setFrequencyListener(onStringClickListener)
    }

    override fun stopTuning() {
        removeInstrumentViews()
        instrumentHeadView =
            GuitarHeadView(requireContext()).also { addHeadView(it) }
        clockFaceView = addClockFaceView()
        instrumentBodyView =
            GuitarBodyView(requireContext()).also { addBodyView(it) }
    }

    override fun getLayoutId() = R.layout.tuner_fragment

    val binding by viewBinding(BannerSpaceBinding::bind)

    override fun onPause() {
        // The presenter is detached on every pause and attached again, with the views rebuilt, on
        // every resume.
        presenter.detachView()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // TunerPresenter2's attachView calls startTuning or stopTuning, so the body view exists by
        // the next line, which would otherwise throw on the unset field.
        presenter.attachView(this)
        instrumentBodyView.setFrequencyListener(presenter.stringListener)
    }

    override fun release() {
        instrumentHeadView.release()
    }

    override fun setStringAndChordName(stringAndChordNameText: String) {
        clockFaceView.setStringAndChordName(stringAndChordNameText)
    }

    override fun setTuningName(tuningNameText: String) {
        clockFaceView.setTuningName(tuningNameText)
    }

}
