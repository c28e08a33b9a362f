/*
 * Shows a guitar/ukulele choice and a list of tunings, and passes each tap to the presenter, which
 * sends state back through the TuningListView methods. The presenter is attached in onResume and
 * detached in onPause, so view updates and its save-on-detach follow when the screen is visible,
 * not when the view is created. The adapter reads presenter when first used, so the presenter must
 * be injected before setupRecycler runs.
 */
package com.dradario.guitartuner.tuninglist

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.InstrumentSelectionBinding
import com.dradario.guitar.tuner.R
import com.dradario.guitartuner.coroutines.makeGone
import com.dradario.guitartuner.coroutines.makeVisible
import com.dradario.guitartuner.coroutines.viewBinding
import com.dradario.guitartuner.mvp.BaseFragment
import com.dradario.guitartuner.objects.InstrumentType
import com.dradario.guitartuner.objects.Tuning
import com.dradario.guitartuner.paywall.MainFragment

class GuitarFragment : BaseFragment<InstrumentSelectionBinding, TuningListView, TuningListPresenter>(), TuningListView {

    /**
     * The cast throws if the parent fragment is missing or is not a MainFragment, so this screen
     * only works as a child of one.
     */
    override fun injectDependencies() {
        (parentFragment as MainFragment)
            .mainFragmentSubComponent.lessonBuilder()
            .build()
            .inject(this)
    }

    override fun getLayoutId() = R.layout.fragment_guitars

    /**
     * The click listener is fetched from the presenter once, on first access, and kept for the
     * adapter's lifetime.
     */
    private val tuningAdapter by lazy { TuningListAdapter(presenter.itemClickListener) }
    val binding by viewBinding { InstrumentSelectionBinding.bind(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        bindClickListeners()
    }

    private fun setupRecycler() {
        // The adapter is set on every view creation, while the same lazy adapter instance is
        // reused across view recreations.
        binding.tuningModesRecycler.layoutManager = LinearLayoutManager(context)
        binding.tuningModesRecycler.adapter = tuningAdapter
    }

    private fun bindClickListeners() {
        // The guitar and ukulele buttons only report the chosen type; the presenter ignores a tap
        // on the type already shown.
        binding.guitarImage.setOnClickListener {
            presenter.selectInstrument(InstrumentType.GUITAR)
        }
        binding.ukuleleImage.setOnClickListener {
            presenter.selectInstrument(InstrumentType.UKULELE)
        }
        binding.moreAppsButton.setOnClickListener {
            presenter.loadTunings()
        }
        binding.privacySettings.setOnClickListener {
            presenter.onBackPressed2()
        }
    }

    /**
     * The presenter passes a tuning id here, so ids are treated as list positions.
     */
    override fun setSelectedPosition(index: Int) {
        tuningAdapter.updateSelection(index)
    }

    override fun setInstrument(tuningType: InstrumentType) {
        // Each branch sets both buttons, so the unselected one is reset to gray and no stale
        // highlight remains after a switch.
        when (tuningType) {
            InstrumentType.GUITAR -> {
                binding.ukuleleImage.setBackgroundResource(R.drawable.gray_rounded_rectangle)
                binding.guitarImage.setBackgroundResource(R.drawable.guitar_type_button_selected)
            }
            InstrumentType.UKULELE -> {
                binding.guitarImage.setBackgroundResource(R.drawable.gray_rounded_rectangle)
                binding.ukuleleImage.setBackgroundResource(R.drawable.guitar_type_button_selected)
            }
        }
    }

    override fun setTunings(tunings: List<Tuning>) {
        tuningAdapter.setTunings(tunings)
    }

    override fun onPause() {
        // Detaching before super.onPause lets the presenter log and save the repository while the
        // view is still attached.
        presenter.detachView()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Attaching after super.onResume makes the presenter immediately push tunings, instrument
        // and selection into a resumed view.
        presenter.attachView(this)
    }

    /**
     * The presenter passes consentResolver.isPlaying() here, which decides whether the privacy
     * button is shown.
     */
    override fun setProgressVisible(visible: Boolean) {
        if (visible) {
            binding.privacySettings.makeVisible()
        } else {
            binding.privacySettings.makeGone()
        }
        // The word on the privacy button shows and hides with it.
        binding.root.findViewById<View>(R.id.privacyLabel).visibility = binding.privacySettings.visibility
    }
}
