/*
 * Shows a list of tunings as RecyclerView rows, with at most one row highlighted. setTunings
 * replaces the adapter's own list contents and redraws everything. A click on a row goes to the
 * callback built in onBindViewHolder, which redraws the old and new rows, records the new position
 * and then forwards it to the outer listener. updateSelection moves the highlight from outside
 * without calling that listener.
 */
package com.dradario.guitartuner.tuninglist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dradario.guitar.tuner.R;
import com.dradario.guitartuner.objects.Tuning;

import app.ui.binding.TuningModeItemBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TuningListAdapter extends RecyclerView.Adapter<TuningListAdapter.TuningViewHolder> {
    private final List<Tuning> tunings;
    /**
     * -1 means no row is highlighted.
     */
    private int selectedPosition;
    private final Function1<Integer, Unit> onItemClickListener;

    public TuningListAdapter(Function1<? super Integer, Unit> onItemClickListener) {
        // The unchecked cast only narrows the parameter's type; the listener is only ever invoked
        // with Integer positions.
        this.onItemClickListener = (Function1<Integer, Unit>) onItemClickListener;
        this.tunings = new ArrayList<>();
        this.selectedPosition = -1;
    }

    public final void setTunings(List<Tuning> tunings) {
        this.tunings.clear();
        this.tunings.addAll(tunings);
        // A full redraw, because the list may change length or content in any way.
        this.notifyDataSetChanged();
    }

    public final void updateSelection(int position) {
        selectedPosition = position;
        // Redraws only the row at position, so that it picks up the highlight on rebind.
        this.notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(TuningViewHolder holder, int position) {
        holder.bind(this.tunings.get(position), position, position == selectedPosition, new Function1<Integer, Unit>() {
            public final void select(int position) {
                // Both notifications come before the assignment, so the second one redraws the
                // previously selected row. For example, with row 2 selected and row 5 tapped, rows
                // 5 and 2 are redrawn; on rebind row 5 is highlighted and row 2 is plain.
                notifyItemChanged(position);
                notifyItemChanged(selectedPosition);
                selectedPosition = position;
                onItemClickListener.invoke(position);
            }

            @Override
            public Unit invoke(Integer position) {
                select(position);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.tunings.size();
    }

    @Override
    public TuningViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final TuningModeItemBinding binding =
                TuningModeItemBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false
                );
        return new TuningViewHolder(binding);
    }

    public final class TuningViewHolder extends RecyclerView.ViewHolder {
        private final TuningModeItemBinding binding;

        public TuningViewHolder(TuningModeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private int resolveColor(int colorRes) {
            final View itemView = this.itemView;

            return ContextCompat.getColor(itemView.getContext(), colorRes);
        }

        /**
         * position is captured when the row is bound, and a click reports that value.
         */
        public final void bind(Tuning tuning, final int position, boolean isSelected, final Function1<? super Integer, Unit> onItemClickListener) {
            TextView textView = this.binding.tuningName;
            textView.setText(tuning.getName());
            textView = this.binding.tuningChordText;
            textView.setText(tuning.getChord());
            int color;
            if (isSelected) {
                color = this.resolveColor(R.color.accent);
                this.binding.tuningName.setTextColor(color);
                this.binding.tuningChordText.setTextColor(color);
            } else {
                // -1 as an ARGB int is opaque white.
                this.binding.tuningName.setTextColor(-1);
                color = this.resolveColor(R.color.tuning_bottom_text);
                this.binding.tuningChordText.setTextColor(color);
            }

            this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    onItemClickListener.invoke(position);
                }
            });
        }
    }
}
