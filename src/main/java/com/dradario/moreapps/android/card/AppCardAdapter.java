/*
 * Feeds a list of AppModel entries into a RecyclerView as inflated item_card rows. Each view
 * holder wraps an AppCardBinder, which fills the row and fetches images through the shared Glide
 * RequestManager. Taps are reported to an optional listener as adapter positions. The listener
 * must be set before holders are created, because onCreateViewHolder is the only place it is
 * handed to a holder.
 */
package com.dradario.moreapps.android.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.dradario.moreapps.android.R;
import com.dradario.moreapps.model.entity.AppModel;

import java.util.List;

public final class AppCardAdapter extends RecyclerView.Adapter<AppCardAdapter.AppCardViewHolder> {

    /**
     * Held by reference as given; the adapter reads its size and items on every call.
     */
    private final List<AppModel> apps;
    private final RequestManager requestManager;
    /**
     * Captured by each holder at creation, so changing it later reaches only holders created
     * afterward.
     */
    private OnItemClickListener listener;

    public AppCardAdapter(List<AppModel> apps, RequestManager requestManager) {
        this.apps = apps;
        this.requestManager = requestManager;
    }

    @Override
    public void onBindViewHolder(AppCardViewHolder holder, int position) {
        holder.bind(apps.get(position));
    }

    @Override
    public AppCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_card, parent, false);
        return new AppCardViewHolder(view, requestManager, listener);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static final class AppCardViewHolder extends RecyclerView.ViewHolder {
        private final RequestManager requestManager;
        private final AppCardBinder binder;
        private final OnItemClickListener listener;

        public AppCardViewHolder(View itemView, RequestManager requestManager,
                                 OnItemClickListener listener) {
            super(itemView);
            this.requestManager = requestManager;
            this.listener = listener;
            // The anonymous subclass supplies the abstract getRequestManager with this holder's
            // manager.
            binder = new AppCardBinder(itemView) {
                @Override
                public RequestManager getRequestManager() {
                    return AppCardViewHolder.this.requestManager;
                }
            };
        }

        public void bind(AppModel app) {
            binder.bind(app);
            // The click handler is replaced on every bind. The position is read when the tap
            // happens, so it follows the holder's current place in the adapter. With a null
            // listener, taps are ignored.
            itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
