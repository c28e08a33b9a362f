/*
 * RecyclerView adapter that shows a list of note strings, one row per entry. updateNotes replaces
 * the adapter's own list and tells the RecyclerView to rebind. getItemCount and onBindViewHolder
 * then read that list by position, and each NoteViewHolder writes its string into the row's text
 * view. The adapter copies the entries, so later changes to the caller's list do not reach it.
 */
package com.dradario.guitartuner.ui.chromatic;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ChromaticNoteItemBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ChromaticNotesAdapter extends RecyclerView.Adapter<ChromaticNotesAdapter.NoteViewHolder> {

    /**
     * Owned by the adapter and changed only by updateNotes; its size is the row count.
     */
    private final List<String> notes = new ArrayList<>();

    @Override
    public void onBindViewHolder(NoteViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bindNote(notes.get(position));
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        // Passes false for attaching to the parent because RecyclerView adds each row view itself.
        ChromaticNoteItemBinding binding = ChromaticNoteItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "ItemChromaticNoteWithOct…          false\n        )");
        return new NoteViewHolder(binding);
    }

    /**
     * Clearing before adding makes each call a full replacement rather than an append.
     * notifyDataSetChanged then rebinds every visible row, since no finer change is worked out.
     */
    public final void updateNotes(List<String> notes) {
        Intrinsics.checkNotNullParameter(notes, "notes");

        this.notes.clear();
        this.notes.addAll(notes);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    public final class NoteViewHolder extends RecyclerView.ViewHolder {

        private final ChromaticNoteItemBinding binding;

        public NoteViewHolder(ChromaticNoteItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");

            this.binding = binding;
        }

        /**
         * Shows the string exactly as given, with no formatting.
         */
        public final void bindNote(String notesWithOctave) {
            Intrinsics.checkNotNullParameter(notesWithOctave, "notesWithOctave");
            TextView textView = this.binding.noteWithOctaveText;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.noteWithOctaveText");
            textView.setText(notesWithOctave);
        }
    }
}
