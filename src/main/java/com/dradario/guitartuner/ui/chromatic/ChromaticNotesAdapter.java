package com.dradario.guitartuner.ui.chromatic;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ui.tuner.databinding.ItemChromaticNoteWithOctaveBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.h0.d.r;

/**
 * One text row per note string. Only updateNotes changes the adapter's own list.
 */
public final class ChromaticNotesAdapter extends RecyclerView.Adapter<ChromaticNotesAdapter.NoteViewHolder> {

    private final List<String> notes = new ArrayList<>();

    @Override
    public void onBindViewHolder(NoteViewHolder holder, int position) {
        r.f(holder, "holder");
        // position must be below getItemCount, or List.get throws.
        holder.bindNote(notes.get(position));
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        r.f(parent, "parent");

        ItemChromaticNoteWithOctaveBinding binding = ItemChromaticNoteWithOctaveBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        r.e(binding, "ItemChromaticNoteWithOct…          false\n        )");
        return new NoteViewHolder(binding);
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the adapter. An empty
     * list clears all rows.
     */
    public final void updateNotes(List<String> notes) {
        r.f(notes, "notes");

        this.notes.clear();
        this.notes.addAll(notes);
        // Every row is rebound because no per-item change is reported.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    public final class NoteViewHolder extends RecyclerView.ViewHolder {

        private final ItemChromaticNoteWithOctaveBinding binding;

        public NoteViewHolder(ItemChromaticNoteWithOctaveBinding binding) {
            // Java requires super first, so getRoot runs before r.f.
            super(binding.getRoot());
            r.f(binding, "binding");

            this.binding = binding;
        }

        public final void bindNote(String notesWithOctave) {
            r.f(notesWithOctave, "notesWithOctave");
            TextView textView = this.binding.noteWithOctaveText;
            r.e(textView, "binding.noteWithOctaveText");
            textView.setText(notesWithOctave);
        }
    }
}
